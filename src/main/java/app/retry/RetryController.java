/*
 * Base for an action gated by retry conditions. Subclasses supply setRunning and getAttemptCount,
 * and StatusConverter conditions are kept in a synchronized list. Callers must call markStarted
 * before start, because until then canProceed refuses. start calls setRunning(true) only when
 * canProceed agrees.
 */
package app.retry;

import com.netflix.mediaclient.Log;

import app.activity2.Clock;

import app.retrylimit.StatusConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for a controlled action. Conditions are registered with
 * {@link #addListener(StatusConverter)}. {@link #start()} calls
 * {@link #setRunning(boolean)} with true once {@link #markStarted()} was
 * called, the action is not stopped, and either no condition is registered
 * or one of them is met.
 *
 * @see StatusConverter
 * @see AttemptCountRetryPolicy
 * @see ElapsedTimeRetryPolicy
 */
public abstract class RetryController {

    /**
     * The field initializer assigns initialTag first, and the constructor body then replaces it
     * with defaultTag.
     */
    protected String tag = initialTag;
    protected long startTime;
    protected AtomicBoolean stopped;
    protected AtomicBoolean started;
    /**
     * Wrapped with Collections.synchronizedList, so single add and size calls are synchronized.
     */
    protected List<StatusConverter> listeners;

    /**
     * A null listener is ignored; adding the same listener twice makes canProceed consult it
     * twice.
     */
    public void addListener(StatusConverter callback) {
        if (callback == null) {
            return;
        }
        listeners.add(callback);
    }

    public RetryController() {
        tag = defaultTag;
        // Captured at construction, not at markStarted, and passed to every condition as the start
        // time.
        startTime = Clock.INSTANCE.now();
        stopped = new AtomicBoolean(false);
        started = new AtomicBoolean(false);
        listeners = Collections.synchronizedList(new ArrayList<>());
    }

    static String initialTag;
    static {
        // The static fields declared later have no initializers, so the strings assigned here are
        // kept.
        initStrings(false);
    }

    public static void initStrings(boolean initStrings) {
        if (initStrings) {
            initStrings(false);
        }
        listenerCountPrefix = AttemptCountRetryPolicy.decode("");
        notStartedMessage = AttemptCountRetryPolicy.decode("");
        initialTag = AttemptCountRetryPolicy.decode("");
        defaultTag = AttemptCountRetryPolicy.decode("");
        stoppedMessage = AttemptCountRetryPolicy.decode("");
        noListenersMessage = AttemptCountRetryPolicy.decode("");
    }

    public abstract void setRunning(boolean stopped);

    public boolean start() {
        // Returns whether setRunning(true) was invoked.
        if (canProceed()) {
            setRunning(true);
            return true;
        }
        return false;
    }

    public abstract int getAttemptCount();

    static String stoppedMessage;
    public boolean isStopped() {
        return this.stopped.get();
    }
    static String notStartedMessage;
    static String listenerCountPrefix;
    static String noListenersMessage;
    /**
     * Checks run in a fixed order. If not started or stopped, it returns false. With conditions
     * registered, it returns true at the first one reporting its limit reached, skips the rest,
     * and returns false if none does. With no conditions, it returns true. For example, an attempt
     * condition with max 3 at count 1 says no, and a following elapsed-time condition past its
     * timeout says yes, so the result is true.
     */
    public boolean canProceed() {
        if (!started.get()) {
            Log.f(tag, notStartedMessage);
            return false;
        }

        if (stopped.get()) {
            Log.a(tag, stoppedMessage);
            return false;
        }

        if (listeners.size() > 0) {
            Log.a(tag, new StringBuilder(listenerCountPrefix).append(listeners.size()).toString());
            for (StatusConverter listener : listeners) {
                if (listener.isLimitReached(getAttemptCount(), this.startTime))
                    return true;
            }

            return false;
        }

        Log.a(tag, noListenersMessage);
        return true;
    }

    public void markStarted() {
        this.started.set(true);
    }
    static String defaultTag;
}
