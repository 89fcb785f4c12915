/*
 * Holds the single process-wide Defaults instance. start creates and publishes it and then calls
 * its acquireLicense, and the getInstance overloads hand it out afterwards. All three static
 * methods synchronise on the class, so a getInstance call on another thread waits until start has
 * finished.
 */
package app.drm;

import android.media.UnsupportedSchemeException;

import app.activity.ActivityLifecycleTracker;
import app.net.DrmDeviceAuthAgent;
import net.DrmListener;

import com.netflix.mediaclient.Log;

public abstract class DrmManager
{
    static
    {
        initStrings(false);
    }

    public static synchronized void start(ActivityLifecycleTracker provider, DrmDeviceAuthAgent drmAgent, ErrorClassifier classifier, DrmListener callbacks) throws UnsupportedSchemeException
    {
        // A second start always throws, even when the first one failed after the instance had been
        // published.
        if (instance != null)
            throw new IllegalStateException(alreadyStartedMessage);
        
        Log.d(logTag, startingMessage);
        
        Defaults l = new Defaults(provider, drmAgent, classifier, callbacks);
        // Published before acquireLicense runs, so callbacks fired on this thread during that call
        // already see it through getInstance.
        instance = l;
        
        Log.d(creatingTag, creatingMessage);
        l.acquireLicense(false);
        
        Log.d(logTag, startedMessage);
    }
    
    public static synchronized Defaults getInstance()
    {
        // Returns null until start has stored an instance.
        return instance;
    }
    
    public static synchronized Defaults getInstance(int index)
    {
        // Only index 1 is accepted; any other value throws.
        if (index != 1)
            throw new IllegalStateException(invalidIndexMessage);
        
        return instance;
    }
    
    public static Defaults instance = null;
    
    static String invalidIndexMessage;
    static String creatingMessage;
    static String creatingTag;
    static String logTag;
    static String startingMessage;
    static String startedMessage;
    static String alreadyStartedMessage;
    
    public static void initStrings(boolean init)
    {
        if (init)
            initStrings(false);
        
        invalidIndexMessage = ErrorReporter.decodeString("");
        creatingMessage = ErrorReporter.decodeString("");
        creatingTag = ErrorReporter.decodeString("");
        logTag = ErrorReporter.decodeString("");
        startingMessage = ErrorReporter.decodeString("");
        startedMessage = ErrorReporter.decodeString("");
        alreadyStartedMessage = ErrorReporter.decodeString("");
    }
}
