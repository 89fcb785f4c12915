/*
 * Tracks which activities are started and resumed, and turns those lifecycle callbacks into
 * higher-level events for registered listeners. Two counts run side by side. startedCount covers
 * only SdkBaseActivity instances and drives the UI shown and hidden calls to uiListeners.
 * startedActivityHashes covers every activity and drives the first-started and last-stopped calls
 * to listeners. A resume records the current activity through a weak reference and notifies
 * resumeListeners with it, and the log texts are static strings filled when the class loads.
 */
package app.activity;

import android.app.Activity;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.ui.NetflixActivityStateManager;
import com.netflix.mediaclient.ui.SdkBaseActivity;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import app.ui.NetflixUiListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityLifecycleTracker extends BaseActivityCallbacks implements ActivityHost {
    /**
     * Log tags and messages only, assigned by initStrings from the static initializer before any
     * instance exists.
     */
    static String hasStartedMessage,alreadyVisibleMessage,resumedPrefix,stoppedMessage,dispatchStopMessage,startedMessage,logTag,constructedMessage,lastActivityStoppedMessage,pausedPrefix,resumedMessage,startedCountPrefix,dispatchStartMessage,listenerDispatchFormat,duplicateStartMessage,activitiesRemainingMessage,noActivitiesMessage,noStartListenersMessage,uiHiddenMessage,stoppedCountPrefix;
    public final List<ActivityStateListener> listeners;
    public final List<NetflixUiListener> uiListeners;
    /**
     * Each entry gets onUiResumed with the current activity on every resume.
     */
    public final Set<ActivityListener> resumeListeners;
    /**
     * Starts at 1, not 0, and moves up on each resume and down on each pause, so equal numbers of
     * resumes and pauses leave it at 1.
     */
    public final AtomicInteger resumedCount = new AtomicInteger(1);
    /**
     * Keyed by activity hashCode, so a repeated start of the same instance is caught as a
     * duplicate, and distinct activities with equal hash codes share one entry.
     */
    public final HashSet<Integer> startedActivityHashes = new HashSet();
    /**
     * Counts started SdkBaseActivity instances only; other activities never change it.
     */
    public final AtomicInteger startedCount = new AtomicInteger();
    /**
     * Weak so the tracker does not keep a finished activity alive; get() can return null once it
     * is collected.
     */
    public WeakReference<Activity> currentActivityRef;

    public ActivityLifecycleTracker(final PlatformClientContext context) {
        // The synchronized wrappers guard single calls; looping over listeners or resumeListeners
        // still takes the collection's own lock, as the dispatch loops below do.
        this.listeners = Collections.synchronizedList(new ArrayList());
        this.resumeListeners = Collections.synchronizedSet(new HashSet());
        this.uiListeners = Collections.synchronizedList(new ArrayList());
        Log.a(logTag, constructedMessage);
        context.d();
    }

    static {
        initStrings(false);
    }

    /**
     * Passing true reruns the body through a recursive call with false; every field is simply
     * reassigned, so the end state is the same.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        stoppedMessage = StatusCodeError2.decryptString("");
        startedMessage = StatusCodeError2.decryptString("");
        listenerDispatchFormat = StatusCodeError2.decryptString("");
        startedCountPrefix = StatusCodeError2.decryptString("");
        hasStartedMessage = StatusCodeError2.decryptString("");
        dispatchStopMessage = StatusCodeError2.decryptString("");
        resumedPrefix = StatusCodeError2.decryptString("");
        duplicateStartMessage = StatusCodeError2.decryptString("");
        stoppedCountPrefix = StatusCodeError2.decryptString("");
        dispatchStartMessage = StatusCodeError2.decryptString("");
        lastActivityStoppedMessage = StatusCodeError2.decryptString("");
        activitiesRemainingMessage = StatusCodeError2.decryptString("");
        constructedMessage = StatusCodeError2.decryptString("");
        resumedMessage = StatusCodeError2.decryptString("");
        noStartListenersMessage = StatusCodeError2.decryptString("");
        pausedPrefix = StatusCodeError2.decryptString("");
        logTag = StatusCodeError2.decryptString("");
        uiHiddenMessage = StatusCodeError2.decryptString("");
        alreadyVisibleMessage = StatusCodeError2.decryptString("");
        noActivitiesMessage = StatusCodeError2.decryptString("");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Object[] objArr = new Object[]{activity.getClass().getCanonicalName()};
        Log.c(logTag, startedMessage, objArr);
        // A repeated start returns here, so neither counter, no listener and no
        // NetflixActivityStateManager call is touched.
        if (this.startedActivityHashes.contains(Integer.valueOf(activity.hashCode()))) {
            Object[] objArr2 = new Object[]{activity.getClass().getCanonicalName()};
            Log.c(logTag, duplicateStartMessage, objArr2);
            return;
        }
        boolean z;
        if (activity instanceof SdkBaseActivity) {
            Log.a(logTag, new StringBuilder(startedCountPrefix).append(this.startedCount.get()).toString());
            // The count is read before the increment, so only the 0 to 1 step sends
            // onNetflixUiShown; for example, with count 0, z is false and every uiListener is
            // told, while a second SDK activity sees 1 and only logs.
            if (this.startedCount.get() > 0) {
                z = true;
            } else {
                z = false;
            }
            this.startedCount.incrementAndGet();
            if (!z) {
                Log.a(logTag, uiHiddenMessage);
                for (NetflixUiListener onNetflixUiVisible : this.uiListeners) {
                    onNetflixUiVisible.onNetflixUiShown();
                }
            } else {
                Log.a(logTag, alreadyVisibleMessage);
            }
        }
        // z is reused and is now true only when no activity was tracked before this one is added.
        if (this.startedActivityHashes.size() > 0) {
            z = false;
        } else {
            z = true;
        }
        this.startedActivityHashes.add(Integer.valueOf(activity.hashCode()));
        if (z) {
            Log.a(logTag, dispatchStartMessage);
            // Right after the add this check is true, so it mainly logs; each listener then gets
            // onFirstActivityStarted while the list lock is held.
            if (hasStartedActivities()) {
                synchronized (this.listeners) {
                    for (ActivityStateListener onFirstActivityStarted : this.listeners) {
                        onFirstActivityStarted.onFirstActivityStarted(this);
                    }
                }
            }
        } else {
            Log.a(logTag, noStartListenersMessage);
        }
        // Every start that is not a duplicate reaches here, whether or not it is an
        // SdkBaseActivity.
        NetflixActivityStateManager.INSTANCE.onAnyActivityStart(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        this.resumedCount.incrementAndGet();
        // Set before the loop so getCurrentActivity inside it returns this activity.
        this.currentActivityRef = new WeakReference(activity);
        Log.a(logTag, resumedMessage);
        synchronized (this.resumeListeners) {
            for (ActivityListener onUiResumed : this.resumeListeners) {
                // Skips the call if the weak reference has already been cleared.
                Activity currentActivity = getCurrentActivity();
                if (currentActivity != null) {
                    onUiResumed.onUiResumed(currentActivity);
                }
            }
        }
        Log.d(logTag, new StringBuilder(resumedPrefix).append(activity.getClass().getCanonicalName()).toString());
    }

    /**
     * Reports, and logs, whether any activity hash is still tracked.
     */
    public final boolean hasStartedActivities() {
        boolean z;
        if (this.startedActivityHashes.size() > 0) {
            z = true;
        } else {
            z = false;
        }
        Object[] objArr = new Object[]{Boolean.valueOf(z)};
        Log.a(logTag, hasStartedMessage, objArr);
        return z;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        Log.d(logTag, new StringBuilder(pausedPrefix).append(activity.getClass().getCanonicalName()).toString());
        this.resumedCount.decrementAndGet();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Object[] objArr = new Object[]{activity.getClass().getCanonicalName()};
        Log.c(logTag, stoppedMessage, objArr);
        if (activity instanceof SdkBaseActivity) {
            Log.a(logTag, new StringBuilder(stoppedCountPrefix).append(this.startedCount.get()).toString());
            // The count drops before the comparison, so only the 1 to 0 step sends
            // onNetflixUiHidden; a drop from 2 to 1 just logs that activities remain.
            this.startedCount.decrementAndGet();
            if (this.startedCount.get() > 0) {
                Log.f(logTag, activitiesRemainingMessage);
            } else {
                Log.a(logTag, lastActivityStoppedMessage);
                for (NetflixUiListener onNetflixUiHidden : this.uiListeners) {
                    onNetflixUiHidden.onNetflixUiHidden();
                }
            }
        }
        // Taken before the removal; for example, stopping the only tracked activity gives z true
        // and an empty set, so each listener gets onLastActivityStopped, while a stop with nothing
        // tracked only logs.
        boolean z = this.startedActivityHashes.size() > 0;
        // Removing a hash that was never added leaves the set unchanged.
        this.startedActivityHashes.remove(Integer.valueOf(activity.hashCode()));
        if (z) {
            Log.a(logTag, dispatchStopMessage);
            if (!hasStartedActivities()) {
                synchronized (this.listeners) {
                    for (ActivityStateListener activityStateListener : this.listeners) {
                        Log.a(logTag, listenerDispatchFormat, activityStateListener.getClass().getSimpleName());
                        activityStateListener.onLastActivityStopped(this);
                    }
                }
                return;
            }
            return;
        }
        Log.a(logTag, noActivitiesMessage);
    }

    /**
     * The contains check keeps a listener from being added twice; it and the add are separate
     * calls on the synchronized list.
     */
    public final void addListener(ActivityStateListener activityStateListener) {
        if (!this.listeners.contains(activityStateListener)) {
            this.listeners.add(activityStateListener);
        }
    }

    public final void addUiListener(NetflixUiListener uiVisibilityListener) {
        if (!this.uiListeners.contains(uiVisibilityListener)) {
            this.uiListeners.add(uiVisibilityListener);
        }
    }

    /**
     * Null before the first resume or after the activity has been collected.
     */
    public final Activity getCurrentActivity() {
        if (this.currentActivityRef != null) {
            return (Activity) this.currentActivityRef.get();
        }
        return null;
    }
}
