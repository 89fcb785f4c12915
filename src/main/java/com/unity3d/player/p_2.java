/*
 * Lets its owning s_2 respond when an ImageReader has a new image ready; the native handler
 * receives the reader that fired.
 */
package com.unity3d.player;

import android.media.ImageReader;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class p_2 implements ImageReader.OnImageAvailableListener 
{
	final s_2 a;
	p_2(s_2 owner) 
	{
		this.a = owner;
	}

	@Override
	public native void onImageAvailable(ImageReader imageReader);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(138, p_2.class);
		Hidden0.special_clinit_138_20(p_2.class);
	}
}
