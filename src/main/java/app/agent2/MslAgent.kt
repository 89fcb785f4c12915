package app.agent2

import com.netflix.mediaclient.service.Agent

/** The logging agent, as the other parts find it: it sends the client log's envelopes. */
interface MslAgent : Agent
