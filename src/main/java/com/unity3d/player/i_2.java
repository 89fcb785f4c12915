package com.unity3d.player;

import android.app.Activity;
import android.content.Context;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import java.util.HashSet;

class i_2 implements v_2
{
	private static i_2 e;
	private AssetPackManager b;
	private UnityPlayer a;
	private HashSet c;
	private Object d;

	/**
	 * Private, so instances come only through the static a(UnityPlayer, Context).
	 */
	private i_2(UnityPlayer unityPlayer, Context context) 
	{
		// This only fires once e has been assigned. The constructor never assigns e itself, so the
		// factory must do it for the one-instance rule to hold.
		if (e != null) throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
		this.a = unityPlayer;
		this.b = AssetPackManagerFactory.getInstance(context);
		// c starts empty. d is not set here and stays null until assigned.
		this.c = new HashSet();
	}

	// Maps an exception to an error code
	private static native int a(Throwable throwable);

	// Creates the single instance of this class
	public static native v_2 a(UnityPlayer unityPlayer, Context context);

	// Registers a download status callback
	public native Object a(IAssetPackManagerDownloadStatusCallback callback);

	// Returns the location of an asset pack
	public native String a(String packName);

	// Asks the user to confirm downloading over mobile data
	public native void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

	// Unregisters a download status callback
	public native void a(Object callback);

	// Removes asset packs
	public native void a(String[] packNames);

	// Downloads asset packs
	public native void a(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

	// Queries the status of asset packs
	public native void a(String[] packNames, IAssetPackManagerStatusQueryCallback callback);

	// Removes an asset pack
	public native void b(String packName);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(132, i_2.class);
		Hidden0.special_clinit_132_180(i_2.class);
	}
}
