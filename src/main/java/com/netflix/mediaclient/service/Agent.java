package com.netflix.mediaclient.service;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.List;

import agent.AgentCallback;
import agent.AgentProvider;

/**
 * A part of the SDK that the platform creates, starts once the agents it depends on (named by
 * {@link #getDependencies()}) are ready, and lets the other parts find through its provider.
 */
public interface Agent {
    String getAgentName();

    List<String> getDependencies();

    PlatformClientContext getClientContext();

    void setProvider(AgentProvider provider);

    /** Starts the agent; it reports its status to the callback when its start completes. */
    void start(AgentCallback callback);

    boolean isInitCalled();

    boolean isReady();

    /** @return whether every dependency is now resolved */
    boolean addDependencyResolved(String dependencyName);

    /** The listener hears once that the agent is ready, or that it failed. */
    void addListener(AgentReadyListener<Agent> listener);
}
