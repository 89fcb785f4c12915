package com.netflix.mediaclient.service;

import agent.AgentProvider;
import agent.AgentRegistry;
import agent.PlatformListener;

/**
 * The platform that the SDK runs on: it creates the agents, starts them in the order of their
 * dependencies, and tells its listeners how the start ended.
 */
public interface NetflixPlatform {
    AgentProvider agentProvider();

    AgentRegistry getAgentRegistry();

    /** Whether the start has ended with every agent ready. */
    boolean isReady();

    /** The listener hears how the start ended; at once when it has already ended. */
    void registerListener(PlatformListener listener);

    /** {@link #registerListener}, as the obfuscated build names it. */
    default void a(PlatformListener listener) {
        registerListener(listener);
    }

    void removeListener(PlatformListener listener);
}
