package app.retry;

import java.lang.ref.WeakReference;

/** The object whose requests a network retry policy watches, held weakly so that it may go away. */
public final class Companion2 extends WeakReference<Object> {
    public Companion2(Object source) {
        super(source);
    }
}
