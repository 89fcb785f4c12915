package app.msl.message;

import app.encoding.MessageContext;

/** The encoder of the session's secure messages and of the tokens that its store keeps. */
public final class ConfigSource extends MessageContext {
}
