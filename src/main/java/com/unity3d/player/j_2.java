/*
 * Observes content changes through the given handler for one stream of an AudioManager. It holds a
 * k_2 listener and the stream's last read volume, and its overridden callbacks are native.
 */
package com.unity3d.player;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class j_2 extends ContentObserver 
{

	private final AudioManager b;
	private final int c;
	private final k_2 a;
	private int d;
	public j_2(l_2 owner, Handler dataHandler, AudioManager audioManager, int index, k_2 listener) 
	{
		super(dataHandler);
		this.b = audioManager;
		this.c = index;
		this.a = listener;
		// Seeds the stored volume with the stream's level at construction time, so the field holds
		// a real reading before any change notification arrives.
		this.d = audioManager.getStreamVolume(index);
	}

	@Override
	public native boolean deliverSelfNotifications();

	// called when volume level change is detected
	@Override
	public native void onChange(boolean selfChange, Uri uri);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(133, j_2.class);
		Hidden0.special_clinit_133_30(j_2.class);
	}
}
