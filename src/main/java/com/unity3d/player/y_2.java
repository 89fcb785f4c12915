/*
 * A View that is told when a PixelCopy request finishes, through a native handler that receives
 * the copy's result code. It also carries a Bitmap field.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.PixelCopy;
import android.view.View;

import androidoyunclub0.androidoyunclub;
import androidoyunclub0.hidden.Hidden0;

class y_2 extends View implements PixelCopy.OnPixelCopyFinishedListener
{
	/**
	 * Package-private, so other classes in this package can read or set it directly.
	 */
	Bitmap a;
	y_2(z_2 owner, Context context) 
	{
		super(context);
	}

	@Override
	public native void onPixelCopyFinished(int copyResult);

	// Binds the native implementations of this class's methods
	static {
		androidoyunclub.registerNativesForClass(145, y_2.class);
		Hidden0.special_clinit_145_20(y_2.class);
	}
}
