/*
 * Lets its owning s_2 respond when a SurfaceTexture has a new frame; the native handler receives
 * the texture that produced it.
 */
package com.unity3d.player;

import android.graphics.SurfaceTexture;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class q_2 implements SurfaceTexture.OnFrameAvailableListener 
{

	final s_2 a;
	q_2(s_2 owner) 
	{
		this.a = owner;
	}

	@Override
	public native void onFrameAvailable(SurfaceTexture surfaceTexture);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(139, q_2.class);
		Hidden0.special_clinit_139_20(q_2.class);
	}
}
