package app.di

import android.content.Context
import app.account.CampaignRepository
import app.account.MicroSurveyManager
import app.account.ReceiptRepository
import app.account.TripSurveyStore
import app.account.UserAuth
import app.account.UserSurveyRepository
import app.storage.LocalStore
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.imap.ImapScrapeManager
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.ReceiptUploadManagerImpl
import com.fenlevo.storage.ExperimentManager
import com.fenlevo.webscrape.EcommAccountManager
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    /**
     * Each getter exposes one graph object to code outside Dagger. The return type decides what is
     * provided, whatever the getter's name.
     */
    fun getRequestQueue(): ReceiptUploadManagerImpl
    fun getAnalytics(): AnalyticsTracker
    fun getEcommRepository(): ReceiptRepository
    fun getReceiptRepository(): UserSurveyRepository

    fun getContext(): Context
    fun getExperimentManager(): ExperimentManager
    fun getUserAuth(): UserAuth
    fun getLocalStore(): LocalStore
    fun getNetworkProvider(): NetworkQueue
    fun getEmailService(): MicroSurveyManager
    fun getImapConnector(): ImapScrapeManager
    fun getWebScraper(): EcommAccountManager
    fun getScraperRepository(): TripSurveyStore
    fun getAccountRepository(): CampaignRepository
}
