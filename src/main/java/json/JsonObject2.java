/*
 * Holds a JSON object as an insertion-ordered map and writes it back as compact JSON text.
 * JsonTokener fills the map directly while parsing, the getters read it, and toString, write and
 * quote serialize it, with write and quote also serving JsonArray. NULL is a shared sentinel for
 * JSON null inside the map, since a Java null there means the key is absent.
 */
package json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: named values (text, numbers, booleans, JsonObject2, JsonArray or {@link #NULL}) in
 * the order they were put. A missing or mistyped value fails with IllegalArgumentException.
 */
public final class JsonObject2 {
    /** The JSON null. */
    public static final Object NULL = new Object() {
        @Override
        public String toString() {
            return "null";
        }
    };

    public final Map<String, Object> map = new LinkedHashMap<>();

    public JsonObject2() {
    }

    /**
     * Like JsonArray's parsing constructor: the tokener's next value must be an object, whose
     * entries are copied here.
     */
    public JsonObject2(JsonTokener tokener) {
        Object value = tokener.nextValue();
        if (!(value instanceof JsonObject2)) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
        map.putAll(((JsonObject2) value).map);
    }

    /** Puts a value under a key; a null value removes the key. */
    public JsonObject2 put(Object value, String key) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        return this;
    }

    /**
     * A key mapped to NULL returns NULL rather than failing; only an absent key throws.
     */
    public Object get(String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new IllegalArgumentException(key);
        }
        return value;
    }

    /**
     * Values that are not text are turned into text: 5 gives "5" and NULL gives "null".
     */
    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return String.valueOf(value);
    }

    public String getRequiredString(String key) {
        return getString(key);
    }

    public String getOptionalString(String key) {
        return optString(key, null);
    }

    /**
     * Unlike getString, both an absent key and NULL give the fallback.
     */
    public String optString(String key, String fallback) {
        Object value = map.get(key);
        return value == null || value == NULL ? fallback : String.valueOf(value);
    }

    /**
     * Numbers are truncated by longValue, so 2.9 gives 2; text such as "42" is parsed, while "4.2"
     * fails naming the key.
     */
    public long getLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public int getInt(String key) {
        // The long is narrowed without a range check, so 4294967297 comes back as 1.
        return (int) getLong(key);
    }

    public JsonObject2 getJsonObject(String key) {
        Object value = get(key);
        if (value instanceof JsonObject2) {
            return (JsonObject2) value;
        }
        throw new IllegalArgumentException(key);
    }

    public JsonObject2 getJson(String key) {
        return getJsonObject(key);
    }

    /**
     * Gives null both for an absent key and for a value of another type.
     */
    public JsonArray optJsonArray(String key) {
        Object value = map.get(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (!first) {
                out.append(',');
            }
            first = false;
            quote(out, entry.getKey());
            out.append(':');
            write(out, entry.getValue());
        }
        return out.append('}').toString();
    }

    /**
     * Null and NULL both print as null; any type other than text, number, boolean, object or array
     * is quoted through its toString.
     */
    static void write(StringBuilder out, Object value) {
        if (value == null || value == NULL) {
            out.append("null");
        } else if (value instanceof String) {
            quote(out, (String) value);
        } else if (value instanceof Number || value instanceof Boolean
                || value instanceof JsonObject2 || value instanceof JsonArray) {
            // Nested objects and arrays write themselves through their own toString.
            out.append(value);
        } else {
            quote(out, value.toString());
        }
    }

    static void quote(StringBuilder out, String text) {
        out.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }
}
