package app.core

object BuildUtils {
    val isDevBuild: Boolean
        @JvmStatic get() = BuildConfig.BUILD_TYPE == "dev"
}
