/*
 * Receives the camera2 outcome of configuring a capture session for its owning s_2, with native
 * handlers for success and failure.
 */
package com.unity3d.player;

import android.hardware.camera2.CameraCaptureSession;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class n_2 extends CameraCaptureSession.StateCallback
{

	/**
	 * Fixed at construction, as the field is final.
	 */
	final s_2 a;

	n_2(s_2 owner) 
	{
		this.a = owner;
	}
	@Override
	public native void onConfigureFailed(CameraCaptureSession session);

	@Override
	public native void onConfigured(CameraCaptureSession session);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(136, n_2.class);
		Hidden0.special_clinit_136_30(n_2.class);
	}
}
