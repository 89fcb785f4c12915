package callback

import com.netflix.mediaclient.service.msg.GameSessionListener

/** What a caller of the token registration request passes to hear its outcome. */
interface GameSessionCallback : GameSessionListener
