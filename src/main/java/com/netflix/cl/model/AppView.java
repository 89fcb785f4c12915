package com.netflix.cl.model;

/**
 * An app-view: a screen or element of the UI that events name.
 */
public enum AppView {
    accountSettings,
    achievementUnlockedNotification,
    achievementsList,
    appBackground,
    backButton,
    boxArt,
    communityGuideline,
    createPublicHandle,
    editPublicHandle,
    errorDialog,
    gameDetails,
    help,
    learnMoreButton,
    login,
    netflixGameMenu,
    netflixGameUi,
    nmLanding,
    playGameButton,
    playGameButtonMinimized,
    privacyPolicy,
    profilesGate,
    resumeGameButton,
    resumeGameButtonMinimized,
    webView;
}
