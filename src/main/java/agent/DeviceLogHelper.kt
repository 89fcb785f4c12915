/*
 * Builds JSON debug events and sends them through the shared logger, flushing it after each event.
 * Process-wide fields that setters fill are read by logStatus only at send time, so it reports
 * whatever the setters last stored. The JSON keys and fixed values are lateinit fields filled by
 * initStrings from the object's init block, so they are set before any log method runs. logMessage
 * sends only a message, while logStatus adds package, build, device, network and status details.
 * Any exception while building or sending is swallowed, so callers never see a logging failure.
 */
package agent

import android.content.Context
import android.os.Build
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DebugEvent
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.DeviceInfo
import com.netflix.mediaclient.util.JsonUtil
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import org.json.JSONObject

object DeviceLogHelper {
    @JvmField
    var deviceIdBlob: NgpStoreApi.NgpDeviceIdStoreBlob? = null
    @JvmField
    var extraId: String? = null

    /** The state of the device's sign-in, as the user agent last set it. */
    @JvmField
    var deviceState: String? = null
    /**
     * All of these are assigned in initStrings. Reading one before that would throw, but the log
     * methods would catch the exception.
     */
    private lateinit var tokenKey: String
    private lateinit var nonceValue: String
    private lateinit var packageNameKey: String
    private lateinit var deviceInfoKey: String
    private lateinit var networkInfoKey: String
    private lateinit var sdkVersionKey: String
    private lateinit var buildFingerprintKey: String
    private lateinit var eventTypeKey: String
    private lateinit var statusEventType: String
    private lateinit var debugEventType: String
    private lateinit var logMessageKey: String
    private lateinit var statusParamKey: String
    private lateinit var contextParamKey: String
    @JvmField
    var sessionId: String? = null
    private lateinit var sessionIdKey: String
    private lateinit var statusCodeKey: String
    private lateinit var deviceIdBlobKey: String
    private lateinit var extraIdKey: String

    /**
     * Runs on the object's first access, before any method body executes.
     */
    init {
        initStrings(invoked = false)
    }

    /** The reason of the last sign-out goes with the next statuses logged. */
    @JvmStatic
    fun setLogoutReason(reason: String?) {
        // Passing null drops the field from later status events.
        extraId = reason
    }

    /**
     * The event carries only the event type and the message text.
     */
    @JvmStatic
    fun logMessage(message: String) {
        try {
            val json = JSONObject()
            json.put(eventTypeKey, debugEventType)
            json.put(logMessageKey, message)
            val logger = Logger.INSTANCE
            logger.logEvent(DebugEvent(json))
            logger.flush()
        } catch (e: Exception) {
            // Logging failures are ignored
        }
    }

    @JvmStatic
    fun logStatus(context: Context, status: Status) {
        try {
            val json = JSONObject()
            json.put(eventTypeKey, statusEventType)
            // Each nullable field is copied to a local first because Kotlin cannot smart-cast a
            // mutable property after a null check.
            val blob = deviceIdBlob
            if (blob != null) {
                json.put(deviceIdBlobKey, JsonUtil.gson.toJson(blob))
            }
            json.put(tokenKey, nonceValue)
            val currentSessionId = sessionId
            if (currentSessionId != null) {
                json.put(sessionIdKey, currentSessionId)
            }
            json.put(packageNameKey, context.packageName)
            json.put(buildFingerprintKey, Build.FINGERPRINT)
            json.put(sdkVersionKey, Build.VERSION.SDK_INT)
            json.put(deviceInfoKey, DeviceInfo.getDeviceInfo(context))
            json.put(networkInfoKey, DeviceInfo.getNetworkInfo(context))
            // Sends the status code's numeric value, not the Status object itself.
            json.put(statusCodeKey, status.statusCode.value)
            val currentExtraId = extraId
            if (currentExtraId != null) {
                json.put(extraIdKey, currentExtraId)
            }
            val logger = Logger.INSTANCE
            logger.logEvent(DebugEvent(json))
            logger.flush()
        } catch (e: Exception) {
            // Logging failures are ignored
        }
    }

    @JvmStatic
    fun storeSessionId(id: String?) {
        // Replaces the previous id, and null clears it. Only status events read this value.
        sessionId = id
    }

    // Resolves the keys and values used in the debug events
    @JvmStatic
    fun initStrings(invoked: Boolean) {
        // With invoked true, the nested call assigns all seventeen fields and then this call
        // assigns them again, so they are resolved twice. With false, they are resolved once.
        if (invoked) {
            initStrings(invoked = false)
        }
        sessionIdKey = StatusCallback.decodeString("")
        buildFingerprintKey = StatusCallback.decodeString("")
        eventTypeKey = StatusCallback.decodeString("")
        statusParamKey = StatusCallback.decodeString("")
        networkInfoKey = StatusCallback.decodeString("")
        deviceIdBlobKey = StatusCallback.decodeString("")
        deviceInfoKey = StatusCallback.decodeString("")
        debugEventType = StatusCallback.decodeString("")
        contextParamKey = StatusCallback.decodeString("")
        nonceValue = StatusCallback.decodeString("")
        tokenKey = StatusCallback.decodeString("")
        statusEventType = StatusCallback.decodeString("")
        packageNameKey = StatusCallback.decodeString("")
        statusCodeKey = StatusCallback.decodeString("")
        extraIdKey = StatusCallback.decodeString("")
        sdkVersionKey = StatusCallback.decodeString("")
        logMessageKey = StatusCallback.decodeString("")
    }
}
