/*
 * One shared Gson instance; both fields and getGson return the same object.
 */
package com.netflix.mediaclient.util;

import com.google.gson.Gson;

public abstract class JsonUtil {
   public static final Gson gson = new Gson();
   public static final Gson mapper = gson;

   public static Gson getGson() {
      return gson;
   }
}
