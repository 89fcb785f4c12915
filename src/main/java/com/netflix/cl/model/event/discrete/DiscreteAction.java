/*
 * Tracked discrete event that adds a command on top of the tracking info held by
 * DiscreteEventTracked. The constructor registers its context type after those of its supertypes,
 * and serialization extends the parent JSON with the command under a key that
 * Presented.decodePresentedText produces when the class loads.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * Tracked discrete event that carries a command.
 */
public abstract class DiscreteAction extends DiscreteEventTracked implements Tracked {

    private CommandValue command;

    static String discreteActionContextType;
    static String commandJsonKey;

    static {
        initDiscreteActionStrings(false);
    }

    /**
     * Creates a tracked discrete event that carries a command.
     * 
     * @param command
     * @param trackingInfo
     */
    public DiscreteAction(CommandValue command, TrackingInfo trackingInfo) {
        super(trackingInfo);
        addContextType(discreteActionContextType);
        this.command = command;
    }

    public static void initDiscreteActionStrings(boolean doReset) {
        if (doReset) {
            initDiscreteActionStrings(false);
        }

        discreteActionContextType = Presented.decodePresentedText("");
        commandJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // The command goes into the same object the superclass chain filled, after all of its
        // fields, and a null command is passed to ExtCLUtils unchanged.
        ExtCLUtils.addObjectToJson(object, commandJsonKey, command);
        return object;
    }
}
