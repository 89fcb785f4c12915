package app.agent2;

import com.netflix.cl.Platform;
import com.netflix.mediaclient.Log;

/**
 * The platform of the client log on this SDK: its diagnostics go to the SDK's log, and the log
 * session names the SDK as its source and schema.
 */
public final class AgentConfig extends Platform {
    /** Where the client log's events come from. */
    public enum LoggingSource {
        GAME_SDK
    }

    /** The schema of the client log's events. */
    public enum LoggingSchema {
        GAME_SDK
    }

    private final PlatformLogBridge localLogger = new PlatformLogBridge(this);

    @Override
    protected LocalLogger localLogger() {
        return localLogger;
    }

    @Override
    protected ErrorReporter errorReporter() {
        return message -> Log.error(SaveResponseCallback.decodeString(""), message);
    }

    @Override
    protected Enum<?> loggingSource() {
        return LoggingSource.GAME_SDK;
    }

    @Override
    protected Enum<?> loggingSchema() {
        return LoggingSchema.GAME_SDK;
    }
}
