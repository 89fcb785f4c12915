/*
 * Both writes and reads go to the backing HashMap, so keys are unique and order is not kept.
 */
package com.netflix.mediaclient.util;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Request parameters, by name.
public class ParamMap extends AbstractMap<String, String> {
   public final Map<String, String> params = new HashMap<>();

   @Override
   public String put(String key, String value) {
      // AbstractMap's own put throws, so this override is what makes the map writable.
      return this.params.put(key, value);
   }

   @Override
   public Set<Map.Entry<String, String>> entrySet() {
      // Every inherited read, such as get or size, walks this set.
      return this.params.entrySet();
   }
}
