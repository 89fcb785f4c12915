package platform

import app.session.AutoHandleManager
import com.netflix.mediaclient.service.Agent

/** The agent of the player's identity: it holds the manager of the auto-generated handles. */
interface IdentityAgent : Agent {
    val autoHandleManager: AutoHandleManager?
}
