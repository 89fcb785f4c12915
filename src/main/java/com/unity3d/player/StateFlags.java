/*
 * Holds four per-instance flags and one static initialized flag, with native getters and setters
 * and a native toString; by default touch is enabled and the other three are off.
 */
package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class StateFlags {

    static native void e();

    static native void f();

    native boolean c();

    native void c(boolean arg1);

    native boolean b();

    native void b(boolean arg1);

    native boolean a();

    /**
     * a(boolean) returns a boolean, unlike the other one-argument forms, which return void.
     */
    native boolean a(boolean arg1);

    native void e(boolean arg1);

    native void d(boolean arg1);

    static native boolean d();

    @Override
    public native String toString();

    /**
     * Static, so every StateFlags instance shares it; it starts false, Java's default for
     * booleans.
     */
    private static boolean initialized;
    private boolean screenReaderEnabled = false;
    private boolean touchExplorationEnabled = false;
    private boolean touchEnabled = true;
    private boolean accessibilityEnabled = false;

    static {
        androidoyunclub.registerNativesForClass(111, StateFlags.class);
        Hidden0.special_clinit_111_130(StateFlags.class);
    }
}
