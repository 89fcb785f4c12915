package app.message;

/** What an exchange of secure messages ended with: the answer's stream. */
public final class ResponseResult {
    public final ResponseStream stream;

    public ResponseResult(ResponseStream stream) {
        this.stream = stream;
    }
}
