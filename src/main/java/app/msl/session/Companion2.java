package app.msl.session;

import java.util.HashSet;

import app.encoding.MessageOptions;

/** The message formats that a session may use: the one its identity asks for. */
public final class Companion2 extends HashSet<MessageOptions> {
    public Companion2(MslSessionBase session) {
        add(session.authInfo);
    }
}
