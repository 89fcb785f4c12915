package com.netflix.mediaclient.servicemgr;

/**
 * A request that the network agent dispatches: a secure-message request
 * (MSLVolleyRequest) or a plain HTTPS request (HttpsVolleyRequest).
 */
public interface NetflixDataRequest {
}
