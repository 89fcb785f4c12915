/*
 * Turns Promon Shield detection callbacks into logged AppTamperingDetected events, one per change
 * in a detection's state. handleCallback picks the branch for the callback's type, casts the data
 * to that type's subclass and works out whether the detection is active. hasChanged swaps the new
 * state into that type's stored counter and says whether it differs from the old one.
 * reportTampering then builds a small JSON trace and logs the event only when hasChanged returned
 * true. The stored states live in the companion object, so all instances of the observer share
 * them.
 */
package com.netflix.nfgsdk.internal

import com.google.gson.JsonObject
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.AppTamperingDetected
import com.netflix.cl.model.game.mobile.AppTamperingType
import com.netflix.mediaclient.service.NetflixPlatformProvider
import java.util.concurrent.atomic.AtomicInteger
import no.promon.shield.callbacks.AdbStatusData
import no.promon.shield.callbacks.CallbackData
import no.promon.shield.callbacks.CallbackHandler
import no.promon.shield.callbacks.CallbackType
import no.promon.shield.callbacks.DebuggerData
import no.promon.shield.callbacks.DeveloperOptionsData
import no.promon.shield.callbacks.EmulatedInputData
import no.promon.shield.callbacks.EmulatorData
import no.promon.shield.callbacks.ExtendedObserver
import no.promon.shield.callbacks.FilesystemScanningData
import no.promon.shield.callbacks.FilesystemWatchingData
import no.promon.shield.callbacks.HookingFrameworksData
import no.promon.shield.callbacks.KeyboardData
import no.promon.shield.callbacks.NativeCodeHooksData
import no.promon.shield.callbacks.RepackagingData
import no.promon.shield.callbacks.RootingData
import no.promon.shield.callbacks.ScreenMirroringData
import no.promon.shield.callbacks.ScreenreaderData
import no.promon.shield.callbacks.TaskHijackingData
import no.promon.shield.callbacks.UntrustedSourceAppData
import no.promon.shield.callbacks.VirtualSpaceAppData

/**
 * Receives Promon Shield callbacks and logs an [AppTamperingDetected] event
 * whenever the detection state of a callback type changes.
 */

@CallbackHandler
class ExtendedObserverImplementation : ExtendedObserver {
    /**
     * Entry point for each Shield callback; every branch computes an active flag, passes it
     * through hasChanged against that type's own counter, and hands the result to reportTampering.
     */
    override fun handleCallback(data: CallbackData?) {
        // A null data gives a null callbackType, so it falls to the empty else branch, as do
        // callback types with no branch here.
        when (data?.callbackType) {
            CallbackType.ROOTING ->
                with(data as RootingData) {
                    // Rooting counts as active when the device is certainly rooted or the
                    // probability is strictly above 50. A probability of 50 alone is inactive, and
                    // 51 is active.
                    val isCallbackActive = isDeviceCertainlyRooted || rootingProbability > 50
                    // Kotlin evaluates the arguments first, so hasChanged has already stored the
                    // new state before reportTampering runs, whether or not the event is then
                    // logged.
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.rooting,
                        shouldLog = hasChanged(isCallbackActive, lastRooting),
                        details = "${StringDecryptor.decrypt("")}${rootingProbability}"
                    )
                }

            CallbackType.REPACKAGING ->
                with(data as RepackagingData) {
                    val isCallbackActive = isRepackaged
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.repackaging,
                        shouldLog = hasChanged(isCallbackActive, lastRepackaging)
                    )
                }

            CallbackType.ADB_STATUS ->
                with(data as AdbStatusData) {
                    val isCallbackActive = isAdbActive
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.adbStatus,
                        shouldLog = hasChanged(isCallbackActive, lastAdbStatus)
                    )
                }

            CallbackType.DEBUGGER ->
                with(data as DebuggerData) {
                    val isCallbackActive = isRunningUnderDebugger
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.debugger,
                        shouldLog = hasChanged(isCallbackActive, lastDebugger)
                    )
                }

            CallbackType.DEVELOPER_OPTIONS ->
                with(data as DeveloperOptionsData) {
                    val isCallbackActive = isDeveloperOptionsEnabled
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.developerOptions,
                        shouldLog = hasChanged(isCallbackActive, lastDeveloperOptions)
                    )
                }

            CallbackType.EMULATED_INPUT ->
                with(data as EmulatedInputData) {
                    val isCallbackActive = isInputEmulated
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.emulatedInput,
                        shouldLog = hasChanged(isCallbackActive, lastEmulatedInput)
                    )
                }

            CallbackType.EMULATOR ->
                with(data as EmulatorData) {
                    val isCallbackActive = isRunningOnEmulator
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.emulator,
                        shouldLog = hasChanged(isCallbackActive, lastEmulator)
                    )
                }

            CallbackType.FILESYSTEM_SCANNING ->
                with(data as FilesystemScanningData) {
                    // Only isSuspiciousFileDetected decides the state. The details field joins up
                    // to two decrypted fragments, one for each of the SUID/SGID and su flags. With
                    // neither flag set, the details are empty and reportTampering leaves the
                    // details property out.
                    val isCallbackActive = isSuspiciousFileDetected
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.filesystemScanning,
                        shouldLog = hasChanged(isCallbackActive, lastFilesystemScanning),
                        details = "${if (isSuidOrSgidDetected) { StringDecryptor.decrypt("") } else { "" }}${if (isSuDetected) { StringDecryptor.decrypt("") } else { "" }}"
                    )
                }

            CallbackType.FILESYSTEM_WATCHING ->
                with(data as FilesystemWatchingData) {
                    // Unlike scanning, watching is active when either flag is set. The suspicious
                    // file name goes into the details only while active, so an inactive report
                    // carries no details property.
                    val isCallbackActive = isSuidOrSgidDetected || isSuDetected
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.filesystemWatching,
                        shouldLog = hasChanged(isCallbackActive, lastFilesystemWatching),
                        details = if (isCallbackActive) { "${StringDecryptor.decrypt("")}${suspiciousFileName}" } else { "" }
                    )
                }

            CallbackType.HOOKING_FRAMEWORKS ->
                with(data as HookingFrameworksData) {
                    // Any detected hooking framework makes this active; no details are attached.
                    val isCallbackActive = areHookingFrameworksPresent()
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.hookingFrameworks,
                        shouldLog = hasChanged(isCallbackActive, lastHookingFrameworks)
                    )
                }

            CallbackType.KEYBOARD ->
                with(data as KeyboardData) {
                    // The keyboard package name is sent as details whether or not the keyboard is
                    // untrusted, and it is left out only when it is empty.
                    val isCallbackActive = isKeyboardUntrusted
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.keyboard,
                        shouldLog = hasChanged(isCallbackActive, lastKeyboard),
                        details = keyboardPackageName
                    )
                }

            CallbackType.NATIVE_CODE_HOOKS ->
                with(data as NativeCodeHooksData) {
                    // No local is kept here, so the native-hook check is called once for the
                    // active flag and once more inside the hasChanged argument.
                    reportTampering(
                        active = areNativeCodeHooksPresent(),
                        type = AppTamperingType.nativeCodeHooks,
                        shouldLog = hasChanged(areNativeCodeHooksPresent(), lastNativeCodeHooks)
                    )
                }

            CallbackType.VIRTUAL_SPACE_APP ->
                with(data as VirtualSpaceAppData) {
                    // The virtual space app's package name goes along as details.
                    val isCallbackActive = isAppInVirtualSpace
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.virtualSpaceApp,
                        shouldLog = hasChanged(isCallbackActive, lastVirtualSpaceApp),
                        details = virtualSpaceAppPackageName
                    )
                }

            CallbackType.UNTRUSTED_SOURCE_APP ->
                with(data as UntrustedSourceAppData) {
                    val isCallbackActive = isUntrustedSourceAppPresent
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.untrustedSourceApp,
                        shouldLog = hasChanged(isCallbackActive, lastUntrustedSourceApp)
                    )
                }

            CallbackType.SCREEN_MIRRORING ->
                with(data as ScreenMirroringData) {
                    // The details record whether mirroring is blocked, after a decrypted prefix,
                    // while the active flag tracks only detection.
                    val isCallbackActive = isScreenMirroringDetected
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.screenMirroring,
                        shouldLog = hasChanged(isCallbackActive, lastScreenMirroring),
                        details = "${StringDecryptor.decrypt("")}${isScreenMirroringBlocked}"
                    )
                }

            CallbackType.SCREENREADER ->
                with(data as ScreenreaderData) {
                    val isCallbackActive = isUntrustedScreenreaderPresent
                    // Only the package name at index 0 is reported, even if more than one
                    // untrusted screenreader is present.
                    reportTampering(
                        active = isCallbackActive,
                        type = AppTamperingType.screenreader,
                        shouldLog = hasChanged(isCallbackActive, lastScreenreader),
                        details = getUntrustedScreenreaderPackageName(0)
                    )
                }

            CallbackType.TASK_HIJACKING ->
                with(data as TaskHijackingData) {
                    // Task hijacking is always reported as active. The first callback moves its
                    // counter from -1 to 1 and logs an event, and every later callback finds 1
                    // already stored, so it logs nothing.
                    reportTampering(
                        active = true,
                        type = AppTamperingType.taskHijacking,
                        shouldLog = hasChanged(true, lastTaskHijacking),
                        details = "${StringDecryptor.decrypt("")}${offendingAppActivity} ${offendingTaskAffinity}"
                    )
                }
            else -> {}
        }
    }

    /**
     * getAndSet stores the new 0/1 value and returns the previous one, and the result is true when
     * they differ. Since counters start at -1, the first call for a type is always a change. For
     * example, -1 with inactive returns true and stores 0, then a second inactive call compares 0
     * with 0 and returns false. The atomic swap means two threads reporting the same change cannot
     * both see it as new.
     */
    private fun hasChanged(active: Boolean, last: AtomicInteger): Boolean {
        return last.getAndSet(if (active) 1 else 0) != if (active) 1 else 0
    }

    /**
     * Builds the event payload and sends it through Logger only when shouldLog is true. The JSON
     * is still built when nothing is logged.
     */
    private fun reportTampering(
        active: Boolean,
        type: AppTamperingType,
        shouldLog: Boolean,
        details: String = ""
    ) {
        val gameTraceJson = JsonObject()
        // The status property always gets a decrypted key, and its value is one of two decrypted
        // strings chosen by active.
        gameTraceJson.addProperty(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(if (active) "" else "")
        )
        // Empty details add no property, so the trace then holds just the status entry.
        if (details.isNotEmpty()) gameTraceJson.addProperty(StringDecryptor.decrypt(""), details)

        // The event carries the tampering type, the JSON text and the current gameplay session id
        // read from NetflixPlatformProvider at the time of logging.
        if (shouldLog) Logger.logEvent(
            AppTamperingDetected(
                type,
                gameTraceJson.toString(),
                NetflixPlatformProvider.gamePlaySessionId
            )
        )
    }

    /**
     * The states are kept in the companion object, so every instance and every thread reads and
     * updates the same seventeen counters. Each callback type owns exactly one counter, and only
     * the state stored there decides whether that type logs again.
     */
    companion object {
        // Last reported state per callback type: -1 unknown, 0 inactive, 1 active.
        private val lastAdbStatus = AtomicInteger(-1)
        private val lastDebugger = AtomicInteger(-1)
        private val lastDeveloperOptions = AtomicInteger(-1)
        private val lastEmulatedInput = AtomicInteger(-1)
        private val lastEmulator = AtomicInteger(-1)
        private val lastFilesystemScanning = AtomicInteger(-1)
        private val lastFilesystemWatching = AtomicInteger(-1)
        private val lastHookingFrameworks = AtomicInteger(-1)
        private val lastKeyboard = AtomicInteger(-1)
        private val lastNativeCodeHooks = AtomicInteger(-1)
        private val lastRepackaging = AtomicInteger(-1)
        private val lastRooting = AtomicInteger(-1)
        private val lastScreenMirroring = AtomicInteger(-1)
        private val lastScreenreader = AtomicInteger(-1)
        private val lastTaskHijacking = AtomicInteger(-1)
        private val lastUntrustedSourceApp = AtomicInteger(-1)
        private val lastVirtualSpaceApp = AtomicInteger(-1)
    }
}
