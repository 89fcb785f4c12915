/*
 * Collects the settings of a secure message through chained setters and copies them into a new
 * MslRequest in build(). Each setter stores one value and returns the same builder. Several setter
 * names differ from the field they fill: setSessionInfo fills userAuth, setPrincipal fills session
 * and setKeyStore fills headerEncoder. Likewise, setTrusted fills encrypted, setVerified fills
 * integrityProtected and setPriority fills timeoutMs.
 */
package app.header;

import app.msl.session.MslSessionBase;
import app.net2.HeaderProcessor;
import payload.MslPayload;

/** Builds a {@link MslRequest}. */
public final class HeaderBuilder {
    /**
     * These fields are package-private so the MslRequest constructor can read them directly; a
     * field that is never set keeps its Java default of null, false or 0.
     */
    MslPayload userAuth;
    MslSessionBase session;
    byte[] data;
    String userId;
    /**
     * Boxed, so besides true and false it stays null when setSigned is never called.
     */
    Boolean signed;
    MessageHeaderEncoder headerEncoder;
    boolean encrypted;
    boolean integrityProtected;
    boolean renewable;
    boolean nonReplayable;
    HeaderProcessor headerProcessor;
    boolean handshake;
    int timeoutMs;

    public HeaderBuilder setSessionInfo(MslPayload userAuth) {
        this.userAuth = userAuth;
        return this;
    }

    public HeaderBuilder setPrincipal(MslSessionBase session) {
        this.session = session;
        return this;
    }

    public HeaderBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    public HeaderBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public HeaderBuilder setSigned(Boolean signed) {
        this.signed = signed;
        return this;
    }

    public HeaderBuilder setKeyStore(MessageHeaderEncoder headerEncoder) {
        this.headerEncoder = headerEncoder;
        return this;
    }

    public HeaderBuilder setTrusted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public HeaderBuilder setVerified(boolean integrityProtected) {
        this.integrityProtected = integrityProtected;
        return this;
    }

    public HeaderBuilder setRenewable(boolean renewable) {
        this.renewable = renewable;
        return this;
    }

    public HeaderBuilder setNonReplayable(boolean nonReplayable) {
        this.nonReplayable = nonReplayable;
        return this;
    }

    public HeaderBuilder setHeaderProcessor(HeaderProcessor headerProcessor) {
        this.headerProcessor = headerProcessor;
        return this;
    }

    public HeaderBuilder setHandshake(boolean handshake) {
        this.handshake = handshake;
        return this;
    }

    public HeaderBuilder setPriority(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /**
     * Each call makes a new MslRequest from the current values, so setters called afterwards leave
     * requests already built unchanged. The data array is shared, not copied, so changing its
     * contents changes those requests too.
     */
    public MslRequest build() {
        return new MslRequest(this);
    }
}
