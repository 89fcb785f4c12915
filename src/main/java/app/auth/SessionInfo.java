/*
 * Holds a session's config kind, tag and key scheme as immutable fields and renders them as one
 * line of text. The label and separator strings used in that text are static and are filled once
 * by the static block when the class loads.
 */
package app.auth;

public final class SessionInfo {
	static String outerPrefix;
	static String schemePrefix;
	static String innerSeparator;
	static String roleSuffix;
	static String rolePrefix;
	static String outerSuffix;
	static String tagPrefix;
	public final ConfigKey kind;
    public final String tag;
    public final KeyScheme scheme;
    
    static {
    	SessionInfo.initStrings(false);
    }
    
    public SessionInfo(final ConfigKey configKey, final String s, final KeyScheme keyScheme) {
        this.kind = configKey;
        this.tag = s;
        this.scheme = keyScheme;
    }
    
    /**
     * Assigns every label string from KeyScheme.decode. toString reads these fields, so they must
     * be set before any instance is printed, which the static block ensures.
     */
    public static void initStrings(final boolean b) {
        if (b) {
            initStrings(false);
        }
        SessionInfo.rolePrefix = KeyScheme.decode("");
        SessionInfo.outerSuffix = KeyScheme.decode("");
        SessionInfo.innerSeparator = KeyScheme.decode("");
        SessionInfo.roleSuffix = KeyScheme.decode("");
        SessionInfo.tagPrefix = KeyScheme.decode("");
        SessionInfo.outerPrefix = KeyScheme.decode("");
        SessionInfo.schemePrefix = KeyScheme.decode("");
    }
    
    @Override
    public final String toString() {
        // Output is, in order: outerPrefix, then schemePrefix + scheme name + innerSeparator, then
        // rolePrefix + kind name + roleSuffix, then tagPrefix + tag + innerSeparator, then
        // outerSuffix. A null tag appears as the text null, while a null kind or scheme throws
        // NullPointerException.
        return new StringBuffer(SessionInfo.outerPrefix).append(new StringBuilder(SessionInfo.schemePrefix).append(this.scheme.name()).append(SessionInfo.innerSeparator).toString()).append(new StringBuilder(SessionInfo.rolePrefix).append(this.kind.name()).append(SessionInfo.roleSuffix).toString()).append(new StringBuilder(SessionInfo.tagPrefix).append(this.tag).append(SessionInfo.innerSeparator).toString()).append(SessionInfo.outerSuffix).toString();
    }
}
