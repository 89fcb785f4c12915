// Stand-in for Google Play services' reCAPTCHA client (com.google.android.gms.recaptcha), a sign-in
// service that is not rebuilt here. It checks nothing and asks no server: init hands back a handle for
// the site key it is given, and execute a result whose token is built from that handle's site key and
// the action's name (no real reCAPTCHA token), so that the caller's success path runs.
package com.google.android.gms.recaptcha;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RecaptchaClient {
    private final Activity activity;

    RecaptchaClient(Activity activity) {
        this.activity = activity;
    }

    public Task<RecaptchaHandle> init(String siteKey) {
        return Tasks.forResult(new RecaptchaHandle(siteKey));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        return Tasks.forResult(new RecaptchaResultData(handle.getSiteKey() + ":" + action.getAction()));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        return Tasks.forResult(true);
    }
}
