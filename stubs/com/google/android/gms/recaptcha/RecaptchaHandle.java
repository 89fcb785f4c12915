// Stand-in for Google Play services' reCAPTCHA handle (com.google.android.gms.recaptcha): the site
// key that a client was set up for.
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
    private final String siteKey;

    public RecaptchaHandle(String siteKey) {
        this.siteKey = siteKey;
    }

    public String getSiteKey() {
        return siteKey;
    }
}
