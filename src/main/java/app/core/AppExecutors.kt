package app.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * mainThread defaults to an executor bound to the main looper.
 */
class AppExecutors(val mainThread: MainThreadExecutor = MainThreadExecutor()) {

    interface ThreadExecutor : Executor

    class MainThreadExecutor : ThreadExecutor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Commands are always queued on the main looper, never run inline, even when execute
            // is called from the main thread.
            mainThreadHandler.post(command)
        }
    }
}
