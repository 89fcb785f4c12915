package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Unity engine's player view. The engine renders the game into it through its
 * native library, which does not exist here: it shows the app's label in place of the game's
 * frames, and keeps the activity that the game's plug-ins reach through {@link #currentActivity}.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    private final TextView surfaceView;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        surfaceView = new TextView(context);
        surfaceView.setGravity(Gravity.CENTER);
        surfaceView.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        addView(surfaceView);
    }

    public View getSurfaceView() {
        return surfaceView;
    }

    /** A unit of work that the engine runs on its own thread. */
    public abstract class PlayerTask implements Runnable {
        public abstract void a();

        @Override
        public final void run() {
            a();
        }
    }

    /** What hands the engine's tasks their player. */
    public class TaskHost {
        public final UnityPlayer player = UnityPlayer.this;
    }
}
