package com.netflix.mediaclient.util;

import android.os.Handler;
import android.os.Looper;

public abstract class MainHandler {
   // Posts to the main thread.
   public static final Handler handler = new Handler(Looper.getMainLooper());
}
