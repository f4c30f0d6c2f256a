package app.core

object BuildUtils {
    fun isReleaseBuild(): Boolean {
        return BuildConfig.BUILD_TYPE == "dev"
    }
}
