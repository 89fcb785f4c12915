package app.drm

/** What the DRM and session code reports its errors to ([ErrorReporter]). */
interface ErrorClassifier
