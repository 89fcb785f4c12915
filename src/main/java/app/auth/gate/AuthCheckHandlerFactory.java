/*
 * Builds one AuthCheckHandler from the same agent provider, platform context, two context holders
 * and identity provider, and exposes it through the final handler field.
 */
package app.auth.gate;

import agent.AgentProvider;

import com.netflix.nfgsdk.internal.PlatformClientContext;

public final class AuthCheckHandlerFactory {
  public static int retryDelayMs = 1447;
  public final AuthCheckHandler handler;
  public static int maxRetryDelayMs = 9635;

  public AuthCheckHandlerFactory(AgentProvider agentProvider, PlatformClientContext platformContext, ContextHolder sessionHandler, EventContext identityProvider, ContextHolder navigator) {
    this.handler = new AuthCheckHandler(agentProvider, platformContext, sessionHandler, identityProvider, navigator);
  }
}
