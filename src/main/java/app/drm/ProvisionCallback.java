/*
 * Handles the server's reply to a provisioning request on behalf of a DrmSessionHandler. A reply
 * is passed to the handler's MediaDrm and followed by acquireLicense(true). Transport errors,
 * server denial, other failures and empty replies are each reported through the handler's
 * errorClassifier and callback with their own AgentRegistry code. An empty reply is retried once
 * when retry is set, by calling provision(false), whose new callback then has retry cleared.
 */
package app.drm;

import android.media.DeniedByServerException;
import android.os.Build;

import com.netflix.mediaclient.Log;

import app.activity.AgentErrorCode;
import app.activity.AgentRegistry;
import net.DrmListener;
import provision.ProvisionData;

import java.util.UUID;

class ProvisionCallback implements JsonMapper
{
    static String logTag;
    static String errorPrefix;
    static String responsePrefix;
    static String exceptionPrefix;
    static String retrySuffix;
    static String nullResponsePrefix;
    static String deniedPrefix;
    static String buildSuffix;
    
    /**
     * Set from provision's forceNewCdm and read only when the reply is empty.
     */
    final boolean retry;
    final String url;
    final DrmSessionHandler handler;
    final ProvisionData config;
    
    static
    {
        initStrings(false);
    }
    
    public ProvisionCallback(DrmSessionHandler handler, ProvisionData config, boolean retry)
    {
        this.handler = handler;
        this.config = config;
        this.retry = retry;
        // The URL is read once here and reused in every error message.
        this.url = config.getUrl();
    }

    @Override
    public void onError()
    {
        final AgentErrorCode err = AgentRegistry.PROVISION_REQUEST_FAILED;
        // Transport failure: the message carries only the prefix and the URL.
        final String errMsg = new StringBuilder(errorPrefix).append(url).toString();
        ((ErrorReporter) handler.errorClassifier).reportError(err.statusCode, new ErrorException(errMsg));
        handler.callback.onError(err);
    }
    
    @Override
    public void onResponse(byte[] data)
    {
        // If we have data, provide a provisioning response to the CDM.
        if (data != null)
        {
            if (Log.debugEnabled)
            {
                UUID uuid = DrmSessionHandler.widevineUuid;
                final String dataStr = new String(data);
                // Debug only: the raw response is logged after decoding with the platform default
                // charset.
                Log.d(logTag, responsePrefix.concat(dataStr));
            }
            
            AgentErrorCode err;
            DrmListener callback;
            try
            {
                handler.drmWrapper.mediaDrm.provideProvisionResponse(data);
                // Passing true means a device that is still unprovisioned after this response
                // reports DRM_FAILURE instead of provisioning again.
                handler.acquireLicense(true);
                return;
            }
            catch (DeniedByServerException e)
            {
                err = AgentRegistry.PROVISION_DENIED;
                // The build display string is appended so that reports show which device build the
                // server refused.
                final String errMsg = new StringBuilder(deniedPrefix).append(url).append(buildSuffix).append(android.os.Build.DISPLAY).toString();
                ((ErrorReporter) handler.errorClassifier).reportError(err.statusCode, new ErrorException(errMsg, e));
                callback = handler.callback;
            }
            catch (Throwable t)
            {
                if (retryCounter <= 2879)
                {
                    while (true)
                    {
                        int value = retryCounter;
                        int next = value + 52;
                        if (next != 92)
                        {
                            if (next != 148)
                            {
                                if (next != 316)
                                    continue;
                                retryCounter = (value >> 50) + value + value;
                                continue;
                            }
                            while (true)
                                retryCounter += value;
                        }
                        while (true)
                            retryCounter = retryCounter * 17 % 115;
                    }
                }
                // Any other Throwable from providing the response or from the follow-up
                // acquireLicense ends up here as PROVISION_FAILED.
                err = AgentRegistry.PROVISION_FAILED;
                final String errMsg = new StringBuilder(exceptionPrefix).append(url).append(buildSuffix).append(android.os.Build.DISPLAY).toString();
                ((ErrorReporter) handler.errorClassifier).reportError(err.statusCode, new ErrorException(errMsg, t));
                callback = handler.callback;
                // Only this path checks for a missing callback, and it then returns without
                // notifying anyone.
                if (callback == null)
                    return;
            }
            
            callback.onError(err);
        }
        else
        {
            AgentErrorCode err = AgentRegistry.EMPTY_PROVISION_RESPONSE;

            // Provision again when allowed, otherwise report the failure.
            if (retry)
            {
                // acquireLicense calls provision(true), so the first empty reply lands here and
                // calls provision(false); if that second reply is empty too, the else branch
                // reports the error.
                final String errMsg = new StringBuilder(nullResponsePrefix).append(url).append(retrySuffix).toString();
                ((ErrorReporter) handler.errorClassifier).reportError(err.statusCode, new ErrorException(errMsg));
                handler.provision(false);
            }
            else
            {
                final String errMsg = new StringBuilder(nullResponsePrefix).append(url).toString();
                ((ErrorReporter) handler.errorClassifier).reportError(err.statusCode, new ErrorException(errMsg));
                handler.callback.onError(err);
            }
        }
    }
    
    public static int retryCounter = 2880;
    
    public static void initStrings(boolean init)
    {
        if (init)
            initStrings(false);
        
        logTag = ErrorReporter.decodeString("");
        errorPrefix = ErrorReporter.decodeString("");
        responsePrefix = ErrorReporter.decodeString("");
        exceptionPrefix = ErrorReporter.decodeString("");
        retrySuffix = ErrorReporter.decodeString("");
        deniedPrefix = ErrorReporter.decodeString("");
        buildSuffix = ErrorReporter.decodeString("");
        nullResponsePrefix = ErrorReporter.decodeString("");
    }
}
