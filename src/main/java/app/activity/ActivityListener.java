package app.activity;

import android.app.Activity;

/** Told of each activity that the tracker sees resumed. */
public interface ActivityListener {
    void onUiResumed(Activity activity);
}
