/*
 * Bridges UserAgent's login-configuration callback to GameUserManager.Callback by turning both
 * success and failure into a single onLoginConfigResponse call, whose data argument is null on
 * failure.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import app.activity.AgentRegistry

class LoginConfigCallbackAdapter(
    private val callback: GameUserManager.Callback?
) : UserAgent.NgpLoginConfigCallback {

    override fun onLoginConfigFail(res: Status) {
        // A null callback skips the event without any error.
        callback?.onLoginConfigResponse(res, null)
    }

    override fun onLoginConfigSuccess(response: NgpLoginConfigurationQuery.Data) {
        // Success carries no status of its own, so AgentRegistry.OK is sent along with the query
        // data.
        callback?.onLoginConfigResponse(AgentRegistry.OK, response)
    }

    companion object {
        private lateinit var responseParamName: String
        private lateinit var statusParamName: String

        init {
            initStrings(false)
        }

        /**
         * This runs with false when the class loads; passing true runs the assignments once
         * through the recursive call and then again, which leaves the same values.
         */
        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            responseParamName = StringDecoder.decode("")
            statusParamName = StringDecoder.decode("")
        }
    }
}
