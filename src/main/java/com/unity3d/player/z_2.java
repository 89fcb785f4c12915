/*
 * Follows lifecycle events for the app of the Activity passed in, if one is given, and holds a y_2
 * view in b. Every lifecycle callback and a(SurfaceView) are native.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

import java.lang.ref.WeakReference;

class z_2 implements Application.ActivityLifecycleCallbacks
{
	Activity a;

	z_2(Context context) 
	{
		new WeakReference<>(null);
		this.b = null;
		// Only an Activity context registers for callbacks. For any other Context, a stays null
		// and no lifecycle events arrive.
		if (context instanceof Activity) 
		{
			this.a = (Activity)context;
			// Registration is made on the Application, so events arrive for each activity of the
			// app, not only a. Each native handler receives the activity its event concerns.
			this.a.getApplication().registerActivityLifecycleCallbacks(this);
		}
	}

	/**
	 * Declared after the constructor but still a plain instance field, which the constructor sets
	 * to null.
	 */
	y_2 b;

	@Override
	public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

	@Override
	public native void onActivityResumed(Activity activity);

	@Override
	public native void onActivityPaused(Activity activity);

	@Override
	public native void onActivityStopped(Activity activity);

	@Override
	public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

	@Override
	public native void onActivityDestroyed(Activity activity);

	@Override
	public native void onActivityStarted(Activity activity);

	public native void a(SurfaceView surfaceView);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(146, z_2.class);
		Hidden0.special_clinit_146_90(z_2.class);
	}
}
