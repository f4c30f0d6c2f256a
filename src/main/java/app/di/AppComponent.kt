/*
 * Declares the app-wide Dagger graph built from AppModule and the modules it includes. The
 * component is marked @Singleton, so scoped bindings such as the NetworkQueue and the OkHttpClient
 * are created once per component. Code outside injection reaches these objects through
 * AppComponentHolder, which builds the component in init.
 */
package app.di

import android.content.Context
import app.account.CampaignRepository
import app.account.EcommAccountRepository
import app.account.MicroSurveyManager
import app.account.ReceiptRepository
import app.account.TripSurveyStore
import app.account.UserAuth
import app.account.UserSurveyRepository
import app.core.sync.SyncManager
import app.storage.LocalStore
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.imap.ImapScrapeManager
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.ReceiptUploadManagerImpl
import com.fenlevo.shoparoo.UserSession
import com.fenlevo.storage.ExperimentManager
import com.fenlevo.webscrape.EcommAccountManager
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    /**
     * Each accessor exposes one graph object to code outside Dagger, under the name and in the
     * form (Kotlin property or function) its callers use; accessors with the same return type hand
     * out the same object.
     */
    fun getRequestQueue(): ReceiptUploadManagerImpl
    fun getAnalytics(): AnalyticsTracker
    fun getEcommRepository(): EcommAccountRepository
    val receiptRepository: ReceiptRepository
    fun receiptDao(): ReceiptRepository
    val userSurveyRepository: UserSurveyRepository

    /**
     * The Application object handed to AppModule, not an Activity context.
     */
    fun getContext(): Context
    fun getExperimentManager(): ExperimentManager
    fun featureFlags(): ExperimentManager
    fun getUserAuth(): UserAuth
    fun getUserSession(): UserSession
    fun getLocalStore(): LocalStore
    fun receiptSyncManager(): SyncManager
    /**
     * Backed by AppModule.createNetworkProvider, which builds it from the app executors, the
     * shared OkHttpClient and the NetworkUtil binding.
     */
    fun getNetworkProvider(): NetworkQueue
    fun getImageLoader(): NetworkQueue
    fun microSurveyManager(): MicroSurveyManager
    fun getImapConnector(): ImapScrapeManager
    fun getWebScraper(): EcommAccountManager
    val ecommAccountManager: EcommAccountManager
    fun ecommAccountManager(): EcommAccountManager
    fun tripSurveyStore(): TripSurveyStore
    fun campaignRepository(): CampaignRepository
}
