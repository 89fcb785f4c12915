package app.context;

import android.content.Context;

import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;

import agent.BaseAgent;
import app.auth.ConfigHolder;
import app.auth.ConfigKey;
import app.auth.IdentityContext;
import app.auth.KeyScheme;
import app.auth.SessionInfo;

/**
 * The identity of the device for the secure-message session, as the device-auth agent gives it:
 * its id, the keys configured for the session, and the headers of the service's answers that
 * concern it.
 */
public final class AppComponent implements IdentityContext {
    /** Whether the device's identity is there, and what it is. */
    public final class DeviceIdentity {
        public boolean isReady() {
            return deviceAuthAgent.isReady() && deviceAuthAgent.getDrmSession() != null;
        }

        public Identity getIdentity() {
            return new Identity(getEntityId());
        }
    }

    /** The device's id. */
    public static final class Identity {
        public final String esn;

        public Identity(String esn) {
            this.esn = esn;
        }
    }

    /** Gives the key configuration of the session. */
    public static final class ConfigProvider {
        private final ConfigHolder config;

        public ConfigProvider(ConfigHolder config) {
            this.config = config;
        }

        public ConfigHolder getConfig() {
            return config;
        }
    }

    /** Keeps the last values of the two headers of the service's answers that name the device. */
    public static final class HeaderHandler {
        public volatile String firstHeader;
        public volatile String secondHeader;

        public void onFirstHeader(String value) {
            firstHeader = value;
        }

        public void onSecondHeader(String value) {
            secondHeader = value;
        }
    }

    public final DeviceAuthAgent deviceAuthAgent;
    public final DeviceIdentity deviceIdentity = new DeviceIdentity();
    public final ConfigProvider configProvider = new ConfigProvider(new ConfigHolder(
            AchievementStatus2.defaultInfo,
            new SessionInfo(ConfigKey.EC_KEY, AppContext.decodeString(""), KeyScheme.PRIMARY),
            new SessionInfo(ConfigKey.RSA_KEY, AppContext.decodeString(""), KeyScheme.PRIMARY)));
    public final HeaderHandler headerHandler = new HeaderHandler();
    private String entityId;

    public AppComponent(DeviceAuthAgent deviceAuthAgent) {
        this.deviceAuthAgent = deviceAuthAgent;
    }

    public final Context getAppContext() {
        return ((BaseAgent) deviceAuthAgent).getAppContext();
    }

    /** Reads the device's id now, from its DRM-backed session. */
    public final synchronized void prepare() {
        entityId = deviceAuthAgent.getDrmSession().descriptor;
    }

    @Override
    public final synchronized String getEntityId() {
        if (entityId == null) {
            prepare();
        }
        return entityId;
    }
}
