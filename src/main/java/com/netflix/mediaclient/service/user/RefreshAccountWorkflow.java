package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.android.app.Status;

import account.AccountData;

/** The refresh of the account's data (its profiles) from the service. */
public interface RefreshAccountWorkflow {
    /** Hears the refreshed account data, or null with the status of the failure. */
    interface RefreshAccountCallback {
        void onAccountDataRefreshDone(AccountData accountData, Status status);
    }
}
