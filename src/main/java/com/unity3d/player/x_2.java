/*
 * Holds the system ConnectivityManager for two native methods, a() and b(), where b() returns an
 * int.
 */
package com.unity3d.player;

import android.content.Context;
import android.net.ConnectivityManager;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

public class x_2
{

	protected ConnectivityManager a;
	public x_2(Context context) 
	{
		this.a = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is only logged at level 6, and the object is still built with a null
		// manager.
		if (this.a == null) 
		{
			w_2.Log(6, "NetworkConnectivity: ConnectivityManager not found");
		}
	}

	public native void a();

	public native int b();

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(114, x_2.class);
		Hidden0.special_clinit_114_30(x_2.class);
	}
}
