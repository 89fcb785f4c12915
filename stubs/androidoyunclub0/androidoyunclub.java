package androidoyunclub0;

/**
 * Stand-in for the engine's native-method binder. Each engine class asks it, from its static
 * initialiser, to bind its native methods; no native library of the engine exists here, so it binds
 * nothing and a native engine method that is called throws UnsatisfiedLinkError.
 */
public final class androidoyunclub {
    private androidoyunclub() {
    }

    public static void registerNativesForClass(int index, Class<?> type) {
    }
}
