package com.netflix.cl.model.event.discrete;

import org.json.JSONObject;

/**
 * Message to communicate successful initialization of the logging experience.
 */
public final class LoggerInitialized extends DiscreteEvent {

    static String loggerInitializedJsonKey;
    static String loggerInitializedJsonValue;
    static String loggerInitializedContextType;

    static {
        initLoggerInitializedStrings(false);
    }

    /**
     * Generates a message to communicate successful initialization of the logging experience.
     */
    public LoggerInitialized() {
        addContextType(loggerInitializedContextType);
    }

    public static void initLoggerInitializedStrings(boolean doReset) {
        if (doReset) {
            initLoggerInitializedStrings(false);
        }

        loggerInitializedContextType = Presented.decodePresentedText("");
        loggerInitializedJsonValue = Presented.decodePresentedText("");
        loggerInitializedJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        try {
            JSONObject object = super.toJSONObject();
            object.put(loggerInitializedJsonKey, loggerInitializedJsonValue);
            return object;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable unchanged, even if it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
