package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

abstract class w_2 
{
	/**
	 * Static, so one flag is shared by every subclass.
	 */
	protected static boolean a;

	protected static native 
	void Log(int level, String message);

	// Binds the native implementations of this class's methods
	static{
		androidoyunclub.registerNativesForClass(144, w_2.class);
		Hidden0.special_clinit_144_10(w_2.class);
	}
}
