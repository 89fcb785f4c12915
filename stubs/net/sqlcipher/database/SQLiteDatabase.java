/*
 * Stand-in for SQLCipher (net.sqlcipher.database), whose native library cannot run on the JVM here:
 * its databases are opened by the framework's SQLite through SupportFactory, unencrypted.
 */
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class SQLiteDatabase {
    private SQLiteDatabase() {
    }

    /** The UTF-8 bytes of a passphrase. */
    public static byte[] getBytes(char[] passphrase) {
        if (passphrase == null) {
            return null;
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(passphrase));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }
}
