/*
 * Holds a JSON array's values in order; JsonTokener builds it, and toString writes it back through
 * JsonObject2's shared writer.
 */
package json;

import java.util.ArrayList;
import java.util.List;

/** A JSON array: its values in order (text, numbers, booleans, JsonObject2, JsonArray or JsonObject2.NULL). */
public final class JsonArray {
    public final List<Object> values = new ArrayList<>();

    public JsonArray() {
    }

    /**
     * Parses one value from the tokener and keeps its elements; anything other than an array, such
     * as an object or a number, fails with IllegalArgumentException carrying that value's text.
     */
    public JsonArray(JsonTokener tokener) {
        Object value = tokener.nextValue();
        if (!(value instanceof JsonArray)) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
        values.addAll(((JsonArray) value).values);
    }

    public Object get(int index) {
        return values.get(index);
    }

    /**
     * An out-of-range index throws from the list itself; an element that is not an object fails
     * naming the index.
     */
    public JsonObject2 getJsonObject(int index) {
        Object value = values.get(index);
        if (value instanceof JsonObject2) {
            return (JsonObject2) value;
        }
        throw new IllegalArgumentException(String.valueOf(index));
    }

    public JsonObject2 getObject(int index) {
        return getJsonObject(index);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                out.append(',');
            }
            JsonObject2.write(out, values.get(i));
        }
        return out.append(']').toString();
    }
}
