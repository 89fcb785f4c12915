/*
 * Turns a submitted ServiceRequest into a ResponseData by blocking on the request's response
 * future, then either reacting to an error body or draining the response stream into bytes. For
 * three specific internal error codes, a handler is built around the client session and run before
 * the error is thrown, so session side effects happen even though the caller only sees the
 * exception. On success, the request's HttpRequestTask supplies the headers, looked up by the
 * stream source's hash code. Failures from the future are unwrapped so the original cause
 * propagates, and sneakyThrow lets checked exceptions leave without a throws clause.
 */
package app.net2;

import app.error2.ClearSessionTask;
import app.error2.LogoutTask;
import app.error2.ResponseErrorHandler;
import app.error2.SessionStateTask;
import app.message.ErrorResponse;
import app.message.ResponseBody2;
import app.message.ResponseResult;
import app.message.ResponseStream;
import app.msl.session.MslSessionBase;
import app.msl.session.ServiceRequest;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class AbstractResponseReader {
    public final MslSessionBase client;
    static String nullResponseMessage;

    static {
        initStrings(false);
    }

    /**
     * Precondition: serviceRequest.responseFuture and requestTask must both be set, as
     * RequestSender does before calling; future.get blocks until the request completes.
     */
    public final ResponseData readResponse(ServiceRequest serviceRequest) {
        try {
            Future future = serviceRequest.responseFuture;
            try {
                ResponseResult result = (ResponseResult) future.get();
                // A future that completes with no result is reported as an IllegalStateException
                // rather than failing later on result.stream.
                if (result == null) {
                    throw new IllegalStateException(nullResponseMessage);
                }
                ResponseStream responseStream = result.stream;
                Objects.toString(serviceRequest.requestTask);
                ResponseBody2 body = responseStream.body;
                // instanceof is false for a null body, so only a real ErrorResponse takes the
                // error branch.
                boolean isError = body instanceof ErrorResponse;
                ErrorResponse errorResponse = isError ? (ErrorResponse) body : null;
                if (errorResponse != null) {
                    this.client.getClass();
                    errorResponse.errorType.name();
                    errorResponse.errorType.getCode();
                    ResponseErrorHandler handler = null;
                    // The three codes are distinct, so at most one handler is chosen; any other
                    // code gets no handler but still throws below.
                    if (errorResponse.internalCode == 106046) {
                        handler = new ClearSessionTask(errorResponse, this.client);
                    }
                    if (errorResponse.internalCode == 106030) {
                        handler = new LogoutTask(errorResponse, this.client);
                    }
                    if (errorResponse.internalCode == 204055) {
                        handler = new SessionStateTask(errorResponse, this.client);
                    }
                    if (handler != null) {
                        handler.execute();
                    }
                    // Thrown for every error body, whether or not a handler matched and ran.
                    throw new MslErrorException(errorResponse);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads in 16384-byte chunks until read returns -1; a 40000-byte body takes reads
                // of 16384, 16384 and 7232, then -1.
                byte[] buffer = new byte[16384];
                while (true) {
                    int read = responseStream.read(buffer, 0, 16384);
                    if (read == -1) {
                        break;
                    } else {
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                HttpRequestTask task = serviceRequest.requestTask;
                InputStream stream = responseStream.source;
                if (stream != null) {
                    stream.hashCode();
                }
                InputStream stream2 = responseStream.source;
                // The header lookup key is the source stream's hash code, or 0 when there is no
                // source; with no entry under that key, getResponseHeaders returns an empty map.
                Map responseHeaders = task.getResponseHeaders(stream2 != null ? stream2.hashCode() : 0);
                return new ResponseData(byteArray, responseHeaders);
            } catch (ExecutionException e) {
                Objects.toString(serviceRequest.requestTask);
                Throwable cause = e.getCause();
                if (cause instanceof MslException) {
                    throw ((MslException) cause);
                } else if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                } else {
                    throw new RuntimeException(cause);
                }
            } catch (InterruptedException e2) {
                throw new RuntimeException(e2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public AbstractResponseReader(MslSessionBase client) {
        this.client = client;
    }

    /**
     * With reload true the body runs twice through the recursive call; the end state is the same
     * as one call.
     */
    public static void initStrings(boolean reload) {
        if (reload) {
            initStrings(false);
        }
        nullResponseMessage = ResponseData.decryptString("");
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
