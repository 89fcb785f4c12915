/*
 * Thread subclass for the player that keeps surface width and height, paused and quitting flags, a
 * PlayerState, a Handler and a frame counter with a limit; every instance method, run included, is
 * native. The static _$$Nest accessors give other classes read access to all nine private fields
 * and write access only to the two flags, the state and two of the int fields. Constructing it
 * sets the starting values, and the handler is left null.
 */
package com.unity3d.player;

import android.os.Handler;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class RenderThread extends java.lang.Thread {

    /**
     * a, b, c and d each come in a no-argument form and a Runnable form; a also has an (int, int)
     * form.
     */
    public native void a(int arg1, int arg2);

    public native void a();

    public native void a(Runnable arg1);

    public native void b();

    public native void b(Runnable arg1);

    public native void c();

    public native void c(Runnable arg1);

    public native void d(Runnable arg1);

    public native void d();

    @Override
    public native void run();

    private UnityPlayerForActivityOrService player;
    private int surfaceHeight;
    private int surfaceWidth;
    private boolean paused;
    private boolean quitting;
    private PlayerState state;
    private Handler handler;
    private int frameCount;
    private int maxFrames;

    // Field accessors for the nested classes
    static native UnityPlayerForActivityOrService _$$Nest$fgeta(RenderThread arg1);

    static native Handler _$$Nest$fgetb(RenderThread arg1);

    static native boolean _$$Nest$fgetc(RenderThread arg1);

    static native boolean _$$Nest$fgetd(RenderThread arg1);

    static native PlayerState _$$Nest$fgete(RenderThread arg1);

    static native int _$$Nest$fgetf(RenderThread arg1);

    static native int _$$Nest$fgetg(RenderThread arg1);

    static native int _$$Nest$fgeth(RenderThread arg1);

    static native int _$$Nest$fgeti(RenderThread arg1);

    static native void _$$Nest$fputc(RenderThread arg1, boolean arg2);

    static native void _$$Nest$fputd(RenderThread arg1, boolean arg2);

    static native void _$$Nest$fpute(RenderThread arg1, PlayerState arg2);

    static native void _$$Nest$fputf(RenderThread arg1, int arg2);

    static native void _$$Nest$fputi(RenderThread arg1, int arg2);

    /**
     * Constructing the thread does not start it; run executes only after start() is called on it.
     */
    RenderThread(UnityPlayerForActivityOrService arg1) {
        this.paused = false;
        this.quitting = false;
        // Starts from PlayerState.INITIAL, with frameCount 0 against a limit of 5.
        this.state = PlayerState.INITIAL;
        this.frameCount = 0;
        this.maxFrames = 5;
        this.player = arg1;
    }

    static {
        androidoyunclub.registerNativesForClass(109, RenderThread.class);
        Hidden0.special_clinit_109_250(RenderThread.class);
    }
}
