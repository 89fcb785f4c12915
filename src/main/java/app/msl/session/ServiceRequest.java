package app.msl.session;

import java.util.concurrent.Future;

import app.message.ResponseResult;
import app.net2.HttpRequestTask;

/** One exchange of secure messages: its HTTP call and the answer to come. */
public final class ServiceRequest {
    public HttpRequestTask requestTask;
    public Future<ResponseResult> responseFuture;
}
