package app.http;

import java.io.IOException;

/** An HTTP call of the secure-message layer. */
public interface HttpCall {
    HttpResponse execute() throws IOException;
}
