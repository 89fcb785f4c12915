package com.netflix.cl.model;

/**
 * Kind of the input that is validated. No caller names a kind yet.
 */
public enum InputKind {
}
