/*
 * Checks whether the device's MediaDrm is provisioned by opening a throwaway session and
 * requesting a key, and starts provisioning when it is not. acquireLicense reports the outcome
 * through callback.onReady or callback.onError. provision fetches a request from drmWrapper and
 * hands it to ProvisionRequest; its ProvisionCallback feeds the server reply to MediaDrm and then
 * calls acquireLicense(true). The wasForced flag ends that loop: a NotProvisionedException after
 * provisioning is reported as a failure instead of starting another round.
 */
package app.drm;

import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.AppIdentifiers;

import app.activity.ActivityLifecycleTracker;
import app.activity.AgentErrorCode;
import app.activity.AgentRegistry;
import app.mediadrm.ArtworkAdapter;
import mediadrm.KeyRequestHolder;
import app.net.DrmDeviceAuthAgent;
import net.DrmListener;
import provision.ProvisionData;
import provision.SessionType;

import java.util.HashMap;
import java.util.UUID;

public abstract class DrmSessionHandler extends SettingsSnapshot
{
    public static final UUID widevineUuid;
    
    static
    {
        widevineUuid = AppIdentifiers.WIDEVINE_UUID;
    }
    
    public DrmSessionHandler(DrmDeviceAuthAgent drmTokenAgent, DrmListener listener, ErrorClassifier settingsProvider, ActivityLifecycleTracker activityHost) throws UnsupportedSchemeException
    {
        super(drmTokenAgent, listener, settingsProvider, activityHost);
    }

    public final void provision(boolean forceNewCdm)
    {
        // Fetch the provisioning request, once more if the failure allows it.
        ProvisionData config;
        try
        {
            // A failure that shouldRetry accepts gets exactly one more attempt; a second failure,
            // or one it rejects, propagates to the caller.
            config = this.drmWrapper.getProvisionRequest();
        }
        catch (Throwable t)
        {
            if (!shouldRetry(t))
            {
                throw t;
            }
            config = this.drmWrapper.getProvisionRequest();
        }

        // Send provisioning request.
        final ProvisionCallback callback = new ProvisionCallback(this, config, forceNewCdm);
        final ProvisionRequest request = new ProvisionRequest(config, callback);
        // The request is handed off here, and its result arrives later through the callback, not
        // as a return value.
        request.execute(new Void[0]);
    }
    
    public final void closeSession(byte[] session)
    {
        // A null session means openSession never succeeded, so there is nothing to close.
        if (session == null)
            return;
        
        try
        {
            // Close failures are logged and swallowed, so this can run inside catch blocks without
            // replacing the error being handled.
            drmWrapper.closeSession(session);
        }
        catch (Throwable t)
        {
            Log.e(ErrorReporter.decodeString(""), ErrorReporter.decodeString(""), t);
        }
    }

    /**
     * Open a session and request an offline key to check that the device is
     * provisioned. Provisioning is started when it is not and
     * {@code wasForced} is false.
     */
    public final void acquireLicense(final boolean wasForced)
    {
        byte[] retrySession = null;
        byte[] session_ = null;
        try
        {
            SessionType sessionType = SessionType.DEFAULT;
            session_ = drmWrapper.mediaDrm.openSession();
            
            HashMap<String, String> parameters = new HashMap<>();
            // Key type 2 is MediaDrm.KEY_TYPE_OFFLINE; the request serves only as a provisioning
            // probe and is dropped after being wrapped.
            MediaDrm.KeyRequest keyRequest = drmWrapper.mediaDrm.getKeyRequest(session_, ArtworkAdapter.initData, ErrorReporter.decodeString(""), 2, parameters);
            new KeyRequestHolder(keyRequest);
            
            drmWrapper.closeSession(session_);
        }
        catch (NotProvisionedException e)
        {
            closeSession(session_);
            AgentErrorCode error;
            // Provisioning has not been tried yet, so it is started and this method returns;
            // readiness is reported later by the callback's acquireLicense(true).
            if (!wasForced)
            {
                Log.e(ErrorReporter.decodeString(""), ErrorReporter.decodeString(""), e);
                try
                {
                    provision(true);
                    return;
                }
                catch (Throwable t)
                {
                    Log.e(ErrorReporter.decodeString(""), ErrorReporter.decodeString(""), t);
                    // provision threw before any request was sent, for example because
                    // getProvisionRequest failed and no retry was allowed, or the retry failed
                    // too.
                    error = AgentRegistry.PROVISION_FAILED;
                    ((ErrorReporter) errorClassifier).reportError(error.statusCode, e);
                }
            }
            else
            {
                // Provisioning has just been applied, so another NotProvisionedException is final.
                error = AgentRegistry.DRM_FAILURE;
                ((ErrorReporter) errorClassifier).reportError(error.statusCode, e);
                Log.e(ErrorReporter.decodeString(""), ErrorReporter.decodeString(""), e);
            }
            callback.onError(error);
            return;
        }
        catch (Throwable t)
        {
            // Release the session if we have one.
            closeSession(session_);
            
            // Errors that shouldRetry rejects end the check with DRM_FAILURE.
            if (!shouldRetry(t))
            {
                Log.e(ErrorReporter.decodeString(""), ErrorReporter.decodeString(""), t);
                callback.onError(AgentRegistry.DRM_FAILURE);
                return;
            }

            // Attempt to re-open the session.
            try
            {
                SessionType sessionType = SessionType.DEFAULT;
                // One retry with a fresh session through drmWrapper.getKeyRequest; if it succeeds,
                // control falls through to onReady below.
                retrySession = drmWrapper.mediaDrm.openSession();
                drmWrapper.getKeyRequest(retrySession, ArtworkAdapter.initData, new HashMap());
                drmWrapper.closeSession(retrySession);
            }
            catch (Throwable tt)
            {
                closeSession(retrySession);
                
                Log.e(ErrorReporter.decodeString(""), ErrorReporter.decodeString(""), t);
                callback.onError(AgentRegistry.DRM_FAILURE);
                
                if ((cycleState ^ 0x1cf5) != 0)
                {
                    while (true)
                    {
                        int value = cycleState;
                        int next = value + 65;
                        if (next != 22)
                        {
                            if (next != 136)
                                continue;
                            cycleState = (value % 82 >> 90) + value;
                            return;
                        }
                        while (true)
                            cycleState ^= 0xe4f;
                    }
                }
                return;
            }

            Log.d(ErrorReporter.decodeString(""), ErrorReporter.decodeString(""));
        }
        
        // Reached both after a first-try success and after a successful retry.
        Log.d(ErrorReporter.decodeString(""), ErrorReporter.decodeString(""));
        
        // Report that DRM is available.
        callback.onReady();
    }
    
    public static int cycleState = 7413;
}
