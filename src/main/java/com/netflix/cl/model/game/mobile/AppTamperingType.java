/*
 * Lists kinds of app tampering, one constant each; given to ExtCLUtils.addObjectToJson, a constant
 * is written by its name, such as "rooting".
 */
package com.netflix.cl.model.game.mobile;

/**
 * Kind of app tampering detected.
 */
public enum AppTamperingType {
    adbStatus,
    debugger,
    developerOptions,
    emulatedInput,
    emulator,
    filesystemScanning,
    filesystemWatching,
    hookingFrameworks,
    keyboard,
    nativeCodeHooks,
    repackaging,
    rooting,
    screenMirroring,
    screenreader,
    taskHijacking,
    untrustedSourceApp,
    virtualSpaceApp;
}
