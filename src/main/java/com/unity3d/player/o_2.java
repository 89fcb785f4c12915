/*
 * Tracks a camera device's lifecycle for its owning s_2: camera2 calls the native handlers when
 * the device opens, closes, disconnects or reports an error.
 */
package com.unity3d.player;

import android.hardware.camera2.CameraDevice;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class o_2 extends CameraDevice.StateCallback 
{
	final s_2 a;

	o_2(s_2 owner) 
	{
		this.a = owner;
	}

	@Override
	public native void onClosed(CameraDevice camera);

	@Override
	public native void onDisconnected(CameraDevice camera);

	/**
	 * error is one of the CameraDevice.StateCallback error codes defined by camera2.
	 */
	@Override
	public native void onError(CameraDevice camera, int error);

	@Override
	public native void onOpened(CameraDevice camera);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(137, o_2.class);
		Hidden0.special_clinit_137_50(o_2.class);
	}

}
