// Stand-in for Google Play services' reCAPTCHA (com.google.android.gms.recaptcha), a service that is
// not rebuilt here: it hands out the client of an activity. Only what the project calls.
package com.google.android.gms.recaptcha;

import android.app.Activity;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient(activity);
    }
}
