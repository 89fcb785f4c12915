/*
 * Handles the bytes read back for one cached entry. An empty read or any failure deletes the entry
 * through the owner. Otherwise the payload gets a fresh timestamp and is sent as a network request
 * whose RemoveEntryCallback deletes the entry once the request is ready. The owner must also be an
 * AsyncEventSender, because onRead casts it to reach the request manager.
 */
package app.agent2;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.servicemgr.NetflixDataRequest;

import app.netflix.volley.VolleyNetworkAgent;
import cache.ReadCallback;

class SaveResponseCallback implements ReadCallback {
    @Override
    public void onRead(String s, String s1, byte[] data, long l) {
        if(data == null || data.length < 1) {
            Log.warn(logTag, emptyMessage);
            owner.removeEntryAsync(this.key);
        }
        else {
            try {
                String str1 = RequestCache.stampResponse(this.owner, data);
                RemoveEntryCallback callback = new RemoveEntryCallback(owner, str1);
                AsyncEventSender cache = (AsyncEventSender) owner;
                Log.debug(sendTag, successMessage);
                // A read that carries no profile GUID is sent under the profile that is active
                // now.
                if (s1 == null) {
                    Log.debug(sendTag, profileMessage);
                    s1 = cache.userAgent.getCurrentProfileGuid();
                }
                NetflixDataRequest request = cache.logger.buildRequest(cache.context, s1, key, str1, null, callback);
                ((VolleyNetworkAgent) cache.requestManager).dispatchRequest(request);
                Log.debug(sendTag, doneMessage);
            } catch (Throwable tr) {
                // Any failure, including a payload without the timestamp field, deletes the entry
                // so the next scan does not retry it.
                Log.error(logTag, errorMessage, new Object[]{tr});
                owner.removeEntryAsync(this.key);
            }
        }
    }

    static String successMessage;

    public static char[] xorKeyTable;

    static String emptyMessage;

    static String sendTag;

    static String doneMessage;

    static String profileMessage;

    static String logTag;

    static String errorMessage;

    static {
        initStrings(false);
    }

    /**
     * Builds a shared 32767-entry key table on first use. It then returns a string of the same
     * length whose characters are the input characters XORed with the table entry at the same
     * position. Input longer than the table throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(String str1) {
        int ch3 = 3;
        char key;
        if(xorKeyTable == null) {
            xorKeyTable = new char[32767];
            for(int i = 0; i < 32767; i++) {
                ch3 = ((ch3 + (ch3 ^ i) + 40) % 63);
                xorKeyTable[i] = (char) ch3;
            }
        }
        char[] str1ts = new char[str1.length()];
        char[] strts = str1.toCharArray();
        for(int i = 0; i < str1.length(); i++) {
            key = xorKeyTable[i];
            str1ts[i] = (char) (str1ts[i] +  (char) (strts[i] ^ key));
        }
        return new String(str1ts);
    }

    public static void initStrings(boolean z) {
        if(z) {
            initStrings(false);
        }
        profileMessage = decodeString("");
        logTag = decodeString("");
        sendTag = decodeString("");
        errorMessage = decodeString("");
        emptyMessage = decodeString("");
        successMessage = decodeString("");
        doneMessage = decodeString("");
    }


    public SaveResponseCallback(RequestCache requestCache, String key) { this.owner = requestCache; this.key = key;}

    final RequestCache owner;

    final String key;




}
