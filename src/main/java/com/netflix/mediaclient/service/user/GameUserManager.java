package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery;

/** The account as the SDK's sign-in and profile screens reach it: sign-in, sign-out, profiles. */
public interface GameUserManager extends Agent {
    /** Hears how the requests end and, once added, the sign-ins, sign-outs and profile changes. */
    interface Callback {
        void onLoginComplete(Status status, String profileId, String name);

        void onLogoutComplete(Status status, String message);

        void onProfileChangeComplete(Status status, String userId, String name, String localizedMessage);

        void onRefreshProfilesComplete(Status status);

        void onLoginConfigResponse(Status status, NgpLoginConfigurationQuery.Data response);
    }

    /** A {@link Callback} that hears nothing until a subclass overrides what it wants to hear. */
    class CallbackAdapter implements Callback {
        @Override
        public void onLoginComplete(final Status status, final String profileId, final String name) {
        }

        @Override
        public void onLogoutComplete(final Status status, final String message) {
        }

        @Override
        public void onProfileChangeComplete(final Status status, final String userId, final String name,
                final String localizedMessage) {
        }

        @Override
        public void onRefreshProfilesComplete(final Status status) {
        }

        @Override
        public void onLoginConfigResponse(final Status status, final NgpLoginConfigurationQuery.Data response) {
        }
    }

    void getLoginConfig(Callback callback);

    UserProfile[] getAllProfiles();

    UserProfile getCurrentProfile();

    void login(LoginParams loginParams, Callback callback);

    void logout(Callback callback);

    void refreshProfiles(Callback callback);

    void selectProfile(String profileId, String pin, Callback callback);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);
}
