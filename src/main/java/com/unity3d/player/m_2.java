/*
 * Receives capture outcomes from a camera2 capture session on behalf of its owning s_2. Native
 * handlers cover completed, failed and aborted captures and completed sequences.
 */
package com.unity3d.player;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class m_2 extends CameraCaptureSession.CaptureCallback
{

	/**
	 * Set once in the constructor and never replaced, since the field is final.
	 */
	final s_2 a;

	m_2(s_2 owner) 
	{
		this.a = owner;
	}
	@Override
	public native void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result);

	@Override
	public native void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure);

	@Override
	public native void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceid);

	/**
	 * camera2 passes the number of the last frame in the finished sequence as frame.
	 */
	@Override
	public native void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceid, long frame);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(135, m_2.class);
		Hidden0.special_clinit_135_50(m_2.class);
	}
}
