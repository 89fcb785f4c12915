package com.netflix.mediaclient.service.msl;

import com.netflix.mediaclient.servicemgr.NetflixDataRequest;

/** A request whose body and answer travel as secure messages. */
public interface MSLRequest extends NetflixDataRequest {
}
