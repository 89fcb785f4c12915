/*
 * Immutable pair of a system id and a device id, with value equality over both fields and a string
 * form produced by IdentityFormatter.
 */
package app.session2;

import java.util.Objects;

public final class SystemIdentity {
    public final String deviceId;
    public final String systemId;

    public SystemIdentity(String systemId, String deviceId) {
        this.systemId = systemId;
        this.deviceId = deviceId;
    }

    @Override
    public final String toString() {
        return IdentityFormatter.formatIdentity(this);
    }

    /**
     * Including a constant first element changes the hash value but keeps it consistent with
     * equals, which compares only the two ids.
     */
    @Override
    public final int hashCode() {
        // the leading component is a constant "not Widevine" flag
        return Objects.hash(Boolean.FALSE, systemId, deviceId);
    }

    /**
     * Requires the exact SystemIdentity class and compares both ids with Objects.equals, so null
     * ids match only null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null) {
            Class<?> cls = obj.getClass();
            if (SystemIdentity.class == cls) {
                SystemIdentity other = (SystemIdentity) obj;
                return Objects.equals(this.deviceId, other.deviceId)
                        && Objects.equals(this.systemId, other.systemId);
            }
        }
        return false;
    }
}
