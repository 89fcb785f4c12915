package network

import android.content.Context
import com.netflix.android.volley.Network
import com.netflix.android.volley.toolbox.BasicNetwork
import dispatch.DispatcherConfig

/** The network agent's HTTP stack: the network that performs plain requests. */
class NetworkStackConfig(val context: Context, val dispatcherConfig: DispatcherConfig) {
    val network: Network = BasicNetwork()
}
