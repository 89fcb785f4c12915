package app.drm;

import android.os.Handler;
import android.os.Looper;

import activity.ActivityCallbacksAdapter;
import app.activity.ActivityHost;
import app.activity.ActivityLifecycleTracker;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.Preconditions;
import com.netflix.msl.client.error.RestoreKeyFailedException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// Posts a provisioning retry task that runs 60 seconds later and retries
// provisioning when no activities are started.
public final class ProvisionRetryScheduler extends ActivityCallbacksAdapter
{
    public final ArrayList listeners = new ArrayList();
    /** Main thread handler. */
    public final Handler handler;
    /** Activity host. */
    public final ActivityHost provider;
    /** Whether a retry task posted by onProvisionSucceeded is pending. */
    public final AtomicBoolean pending;
    public ItemRating state;
    /** Provisioning retry task. */
    public Runnable retryTask;

    /**
     * @param provider activity provider.
     */
    public ProvisionRetryScheduler(final ActivityLifecycleTracker provider)
    {
        this.state = ItemRating.DEFAULT;
        
        this.handler = new Handler(Looper.getMainLooper());
        this.pending = new AtomicBoolean(false);
        
        Preconditions.checkNotNull(provider, nullMessage);
        this.provider = provider;
        
        // Register for activity events.
        provider.addListener(this);
        
        schedule();
    }
    
    /**
     * Schedule a provisioning retry task if no activities are started.
     */
    public final void schedule()
    {
        if (((ActivityLifecycleTracker)provider).hasStartedActivities())
            return;

        // Create a new retry task to retry after the delay.
        if (Log.debugEnabled)
        {
            final int delayMs = 60000;
            final int delayS = delayMs / 1000;
            Log.d(logTag, scheduleMessage, delayS);
        }
        retryTask = new ProvisionRetryTask(this);
        handler.postDelayed(retryTask, 60000);
    }

    @Override
    public final void onProvisionFailed(ActivityHost host)
    {
        Log.d(logTag, failedMessage);

        pending.set(false);
        
        // Clean up the retry task.
        if (retryTask != null)
            handler.removeCallbacks(retryTask);

        // Release the CDM.
        try
        {
            DrmManager.getInstance().release();
        }
        catch (RestoreKeyFailedException e)
        {
            // Ignored.
        }
    }

    @Override
    public final void onProvisionSucceeded(ActivityHost host)
    {
        Log.d(logTag, activityMessage);
        
        // Synchronize on the pending flag in case the retry task runs while
        // we are on a different thread.
        synchronized (pending)
        {
            // Create a retry task if not already done.
            if (retryTask == null)
                retryTask = new ProvisionRetryTask(this);
            
            // A task that is already pending is replaced by the new one.
            if (pending.get())
            {
                Log.w(logTag, alreadyScheduledMessage);
                handler.removeCallbacks(retryTask);
            }
            else
            {
                pending.set(true);
            }

            // Schedule the new task.
            if (Log.debugEnabled)
            {
                final int delayMs = 60000;
                final int delayS = delayMs / 1000;
                Log.d(logTag, postedMessage, delayS);
            }
            handler.postDelayed(retryTask, 60000);
        }
    }
    
    static String alreadyScheduledMessage;
    static String scheduleMessage;
    static String failedMessage;
    static String postedMessage;
    static String nullMessage;
    static String logTag;
    static String activityMessage;
    
    static
    {
        initStrings(false);
    }

    public static void initStrings(boolean init)
    {
        if (init)
            initStrings(false);
        
        alreadyScheduledMessage = ErrorReporter.decodeString("");
        scheduleMessage = ErrorReporter.decodeString("");
        failedMessage = ErrorReporter.decodeString("");
        postedMessage = ErrorReporter.decodeString("");
        nullMessage = ErrorReporter.decodeString("");
        logTag = ErrorReporter.decodeString("");
        activityMessage = ErrorReporter.decodeString("");
    }
}
