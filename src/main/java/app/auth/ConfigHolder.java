package app.auth;

import java.util.EnumMap;
import java.util.Map;

/** The key configuration of the secure-message session: the key of each kind, and the one in use. */
public final class ConfigHolder {
    public final SessionInfo current;
    private final Map<ConfigKey, SessionInfo> keys = new EnumMap<>(ConfigKey.class);

    public ConfigHolder(SessionInfo current, SessionInfo... keys) {
        this.current = current;
        for (SessionInfo key : keys) {
            this.keys.put(key.kind, key);
        }
    }

    /** The key of the kind, or null when none is configured. */
    public SessionInfo get(ConfigKey kind) {
        return keys.get(kind);
    }
}
