/*
 * Base for tasks that each handle one kind of ErrorResponse: the constructor keeps the session as
 * client only when the response type equals the subclass's getTaskType() code, so each subclass's
 * execute() can use it.
 */
package app.error2;

import app.msl.session.MslSessionBase;
import app.message.ErrorResponse;

public abstract class AbstractTask implements ResponseErrorHandler {
    public final MslSessionBase client;
    static String typeMismatchInfix;
    static String typeMismatchPrefix;


    public AbstractTask(ErrorResponse errorResponse, MslSessionBase session) {
        if (errorResponse.getType() == this.getTaskType()) {
            errorResponse.getError().name();
            errorResponse.getError().getCode();
            this.client = session;
        } else {
            // The message is prefix, expected code, infix, then received code; a LogoutTask built
            // from a type-204055 response names 106030 and then 204055.
            throw new IllegalArgumentException(new StringBuilder(typeMismatchPrefix).append(
                    this.getTaskType()).append(typeMismatchInfix).append(
                    errorResponse.getType()).toString());
        }
    }

    static {
        initStrings(false);
    }

    public static void initStrings(boolean value) {
        if (value) {
            AbstractTask.initStrings(false);
        }
        typeMismatchPrefix = ClearSessionTask.decodeString("");
        typeMismatchInfix = ClearSessionTask.decodeString("");
    }

    public abstract int getTaskType();
}
