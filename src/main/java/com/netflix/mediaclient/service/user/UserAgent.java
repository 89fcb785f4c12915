package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.Agent;

/** The agent of the signed-in user: the account, its profiles and the current one. */
public interface UserAgent extends Agent {
    boolean isUserLoggedIn();

    String getCurrentProfileGuid();

    String getCurrentPlayerId();

    boolean isCurrentProfileActivated();

    boolean isProfileReadyToUse();

    String getCurrentAppLanguage();

    boolean shouldShowProfileGateOrMenu();

    boolean oneTimeDeleteUserData();

    void setPreferredLanguage(String language);

    void requestMslLogout();

    void requestSharedLogout();
}
