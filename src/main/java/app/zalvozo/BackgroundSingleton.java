/*
 * Shared TraceListener that logs at debug level under its LogTagProvider tag when sampling starts
 * and stops, passing along the SamplerConfig.
 */
package app.zalvozo;

import logging.LogTagProvider;

import com.netflix.mediaclient.Log;

import r4.TraceListener;
import sampler.SamplerConfig;

public final class BackgroundSingleton extends LogTagProvider implements TraceListener {
    public static final BackgroundSingleton INSTANCE;
    static {
        INSTANCE = new BackgroundSingleton();
    }
    public BackgroundSingleton()
    { super(BackgroundHandler.decode("")); }

    @Override
    public void onStarted(SamplerConfig config) {
        // decode runs on every callback; only the first call anywhere builds the table.
        Log.debug(getLogTag(), BackgroundHandler.decode(""), config);
    }

    @Override
    public void onStopped(SamplerConfig config) {
        Log.debug(getLogTag(), BackgroundHandler.decode(""), config);
    }
}
