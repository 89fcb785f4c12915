package app.retry;

/** The settings of a network retry policy: how many attempts it allows. */
public interface RetryConfig {
    int getMaxAttempts();
}
