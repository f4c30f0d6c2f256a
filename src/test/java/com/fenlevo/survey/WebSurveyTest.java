/*
 * Opens web surveys the way members reach them, under Robolectric, whose web view runs no page.
 * The home test follows the survey card into SurveyWebViewActivity and posts the form itself with
 * post(). It then replays the thank-you link through the web view client and checks that the
 * activity finishes and that home hides the answered card. The receipt test starts from a
 * receipt's bonus survey and checks the receipt images menu item and the fragment it opens.
 */
package com.fenlevo.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.receipts.ReceiptDetailActivity;
import com.fenlevo.storage.ReceiptDAO;
import fenlevo.shoparoo.R;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import testsupport.AppTests;
import testsupport.TestBackend;

/** A web survey opened from the home list or a receipt's bonus survey, answered on its page. */
@RunWith(RobolectricTestRunner.class)
public class WebSurveyTest {
    @BeforeClass public static void backend() { TestBackend.server(); }

    @Test
    public void homeSurveyIsAnsweredOnItsPage() throws Exception {
        AppTests.register("websurvey" + System.nanoTime() + "@example.com");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppTests.awaitTrue("survey card", () -> main.findViewById(R.id.survey_start_button) != null);
        // Keeps this card view so the same view's visibility can be checked at the end.
        View card = main.findViewById(R.id.survey_card);
        main.findViewById(R.id.survey_start_button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SurveyWebViewActivity survey = Robolectric.buildActivity(SurveyWebViewActivity.class, open).setup().get();
        assertEquals("Your shopping habits", ((Toolbar) survey.findViewById(R.id.toolbar)).getTitle().toString());
        assertFalse(shadowOf(survey).getOptionsMenu().findItem(R.id.receipt_images).isVisible());
        WebView web = survey.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page must sit under the backend's survey path and carry the member's token as
        // session_key; on failure the page URL is the message.
        assertTrue(page, page.startsWith(TestBackend.server().webRoot() + "survey/") && page.contains("session_key=" + NetworkConfig.getUserToken()));

        // The page's form posts the answers to its own address; its thank-you page links the poptoroot hook.
        Matcher done = Pattern.compile("href=\"(\\w+://poptoroot)\"").matcher(post(page, "often=Weekly&who=Me"));
        // \w+ accepts any scheme before ://poptoroot.
        assertTrue(done.find());
        // The client returns true for the hook, and the activity finishes with result code 200.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done.group(1)));
        assertTrue(survey.isFinishing());
        assertEquals(200, shadowOf(survey).getResultCode());
        JSONArray answers = TestBackend.server().surveyAnswers("web");
        // The newest web answer is the one the post just made.
        JSONObject answer = answers.getJSONObject(answers.length() - 1);
        assertEquals(NetworkConfig.getUserId(), answer.getInt("user_id"));
        assertEquals("Weekly", answer.getJSONObject("answers").getString("often"));

        // Back on home the list is fetched again and the answered survey is gone.
        shadowOf(main).receiveResult(open, 200, null);
        AppTests.awaitTrue("survey card hidden", () -> card.getVisibility() == View.GONE);
    }

    @Test
    public void receiptSurveyShowsTheReceiptImages() throws Exception {
        AppTests.register("receiptsurvey" + System.nanoTime() + "@example.com");
        // Uploads a receipt to the backend and wraps its JSON so the detail screen can be built
        // for it.
        ReceiptDAO receipt = new ReceiptDAO(AppTests.uploadReceipt().getJson());
        ReceiptDetailActivity detail = Robolectric.buildActivity(ReceiptDetailActivity.class,
                ReceiptDetailActivity.createIntent(AppTests.app(), receipt)).setup().get();
        detail.findViewById(R.id.start_bonus_button).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        SurveyWebViewActivity survey = Robolectric.buildActivity(SurveyWebViewActivity.class, open).setup().get();
        assertTrue(shadowOf(survey).getOptionsMenu().findItem(R.id.receipt_images).isVisible());

        shadowOf(survey).clickMenuItem(R.id.receipt_images);
        AppTests.awaitTrue("images shown", () -> survey.getSupportFragmentManager().findFragmentByTag("receipt_image") != null);
        // While the images fragment is shown, the bar title is the plural for one image and the
        // images item is hidden.
        assertEquals(survey.getResources().getQuantityString(R.plurals.receipt_images, 1), survey.getSupportActionBar().getTitle().toString());
        assertFalse(shadowOf(survey).getOptionsMenu().findItem(R.id.receipt_images).isVisible());
        survey.onBackPressed();
        // Runs the back stack pop now, so the title check sees the survey's own title restored.
        survey.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Tell us about this receipt", survey.getSupportActionBar().getTitle().toString());
        // Back closed only the images and left the survey open.
        assertFalse(survey.isFinishing());
    }

    /**
     * Sends form URL-encoded and returns the body as UTF-8. The output stream is closed before
     * reading, and a status of 400 or above makes getInputStream throw, which fails the test.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
