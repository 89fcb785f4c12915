package callback

import com.netflix.mediaclient.service.msg.PlaybackSessionListener

/** What a caller of the token revocation request passes to hear its outcome. */
interface PlaybackSessionCallback : PlaybackSessionListener
