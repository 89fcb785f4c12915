/*
 * Models a selection action that records the selected view and its parent view on top of the
 * command and tracking data held by DiscreteAction. The static block sets the context type and
 * both JSON keys when the class initializes, so they are set before any constructor or
 * toJSONObject call reads them.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class Selected extends DiscreteAction implements Tracked {
	private AppView view;

	static String viewJsonKey;
	private AppView parentView;

	static String parentViewJsonKey;
	static String selectedContextType;

	/**
	 * The superclass constructor runs first, so this class's context type is appended after
	 * whatever the parent registers; neither view is checked for null here.
	 */
	public Selected(AppView view, AppView parentView, CommandValue command, TrackingInfo trackingInfo) {
		super(command, trackingInfo);
		addContextType(selectedContextType);
		this.view = view;
		this.parentView = parentView;
	}

	static {
		initSelectedKeys(false);
	}
	// Decodes the context type and the JSON keys.
	public static void initSelectedKeys(boolean alreadyDecoded) {
		if(alreadyDecoded) {
			initSelectedKeys(false);
		}
		viewJsonKey = Presented.decodePresentedText("");
		selectedContextType = Presented.decodePresentedText("");
		parentViewJsonKey = Presented.decodePresentedText("");
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject j = super.toJSONObject();
		ExtCLUtils.addObjectToJson(j, viewJsonKey, view);
		ExtCLUtils.addObjectToJson(j, parentViewJsonKey, parentView);
		return j;
	}
}
