package app.msl.encoding;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.header.MslRequest;
import app.header.RequestCodec;
import app.http.HttpResponse;
import app.message.ResponseResult;
import app.msl.session.Listener;
import app.net2.HttpRequestTask;
import app.session.AuthSession;

/**
 * Exchanges secure messages: on a worker thread, each request's message is written, posted with
 * its HTTP call, and the service's answer is read.
 */
public final class MslEncoder {
    public final MslStructureFactory structureFactory;
    public final RequestCodec codec;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public MslEncoder(MslStructureFactory structureFactory, RequestCodec codec) {
        this.structureFactory = structureFactory;
        this.codec = codec;
    }

    public Future<ResponseResult> submit(AuthSession session, MslRequest request, HttpRequestTask task) {
        final Listener context = (Listener) session;
        return executor.submit(() -> {
            byte[] message = structureFactory.createMessage(context, request);
            HttpResponse response = task.execute();
            try (OutputStream out = response.getOutputStream()) {
                out.write(message);
            }
            InputStream in = response.getInputStream();
            return codec.readResponse(context, in);
        });
    }
}
