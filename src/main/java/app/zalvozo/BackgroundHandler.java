/*
 * Owns a started HandlerThread and a Handler bound to that thread's looper, so work posted through
 * getHandler runs on that background thread. Its static decode, with 60 as the table constant,
 * supplies the thread name and BackgroundSingleton's strings.
 */
package app.zalvozo;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundHandler implements TaskRunner
{
    public BackgroundHandler()
    {
        // The thread is started before getLooper because HandlerThread.getLooper returns null for
        // a thread that has not started.
        HandlerThread thread = new HandlerThread(decode(""));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static String decode(String encoded) {
        if (decodeTable == null) {
            decodeTable = new char[32767];
            int takeIt = 3;
            for (int i = 0; i < 32767; i++)
            {
                takeIt = ((takeIt ^ i) + takeIt + 60) % 63;
                decodeTable[i] = (char)takeIt;
            }
        }
        char[] encodedChars = encoded.toCharArray();
        char[] data = new char[encoded.length()];
        int i = 0;
        while (i < encoded.length()) {
            data[i] = (char)(data[i] + (char)(encodedChars[i] ^ decodeTable[i]));
            i++;
        }
        return new String(data);
    }

    public final Handler getHandler()
    { return handler; }

    public final Handler handler;
    static
    {
        new TraceLogTag(null);
    }

    public static char[] decodeTable;
}
