package app.auth2;

/** The wall clock that the secure-message layer reports times with. */
public final class Clock {
    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
