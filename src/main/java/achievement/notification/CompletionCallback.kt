package achievement.notification

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Ends the slide-out of a notification: resumes the waiting [continuation]. */
class CompletionCallback(
    private val continuation: CancellableContinuation<Unit>
) : () -> Unit {
    override fun invoke() {
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
