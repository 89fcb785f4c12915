package app.zalvozo;

import logging.LogTagProvider;

import app.tagging.StatusConverter;

public final class BackgroundSingleton extends LogTagProvider implements StatusConverter {
    public static final BackgroundSingleton INSTANCE;
    static {
        INSTANCE = new BackgroundSingleton();
    }
    public BackgroundSingleton()
    { super(BackgroundHandler.decode("")); }
}
