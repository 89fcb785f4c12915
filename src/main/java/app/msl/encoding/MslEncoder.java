package app.msl.encoding;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.error.CryptoError;
import app.header.MslRequest;
import app.header.RequestCodec;
import app.http.HttpCall;
import app.http.HttpResponse;
import app.keyexchange.KeyRequest;
import app.message.ErrorResponse;
import app.message.ResponseResult;
import app.msl.handshake.HandshakeValue;
import app.msl.session.Listener;
import app.session.AuthSession;

/**
 * Exchanges secure messages: on a worker thread, each request's message is written, posted with
 * its HTTP call, and the service's answer is read. While the session's store has no master token,
 * a first message asks for keys, and the request's data goes in a second one under them.
 */
public final class MslEncoder {
    public final MslStructureFactory structureFactory;
    public final RequestCodec codec;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public MslEncoder(MslStructureFactory structureFactory, RequestCodec codec) {
        this.structureFactory = structureFactory;
        this.codec = codec;
    }

    public Future<ResponseResult> submit(AuthSession session, MslRequest request, HttpCall task) {
        final Listener context = (Listener) session;
        return executor.submit(() -> {
            if (context.store != null && context.store.getPrimaryEntity() == null) {
                ResponseResult handshake = exchange(context, request, task);
                if (handshake.stream.body instanceof ErrorResponse) {
                    return handshake;
                }
                if (context.store.getPrimaryEntity() == null) {
                    throw new MslCryptoException(CryptoError.ENCRYPT_KEY_MISSING);
                }
            }
            return exchange(context, request, task);
        });
    }

    private ResponseResult exchange(Listener context, MslRequest request, HttpCall task) throws IOException, MslException {
        Map<HandshakeValue, KeyRequest> keyRequests = new HashMap<>();
        byte[] message = structureFactory.createMessage(context, request, keyRequests);
        HttpResponse response = task.execute();
        try (OutputStream out = response.getOutputStream()) {
            out.write(message);
        }
        return codec.readResponse(context, keyRequests, response.getInputStream());
    }
}
