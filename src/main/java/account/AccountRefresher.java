/*
 * Logs and then signals the user agent that its logout state changed each time execute runs. The
 * log strings are set at class load by RefreshAccountCallback.decode, which also loads that class
 * first.
 */
package account;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.user.UserAgentImpl;

import agent.AgentProvider;

public final class AccountRefresher extends AccountTask {
    static String constructMessage;

    static String refreshMessage;
    static String logTag;
    static {
        initLogStrings(false);
    }

    public AccountRefresher(AgentProvider agentProvider) {
        super(agentProvider);
        Log.write(logTag, constructMessage);
    }

    public static void initLogStrings(final boolean reinit) {
        if (reinit)
            initLogStrings(false);

        constructMessage = RefreshAccountCallback.decode("");
        refreshMessage = RefreshAccountCallback.decode("");

        logTag = RefreshAccountCallback.decode("");
    }

    @Override
    public final void execute() {
        Log.write(logTag, refreshMessage);
        ((UserAgentImpl)workflow).onLogoutStateChanged();
    }
}
