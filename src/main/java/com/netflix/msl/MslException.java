package com.netflix.msl;

import msl.EntityIdentity;
import msl.Clip;

import payload.MslPayload;

import app.error.MslError;

import app.msl.entity.CryptoContext;

public class MslException extends Exception {

    /** Entity identity. */
    public EntityIdentity entity = null;
    /** crypto context. */
    public CryptoContext user = null;
    /** token. */
    public Clip token = null;
    /** Crypto context. */
    public MslPayload cryptoContext = null;
    /** Message ID. */
    public Long messageId = null;
    // The exception cause is available through Throwable.getCause().

    
    public MslException(MslError error) {
        super(error.a());
        
    }
    
    public MslException(MslError error, String messagePart) {
        super(error.a() + messageSeparator + messagePart + "");
    }
    
    public MslException(MslError error, String messagePart, Exception cause)
    {
        super(error.a() + messageSeparator + messagePart + "", cause);
    }
    
    
    public MslException(MslError error, Throwable cause)
    {
        super(error.a(), cause);   
    }

    /**
     * Associate entity identity with this exception.
     * 
     * @param identity entity identity. May be null.
     * @return this.
     */
    public MslException setEntity(final EntityIdentity identity) {
        if (getEntity() == null && getUser() == null)
            entity = identity;
        return this;
    }
    
    /**
     * Returns the entity identity associated with this exception or null if
     * none. The entity identity is searched for in the following order:
     * <ol>
     * <li>locally-set entity
     * <li>causing exception's entity
     * </ol>
     * 
     * @return the entity identity or null if none is associated.
     */
    public final EntityIdentity getEntity() {
        // If an entity identity is set, return it.
        if (entity != null)
            return entity;
        
        // If there is a cause and it is an MSL exception, return the cause's
        // entity.
        final Throwable cause = getCause();
        if (cause != null && cause instanceof MslException)
            return ((MslException)cause).getEntity();
        
        return null;
    }

    /**
     * Associate user identity with this exception.
     * 
     * @param identity user identity. May be null.
     */
    public void setUser(final CryptoContext identity) {
        if (getEntity() == null && getUser() == null)
            user = identity;
    }

    /**
     * Returns the user identity associated with this exception or null if none.
     * The user identity is searched for in the following order:
     * <ol>
     * <li>locally-set user
     * <li>causing exception's user
     * </ol>
     * 
     * @return the user identity or null if none is associated.
     */
    public final CryptoContext getUser() {
        // If a user identity is set, return it.
        if (user != null)
            return user;

        // If there is a cause and it is an MSL exception, return the cause's
        // user ID.
        final Throwable cause = getCause();
        if (cause != null && cause instanceof MslException)
            return ((MslException)cause).getUser();
        return null;
    }
    
    /**
     * Associate crypto context with this exception, unless a token or a
     * crypto context is already associated.
     * 
     * @param cryptoContext crypto context. May be null.
     * @return this.
     */
    public MslException setCryptoContext(final MslPayload cryptoContext) {
        if (getToken() == null && getCryptoContext() == null)
            this.cryptoContext = cryptoContext;
        return this;
    }
    
    /**
     * Returns the crypto context associated with this exception or null if
     * none. The crypto context is searched for in the following order:
     * <ol>
     * <li>locally-set crypto context
     * <li>causing exception's crypto context
     * </ol>
     * 
     * @return the crypto context or null if none is associated.
     */
    public final MslPayload getCryptoContext() {
        // If a crypto context is set, return it.
        if (cryptoContext != null)
            return cryptoContext;

        // If there is a cause and it is an MSL exception, return the cause's
        // crypto context.
        final Throwable cause = getCause();
        if (cause != null && cause instanceof MslException)
            return ((MslException)cause).getCryptoContext();
        
        return null;
    }
    
    /**
     * Associate a token with this exception, unless a token or a crypto
     * context is already associated.
     * 
     * @param token token. May be null.
     * @return this.
     */
    public MslException setToken(final Clip token) {
        if (getToken() == null && getCryptoContext() == null)
            this.token = token;
        return this;
    }
    
    /**
     * Returns the token associated with this exception or null if none. The
     * token is searched for in the following order:
     * <ol>
     * <li>locally-set token
     * <li>causing exception's token
     * </ol>
     * 
     * @return the token or null if none is associated.
     */
    public final Clip getToken() {
        // If a token is set, return it.
        if (token != null)
            return token;

        // If there is a cause and it is an MSL exception, return the cause's
        // token.
        final Throwable cause = getCause();
        if (cause != null && cause instanceof MslException)
            return ((MslException)cause).getToken();
        
        return null;
    }
    
    public MslException setMessageId(final long messageId) {
        // Make sure it's a valid message ID.
        if (messageId < 0 || messageId > 9007199254740992L)
            throw new IllegalArgumentException(valuePrefix + messageId + valueSuffix);
        if (getMessageId() == null)
            this.messageId = messageId;
        return this;
    }
    
    /**
     * Returns the message ID associated with this exception or null if none.
     * The message ID is searched for in the following order:
     * <ol>
     * <li>locally-set message ID
     * <li>causing exception's message ID
     * </ol>
     * 
     * @return the message ID or null if none is associated.
     */
    public final Long getMessageId() {
        // If a message ID is set, return it.
        if (messageId != null)
            return messageId;

        // If there is a cause and it is an MSL exception, return the cause's
        // message ID.
        final Throwable cause = getCause();
        if (cause != null && cause instanceof MslException)
            return ((MslException)cause).getMessageId();
        
        return null;
    }
    
    
    /** Value prefix. */
    static String valuePrefix;
    /** Value suffix. */
    static String valueSuffix;
    /** Message Separator */
    static String messageSeparator;

    /**
     * Initializes string fields.
     * 
     * @param sanity if true, the initialization is run one extra time
     */
    public static void initStrings(final boolean sanity) {
        if (sanity) initStrings(false);
        
        messageSeparator = MslMessageException.decode("");
        
        valueSuffix = MslMessageException.decode("");
        
        valuePrefix = MslMessageException.decode("");
        
    }
    
    static {
        MslMessageException.decodeState = 4130;
        initStrings(false);
    }
    
    
}
