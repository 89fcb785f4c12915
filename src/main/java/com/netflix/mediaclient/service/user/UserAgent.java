package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery;
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest;

import agent.AgentProvider;
import app.playeraccess.PlayerAccessState;
import kotlin.coroutines.Continuation;

/** The agent of the signed-in user: the account, its profiles and the current one. */
public interface UserAgent extends Agent, GraphQLRepositoryHolder {
    /** Where the signed-in user stands: signed out, signed in without a usable profile, or ready. */
    enum UserState {
        LOGGED_OUT,
        PROFILE_REQUIRED,
        LOGGED_IN
    }

    /** Why a user was signed out. */
    enum LogoutReason {
        USER,
        ACCESS_EXPIRED,
        ACCESS_REVOKED,
        MSL,
        SHARED;

        /** The reason as it is recorded in the device log. */
        public String getValue() {
            return name();
        }

        /** The reason as it is handed to the listeners of the player access. */
        public String description() {
            return name();
        }
    }

    /** Hears the login configuration (countries, sign-in options) or why it could not be had. */
    interface NgpLoginConfigCallback {
        void onLoginConfigSuccess(NgpLoginConfigurationQuery.Data response);

        void onLoginConfigFail(Status status);
    }

    boolean isUserLoggedIn();

    String getCurrentProfileGuid();

    String getCurrentPlayerId();

    boolean isCurrentProfileActivated();

    boolean isProfileReadyToUse();

    String getCurrentAppLanguage();

    boolean shouldShowProfileGateOrMenu();

    boolean oneTimeDeleteUserData();

    void setPreferredLanguage(String language);

    void requestMslLogout();

    void requestSharedLogout();

    AgentProvider getAgentProvider();

    UserState getUserState();

    UserProfile getCurrentProfile();

    UserProfile[] getAllProfiles();

    /** The credentials of the signed-in user for the secure message layer. */
    MSLUserCredentialRegistry getMSLUserCredentialRegistry();

    /** The credentials of the given account, when the secure message layer holds some for it. */
    MSLUserCredentialRegistry getMSLUserCredentialRegistry(String accountGuid);

    void addListener(UserStatusListener listener);

    void removeListener(UserStatusListener listener);

    void loginUser(LoginParams params, UserAgentCallback callback);

    void logoutUser(UserAgentCallback callback);

    void requestNgpAccessLogout(LogoutReason reason, UserAgentCallback callback);

    void selectProfile(String profileGuid, String pin, UserAgentCallback callback);

    void refreshProfiles(RefreshAccountWorkflow.RefreshAccountCallback callback);

    void onGamerAccessTokenRenewed(String token);

    void getNgpLoginConfiguration(NgpLoginConfigCallback callback);

    /** Sets the player handle of the current profile (a suspending call). */
    Object setHandle(String handle, Continuation<? super SetHandleRequest.Result> continuation);

    /** Whether another app of the device signed the user out since this one last looked (a suspending call). */
    Object performSharedLogoutCheck(Continuation<? super Boolean> continuation);

    /** Signs in with the single sign-on token that another app of the device shared (a suspending call). */
    Object startSsoFlow(Continuation<? super PlayerAccessState> continuation);
}
