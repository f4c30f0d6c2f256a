package app.core

object BuildUtils {
    val isReleaseBuild: Boolean
        @JvmStatic get() = BuildConfig.BUILD_TYPE == "dev"
}
