/*
 * Holds the settings of one secure message as final fields, fixed when HeaderBuilder.build()
 * creates it. MessageHeaderEncoder.encodeHeader reads userId, userAuth and the renewable,
 * handshake, nonReplayable and encrypted flags from it.
 */
package app.header;

import app.msl.session.MslSessionBase;
import app.net2.HeaderProcessor;
import payload.MslPayload;

/** A secure message to send: its data, the user it is sent for, and how it is to be sent. */
public final class MslRequest {
    public final MslPayload userAuth;
    public final MslSessionBase session;
    public final byte[] data;
    public final String userId;
    /**
     * May be null when the builder's setSigned was never called.
     */
    public final Boolean signed;
    public final MessageHeaderEncoder headerEncoder;
    public final boolean encrypted;
    public final boolean integrityProtected;
    public final boolean renewable;
    public final boolean nonReplayable;
    public final HeaderProcessor headerProcessor;
    public final boolean handshake;
    public final int timeoutMs;

    /**
     * This constructor is package-private, so requests are made within app.header through
     * HeaderBuilder. Each field is a straight copy of the builder's, so data is the same array the
     * builder held.
     */
    MslRequest(HeaderBuilder builder) {
        this.userAuth = builder.userAuth;
        this.session = builder.session;
        this.data = builder.data;
        this.userId = builder.userId;
        this.signed = builder.signed;
        this.headerEncoder = builder.headerEncoder;
        this.encrypted = builder.encrypted;
        this.integrityProtected = builder.integrityProtected;
        this.renewable = builder.renewable;
        this.nonReplayable = builder.nonReplayable;
        this.headerProcessor = builder.headerProcessor;
        this.handshake = builder.handshake;
        this.timeoutMs = builder.timeoutMs;
    }
}
