package com.fenlevo.shoparoo.home.api

import app.account.CampaignRepository
import app.account.MicroSurveyManager
import app.account.ParsedCachedRequest
import app.ui.util.optNonNullArray
import app.ui.util.parseObject
import com.fenlevo.campaign.CampaignItem
import com.fenlevo.network.NetworkQueue
import com.fenlevo.shoparoo.UserSession
import com.fenlevo.shoparoo.home.model.HomeData
import com.fenlevo.storage.AppPreferences
import com.fenlevo.storage.ExperimentManager

/**
 * 60 * 1000 * 1 evaluates to 60000; the leaderboard subclasses omit this argument.
 */
class HomeAPI(networkProvider: NetworkQueue, kvStore: AppPreferences, private val experimentManager: ExperimentManager)
    : ParsedCachedRequest<HomeData?>(networkProvider, kvStore, "home", HomeData.PARSER::parse, 60 * 1000 * 1) {

    override val endpoint = "home"

    /**
     * All of these must be assigned before onJsonReceived, invalidate or any refresh runs, or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var shoparooUser: UserSession
    lateinit var campaignsAPI: CampaignRepository
    lateinit var microSurveyAPI: MicroSurveyManager
    lateinit var sweepstakesAPI: SweepstakesAPI
    lateinit var myActivityAPI: MyActivityAPI
    lateinit var schoolLeadersAPI: SchoolLeadersAPI
    lateinit var gradeLeadersAPI: GradeLeadersAPI
    lateinit var gradeCompetitionAPI: GradeCompetitionAPI

    override fun onJsonReceived(json: String) {
        // Base handling runs first; if the body does not parse as a JSON object, the session,
        // campaigns, survey and experiments are left as they were.
        super.onJsonReceived(json)

        val data = parseObject(json) ?: return
        shoparooUser.updateConsecutiveUsage(data)

        val campaigns = data.optNonNullArray("campaigns")
        campaignsAPI.updateCampaigns(campaigns, lastFetchTime)

        val surveyData = data.optJSONObject("micro_survey")
        // A missing "micro_survey" object passes null through rather than skipping the call.
        microSurveyAPI.saveSurveyData(surveyData?.toString())

        val experiments = data.optJSONObject("experiments")
        experimentManager.setExperiments(experiments)
    }

    fun isExperimentEnabled(experimentName: String): Boolean {
        return experimentManager.isExperimentEnabled(experimentName)
    }

    fun refreshMyActivity() {
        // The refresh calls cascade: this one also triggers every request in
        // refreshSchoolLeadersAndSweepstakes and refreshGradeData.
        refreshSchoolLeadersAndSweepstakes()
        myActivityAPI.fetch()
    }

    fun refreshSchoolLeadersAndSweepstakes() {
        refreshGradeData()
        schoolLeadersAPI.fetch()
        sweepstakesAPI.fetch()
    }

    fun refreshGradeData() {
        // Calling fetch() here re-requests the home data as well as both grade boards.
        fetch()
        gradeLeadersAPI.fetch()
        gradeCompetitionAPI.fetch()
    }

    fun getCampaigns(): List<CampaignItem> = campaignsAPI.getCampaigns()

    /**
     * Campaign data is not cleared here; only the cached requests are.
     */
    override fun invalidate() {
        super.invalidate()
        schoolLeadersAPI.invalidate()
        gradeLeadersAPI.invalidate()
        gradeCompetitionAPI.invalidate()
        sweepstakesAPI.invalidate()
        myActivityAPI.invalidate()
    }

    fun addCampaign(campaignItem: CampaignItem) {
        campaignsAPI.redeemCampaign(campaignItem)
    }
}
