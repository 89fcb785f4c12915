package support

import android.os.Looper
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
