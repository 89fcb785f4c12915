/*
 * Wraps an optional AuthStatusListener. Each status and result is logged at debug level with a
 * prefix, results are first applied through AuthCheckHandler.handleAuthResult, and the call is
 * then passed to the delegate if one was given.
 */
package app.auth.gate;

import app.errors.AuthResult;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;

class LoggingAuthListener implements AuthStatusListener {

  static String resultLogPrefix;

  static String statusLogPrefix;

  static String logTag;
  AuthCheckHandler authHandler;
  AuthStatusListener delegate;

  @Override
  public void onStatus(Status status) {
    Log.d(logTag, new StringBuilder(statusLogPrefix).append(status).toString());
    AuthStatusListener delegate = this.delegate;
    if (delegate != null) {
      delegate.onStatus(status);
    }
  }

  @Override
  public void onResult(AuthResult result) {
    Log.d(logTag, new StringBuilder(resultLogPrefix).append(result).toString());
    // The handler runs before the delegate, so stored tokens are already updated when the delegate
    // sees the result. If the handler throws, the delegate is not notified.
    authHandler.handleAuthResult(result);
    AuthStatusListener delegate = this.delegate;
    if (delegate != null) {
      delegate.onResult(result);
    }
  }

  public LoggingAuthListener(AuthStatusListener delegate, AuthCheckHandler authCheckHandler) {
    this.delegate = delegate;
    this.authHandler = authCheckHandler;
  }

  public static void initLogStrings(boolean forceInit) {
    if (forceInit) {
      initLogStrings(false);
    }
    statusLogPrefix = GamingSessionTracker.xorDecode("");
    resultLogPrefix = GamingSessionTracker.xorDecode("");
    logTag = GamingSessionTracker.xorDecode("");
  }

  static {
    initLogStrings(false);
  }
}
