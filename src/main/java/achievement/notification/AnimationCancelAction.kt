/*
 * Cancels a notification view's running animation when its coroutine is cancelled, whatever the
 * cause.
 */
package achievement.notification

internal class AnimationCancelAction(private val view: BaseNotificationView) :
    (Throwable?) -> Unit {


    override fun invoke(cause: Throwable?) {
        view.animate().cancel()
    }
}
