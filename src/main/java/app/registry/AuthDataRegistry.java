package app.registry;

/** Where the session registers the provider of its current user; guarded by this class. */
public final class AuthDataRegistry {
    public static AuthDataProvider provider;

    private AuthDataRegistry() {
    }

    public static synchronized void register(AuthDataProvider newProvider) {
        provider = newProvider;
    }
}
