package app.net2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.http.HttpResponse;
import app.http.PendingRequest;

/**
 * The HTTP exchange of a call: the body is written to its connection, and the answer's stream is
 * registered with the call, so that the call can give the answer's headers for it.
 */
public final class Artwork2 implements HttpResponse {
    public final HttpRequestTask task;
    public final PendingRequest entry;

    public Artwork2(HttpRequestTask task, PendingRequest entry) {
        this.task = task;
        this.entry = entry;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return entry.connection.getOutputStream();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        InputStream stream;
        if (entry.connection.getResponseCode() >= 400) {
            stream = entry.connection.getErrorStream();
            if (stream == null) {
                throw new IOException(String.valueOf(entry.connection.getResponseCode()));
            }
        } else {
            stream = entry.connection.getInputStream();
        }
        synchronized (task.responsesById) {
            task.responsesById.put(stream.hashCode(), entry);
        }
        return stream;
    }
}
