package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An HTTP call under way: the request's body goes to the output stream, the answer comes from the input stream. */
public interface HttpResponse {
    OutputStream getOutputStream() throws IOException;

    InputStream getInputStream() throws IOException;
}
