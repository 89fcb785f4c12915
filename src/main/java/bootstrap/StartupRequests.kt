package bootstrap

import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Response
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.webclient.volley.HttpsVolleyRequest

/** The request that the network agent sends once its queue runs: it reaches the service's URL. */
object StartupRequests {
    @JvmField
    val INITIAL: HttpsVolleyRequest<Int> = ReachServiceRequest()

    /** Asks the service's URL and reports the status that it answered. */
    class ReachServiceRequest : HttpsVolleyRequest<Int>(0) {
        init {
            t()
        }

        override fun getServicePath(): String? = null

        override fun a(response: NetworkResponse): Response<Int> = Response(response.a, null)

        override fun a(response: Int) {
            Log.debug(decode(""), decode(""), response)
        }

        override fun a(error: VolleyError) {
            Log.warn(decode(""), error, decode(""))
        }
    }

    @JvmStatic
    fun decode(s: String): String = s
}
