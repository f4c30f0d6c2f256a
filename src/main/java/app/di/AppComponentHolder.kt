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
    private var component: AppComponent? = null

    @JvmStatic
    fun getComponent(): AppComponent {
        return component ?: throw RuntimeException("Must call init()")
    }

    @JvmStatic
    fun init(application: Application, config: PushConfig): AppComponent {
        // A later init call returns the existing component and ignores its arguments.
        if (component == null) {
            component = DaggerAppComponent.builder()
                    .appModule(AppModule(application, config))
                    .build()
        }
        return component!!
    }
}
