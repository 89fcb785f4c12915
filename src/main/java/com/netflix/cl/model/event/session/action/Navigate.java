/*
 * Records navigating to a view as a tracked action: it keeps the target view, the view it came
 * from and the command, and adds all three to the action's JSON under static keys.
 * initNavigateKeys fills those keys and the context type, and the static initializer calls it at
 * class load, so the constructor's addContextType sees the type already set.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * Action of navigating to a view; only one is in progress at a time.
 */
public class Navigate extends ActionTracked implements Exclusive {

    static String commandKey;
    static String navigateContextType;
    static String parentViewKey;
    static String viewKey;

    private CommandValue command;
    private AppView parentView;
    private AppView view;

    static {
        initNavigateKeys(false);
    }

    public Navigate(AppView view, AppView parentView, CommandValue command, TrackingInfo trackingInfo) {
        super(trackingInfo);
        this.addContextType(navigateContextType);
        this.view = view;
        this.parentView = parentView;
        this.command = command;
    }

    public static void initNavigateKeys(boolean z) {
        // True makes a nested pass with false before assigning again, so the body runs twice.
        if (z) {
            initNavigateKeys(false);
        }
        parentViewKey = ActionFailed.decodeString("");
        navigateContextType = ActionFailed.decodeString("");
        viewKey = ActionFailed.decodeString("");
        commandKey = ActionFailed.decodeString("");
    }

    public AppView getView() {
        return view;
    }

    public AppView getParentView() {
        return parentView;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addObjectToJson(json, viewKey, view);
        ExtCLUtils.addObjectToJson(json, parentViewKey, parentView);
        // addObjectToJson converts each value by its type and omits a null one, so a navigation
        // without a parent view has no parentViewKey entry.
        ExtCLUtils.addObjectToJson(json, commandKey, command);
        return json;
    }
}
