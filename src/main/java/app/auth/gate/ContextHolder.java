package app.auth.gate;

import android.content.Context;

/** The context under which the gate keeps its stored values: the access token and its expiry. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
