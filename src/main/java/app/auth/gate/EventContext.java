package app.auth.gate;

/** Gives the events that the SDK logs the id of the game-play session that they belong to. */
public interface EventContext {
    String getCurrentSessionId();
}
