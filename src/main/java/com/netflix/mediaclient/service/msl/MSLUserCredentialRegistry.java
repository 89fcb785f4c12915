package com.netflix.mediaclient.service.msl;

import payload.MslPayload;

/** The user that a secure message is sent for: the user's id and the credentials that prove it. */
public interface MSLUserCredentialRegistry {
    String getUserId();

    MslPayload getPayload();
}
