package com.netflix.cl.model.game;

/**
 * The achievements API call that an event is about.
 */
public enum AchievementActionType {
    achievementReadReceipt,
    achievementUnlock,
    listAchievements;
}
