/*
 * SurfaceView built with the player's context; its touch, generic motion, captured pointer and
 * measuring callbacks are all native. The touchScale field sits beside the native a(float).
 */
package com.unity3d.player;

import android.view.SurfaceView;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class UnitySurfaceView extends SurfaceView {

    public native boolean a();

    /**
     * Called only while the view holds pointer capture, per the View API.
     */
    @Override
    public native boolean onCapturedPointerEvent(android.view.MotionEvent arg1);

    @Override
    public native boolean onGenericMotionEvent(android.view.MotionEvent arg1);

    public native void a(float arg1);

    @Override
    public native boolean onTouchEvent(android.view.MotionEvent arg1);

    /**
     * Per the View contract an onMeasure override must call setMeasuredDimension, so that duty
     * falls to this native body.
     */
    @Override
    protected native void onMeasure(int arg1, int arg2);

    private UnityPlayer player;
    private float touchScale;

    public UnitySurfaceView(UnityPlayer arg1) {
        super(arg1.getContext());
        this.player = arg1;
    }

    static {
        androidoyunclub.registerNativesForClass(117, UnitySurfaceView.class);
        Hidden0.special_clinit_117_70(UnitySurfaceView.class);
    }
}
