package com.netflix.mediaclient.service.user;

/** Hears the changes of the signed-in user: sign-in, sign-out, a change of profile, a profile ready to play. */
public interface UserStatusListener {
    void onLogin();

    void onLogout(UserAgent.LogoutReason reason);

    void onProfileChange(boolean success);

    void onCurrentProfileReadyToUse();
}
