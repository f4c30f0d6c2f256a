package com.fenlevo.shoparoo.component

import app.account.ReceiptRepository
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

/**
 * Callers choose members by return type. For example, syncManager() supplies the ReceiptRepository
 * and networkClient() supplies the ReceiptUploadManagerImpl used by ReceiptUploadFragment.
 */
interface AppComponent {

    fun analytics(): AnalyticsTracker

    fun imageLoader(): MyActivityAPI

    fun connectHandler(): GradeCompetitionAPI

    fun networkClient(): ReceiptUploadManagerImpl

    fun syncManager(): ReceiptRepository

    fun surveyHandler(): AccountManager

    fun webViewFactory(): HomeAPI

    fun receiptStore(): CharityAPI

    fun profileStore(): GradeLeadersAPI

    fun rewardsStore(): SchoolLeadersAPI

    fun sessionStore(): SweepstakesAPI

    fun preferences(): ChangeGradeAPI

    /**
     * Returns the UserSession.
     */
    fun config(): UserSession
}
