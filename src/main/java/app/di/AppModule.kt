/*
 * Supplies the application-level bindings of the Dagger graph: the Application as Context, the
 * push config given at startup, and one NetworkQueue built on a single configured OkHttpClient.
 * The modules listed in includes add the remaining bindings.
 */
package app.di

import android.app.Application
import android.content.Context
import app.core.AppExecutors
import com.fenlevo.model.PushConfig
import com.fenlevo.network.HeaderInterceptor
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.NetworkUtil
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module(
    includes = [
        ReceiptRepoModule::class,
        ScrapeModule::class,
        ImapModule::class,
        EcommModule::class,
        UserAuthModule::class,
        BidStreamModule::class,
        NotificationManagerModule::class,
        ObjectBoxModule::class,
        AccountModule::class]
)
/**
 * Created by AppComponentHolder.init, which passes in the Application and the PushConfig.
 */
class AppModule(
    private val application: Application,
    private val notificationConfig: PushConfig
) {

    /**
     * Not scoped, but it always returns the one config object held by this module.
     */
    @Provides
    fun getNotificationConfig() = notificationConfig

    /**
     * Singleton-scoped, so everything injecting NetworkQueue from this component shares one queue.
     */
    @Provides
    @Singleton
    fun createNetworkProvider(appExecutors: AppExecutors, okHttpClient: OkHttpClient, networkUtil: NetworkUtil): NetworkQueue =
        NetworkQueue(appExecutors, okHttpClient, networkUtil)

    @Provides
    @Singleton
    fun createOkHttpClient(): OkHttpClient {
        // Connect, read and write each time out after 30 seconds, and no HTTP response cache is
        // used. HeaderInterceptor is added as a network interceptor, so it runs for each request
        // that goes over the network, redirects included.
        val okHttpClientBuilder = OkHttpClient.Builder().apply{
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            cache(null)
            addNetworkInterceptor(HeaderInterceptor())
        }

        return okHttpClientBuilder.build()
    }

    /**
     * Binds Context to the Application itself, so injected contexts live as long as the app.
     */
    @Provides fun getApplicationContext(): Context = application
}
