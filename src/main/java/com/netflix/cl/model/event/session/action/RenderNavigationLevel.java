/*
 * Records rendering a navigation level as a tracked action: it keeps the view, its parent view,
 * the command, a render id, a scenario name and whether content was missing, and adds them to the
 * action's JSON. The context type and its six keys are static fields that initRenderKeys fills at
 * class load through the static initializer. This happens before the constructor tags the event
 * with the context type.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * Action of rendering a navigation level, from its start until the screen is rendered, canceled or
 * failed; only one is in progress at a time.
 */
public class RenderNavigationLevel extends ActionTracked implements Exclusive {

    static String commandKey;
    static String contentMissingKey;
    static String parentViewKey;
    static String renderContextType;
    static String renderIdKey;
    static String viewKey;
    static String scenarioNameKey;

    private AppView view;
    private AppView parentView;
    private CommandValue command;
    private String renderId;
    private String scenarioName;
    /**
     * A Boolean, not a boolean: null leaves contentMissingKey out of the JSON, while Boolean.FALSE
     * writes false, so an absent value and false stay distinct.
     */
    private Boolean contentMissing;

    static {
        initRenderKeys(false);
    }

    public RenderNavigationLevel(AppView view, AppView parentView, CommandValue command, String renderId, String scenarioName, Boolean contentMissing, TrackingInfo trackingInfo) {
        super(trackingInfo);
        this.addContextType(renderContextType);
        this.view = view;
        this.parentView = parentView;
        this.command = command;
        this.renderId = renderId;
        this.scenarioName = scenarioName;
        this.contentMissing = contentMissing;
    }

    public static void initRenderKeys(boolean z) {
        // True runs a nested pass with false and then assigns again, so every key is set twice.
        if (z) {
            initRenderKeys(false);
        }
        scenarioNameKey = ActionFailed.decodeString("");
        viewKey = ActionFailed.decodeString("");
        renderContextType = ActionFailed.decodeString("");
        contentMissingKey = ActionFailed.decodeString("");
        commandKey = ActionFailed.decodeString("");
        renderIdKey = ActionFailed.decodeString("");
        parentViewKey = ActionFailed.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, viewKey, view);
        ExtCLUtils.addObjectToJson(json, parentViewKey, parentView);
        ExtCLUtils.addObjectToJson(json, commandKey, command);
        // renderId and scenarioName go in as plain strings, and only a null one is skipped.
        ExtCLUtils.addStringToJson(json, renderIdKey, renderId);
        ExtCLUtils.addStringToJson(json, scenarioNameKey, scenarioName);
        ExtCLUtils.addObjectToJson(json, contentMissingKey, contentMissing);
        return json;
    }
}
