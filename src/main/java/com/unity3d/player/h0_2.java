/*
 * Keeps per-player state for a set of native methods: the owning UnityPlayer, a context, an a_2
 * callback, a semaphore and a lock for coordinating threads, a counter and two flags. The
 * constructor only sets starting values, and every other method is native.
 */
package com.unity3d.player;

import android.content.Context;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class h0_2
{
	private final Semaphore d;
	private final Lock e;
	private UnityPlayer a;
	private Context b;
	private a0_2 f;
	private a_2 c;
	private int g;
	private boolean h;
	private boolean i;

	h0_2(UnityPlayer unityPlayer) 
	{
		this.a = null;
		this.b = null;
		// Created with zero permits, so any acquire blocks until a release adds a permit.
		this.d = new Semaphore(0);
		this.e = new ReentrantLock();
		this.f = null;
		this.g = 2;
		this.h = false;
		this.i = false;
		this.a = unityPlayer;
	}

	protected native void runOnUiThread(Runnable action);

	public native boolean a(Context context, String url, int width, int height, int speed, boolean repeat, long skipOnDrop, long mute, a_2 callback);

	public native void b();

	public native void c();

	private native void a();

	public native void d();

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(130, h0_2.class);
		Hidden0.special_clinit_130_170(h0_2.class);
	}

	public interface a_2 
	{

	}
}
