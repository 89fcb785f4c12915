/*
 * Runs on the scheduler's main-thread Handler once the delay has passed and decides whether
 * provisioning should be retried. If any activity has started, it clears the scheduler's pending
 * flag and drops the queued retry task; otherwise it asks the DrmManager instance to retry.
 */
package app.drm;

import app.activity.ActivityLifecycleTracker;

import com.netflix.mediaclient.Log;

// Provision retry task.
class ProvisionRetryTask implements Runnable
{
    static
    {
        initStrings(false);
    }

    @Override
    public void run()
    {
        if (Log.debugEnabled)
        {
            // The logged value is true when no activity has started, which is the case that leads
            // to a retry.
            boolean state = !((ActivityLifecycleTracker)scheduler.provider).hasStartedActivities();
            Log.d(logTag, stateMessage, state);
        }
        
        if (((ActivityLifecycleTracker)scheduler.provider).hasStartedActivities())
        {
            Log.d(logTag, readyMessage);
            // Clearing pending makes the next onProvisionSucceeded treat the task as unscheduled
            // instead of warning and replacing it.
            scheduler.pending.set(false);
            Runnable task = scheduler.retryTask;
            if (task != null)
                scheduler.handler.removeCallbacks(task);
        }
        else
        {
            Log.d(logTag, retryMessage);
            DrmManager.getInstance().retry();
        }
    }
    
    static String retryMessage;
    static String readyMessage;
    static String logTag;
    static String stateMessage;
    
    final ProvisionRetryScheduler scheduler;
    
    ProvisionRetryTask(ProvisionRetryScheduler scheduler)
    {
        this.scheduler = scheduler;
    }
    
    public static void initStrings(boolean init)
    {
        if (init)
            initStrings(false);
        
        retryMessage = ErrorReporter.decodeString("");
        readyMessage = ErrorReporter.decodeString("");
        logTag = ErrorReporter.decodeString("");
        stateMessage = ErrorReporter.decodeString("");
    }
}
