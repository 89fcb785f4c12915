/*
 * Records an input-validation action with its view, parent view, input kind and command, plus
 * tracking info. Its static keys are decoded with ActionFailed's table when the class loads, after
 * its superclasses' keys are set. The constructor appends the validate context type after the
 * action one, and serialization adds four fields to the tracked action's JSON.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.InputKind;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class ValidateInput extends ActionTracked {

    static String commandKey;
    static String inputKindKey;
    static String parentViewKey;
    static String validateContextType;
    static String viewKey;

    private CommandValue command;
    private InputKind inputKind;
    private AppView parentView;
    private AppView view;

    static {
        initValidateKeys(false);
    }

    public ValidateInput(AppView appview, InputKind inputKind, AppView parentAppview, CommandValue CommandValue, TrackingInfo trackingInfo) {
        super(trackingInfo);
        this.addContextType(validateContextType);
        this.view = appview;
        this.inputKind = inputKind;
        this.parentView = parentAppview;
        this.command = CommandValue;
    }

    /**
     * Only fills static fields, so a later call with either argument rewrites the same five
     * strings; the static block runs it before any constructor can read them.
     */
    public static void initValidateKeys(boolean z) {
        if (z) {
            initValidateKeys(false);
        }
        viewKey = ActionFailed.decodeString("");
        parentViewKey = ActionFailed.decodeString("");
        commandKey = ActionFailed.decodeString("");
        inputKindKey = ActionFailed.decodeString("");
        validateContextType = ActionFailed.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, viewKey, view);
        ExtCLUtils.addObjectToJson(json, inputKindKey, inputKind);
        ExtCLUtils.addObjectToJson(json, parentViewKey, parentView);
        ExtCLUtils.addObjectToJson(json, commandKey, command);
        return json;
    }
}
