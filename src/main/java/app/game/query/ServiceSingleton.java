/*
 * Holds one shared LogTagProvider whose tag comes from RemoteDataFetcherKt.decodeString at
 * construction.
 */
package app.game.query;

import logging.LogTagProvider;

public final class ServiceSingleton extends LogTagProvider {
    public static final ServiceSingleton INSTANCE = new ServiceSingleton();

    public ServiceSingleton() {
        super(RemoteDataFetcherKt.decodeString(""));
    }
}
