/*
 * Holds a context, the AudioManager fetched from it and a slot for a j_2 observer; the work is
 * done by the native a methods, one of which takes a stream type and a k_2 listener.
 */
package com.unity3d.player;

import android.content.Context;
import android.media.AudioManager;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class l_2 
{

	private j_2 c;
	private final Context a;
	private final AudioManager b;
	public l_2(Context context) 
	{
		this.a = context;
		// The cast relies on the "audio" service name returning an AudioManager.
		this.b = (AudioManager)context.getSystemService("audio");
	}

	public native void a();

	public native void a(int streamType, k_2 listener);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(134, l_2.class);
		Hidden0.special_clinit_134_30(l_2.class);
	}
}
