/*
 * Holds which input features a mobile game controller reports, as twelve nullable Boolean flags
 * set once in the constructor, and writes them into a JSON object. The JSON key for each flag sits
 * in a static string field filled by initKeys, which the static initializer runs when the class
 * loads, so the keys are set before any toJSONObject call. Every key comes from Error.decode in
 * the same package, so loading this class also loads Error. toJSONObject starts from the
 * superclass's JSON object and adds one entry per flag through ExtCLUtils.addObjectToJson.
 */
package com.netflix.cl.model.game.mobile;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ControllerCharacteristics extends Data {
    /**
     * The flags are boxed Boolean, so each can hold null as well as true or false; the constructor
     * stores whatever it is given without checks.
     */
    private Boolean buttonSet;
    private Boolean dPad;
    private Boolean bumperLeft;
    private Boolean gyrometer;
    private Boolean triggerRight;
    private Boolean bumperRight;
    private Boolean joystickRight;
    private Boolean haptics;
    private Boolean joystickLeft;
    private Boolean triggerLeft;
    private Boolean menuHomeButton;
    private Boolean microphone;
    /**
     * The key fields are package-private and non-final: initKeys writes them and toJSONObject
     * reads them at call time, so a later initKeys call changes the keys used for every instance.
     */
    static String gyrometerKey;
    static String joystickRightKey;
    static String dPadKey;
    static String joystickLeftKey;
    static String buttonSetKey;
    static String triggerRightKey;
    static String menuHomeButtonKey;
    static String bumperLeftKey;
    static String hapticsKey;
    static String triggerLeftKey;
    static String bumperRightKey;
    static String microphoneKey;
    
    static {
        // Runs once at class load so the key fields are set before the first toJSONObject call;
        // without it each key would still be null.
        ControllerCharacteristics.initKeys(false);
    }
    
    /**
     * Parameters map in order to buttonSet, dPad, bumperLeft, gyrometer, triggerRight,
     * bumperRight, joystickRight, haptics, joystickLeft, triggerLeft, menuHomeButton and
     * microphone; since all twelve share the type Boolean, swapped arguments still compile, so
     * callers must keep this order.
     */
    public ControllerCharacteristics(final Boolean bs, final Boolean dp, final Boolean bl, final Boolean gm, final Boolean tr, final Boolean br, final Boolean jr, final Boolean hp, final Boolean jl, final Boolean tl, final Boolean mhb, final Boolean mp) {
        super();
        this.buttonSet = bs;
        this.dPad = dp;
        this.bumperLeft = bl;
        this.gyrometer = gm;
        this.triggerRight = tr;
        this.bumperRight = br;
        this.joystickRight = jr;
        this.haptics = hp;
        this.joystickLeft = jl;
        this.triggerLeft = tl;
        this.menuHomeButton = mhb;
        this.microphone = mp;
    }
    
    // Decodes the JSON keys used by toJSONObject.
    public static void initKeys(final boolean b) {
        // With true, the nested call assigns the keys and the lines below assign them again;
        // decode depends only on its argument, so the fields end with the same values either way.
        if (b) {
            initKeys(false);
        }
        // Each key is decoded on its own, so the order of these assignments has no effect on the
        // results.
        ControllerCharacteristics.joystickRightKey = Error.decode("");
        ControllerCharacteristics.hapticsKey = Error.decode("");
        ControllerCharacteristics.microphoneKey = Error.decode("");
        ControllerCharacteristics.bumperLeftKey = Error.decode("");
        ControllerCharacteristics.dPadKey = Error.decode("");
        ControllerCharacteristics.gyrometerKey = Error.decode("");
        ControllerCharacteristics.buttonSetKey = Error.decode("");
        ControllerCharacteristics.triggerRightKey = Error.decode("");
        ControllerCharacteristics.bumperRightKey = Error.decode("");
        ControllerCharacteristics.triggerLeftKey = Error.decode("");
        ControllerCharacteristics.menuHomeButtonKey = Error.decode("");
        ControllerCharacteristics.joystickLeftKey = Error.decode("");
    }
    
    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The flags are added to the JSONObject the superclass returns, so the result carries
        // Data's entries as well as these twelve.
        final JSONObject json = super.toJSONObject();
        final Boolean b = this.buttonSet;
        final JSONObject jsonObject = json;
        final String s = ControllerCharacteristics.buttonSetKey;
        final Boolean b2 = b;
        // Each block copies one field and its key into locals and passes them to addObjectToJson;
        // the twelve blocks differ only in field and key, and follow the constructor's parameter
        // order.
        ExtCLUtils.addObjectToJson(jsonObject, s, b2);
        final Boolean b3 = this.dPad;
        final JSONObject jsonObject2 = json;
        final String s2 = ControllerCharacteristics.dPadKey;
        final Boolean b4 = b3;
        ExtCLUtils.addObjectToJson(jsonObject2, s2, b4);
        final Boolean b5 = this.bumperLeft;
        final JSONObject jsonObject3 = json;
        final String s3 = ControllerCharacteristics.bumperLeftKey;
        final Boolean b6 = b5;
        ExtCLUtils.addObjectToJson(jsonObject3, s3, b6);
        final Boolean b7 = this.gyrometer;
        final JSONObject jsonObject4 = json;
        final String s4 = ControllerCharacteristics.gyrometerKey;
        final Boolean b8 = b7;
        ExtCLUtils.addObjectToJson(jsonObject4, s4, b8);
        final Boolean b9 = this.triggerRight;
        final JSONObject jsonObject5 = json;
        final String s5 = ControllerCharacteristics.triggerRightKey;
        final Boolean b10 = b9;
        ExtCLUtils.addObjectToJson(jsonObject5, s5, b10);
        final Boolean b11 = this.bumperRight;
        final JSONObject jsonObject6 = json;
        final String s6 = ControllerCharacteristics.bumperRightKey;
        final Boolean b12 = b11;
        ExtCLUtils.addObjectToJson(jsonObject6, s6, b12);
        final Boolean b13 = this.joystickRight;
        final JSONObject jsonObject7 = json;
        final String s7 = ControllerCharacteristics.joystickRightKey;
        final Boolean b14 = b13;
        ExtCLUtils.addObjectToJson(jsonObject7, s7, b14);
        final Boolean b15 = this.haptics;
        final JSONObject jsonObject8 = json;
        final String s8 = ControllerCharacteristics.hapticsKey;
        final Boolean b16 = b15;
        ExtCLUtils.addObjectToJson(jsonObject8, s8, b16);
        final Boolean b17 = this.joystickLeft;
        final JSONObject jsonObject9 = json;
        final String s9 = ControllerCharacteristics.joystickLeftKey;
        final Boolean b18 = b17;
        ExtCLUtils.addObjectToJson(jsonObject9, s9, b18);
        final Boolean b19 = this.triggerLeft;
        final JSONObject jsonObject10 = json;
        final String s10 = ControllerCharacteristics.triggerLeftKey;
        final Boolean b20 = b19;
        ExtCLUtils.addObjectToJson(jsonObject10, s10, b20);
        final Boolean b21 = this.menuHomeButton;
        final JSONObject jsonObject11 = json;
        final String s11 = ControllerCharacteristics.menuHomeButtonKey;
        final Boolean b22 = b21;
        ExtCLUtils.addObjectToJson(jsonObject11, s11, b22);
        final Boolean b23 = this.microphone;
        final JSONObject jsonObject12 = json;
        final String s12 = ControllerCharacteristics.microphoneKey;
        final Boolean b24 = b23;
        ExtCLUtils.addObjectToJson(jsonObject12, s12, b24);
        // Returns the same object the superclass produced, now holding the flag entries too.
        return json;
    }
}
