// Stand-in for Google Play services' reCAPTCHA action (com.google.android.gms.recaptcha): the name of
// the action that a token is asked for.
package com.google.android.gms.recaptcha;

public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
