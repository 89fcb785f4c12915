/*
 * Drives a camera2 camera for a com.unity3d.player.a.a_2 callback, holding the camera device,
 * capture session, request builder, an ImageReader, a SurfaceTexture and a HandlerThread with its
 * Handler. The constructor creates four listeners, m_2, o_2, p_2 and q_2, and each keeps a
 * reference back to this instance. Through them, capture results, device state changes, new images
 * and new frames all come back to this object. Static fields hold a camera manager, a string array
 * and a semaphore shared by all instances. Every method other than the constructor is native.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

import java.util.concurrent.Semaphore;

public class s_2 
{
	/**
	 * Static, so all instances share these three fields.
	 */
	private static String[] C;
	private static CameraManager B;
	private static Semaphore D;
	private com.unity3d.player.a.a_2 a;
	private CameraDevice b;
	private CameraCaptureSession r;
	private CaptureRequest.Builder q;
	private int g;
	private int h;
	private HandlerThread c;
	private Handler d;
	private ImageReader o;
	private Object s;
	private int k;
	private int l;
	private float i;
	private float j;
	private Rect e;
	private Rect f;
	private boolean m;
	private Surface v;
	private SurfaceTexture u;
	private r_2 w;
	private CameraCaptureSession.CaptureCallback x;
	private final CameraDevice.StateCallback y;
	private final ImageReader.OnImageAvailableListener z;
	private final SurfaceTexture.OnFrameAvailableListener A;
	private Range n;
	private int t;
	private Image p;

	protected s_2(com.unity3d.player.a.a_2 callback) 
	{
		this.a = null;
		// Both floats start at -1 rather than at Java's default of 0.
		this.i = -1.0f;
		this.j = -1.0f;
		this.m = false;
		this.o = null;
		this.r = null;
		// Created here, so the field is never null once the object exists.
		this.s = new Object();
		this.v = null;
		this.w = r_2.c;
		// Each listener is given this instance as its owner. y, z and A are final, so they must be
		// assigned here, before the constructor ends.
		this.x = new m_2(this);
		this.y = new o_2(this);
		this.z = new p_2(this);
		this.A = new q_2(this);
		this.a = callback;
		// d() runs last, after every field and listener above is set, so the native code it runs
		// sees a fully built object.
		this.d();
	}

	public static native int a(Context context);

	public static native int a(Context context, int deviceOrientation);

	private native void a(CameraDevice camera);

	private static native Size[] a(CameraCharacteristics characteristics);

	public static native int[] b(Context context, int deviceId);

	private static native String[] b(Context context);

	public static native int c(Context context, int deviceOrientation);

	private static native CameraManager c(Context context);

	private native void d();

	public static native boolean d(Context context, int deviceOrientation);

	private native void e();

	public static native boolean e(Context context, int deviceOrientation);

	private native void f();

	public native void a();

	public native boolean a(float x, float y);

	public native boolean a(Context context, int deviceOrientation, int width, int height, int quality, int focusMode, Surface surface);

	public native Rect b();

	public native void c();

	public native void g();

	public native void h();

	private native void a(Object o);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(141, s_2.class);
		Hidden0.special_clinit_141_150(s_2.class);
	}
}
