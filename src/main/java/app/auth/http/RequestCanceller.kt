package app.auth.http

import com.netflix.android.volley.Request

/** Cancels the network agent's request when the coroutine that waits for it is cancelled. */
class RequestCanceller(private val request: Request<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        request.cancel()
    }
}
