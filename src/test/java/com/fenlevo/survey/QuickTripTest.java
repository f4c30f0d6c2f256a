/*
 * Drives the quick trip survey under Robolectric. Setup registers a fresh member, opens the main
 * tabs on the receipts list and records an empty answer to the home's micro survey. It then
 * captures a receipt and builds the QuickTripActivity that the main tabs start. One test checks
 * the shopper counts and rating the test backend receives; the other checks each refusal of
 * incomplete answers and that nothing is sent.
 */
package com.fenlevo.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import com.fenlevo.network.IscReceiptUploadManager;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.shoparoo.MainTabActivity;
import fenlevo.shoparoo.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The quick trip survey the main tabs open after a capture when no micro survey is due. */
@RunWith(RobolectricTestRunner.class)
public class QuickTripTest {
    private QuickTripActivity trip;

    @BeforeClass public static void backend() { TestBackend.server(); }

    /** A new member on the receipts tab, who has just closed the micro survey that home offered, captures a receipt. */
    @Before
    public void captureReceipt() {
        AppTests.register("trip" + System.nanoTime() + "@example.com");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, MainTabActivity.intentFor(AppTests.app())
                .putExtra(MainTabActivity.EXTRA_DEEP_LINK, "receipts_list_page")).setup().get();
        app.account.MicroSurveyManager micro = app.di.AppComponentHolder.getComponent().microSurveyManager();
        AppTests.awaitTrue("home's micro survey", () -> micro.getSurvey() != null);
        // With the micro survey answered, the capture below is expected to start the quick trip
        // survey instead.
        micro.recordAnswer(micro.getSurvey().getSurveyId(), micro.getSurvey().getUserSurveyId(), "");
        AppTests.queueReceiptPhoto();
        shadowOf(main).clickMenuItem(R.id.action_camera);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickTripActivity.class.getName(), next.getComponent().getClassName());
        trip = Robolectric.buildActivity(QuickTripActivity.class, next).setup().get();
    }

    @Test
    public void whoShoppedAndRatingAreSent() throws Exception {
        trip.findViewById(R.id.man1).performClick();
        trip.findViewById(R.id.man3).performClick();
        // The man boxes keep a single choice, and the checked box's number is the count sent: man3
        // gives male 3 and girl2 gives girl 2.
        assertFalse(((CheckBox) trip.findViewById(R.id.man1)).isChecked());
        trip.findViewById(R.id.girl2).performClick();
        ((RatingBar) trip.findViewById(R.id.rating)).setRating(4);
        trip.findViewById(R.id.footer).performClick();
        assertEquals(View.VISIBLE, trip.findViewById(R.id.thanks_for_feedback).getVisibility());

        // Holds the last entry of this member that the polling lambda found.
        JSONObject[] sent = new JSONObject[1];
        AppTests.awaitTrue("answer at the stand-in", () -> {
            JSONArray all = TestBackend.server().surveyAnswers("trip");
            for (int i = 0; i < all.length(); i++)
                if (all.optJSONObject(i).optInt("user_id") == NetworkConfig.getUserId()) sent[0] = all.optJSONObject(i);
            return sent[0] != null;
        });
        // Copies only the five fields so that other fields of the entry don't affect the
        // comparison. The rating of 4 is expected as 80, and rows left unchosen as 0.
        assertEquals("{\"male\":3,\"female\":0,\"boy\":0,\"girl\":2,\"rating\":80}",
                new JSONObject().put("male", sent[0].getInt("male")).put("female", sent[0].getInt("female")).put("boy", sent[0].getInt("boy"))
                        .put("girl", sent[0].getInt("girl")).put("rating", sent[0].getInt("rating")).toString());
    }

    @Test
    public void incompleteAnswersAreRefused() {
        trip.findViewById(R.id.footer).performClick();
        // With no shopper and no rating, the toast asks for both.
        assertEquals(trip.getString(R.string.quick_trip_select_rating_and_shopper), ShadowToast.getTextOfLatestToast());
        trip.findViewById(R.id.boy1).performClick();
        trip.findViewById(R.id.footer).performClick();
        assertEquals(trip.getString(R.string.quick_trip_select_a_rating), ShadowToast.getTextOfLatestToast());
        // A second click on boy1 unchecks it, which leaves a rating but no shopper.
        trip.findViewById(R.id.boy1).performClick();
        ((RatingBar) trip.findViewById(R.id.rating)).setRating(2);
        trip.findViewById(R.id.footer).performClick();
        assertEquals(trip.getString(R.string.quick_trip_select_at_least_one_shopper), ShadowToast.getTextOfLatestToast());
        // Back neither closes the survey nor shows the thanks view while answers are missing.
        trip.onBackPressed();
        assertFalse(trip.isFinishing());
        assertEquals(View.GONE, trip.findViewById(R.id.thanks_for_feedback).getVisibility());
        // Waits for the receipt upload to end, so any answer sent with it has reached the backend
        // before the check below.
        AppTests.awaitTrue("upload ended", () -> AppTests.component().networkClient().getState() == IscReceiptUploadManager.State.IDLE);
        // The trailing comma stops one id matching a longer one that starts with it, e.g. user 12
        // against 123.
        assertTrue(TestBackend.server().surveyAnswers("trip").toString().indexOf("\"user_id\":" + NetworkConfig.getUserId() + ",") < 0);
    }
}
