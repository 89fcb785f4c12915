/*
 * Marks the end of a current-profile request by forwarding seven nullable values to ApiEnd in
 * position order and adding one context type. The companion exposes that type as a static field
 * for Java code and fills it when the class initializes.
 */
package com.netflix.cl.model.event.discrete.game.mobile

import com.netflix.cl.model.event.discrete.game.ApiEnd
import org.json.JSONObject

/**
 * End of a current profile request. Written in Kotlin because its caller names the arguments.
 */
class CurrentProfileGetEnd(
    errorMessage: String?,
    isSuccess: Boolean?,
    dataSource: Long?,
    errorCode: String?,
    timeElapsed: Long?,
    currentProfileGetRequestID: String?,
    sessionId: String?,
) : ApiEnd(errorMessage, isSuccess, dataSource, errorCode, timeElapsed, currentProfileGetRequestID, sessionId) {

    init {
        addContextType(currentProfileGetEndContextType)
    }

    override fun toJSONObject(): JSONObject {
        return super.toJSONObject()
    }

    companion object {
        /**
         * The null initializer runs before the init block below, because companion members
         * initialize in text order. Moving that block above this property would let null overwrite
         * the resolved type.
         */
        @JvmField
        var currentProfileGetEndContextType: String? = null

        init {
            initContextKeys(false)
        }

        // Resolves the encoded context type.
        @JvmStatic
        fun initContextKeys(reinitialize: Boolean) {
            if (reinitialize) {
                initContextKeys(false)
            }
            currentProfileGetEndContextType = AchievementNotificationShown.decode("")
        }
    }
}
