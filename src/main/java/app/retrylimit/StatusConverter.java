package app.retrylimit;

/** A condition of a retried action: whether its limit is reached at the given attempt and start time. */
public interface StatusConverter {
    boolean isLimitReached(int attempt, long startTime);
}
