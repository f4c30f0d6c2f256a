/*
 * Drives the camera's tips flow under Robolectric. A logged-in member opens the capture screen and
 * taps its tips button, and the test builds the tips screen from the intent that tap launched. It
 * steps through the three pages with one button, checking the page and label each time. At the end
 * it expects the screen to finish with RESULT_OK and the prefs to record that the tips were shown.
 */
package com.fenlevo.receiptcapture.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.receipt.ReceiptPrefs;
import app.receipt.ViewIds;
import com.fenlevo.shoparoo.receipts.ReceiptCaptureActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The camera screen's tips page through to done. */
@RunWith(RobolectricTestRunner.class)
public class CameraTipsTest {
    @BeforeClass
    public static void backend() { TestBackend.server(); }

    @Test
    public void theTipsPageThroughToDone() {
        AppTests.logIn("member@example.com", "secret1");
        Activity camera = Robolectric.buildActivity(ReceiptCaptureActivity.class, ReceiptCaptureActivity.createIntent(AppTests.app())).setup().get();
        camera.findViewById(ViewIds.tips_button).performClick();
        // Robolectric only records the started intent, so the tips screen is built from that
        // intent here instead of being launched.
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraTipsActivity.class.getName(), next.getComponent().getClassName());
        CameraTipsActivity tips = Robolectric.buildActivity(CameraTipsActivity.class, next).setup().get();
        TextView button = tips.findViewById(ViewIds.next);
        for (int page = 0; page < 3; page++) {
            assertEquals(page, ((ViewPager) tips.findViewById(ViewIds.view_pager)).getCurrentItem());
            // The button reads next on pages 0 and 1 and done on page 2; the third click is the
            // one that finishes the screen.
            assertEquals(tips.getString(page == 2 ? app.receipt.StringIds.done : app.receipt.StringIds.next), button.getText().toString());
            button.performClick();
        }
        assertTrue(tips.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tips).getResultCode());
        assertTrue(ReceiptPrefs.isCameraTipsShown(tips));
    }
}
