package app.di

import android.app.Application
import com.fenlevo.model.PushConfig

/**
 * Helper class to keep the [AppComponent] in one place that can be accessed from multiple modules
 */
object AppComponentHolder {
    /**
     * Null until init(). getComponent() throws before that.
     */
    private var instance: AppComponent? = null

    /**
     * The same accessor under the names callers use: getComponent(), get(), getAppComponent() and
     * the Kotlin property component.
     */
    @JvmStatic
    fun getComponent(): AppComponent {
        return instance ?: throw RuntimeException("Must call init()")
    }

    @JvmStatic
    fun get(): AppComponent = getComponent()

    @JvmStatic
    fun getAppComponent(): AppComponent = getComponent()

    val component: AppComponent
        @JvmName("component") get() = getComponent()

    @JvmStatic
    fun init(application: Application, config: PushConfig): AppComponent {
        // A later init call returns the existing component and ignores its arguments.
        if (instance == null) {
            instance = DaggerAppComponent.builder()
                    .appModule(AppModule(application, config))
                    .build()
        }
        return instance!!
    }
}
