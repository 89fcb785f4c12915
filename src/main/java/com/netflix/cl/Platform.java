package com.netflix.cl;

import java.util.concurrent.atomic.AtomicLong;

/**
 * What the logging model needs from the platform it runs on: a local logger, an error reporter,
 * and the logging source and schema that the log session names. The logger's start sets the
 * platform; the sequence of the events and their time come from here as well.
 */
public abstract class Platform {

    /**
     * Writes the logging model's own diagnostics.
     */
    public interface LocalLogger {

        boolean isDebug();

        void debug(String message);

        void error(String message);

        void debug(String message, Object... args);

        void error(String message, Object... args);
    }

    /**
     * Reports errors that the logging model handled.
     */
    public interface ErrorReporter {

        void logHandledException(String message);
    }

    private static volatile Platform platform;
    private static final AtomicLong sequence = new AtomicLong();

    public static Platform getPlatform() {
        return platform;
    }

    public static void setPlatform(Platform newPlatform) {
        platform = newPlatform;
    }

    public static LocalLogger getLocalLogger() {
        return platform.localLogger();
    }

    public static ErrorReporter getErrorReporter() {
        return platform.errorReporter();
    }

    public static Enum<?> getLoggingSource() {
        return platform.loggingSource();
    }

    public static Enum<?> getLoggingSchema() {
        return platform.loggingSchema();
    }

    /**
     * @return the next event sequence number, counting from 1
     */
    public static long getSequence() {
        return sequence.incrementAndGet();
    }

    public static long getCurrentTimeInMs() {
        return System.currentTimeMillis();
    }

    protected abstract LocalLogger localLogger();

    protected abstract ErrorReporter errorReporter();

    protected abstract Enum<?> loggingSource();

    protected abstract Enum<?> loggingSchema();
}
