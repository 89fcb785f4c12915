package com.netflix.cl.model.event;

import com.netflix.cl.Platform;
import com.netflix.cl.model.ContextType;
import com.netflix.cl.util.CLUtils;

import org.json.JSONObject;

/**
 * Common base class for every event.
 */
public abstract class Event extends ContextType {

    private long sequence;
    protected long timeInMs;

    static String debugErrorPrefix;
    static String sequenceJsonKey;
    static String errorReportPrefix;
    public static char[] decodeTable;
    static String timeInMsJsonKey;

    static {
        initEventStrings(false);
    }

    /**
     * Decodes an obfuscated string by XOR-ing each character with a generated key table.
     */
    public static String decodeText(String text) {
        char[] copyTable = decodeTable;
        if (copyTable == null) {
            decodeTable = new char[Short.MAX_VALUE];

            int value = 3;
            for(int look = 0; look < Short.MAX_VALUE; look++) {
                value = (value + (value^look) + 45) % 63;
                decodeTable[look] = (char)value;
            }
        }
        char[] result = new char[text.length()];
        char[] textChars = text.toCharArray();
        for(int i = 0; i < text.length(); i++) {
            result[i] += (char)(textChars[i] ^ decodeTable[i]);
        }

        return new String(result);
    }

    public static void initEventStrings(boolean doReset) {
        if (doReset) {
            initEventStrings(false);
        }

        debugErrorPrefix = decodeText("");
        sequenceJsonKey = decodeText("");
        timeInMsJsonKey = decodeText("");
        errorReportPrefix = decodeText("");

    }

    /**
     * Getter for sequence
     * 
     * @return sequence
     */
    public long getSequence() {
        return sequence;
    }

    /**
     * Getter for timeInMs
     * 
     * @return timeInMs
     */
    public long getTimeInMs() {
        return timeInMs;
    }

    /**
     * Assigns id, sequence and timestamp. An event that was already prepared is reported, and in
     * debug builds rejected.
     */
    public void prepareForSending() {
        if (id != 0 || sequence != 0 || timeInMs != 0) {
            Platform.getErrorReporter().logHandledException(errorReportPrefix.concat(getClass().getSimpleName()));
            if (Platform.getLocalLogger().isDebug()) {
                throw new IllegalStateException(debugErrorPrefix.concat(getClass().getSimpleName()));
            }
        }

        id = CLUtils.createContextId();
        sequence = Platform.getSequence();
        timeInMs = Platform.getCurrentTimeInMs();
    }

    @Override
    public JSONObject toJSONObject() {
        try {
            JSONObject object = super.toJSONObject();
            object.put(timeInMsJsonKey, timeInMs);
            object.put(sequenceJsonKey, sequence);
            return object;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable unchanged, even if it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
