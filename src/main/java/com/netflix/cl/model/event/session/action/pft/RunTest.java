/*
 * Records a test-run action with its view, parent view, run type, source code reference, command,
 * run id and scenario name, on top of tracking info. Unlike the other action classes, it decodes
 * its eight static keys with its own XOR table, built with a different step constant, so a string
 * encoded for ActionFailed's decoder decodes differently here. Serialization writes the object
 * fields through addObjectToJson and the two string fields through addStringToJson.
 */
package com.netflix.cl.model.event.session.action.pft;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.model.event.session.action.ActionTracked;
import com.netflix.cl.model.pft.RunType;
import com.netflix.cl.model.pft.SourceCodeReference;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class RunTest extends ActionTracked implements Exclusive {

    static String commandKey;
    static String parentViewKey;
    static String runIdKey;
    static String runTestContextType;
    static String runTypeKey;
    static String scenarioNameKey;
    static String sourceCodeReferenceKey;

    static String viewKey;
    private CommandValue command;
    private AppView parentView;
    private String runId;
    private RunType runType;
    private String scenarioName;
    private SourceCodeReference sourceCodeReference;
    private AppView view;

    static {
        initRunTestKeys(false);
    }

    /**
     * Parameter order differs from field order: the parent view comes first and the view fifth,
     * both AppView, so swapped arguments still compile.
     */
    public RunTest(AppView parentView2, RunType runType2, SourceCodeReference sourceCodeReference2, CommandValue command2, AppView view2, String runId2, String scenarioName2, TrackingInfo trackingInfo) {
        super(trackingInfo);
        this.addContextType(runTestContextType);
        this.parentView = parentView2;
        this.runType = runType2;
        this.sourceCodeReference = sourceCodeReference2;
        this.command = command2;
        this.view = view2;
        this.runId = runId2;
        this.scenarioName = scenarioName2;
    }

    /**
     * The eight assignments are independent, so their order is free; passing true only repeats the
     * work.
     */
    public static void initRunTestKeys(boolean z) {
        if (z) {
            initRunTestKeys(false);
        }
        commandKey = decodeString("");
        viewKey = decodeString("");
        runTypeKey = decodeString("");
        runIdKey = decodeString("");
        runTestContextType = decodeString("");
        sourceCodeReferenceKey = decodeString("");
        scenarioNameKey = decodeString("");
        parentViewKey = decodeString("");
    }

    /**
     * This table is separate from ActionFailed.xorKeyTable, and each class fills its own on its
     * first decode.
     */
    public static char[] xorKeyTable;

    // Lazily builds the XOR key table, then XORs each character of the input with it.
    public static String decodeString(String str) {
        int key = 3;
        int index = 0;
        if (RunTest.xorKeyTable == null) {
            RunTest.xorKeyTable = new char[32767];
            for (int i = 0; i < 32767; i++) {
                // This is the same recurrence as in ActionFailed but with step 115; the modulo
                // still keeps entries between 0 and 62, and key never goes negative because every
                // term is non-negative.
                key = (key + (key ^ i) + 115) % 63;
                RunTest.xorKeyTable[i] = (char) key;
            }
        }
        char[] result = new char[str.length()];
        char[] chars = str.toCharArray();
        for (; index < str.length(); index++) {
            result[index] += (char) (chars[index] ^ RunTest.xorKeyTable[index]);
        }
        return new String(result);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, parentViewKey, parentView);
        ExtCLUtils.addObjectToJson(json, runTypeKey, runType);
        ExtCLUtils.addObjectToJson(json, sourceCodeReferenceKey, sourceCodeReference);
        ExtCLUtils.addObjectToJson(json, commandKey, command);
        ExtCLUtils.addObjectToJson(json, viewKey, view);
        ExtCLUtils.addStringToJson(json, runIdKey, runId);
        ExtCLUtils.addStringToJson(json, scenarioNameKey, scenarioName);
        return json;
    }
}
