package app.context;

import android.content.Context;

/** Where the secure-message session keeps its store: the app's settings on this context. */
public final class AppPreferences {
    public final Context context;

    public AppPreferences(Context context) {
        this.context = context;
    }
}
