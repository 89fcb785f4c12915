/*
 * Holds two shared session descriptors that use the same config key and decoded label and differ
 * only in primary versus secondary key scheme.
 */
package app.context;

import app.auth.ConfigKey;
import app.auth.KeyScheme;
import app.auth.SessionInfo;

public abstract class AchievementStatus2 {
    public static final SessionInfo defaultInfo = new SessionInfo(ConfigKey.DEFAULT,  AppContext.decodeString(""),  KeyScheme.PRIMARY);
    public static final SessionInfo alternateInfo = new SessionInfo(ConfigKey.DEFAULT,  AppContext.decodeString(""),  KeyScheme.SECONDARY);
}
