package com.netflix.cl.model;

/**
 * A command that the user issued.
 */
public enum CommandValue {
    BackCommand,
    CloseAppCommand,
    LearnMoreCommand,
    PlayGameCommand,
    ResumeGameCommand,
    SelectCommand;
}
