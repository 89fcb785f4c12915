/*
 * A TokenStore whose abort and getContext methods always throw MslInternalException, each with its
 * own message decoded at class load.
 */
package msl;

import com.netflix.msl.MslInternalException;

public final class MslStub implements TokenStore {
    static String exceptionMessageB;
    static String exceptionMessageA;
    static {
        initMessages(false);
    }

    public static void initMessages(final boolean reinit) {
        if (reinit)
            initMessages(false);

        exceptionMessageB = ZenvaDexProvider.decode("");
        exceptionMessageA = ZenvaDexProvider.decode("");
    }

    public final void abort() {
        throw new MslInternalException(exceptionMessageA);
    }

    public final Clip getContext() {
        throw new MslInternalException(exceptionMessageB);
    }
}
