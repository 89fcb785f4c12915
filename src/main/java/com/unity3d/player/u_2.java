/*
 * Wraps a Q view in a FrameLayout for a UnityPlayerForActivityOrService. The constructor creates Q
 * from that same object and adds it as the layout's child. Key, generic motion and touch events
 * that reach this layout go to native handlers, and the native a() returns a Q.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class u_2 extends FrameLayout 
{
	private Q b;
	private UnityPlayerForActivityOrService a;

	public u_2(Context context, UnityPlayerForActivityOrService activity) 
	{
		super(context);
		this.a = activity;
		this.b = new Q(activity);
		// Because Q is added in the constructor, the frame holds it from the moment it exists.
		this.addView(this.b);
	}

	public native Q a();

	@Override
	public native boolean onKeyLongPress(int keyCode, KeyEvent keyEvent);

	@Override
	public native boolean onKeyUp(int keyCode, KeyEvent keyEvent);

	@Override
	public native boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent keyEvent);

	@Override
	public native boolean onKeyDown(int keyCode, KeyEvent keyEvent);

	@Override
	public native boolean onGenericMotionEvent(MotionEvent motionEvent);

	@Override
	public native boolean onTouchEvent(MotionEvent motionEvent);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(143, u_2.class);
		Hidden0.special_clinit_143_80(u_2.class);
	}
}
