package app.error2;

/** What the client does about an MSL error response, such as clearing the session or logging out. */
public interface ResponseErrorHandler {
    void execute();
}
