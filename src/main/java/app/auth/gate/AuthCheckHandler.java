/*
 * Applies the outcome of an authentication check. handleAuthResult saves the access token and
 * expiry to preferences and hands the gamer token to the UserAgent, then branches on the result. A
 * reason becomes a StatusCodeError2 and starts the game-limit flow. Otherwise an action is mapped
 * by StatusMapper and leads to a logout, the profile gate or an error screen. With neither,
 * success is logged. UI flows start through launchInBackground, so the caller never waits for
 * them.
 */
package app.auth.gate;

import android.content.Context;

import account2.StatusMapper;

import agent.AgentProvider;
import agent.AgentRegistry;

import app.activity.StatusCodeError2;
import app.errors.ActionInfo;
import app.errors.AuthResult;
import app.errors.ReasonInfo;

import com.netflix.cl.Logger;
import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.AuthCheckFailed;
import com.netflix.cl.model.event.discrete.game.AuthCheckSucceeded;
import com.netflix.cl.model.event.discrete.game.ErrorOccurred;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.ui.api.ProfileGateReason;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.function.Function;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AuthCheckHandler {

  /**
   * These keys are assigned only by initStrings, which the static block runs when the class loads,
   * so they are set before the constructor or handleAuthResult reads them.
   */
  static String accessTokenPrefKey;

  static String expiryPrefKey;

  static String statusCodeA0Key;

  static String statusCodeB0Key;

  static String statusCodeC0Key;

  static String cachedFlagPrefKey;
  
  public final PlatformClientContext platformContext;
  public final Context context;
  public final UserAgent userAgent;
  public final ContextHolder sessionHandler;
  /**
   * Read once in the constructor from the cachedFlagPrefKey preference, so later changes to that
   * preference are not reflected here.
   */
  public boolean logoutRequested;
  public final EventContext identityProvider;
  public final ContextHolder uiNavigator;

  public AuthCheckHandler(AgentProvider agentProvider, PlatformClientContext platformContext, 
      ContextHolder sessionHandler, EventContext identityProvider, ContextHolder uiNavigator) {
    this.platformContext = platformContext;
    this.context = platformContext.getContext();
    
    // The cast throws ClassCastException if the provider is not an AgentRegistry. The UserAgent is
    // looked up once and reused for token renewal and logout.
    AgentRegistry agentRegistry = (AgentRegistry) agentProvider;
    Class<UserAgent> userAgentClass = UserAgent.class;
    this.userAgent = (UserAgent) agentRegistry.findAgent(userAgentClass);
    
    this.sessionHandler = sessionHandler;
    this.logoutRequested = PreferenceReader.getBoolean(context, cachedFlagPrefKey);
    this.identityProvider = identityProvider;
    this.uiNavigator = uiNavigator;
  }

  public final void handleAuthResult(AuthResult result) {
    // Store access token from auth result
    String accessToken = result.accessToken;
    PreferenceReader.put(uiNavigator.context, accessTokenPrefKey, accessToken);
    
    // Store expiry time if present
    Double expiryTime = result.expiryTime;
    if (expiryTime != null) {
      // The cast truncates toward zero, so 1712.9 is stored as 1712. Under Java narrowing rules
      // NaN becomes 0.
      PreferenceReader.put(sessionHandler.context, expiryPrefKey, (long) expiryTime.doubleValue());
    }
    
    // Handle gamer access token renewal
    String gamerAccessToken = result.gamerAccessToken;
    // Called for every result, failures included, and the token is passed as is, null included.
    userAgent.onGamerAccessTokenRenewed(gamerAccessToken);
    
    // Check for reason info
    ReasonInfo reasonInfo = result.reasonInfo;
    // A reason takes precedence. When one is present, actionInfo is never examined, and success is
    // logged only when both are null.
    if (reasonInfo != null) {
      String reason = reasonInfo.getReason();
      String message = result.reasonInfo.getLocalizedMessage();
      
      // Map reason to status code
      StatusCodeError2 statusError;
      if (reason != null) {
        // The hash code is a cheap pre-check and equals confirms the match. A reason that matches
        // none of the three keys falls back to D0, as a null reason does.
        int hashCode = reason.hashCode();
        if (hashCode == 913627777 && reason.equals(statusCodeC0Key)) {
          statusError = new StatusCodeError2(StatusCode.C0);
        } else if (hashCode == 1588512856 && reason.equals(statusCodeB0Key)) {
          statusError = new StatusCodeError2(StatusCode.B0);
        } else if (hashCode == 1848062377 && reason.equals(statusCodeA0Key)) {
          statusError = new StatusCodeError2(StatusCode.A0);
        } else {
          statusError = new StatusCodeError2(StatusCode.D0);
        }
      } else {
        statusError = new StatusCodeError2(StatusCode.D0);
      }
      
      // Without a localized message, the error keeps whatever message and retryable values its
      // constructor gave it.
      if (message != null) {
        statusError.message = message;
        statusError.retryable = true;
      }
      
      // Complete flow with error status
      Status errorStatus = statusError;
      
      // The flow runs in GlobalScope on the IO dispatcher, so the logging below does not wait for
      // it.
      AuthCheckHandler.launchInBackground(continuation -> 
          this.platformContext.getUiFlowHandler().completeOnGameLimitExceededFlow(errorStatus, continuation));
      
      // Log error
      String userId = identityProvider.getCurrentSessionId();
      ErrorDetails errorDetails = new ErrorDetails(
          statusError.message,
          statusError.statusCode.toString(),
          Boolean.TRUE,
          null,
          null
      );
      
      Logger logger = Logger.INSTANCE;
      logger.logEvent(new AuthCheckFailed(userId));
      logger.logEvent(new ErrorOccurred(null, ErrorType.identity, errorDetails, userId));
      
    } else {
      // Check for action info
      ActionInfo actionInfo = result.actionInfo;
      if (actionInfo != null) {
        String action = actionInfo.getAction();
        String actionMessage = result.actionInfo.getLocalizedMessage();
        
        // StatusMapper builds the error from the action name and message, and the ordinal of its
        // statusCode picks the follow-up below.
        StatusCodeError2 statusError = StatusMapper.INSTANCE.fromName(action, actionMessage);
        Status errorStatus = statusError;
        
        // Log auth check failed
        Logger logger = Logger.INSTANCE;
        logger.logEvent(new AuthCheckFailed(identityProvider.getCurrentSessionId()));
        
        String userId = identityProvider.getCurrentSessionId();
        ErrorDetails errorDetails = new ErrorDetails(
            statusError.message,
            statusError.statusCode.toString(),
            Boolean.TRUE,
            null,
            null
        );
        
        logger.logEvent(new AuthCheckFailed(userId));
        logger.logEvent(new ErrorOccurred(null, ErrorType.identity, errorDetails, userId));
        
        // Handle specific status codes
        int statusCodeValue = statusError.statusCode.ordinal();
        // Ordinals 95 and 96 skip the UI and request an NGP access logout with ACCESS_EXPIRED.
        // Ordinal 100 reopens the profile gate for reselection, and every other ordinal shows the
        // error activity for the status. Because this matches on ordinal(), reordering StatusCode
        // changes which branch runs.
        if (!(statusCodeValue == 95 || statusCodeValue == 96)) {
          switch (statusCodeValue) {
            case 100:
              AuthCheckHandler.launchInBackground(continuation -> 
                  this.platformContext.getUiFlowHandler().completeShowProfileGateFlow(
                      ProfileGateReason.checkAccessProfileReselectionRequired, continuation));
              break;
            default:
              AuthCheckHandler.launchInBackground(continuation -> 
                  this.platformContext.getUiFlowHandler().completeErrorActivityForStatusFlow(errorStatus, continuation));
              break;
          }
        } else {
          userAgent.requestNgpAccessLogout(UserAgent.LogoutReason.ACCESS_EXPIRED, null);
        }
      } else {
        // Success - log it
        Logger.INSTANCE.logEvent(new AuthCheckSucceeded(identityProvider.getCurrentSessionId()));
      }
    }
  }

  /**
   * Runs a call that takes a Continuation as a fire-and-forget coroutine on Dispatchers.IO in
   * GlobalScope. The Job is not returned, so callers cannot cancel or await it, and the coroutine
   * is tied to no lifecycle.
   */
  public static void launchInBackground(Function<Continuation, Object> operation) {
    BuildersKt.launch(
        GlobalScope.INSTANCE,
        Dispatchers.getIO(),
        CoroutineStart.DEFAULT,
        (scope, continuation) -> operation.apply(continuation)
    );
  }

  /**
   * When forceInit is true, the recursive call runs the assignments twice. Either way, all six
   * keys are reassigned from GamingSessionTracker.xorDecode.
   */
  public static void initStrings(boolean forceInit) {
    if (forceInit) {
      initStrings(false);
    }
    statusCodeB0Key = GamingSessionTracker.xorDecode("");
    accessTokenPrefKey = GamingSessionTracker.xorDecode("");
    expiryPrefKey = GamingSessionTracker.xorDecode("");
    statusCodeA0Key = GamingSessionTracker.xorDecode("");
    statusCodeC0Key = GamingSessionTracker.xorDecode("");
    cachedFlagPrefKey = GamingSessionTracker.xorDecode("");
  }

  static {
    initStrings(false);
  }
}
