/*
 * Checks that ids kept as constants in AnimResources, StringRes and ViewIds point at the right
 * resources. The shake id has to load a TranslateAnimation with a CycleInterpolator. The string id
 * has to equal the generated R value and give the same text. The two view ids have to find
 * children in a freshly built ReceiptUploadProgressView.
 */
package app.core.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.fenlevo.widgets.ReceiptUploadProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numeric ids the code holds resolve against the aapt-built resources (anim 0x01 after the type-id swap). */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void pinnedAnimStringAndViewIdsResolve() {
        Application app = RuntimeEnvironment.getApplication();
        // loadAnimation throws if the id does not name an anim resource, so loading it already
        // checks the type.
        Animation shake = AnimationUtils.loadAnimation(app, AnimResources.shake);
        // The class and interpolator checks catch an id that points at a different, valid
        // animation.
        assertTrue(shake instanceof TranslateAnimation);
        assertTrue(shake.getInterpolator() instanceof CycleInterpolator);
        assertEquals(fenlevo.shoparoo.R.string.receipt_upload_uploading, StringRes.receipt_upload_uploading);

        // Built in code with no XML parent, so its children come from the layout the view inflates
        // for itself.
        ReceiptUploadProgressView view = new ReceiptUploadProgressView(app);
        TextView message = view.findViewById(ViewIds.upload_message);
        assertNotNull(message);
        assertNotNull(view.findViewById(ViewIds.button_retry_upload));
        // Compares the text and not just the ids, so both lookups resolve to the same string
        // resource.
        assertEquals(app.getString(StringRes.receipt_upload_uploading), app.getString(fenlevo.shoparoo.R.string.receipt_upload_uploading));
    }
}
