/*
 * Keeps a SessionTracker in step with the Netflix UI being shown or hidden. Each callback first
 * refreshes profileActivated from the profile store, then either acts or logs why it skipped, and
 * finally records visible so the next callback can tell whether a hide follows a show. The hidden
 * flag lets the hide action fire at most once until a qualifying show clears it.
 */
package app.auth.gate;

import app.ui.NetflixUiListener;

import com.netflix.mediaclient.Log;

class UiVisibilityListener implements NetflixUiListener {
  public static int visibilityCheckCount = 4686;

  static String hiddenStateFormat;

  static String hiddenSkippedFormat;

  static String notVisibleMessage;

  static String hiddenActionName;

  static String shownActionName;

  static String shownSkippedFormat;

  static String logTag;
  final SessionTracker session;

  public UiVisibilityListener(SessionTracker sessionTracker) {
    this.session = sessionTracker;
  }

  @Override
  public void onNetflixUiShown() {
    SessionTracker sessionTracker = this.session;
    sessionTracker.profileActivated = sessionTracker.profileStore.isCurrentProfileActivated();
    // Acts only when the session has already started and the profile is activated. Clearing hidden
    // here re-arms the hide action.
    if (sessionTracker.started.get() && sessionTracker.profileActivated) {
      sessionTracker.hidden.set(false);
      sessionTracker.logAction(shownActionName);
    } else {
      Log.logFormat(logTag, shownSkippedFormat, new Object[] {Boolean.valueOf(sessionTracker.visible)});
    }
    // Set on every path, the skipped one included, so the next onNetflixUiHidden treats the UI as
    // visible.
    sessionTracker.visible = true;
  }

  @Override
  public void onNetflixUiHidden() {
    SessionTracker sessionTracker = this.session;
    sessionTracker.profileActivated = sessionTracker.profileStore.isCurrentProfileActivated();
    Log.logFormat(logTag, hiddenStateFormat, new Object[] {Boolean.valueOf(sessionTracker.visible), Boolean.valueOf(sessionTracker.hidden.get()), Boolean.valueOf(sessionTracker.profileActivated), Boolean.valueOf(sessionTracker.started.get())});
    if (sessionTracker.visible) {
      // getAndSet marks the UI hidden before the other checks run. So even when the profile or
      // start state blocks the action, the flag stays set and later hides are skipped until a
      // qualifying show. The action runs only while the session is not yet started.
      if (!sessionTracker.hidden.getAndSet(true) && sessionTracker.profileActivated && !sessionTracker.started.get()) {
        sessionTracker.runAction(hiddenActionName);
      } else {
        Log.logFormat(logTag, hiddenSkippedFormat, new Object[] {Boolean.valueOf(sessionTracker.profileStore.isUserLoggedIn()), Boolean.valueOf(sessionTracker.profileStore.isCurrentProfileActivated())});
        if (visibilityCheckCount <= 4685) {
          do {
          } while (visibilityCheckCount + 39 != 59);
          visibilityCheckCount = (1265 ^ visibilityCheckCount) % 115 * 100;
        }
      }
    } else {
      // A hide with no preceding show is only logged.
      Log.logMessage(logTag, notVisibleMessage);
    }
    sessionTracker.visible = false;
  }

  public static void initStrings(boolean forceInit) {
    if (forceInit) {
      initStrings(false);
    }
    hiddenStateFormat = GamingSessionTracker.xorDecode("");
    shownSkippedFormat = GamingSessionTracker.xorDecode("");
    hiddenActionName = GamingSessionTracker.xorDecode("");
    shownActionName = GamingSessionTracker.xorDecode("");
    hiddenSkippedFormat = GamingSessionTracker.xorDecode("");
    notVisibleMessage = GamingSessionTracker.xorDecode("");
    logTag = GamingSessionTracker.xorDecode("");
  }

  static {
    initStrings(false);
  }
}
