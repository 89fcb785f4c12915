package com.unity3d.player;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/* Handles the result of an asset pack status query.
 */
class h_2 implements OnCompleteListener
{
	private UnityPlayer b;
	private IAssetPackManagerStatusQueryCallback a;
	private String[] c;

	/**
	 * Keeps the player, the callback and the pack names for onComplete. The array reference is
	 * stored as given, not copied.
	 */
	public h_2(UnityPlayer unityPlayer, IAssetPackManagerStatusQueryCallback callback, String[] packNames) 
	{
		this.b = unityPlayer;
		this.a = callback;
		this.c = packNames;
	}

	@Override
	public native void onComplete(Task task);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(131, h_2.class);
		Hidden0.special_clinit_131_20(h_2.class);
	}
}
