package com.netflix.msl;

import app.error.MslError;
import app.message.ErrorResponse;

public class MslErrorException extends Exception {
    /** Separators used when building the message. */
    static String fieldSeparator;
    static String messageSuffix;
    
    public static String buildMessage(final ErrorResponse errorData) {
        final StringBuilder message = new StringBuilder();
        message.append(errorData.code).append(fieldSeparator)
            .append(errorData.message)
            .append(messageSuffix)
            .append(errorData.detail).append(")");
        return message.toString();
    }
    
    /** MSL error data. */
    public final ErrorResponse errorData;

    /** The error as the client handles it: the service's message, internal code and category. */
    public final MslError error;
    
    public MslErrorException(final ErrorResponse errorData) {
        super(buildMessage(errorData));
        this.errorData = errorData;
        this.error = new MslError(errorData.message, errorData.internalCode, errorData.errorType);
    }
    
    
    
    /**
     * Initializes string fields.
     * 
     * @param sanity if true, the initialization is run one extra time
     */
    public static void initStrings(final boolean sanity) {
        if (sanity) initStrings(false);
        
        fieldSeparator = MslMessageException.decode("");
        
        messageSuffix = MslMessageException.decode("");
    }
    
    static { 
        MslMessageException.decodeState = 4130;
        initStrings(false);
    }
}
