package com.netflix.mediaclient.service.webclient.volley

import app.agent.ProfileAgent
import app.net.ServiceUrlBuilder
import com.netflix.android.volley.Request
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.NetflixDataRequest

/**
 * A plain HTTPS request to the service: the network agent gives it the agents it may need and the
 * builder of the service's URL, from which it takes its URL with [getServicePath].
 */
abstract class HttpsVolleyRequest<T>(method: Int) : Request<T>(method), NetflixDataRequest {
    @JvmField
    var deviceAuthAgent: DeviceAuthAgent? = null

    @JvmField
    var configAgent: ProfileAgent? = null

    @JvmField
    var userAgent: UserAgent? = null

    @JvmField
    var urlBuilder: ServiceUrlBuilder? = null

    fun setServiceUrlBuilder(builder: ServiceUrlBuilder) {
        urlBuilder = builder
    }

    /** The path of the request below the service's URL, or null for the URL itself. */
    abstract fun getServicePath(): String?

    override fun p(): String? = urlBuilder?.buildUrl(getServicePath())
}
