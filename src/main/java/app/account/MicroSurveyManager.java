package app.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.fenlevo.network.HttpRequest;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.network.NetworkQueue;
import com.fenlevo.survey.MicroSurvey;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Every edit here uses commit(), not apply(), so each value is on disk before the next read or
 * network step. That is why the lint warning is suppressed.
 */
@SuppressLint("ApplySharedPref")
public class MicroSurveyManager {

    private SharedPreferences prefs;

    private NetworkQueue network;

    /**
     * Set by loadSurvey() and pause(), cleared by resume() and recordAnswer(). While true,
     * saveSurveyData() drops incoming data so the survey being answered is not replaced.
     */
    private boolean paused = false;

    MicroSurveyManager(NetworkQueue network, Context context) {
        this.network = network;
        prefs = context.getSharedPreferences("micro_survey", 0);
    }

    /**
     * Clears state that handles associating answer, receipt and survey IDs, along with the
     * stored survey data. Leaves out the last user survey ID and its time stamp.
     */
    private synchronized void clearSurveyState() {
        prefs.edit()
                .remove("receipt_id")
                .remove("micro_survey_id")
                .remove("micro_survey_answer")
                .remove("micro_survey_data")
                .commit();
    }

    /**
     * Clears individual answer to survey without affecting the current ongoing survey
     */
    private synchronized void clearSurveyAnswer() {
        prefs.edit()
                .remove("receipt_id")
                .remove("micro_survey_id")
                .remove("micro_survey_answer")
                .commit();
    }

    private synchronized int getLastSurveyId() {
        return prefs.getInt("last_user_micro_survey_id", -1);
    }

    private synchronized long getLastSurveyTimeStamp() {
        return prefs.getLong("last_user_micro_survey_id_time_stamp", -1L);
    }

    private synchronized String getSurveyAnswer() {
        return prefs.getString("micro_survey_answer", "");
    }

    private synchronized String getSurveyId() {
        return prefs.getString("micro_survey_id", "");
    }

    private synchronized int getReceiptId() {
        return prefs.getInt("receipt_id", -1);
    }

    public synchronized void saveReceiptId(int receiptId) {
        prefs.edit()
                .putInt("receipt_id", receiptId)
                .commit();
        // A receipt id arriving after the answer was recorded triggers the deferred send here.
        sendPendingAnswer(receiptId);
    }

    public synchronized String getSurveyData() {
        return prefs.getString("micro_survey_data", "");
    }

    /**
     * Fetches the stored survey and pauses handling of survey data changes.
     */
    public synchronized MicroSurvey loadSurvey() {
        pause();
        return getSurvey();
    }

    /**
     * Pauses handling of surveys so that no new survey data is stored while an answer is pending.
     */
    synchronized void pause() {
        paused = true;
    }

    /**
     * Resumes handling of surveys; saving an answer via {@link #recordAnswer(int, int, String)}
     * also resumes it.
     */
    synchronized void resume() {
        paused = false;
    }

    /**
     * Checks whether the stored survey is due and clears the stored state accordingly.
     */
    public synchronized boolean checkSurveyData() {
        // This method holds the lock across the due check and the clear below, so stored state
        // cannot change in between.
        String surveyData = getSurveyData();
        boolean surveyIsDue = isSurveyDue(surveyData);
        if (!surveyIsDue) {
            clearSurveyState();
        } else {
            // A due survey keeps its data so it can still be shown. Only the leftover answer link
            // from an earlier survey is dropped.
            clearSurveyAnswer();
        }
        return surveyIsDue;
    }

    private boolean isSurveyDue(String surveyData) {
        if (TextUtils.isEmpty(surveyData)) {
            return false;
        }

        MicroSurvey survey = MicroSurvey.parse(surveyData);
        if (survey == null || survey.isExpired()) {
            return false;
        }

        int lastSurveyId = getLastSurveyId();
        int newSurveyId = survey.getUserSurveyId();

        // A survey id of -1 is never treated as due.
        if (newSurveyId == -1) {
            return false;
        }

        if (newSurveyId != lastSurveyId) {
            return true;
        }

        // if timestamp is within the last 7 days, dont show
        long timeDiff = System.currentTimeMillis() - getLastSurveyTimeStamp();

        // Due when the last answer is over 7 days old. For example, 3 days is 259,200,000 ms,
        // below 604,800,000, so it is not due. A negative difference (clock moved back) counts as
        // due. A missing timestamp (-1) gives a huge difference, so it is due.
        return timeDiff < 0 || (timeDiff > TimeUnit.DAYS.toMillis(7));
    }

    public synchronized void saveSurveyData(String data) {
        // prevent storing survey data during pause
        if (paused) {
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            prefs.edit()
                    .putString("micro_survey_data", data)
                    .commit();
        } else {
            prefs.edit()
                    .remove("micro_survey_data")
                    .commit();
        }
    }

    private synchronized void sendPendingAnswer(int receiptId) {
        // Uses the user survey id that recordAnswer() stored as the last survey id.
        sendAnswerIfReady(
                receiptId,
                getSurveyId(),
                getLastSurveyId(),
                getSurveyAnswer());
    }

    public synchronized MicroSurvey getSurvey() {
        return MicroSurvey.parse(getSurveyData());
    }

    public synchronized void recordAnswer(int id, int userSurveyId, String answer) {
        // Ids of 0 or below are sent as an empty micro_survey_id.
        String surveyId = "";
        if (id > 0) {
            surveyId = Integer.toString(id);
        }

        // The answer is persisted before sending. Without a receipt id yet, nothing is posted, and
        // saveReceiptId() sends it later from these stored values.
        prefs.edit()
                .putInt("last_user_micro_survey_id", userSurveyId)
                .putLong("last_user_micro_survey_id_time_stamp", System.currentTimeMillis())
                .putString("micro_survey_id", surveyId)
                .putString("micro_survey_answer", answer)
                .commit();

        sendAnswer(surveyId, userSurveyId, answer);
        // Resumes only after the answer is stored, so new survey data cannot overwrite it first.
        resume();
    }

    private synchronized void sendAnswer(String surveyId, int userSurveyId, String answer) {
        sendAnswerIfReady(
                getReceiptId(),
                surveyId,
                userSurveyId,
                answer);
    }

    private synchronized void sendAnswerIfReady(int receiptId, String surveyId, int userSurveyId, String answer) {
        // Both a positive receipt id and a non-empty answer are required. Otherwise nothing is
        // posted and the stored state is kept for a later attempt.
        if (receiptId > 0 && !TextUtils.isEmpty(answer)) {
            postSurveyResponse(
                    Integer.toString(receiptId),
                    surveyId,
                    userSurveyId,
                    answer);
            // Clearing after posting stops the same answer being sent twice. The last survey id
            // and its timestamp survive for the 7-day check.
            clearSurveyState();
        }
    }

    /**
     * @param receiptId    id of the associated receipt
     * @param surveyId     id of the survey within {@link MicroSurvey}
     * @param userSurveyId id of the user survey
     * @param answer       answer string
     */
    private void postSurveyResponse(String receiptId, String surveyId, int userSurveyId, String answer) {

        // Locale.US keeps the user id in the path as ASCII digits whatever the device locale.
        HttpRequest.HttpRequestBuilder params = new HttpRequest.HttpRequestBuilder(Request.Method.POST, NetworkConfig.getDefaultRoot(), String.format(Locale.US, "user/%d/micro", Integer.valueOf(NetworkConfig.getUserId())));
        // Omitted unless positive.
        if (userSurveyId > 0) {
            params.addBodyParam("user_micro_survey_id", Integer.toString(userSurveyId));
        }

        HttpRequest request = params.addBodyParam("receipt_id", receiptId)
                .addBodyParam("micro_survey_id", surveyId)
                .addBodyParam("responses", answer)
                .build();

        // The request is only queued here, and the caller clears local state right after. Delivery
        // depends on the queue from that point.
        network.enqueue(request);
    }

}
