package app.payload;

/** Where the uncaught-error handler finds the app whose crash it records. */
public interface CrashReportSource {
}
