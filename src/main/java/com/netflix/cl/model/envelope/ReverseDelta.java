package com.netflix.cl.model.envelope;

import com.netflix.cl.Platform;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reverse delta of state.
 * 
 * Each one of these is represented by set operations. The operations recreate the 
 * previous state of the data-model.
 *
 */
public class ReverseDelta {

    public static char decryptKeyTable[];
    static String errorTag;

    static {
        initReverseDeltaStrings(false);
    }

    private List<Operation> operations = new LinkedList<Operation>();

    // Decodes an obfuscated string with a lazily built XOR key table.
    public static String xorDecryptEnvelope(String s)
    {
        char key = 3;

        if(decryptKeyTable == null) {
            decryptKeyTable = new char[16384 * 2 - 1];
            for(int i = 0; i < decryptKeyTable.length; i++) {
                  key = (char)((key + (key ^ i) + 0x24) % 0x3f);
                  decryptKeyTable[i] = key;
            }
        }
        char results[] = new char[s.length()];
        char source[] = s.toCharArray();
        for(int i = 0; i < s.length(); i++) {
          results[i] += (char) (source[i] ^ decryptKeyTable[i]);
        }
        return new String(results);
    }

    public static void initReverseDeltaStrings(boolean throwException)
    {
        if(throwException) {
            initReverseDeltaStrings(false);
        }
        errorTag = xorDecryptEnvelope("");
    }

    /**
     * Add a set operation to the list of operations to restore data-model state
     * @param operation - operation to add
     */
    public synchronized void add(Operation operation) {
        if (operation == null) {
            return;
        }
        operations.add(operation);
    }

    /**
     * Adds this delta to the parent as a new array of its operations.
     * @param parent The json array to parent. 
     * @return the parent array
     * @throws JSONException 
     */
    public JSONArray addItself(JSONArray parent) throws JSONException {
        JSONArray self = new JSONArray();
        parent.put(self);

        for (Operation operation : operations) {
            if (operation instanceof SimpleOperation) {
                SimpleOperation simpleOperation = (SimpleOperation)operation;
                simpleOperation.addItself(self);
            } else {
                Platform.getLocalLogger().error(errorTag, operation.getClass().getSimpleName());
            }
        }

        return parent;
    }
}
