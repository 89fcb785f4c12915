package achievement.notification

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Ends the slide-in of a notification: resumes the waiting [continuation] with the [result] offset. */
class Artwork2(
    private val continuation: CancellableContinuation<Int>,
    private val result: Int
) : () -> Unit {
    override fun invoke() {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
