package app.retry;

/** The retry settings that a network retry policy waits under. */
public final class AwaitContinuation implements RetryConfig {
    private final int maxAttempts;

    public AwaitContinuation(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @Override
    public int getMaxAttempts() {
        return maxAttempts;
    }
}
