// Stand-in for Google Play services' reCAPTCHA client (com.google.android.gms.recaptcha), a service
// that is not rebuilt here. Without the service no site key can be set up: init fails, as the real
// client does when Play services cannot serve reCAPTCHA, and the caller goes on without a token.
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
        return Tasks.forException(new UnsupportedOperationException("reCAPTCHA service not available"));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        return Tasks.forException(new UnsupportedOperationException("reCAPTCHA service not available"));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        return Tasks.forResult(true);
    }
}
