/*
 * Drives the micro survey end to end under Robolectric. Setup registers a fresh member, waits for
 * the home's micro survey, simulates a receipt capture and builds the MicroSurveyActivity that the
 * main tabs start next. The tests answer pages through the footer button and check what the test
 * backend receives. sent() polls until this member's entry exists, so it is only useful after the
 * last page is submitted.
 */
package com.fenlevo.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import app.di.AppComponentHolder;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The micro survey the main tabs open after a capture; its answer is sent once the receipt is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MicroSurveyTest {
    private MicroSurveyActivity survey;

    @BeforeClass public static void backend() { TestBackend.server(); }

    /** A new member whose home brought the micro survey captures a receipt: the main tabs open the survey. */
    @Before
    public void captureReceipt() {
        // The nanosecond suffix gives each run a new email, so registration never meets an account
        // that an earlier test made.
        AppTests.register("micro" + System.nanoTime() + "@example.com");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Waits until the survey manager holds the home's survey data, since the capture below is
        // expected to open that survey.
        AppTests.awaitTrue("home's micro survey", () -> !AppComponentHolder.getComponent().microSurveyManager().getSurveyData().isEmpty());
        AppTests.queueReceiptPhoto();
        shadowOf(main).clickMenuItem(R.id.action_camera);
        // Answers the camera activity that the click started with RESULT_OK and no data, so the
        // queued photo stands as the capture.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The main tabs' reaction to the capture is the next started activity, and its intent is
        // reused so the survey gets the same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MicroSurveyActivity.class.getName(), next.getComponent().getClassName());
        survey = Robolectric.buildActivity(MicroSurveyActivity.class, next).setup().get();
    }

    @Test
    public void everyQuestionIsAnsweredAndSent() throws Exception {
        assertEquals("Two quick questions about this trip", text(R.id.survey_header));
        ((RadioButton) survey.findViewById(1)).setChecked(true);
        next();
        ((CheckBox) survey.findViewById(4)).setChecked(true);
        ((CheckBox) survey.findViewById(5)).setChecked(true);
        next();
        ((CheckBox) survey.findViewById(10)).setChecked(true);
        next();
        // The answer view opens a picker dialog, and choosing position 1 sends 14, so the sent
        // value is not the position itself.
        answerView().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        next();
        ((EditText) answerView()).setText("Nothing");
        next();
        assertEquals(survey.getString(R.string.done_all_caps), ((TextView) survey.findViewById(R.id.survey_footer_btn)).getText().toString());
        // The address answer is a group of four fields, which arrive joined with | as street,
        // state, postal code, city.
        ViewGroup address = (ViewGroup) answerView();
        ((EditText) address.findViewById(R.id.street_address)).setText("1 Main St");
        ((EditText) address.findViewById(R.id.city)).setText("Springfield");
        ((EditText) address.findViewById(R.id.state)).setText("IL");
        ((EditText) address.findViewById(R.id.postal_code)).setText("62701");
        next();

        assertEquals(View.VISIBLE, survey.findViewById(R.id.thanks_for_feedback).getVisibility());
        // Responses come as pairs in page order: a number for one choice, an array for checkboxes,
        // and strings for text and the address.
        assertEquals("[[71,1],[72,[4,5]],[74,[10]],[75,14],[73,\"Nothing\"],[76,\"1 Main St|IL|62701|Springfield\"]]", sent().toString());
        // Advances the main looper one second so that tasks posted with a delay within that time
        // run before the finishing check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(survey.isFinishing());
    }

    @Test
    public void unansweredQuestionIsRefusedAndAnOptOutEndsTheSurvey() throws Exception {
        next();
        // A page with nothing chosen is refused with a toast and the same question stays on
        // screen.
        assertEquals(survey.getString(R.string.micro_survey_mc_answer_missing_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("Where did you shop?", text(R.id.survey_question));
        survey.onBackPressed();
        assertFalse(survey.isFinishing());

        ((RadioButton) survey.findViewById(3)).setChecked(true);
        // Option 3 ends the survey at once: the thanks view shows and only that one pair is sent.
        next();
        assertEquals(View.VISIBLE, survey.findViewById(R.id.thanks_for_feedback).getVisibility());
        assertEquals("[[71,3]]", sent().toString());
    }

    private void next() { survey.findViewById(R.id.survey_footer_btn).performClick(); }

    private View answerView() { return ((ViewGroup) survey.findViewById(R.id.survey_question_answers)).getChildAt(0); }

    private String text(int id) { return ((TextView) survey.findViewById(id)).getText().toString(); }

    /** The responses the stand-in holds for this member, once the upload has given the answer its receipt. */
    private static JSONArray sent() throws Exception {
        // A one-element holder lets the polling lambda keep what it finds, since the lambda can
        // only read effectively final locals.
        JSONObject[] found = new JSONObject[1];
        AppTests.awaitTrue("answer at the stand-in", () -> {
            JSONArray all = TestBackend.server().surveyAnswers("micro");
            // If this member has several entries, the last one in the array wins.
            for (int i = 0; i < all.length(); i++)
                if (all.optJSONObject(i).optInt("user_id") == NetworkConfig.getUserId()) found[0] = all.optJSONObject(i);
            return found[0] != null;
        });
        return found[0].getJSONArray("responses");
    }
}
