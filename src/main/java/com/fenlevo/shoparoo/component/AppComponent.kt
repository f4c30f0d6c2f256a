/*
 * Declares the accessors through which screens obtain shared services, such as
 * ReceiptUploadFragment taking its repository and upload manager from here. Choose an accessor by
 * its return type rather than its name; for example, getImageLoader returns MyActivityAPI and
 * getConnectHandler returns GradeCompetitionAPI.
 */
package com.fenlevo.shoparoo.component

import app.account.ReceiptRepository
import app.core.sync.SyncManager
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.network.ReceiptUploadManagerImpl
import com.fenlevo.shoparoo.UserSession
import com.fenlevo.shoparoo.home.api.AccountManager
import com.fenlevo.shoparoo.home.api.CharityAPI
import com.fenlevo.shoparoo.home.api.ChangeGradeAPI
import com.fenlevo.shoparoo.home.api.GradeCompetitionAPI
import com.fenlevo.shoparoo.home.api.GradeLeadersAPI
import com.fenlevo.shoparoo.home.api.HomeAPI
import com.fenlevo.shoparoo.home.api.MyActivityAPI
import com.fenlevo.shoparoo.home.api.SchoolLeadersAPI
import com.fenlevo.shoparoo.home.api.SweepstakesAPI

interface AppComponent {

    fun getAnalytics(): AnalyticsTracker

    fun getImageLoader(): MyActivityAPI

    fun getConnectHandler(): GradeCompetitionAPI

    fun networkClient(): ReceiptUploadManagerImpl

    /**
     * Both syncManager() and getReceiptRepository() return a ReceiptRepository.
     * ReceiptUploadFragment takes its receiptApi from syncManager().
     */
    fun syncManager(): ReceiptRepository

    fun getReceiptRepository(): ReceiptRepository

    /**
     * This is the only accessor that returns a SyncManager; syncManager() returns a
     * ReceiptRepository instead.
     */
    fun getSyncManager(): SyncManager

    fun getSurveyHandler(): AccountManager

    fun getWebViewFactory(): HomeAPI

    fun getReceiptStore(): CharityAPI

    fun getProfileStore(): GradeLeadersAPI

    fun getRewardsStore(): SchoolLeadersAPI

    fun getSessionStore(): SweepstakesAPI

    fun getPreferences(): ChangeGradeAPI

    /**
     * Both return the UserSession.
     */
    fun getConfig(): UserSession

    fun getUserSession(): UserSession
}
