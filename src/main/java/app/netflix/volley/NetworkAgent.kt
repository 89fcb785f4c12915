package app.netflix.volley

import com.netflix.mediaclient.servicemgr.NetflixDataRequest

/** The network agent as the HTTP engine and the logging agent reach it: it dispatches requests. */
interface NetworkAgent {
    /** Queues the request; false when it could not be queued now. */
    fun dispatchRequest(netflixRequest: NetflixDataRequest?): Boolean
}
