package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.event.Event;

/**
 * Message that results from a specific occurrence, such as initialization.
 */
public abstract class DiscreteEvent extends Event {

    static String discreteEventContextType;

    static {
        initDiscreteEventStrings(false);
    }

    /**
     * Message that results from a specific occurrence, such as initialization.
     */
    public DiscreteEvent() {
        addContextType(discreteEventContextType);
    }

    public static void initDiscreteEventStrings(boolean doReset) {
        if (doReset) {
            initDiscreteEventStrings(false);
        }

        discreteEventContextType = Presented.decodePresentedText("");

    }

    /**
     * Returns the first context type registered for this event.
     * 
     * @return first entry of the context types
     */
    public String getEventMostDerivedType() {
        return types.get(0);
    }
}
