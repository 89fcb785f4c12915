/*
 * Parses JSON text by recursive descent over a string read fully up front, with one position
 * shared by all methods. nextValue picks readObject, readArray or readString by the first
 * non-space character, and these call back into nextValue for nested values; other words become
 * booleans, NULL or numbers. Errors are IllegalArgumentException, most of them with the position.
 */
package json;

import java.io.IOException;
import java.io.Reader;

/** Reads JSON text into JsonObject2, JsonArray and plain values. */
public final class JsonTokener {
    private final String text;
    private int position;

    /**
     * Reads the reader to its end in 1024-char chunks; a read failure becomes
     * IllegalArgumentException.
     */
    public JsonTokener(Reader reader) {
        StringBuilder out = new StringBuilder();
        char[] buffer = new char[1024];
        try {
            for (int count; (count = reader.read(buffer)) >= 0; ) {
                out.append(buffer, 0, count);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        this.text = out.toString();
    }

    /**
     * Skips whitespace and peeks at the next character without consuming it; running out of text
     * throws.
     */
    private char nextClean() {
        while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
        if (position >= text.length()) {
            throw new IllegalArgumentException("end of text at " + position);
        }
        return text.charAt(position);
    }

    public Object nextValue() {
        char c = nextClean();
        if (c == '{') {
            return readObject();
        }
        if (c == '[') {
            return readArray();
        }
        if (c == '"') {
            return readString();
        }
        // A bare word runs until a comma, colon, closing bracket or brace, space, tab, CR or LF;
        // an empty word, as in [,1], fails below as a bad value.
        int start = position;
        while (position < text.length() && ",:]} \t\r\n".indexOf(text.charAt(position)) < 0) {
            position++;
        }
        String word = text.substring(start, position);
        switch (word) {
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "null":
                return JsonObject2.NULL;
            default:
                try {
                    // Any dot or exponent letter makes a Double; other numbers become Integer when
                    // they fit and Long otherwise, so 7 is Integer and 3000000000 is Long.
                    if (word.contains(".") || word.contains("e") || word.contains("E")) {
                        return Double.valueOf(word);
                    }
                    long value = Long.parseLong(word);
                    if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                        return (int) value;
                    }
                    return value;
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("bad value at " + start, e);
                }
        }
    }

    private void expect(char wanted) {
        if (nextClean() != wanted) {
            throw new IllegalArgumentException("expected " + wanted + " at " + position);
        }
        position++;
    }

    private JsonObject2 readObject() {
        JsonObject2 object = new JsonObject2();
        expect('{');
        // An empty object {} is accepted; otherwise each member must start with a quoted name.
        if (nextClean() == '}') {
            position++;
            return object;
        }
        while (true) {
            if (nextClean() != '"') {
                throw new IllegalArgumentException("expected a name at " + position);
            }
            String key = readString();
            expect(':');
            // A repeated name keeps the later value, since the map's put replaces it.
            object.map.put(key, nextValue());
            char c = nextClean();
            // The separator is consumed before it is checked, so the error position points just
            // past it; a trailing comma as in {"a":1,} fails on the missing name.
            position++;
            if (c == '}') {
                return object;
            }
            if (c != ',') {
                throw new IllegalArgumentException("expected , or } at " + position);
            }
        }
    }

    private JsonArray readArray() {
        JsonArray array = new JsonArray();
        expect('[');
        if (nextClean() == ']') {
            position++;
            return array;
        }
        while (true) {
            array.values.add(nextValue());
            char c = nextClean();
            // Same pattern as objects: [1,] fails in nextValue, since the bare word before ] is
            // empty.
            position++;
            if (c == ']') {
                return array;
            }
            if (c != ',') {
                throw new IllegalArgumentException("expected , or ] at " + position);
            }
        }
    }

    private String readString() {
        expect('"');
        StringBuilder out = new StringBuilder();
        while (position < text.length()) {
            char c = text.charAt(position++);
            if (c == '"') {
                return out.toString();
            }
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char escaped = text.charAt(position++);
            switch (escaped) {
                case 'n':
                    out.append('\n');
                    break;
                case 't':
                    out.append('\t');
                    break;
                case 'r':
                    out.append('\r');
                    break;
                case 'b':
                    out.append('\b');
                    break;
                case 'f':
                    out.append('\f');
                    break;
                case 'u':
                    out.append((char) Integer.parseInt(text.substring(position, position + 4), 16));
                    position += 4;
                    break;
                default:
                    out.append(escaped);
            }
        }
        throw new IllegalArgumentException("unterminated text");
    }
}
