package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.session.action.ValidateInput;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class ValidateInputRejected extends SessionEnded {

  static String rejectedContextType;
  static String errorKey;
  private String error;

  static {
    initStrings(false);
  }

  /**
   * The parameter type accepts only ValidateInput requests, so a rejection always refers to an
   * input-validation action.
   */
  public ValidateInputRejected(ValidateInput request, String error) {
    super(request);
    addContextType(rejectedContextType);
    this.error = error;
  }

  public static void initStrings(boolean init) {
    if (init) {
      initStrings(false);
    }
    rejectedContextType = Log.decrypt("");
    errorKey = Log.decrypt("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject obj = super.toJSONObject();
    // The error is added last, on top of the fields that SessionEnded serialized.
    ExtCLUtils.addStringToJson(obj, errorKey, error);
    return obj;
  }
}
