package support

import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's tasks until [done] holds, for at most ten seconds, while background work goes on. */
fun idleMainLooperUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs [block] on a thread of its own, for a call that must not run on the main thread or that may never end: the test waits on the answer with a timeout. */
fun <T> onAnotherThread(block: suspend () -> T): Future<T> =
    Executors.newSingleThreadExecutor().run { submit<T> { runBlocking { block() } }.also { shutdown() } }
