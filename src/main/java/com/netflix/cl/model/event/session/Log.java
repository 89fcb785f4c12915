/*
 * Builds a session event that registers its own context type when constructed and, when
 * serialized, extends the parent JSON with the logging source name and a nested schema object
 * holding the logging schema name and a platform value. All keys and the context type sit in
 * static fields that initStrings fills from the static initializer, so they are set before any
 * constructor or toJSONObject call reads them.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.Platform;
import com.netflix.cl.model.Exclusive;

import org.json.JSONObject;

public final class Log extends Session implements Exclusive {

  public static char[] keyTable;
  static String platformValue;
  static String schemaObjectKey;
  static String logContextType;
  static String sourceKey;
  static String schemaNameKey;
  static String platformKey;

  static {
    initStrings(false);
  }

  public Log() {
    addContextType(logContextType);
  }

  // Decodes an obfuscated string by XOR-ing it with a lazily generated key table.
  public static String decrypt(String str) {
    // The key table is built on the first call and reused afterwards; each entry feeds into the
    // next through k, and the modulo keeps every entry between 0 and 62.
    int k = 3;
    if (keyTable == null) {
      keyTable = new char[32767];
      for (int i = 0; i < keyTable.length; i++) {
        k = (k + (k ^ i) + 8) % 63;
        keyTable[i] = (char) k;
      }
    }

    // Each output char is the input char XOR the table entry at the same index, so input longer
    // than 32767 chars would index past the table.
    char[] out = new char[str.length()];
    char[] c = str.toCharArray();
    for (int i = 0; i < str.length(); i++) {
      out[i] += c[i] ^ keyTable[i];
    }

    return new String(out);
  }

  /**
   * Passing true only repeats the same assignments through the false path, so both flags leave the
   * fields with the same values.
   */
  public static void initStrings(boolean init) {
    if (init) {
      initStrings(false);
    }
    platformKey = decrypt("");
    platformValue = decrypt("");
    logContextType = decrypt("");
    sourceKey = decrypt("");
    schemaObjectKey = decrypt("");
    schemaNameKey = decrypt("");
  }

  @Override
  public JSONObject toJSONObject() {
    try {
      JSONObject obj = super.toJSONObject();
      String source = Platform.getLoggingSource().name();
      obj.put(sourceKey, source);

      // The schema object is attached before it is filled, which works because the parent keeps a
      // reference to the same JSONObject.
      JSONObject schemaObj = new JSONObject();
      obj.put(schemaObjectKey, schemaObj);
      String schemaName = Platform.getLoggingSchema().name();
      schemaObj.put(schemaNameKey, schemaName);

      Platform.getPlatform();
      schemaObj.put(platformKey, platformValue);
      return obj;
    } catch (Throwable t) {
      // rethrow lets checked exceptions from the JSON calls escape without a throws clause on this
      // method.
      throw rethrow(t);
    }
  }

  // Rethrows any throwable, including checked ones, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
