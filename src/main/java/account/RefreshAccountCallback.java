/*
 * Handles the end of an account data refresh by logging and signalling the owner's user agent that
 * logout state changed, as AccountRefresher does. It also holds the XOR string decoder that both
 * classes use for their log strings.
 */
package account;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.RefreshAccountWorkflow;
import com.netflix.mediaclient.service.user.UserAgentImpl;


class RefreshAccountCallback implements RefreshAccountWorkflow.RefreshAccountCallback {
    final AccountTask owner;
    public static char[] keyTable = null;
    static String logTag;
    static String logMessage;
    static {
        initLogStrings(false);
    }

    public static void initLogStrings(final boolean reinit) {
        if (reinit)
            initLogStrings(false);

        logTag = decode("");
        logMessage = decode("");
    }

    // Decodes an obfuscated string by XOR-ing each char with a generated key table.
    public static String decode(String input){
        // The table is built once on the first call and reused by later calls; its length caps
        // input at Short.MAX_VALUE chars.
        if (keyTable == null) {
            int num = 3;
            keyTable = new char[Short.MAX_VALUE];

            for (int idx = 0; idx < keyTable.length; idx++) {
                // Each entry depends on the one before it, so the table is filled in index order.
                num = ((num ^ idx) + num + 46) % 63;
                keyTable[idx] = (char) num;
            }
        }

        char[] output = new char[input.length()];
        char[] charInput = input.toCharArray();
        for (int idx = 0; idx < input.length(); idx++){
            output[idx] += (char) (charInput[idx] ^ keyTable[idx]);
        }

        return new String(output);
    }

    public RefreshAccountCallback(AccountTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountDataRefreshDone(AccountData accountData, Status status) {
        Log.write(logTag, logMessage);
        ((UserAgentImpl) owner.workflow).onLogoutStateChanged();
    }
}
