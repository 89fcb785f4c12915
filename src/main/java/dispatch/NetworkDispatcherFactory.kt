/*
 * Builds the network dispatchers that Volley's request queue asks for. Each is built over the
 * queue, network, cache and delivery passed in, and carries the name the caller gives.
 */
package dispatch

import com.netflix.android.volley.Cache
import com.netflix.android.volley.Network
import com.netflix.android.volley.NetworkDispatcher
import com.netflix.android.volley.Request
import com.netflix.android.volley.RequestQueue
import com.netflix.android.volley.ResponseDelivery
import java.util.concurrent.BlockingQueue

/** Creates the network agent's dispatcher threads, each named after its slot. */
class NetworkDispatcherFactory : RequestQueue.DispatcherFactory {
    override fun create(
        networkQueue: BlockingQueue<Request<*>>,
        network: Network,
        cache: Cache,
        delivery: ResponseDelivery,
        name: String,
    ): NetworkDispatcher {
        val dispatcher = NetworkDispatcher(networkQueue, network, cache, delivery)
        // The dispatcher is a thread; create names it but does not start it.
        dispatcher.name = name
        return dispatcher
    }
}
