/*
 * Stand-in for the callback API of the commercial app-shielding runtime that the app is built with
 * (no registry serves it). The runtime watches the device for tampering and hands what it sees to
 * the @CallbackHandler class, as one CallbackData of a CallbackType. No runtime runs here, so it sees
 * nothing and hands nothing on: these are the types that the handler reads, with the members it
 * reads, as plain data.
 */
package no.promon.shield.callbacks

@Target(AnnotationTarget.CLASS)
annotation class CallbackHandler

interface ExtendedObserver {
    fun handleCallback(data: CallbackData?)
}

enum class CallbackType {
    ROOTING,
    REPACKAGING,
    ADB_STATUS,
    DEBUGGER,
    DEVELOPER_OPTIONS,
    EMULATED_INPUT,
    EMULATOR,
    FILESYSTEM_SCANNING,
    FILESYSTEM_WATCHING,
    HOOKING_FRAMEWORKS,
    KEYBOARD,
    NATIVE_CODE_HOOKS,
    VIRTUAL_SPACE_APP,
    UNTRUSTED_SOURCE_APP,
    SCREEN_MIRRORING,
    SCREENREADER,
    TASK_HIJACKING
}

abstract class CallbackData(val callbackType: CallbackType)

class RootingData(val isDeviceCertainlyRooted: Boolean, val rootingProbability: Int) : CallbackData(CallbackType.ROOTING)

class RepackagingData(val isRepackaged: Boolean) : CallbackData(CallbackType.REPACKAGING)

class AdbStatusData(val isAdbActive: Boolean) : CallbackData(CallbackType.ADB_STATUS)

class DebuggerData(val isRunningUnderDebugger: Boolean) : CallbackData(CallbackType.DEBUGGER)

class DeveloperOptionsData(val isDeveloperOptionsEnabled: Boolean) : CallbackData(CallbackType.DEVELOPER_OPTIONS)

class EmulatedInputData(val isInputEmulated: Boolean) : CallbackData(CallbackType.EMULATED_INPUT)

class EmulatorData(val isRunningOnEmulator: Boolean) : CallbackData(CallbackType.EMULATOR)

class FilesystemScanningData(
    val isSuspiciousFileDetected: Boolean,
    val isSuidOrSgidDetected: Boolean,
    val isSuDetected: Boolean
) : CallbackData(CallbackType.FILESYSTEM_SCANNING)

class FilesystemWatchingData(
    val isSuidOrSgidDetected: Boolean,
    val isSuDetected: Boolean,
    val suspiciousFileName: String
) : CallbackData(CallbackType.FILESYSTEM_WATCHING)

class HookingFrameworksData(private val hookingFrameworksPresent: Boolean) : CallbackData(CallbackType.HOOKING_FRAMEWORKS) {
    fun areHookingFrameworksPresent(): Boolean = hookingFrameworksPresent
}

class KeyboardData(val isKeyboardUntrusted: Boolean, val keyboardPackageName: String) : CallbackData(CallbackType.KEYBOARD)

class NativeCodeHooksData(private val nativeCodeHooksPresent: Boolean) : CallbackData(CallbackType.NATIVE_CODE_HOOKS) {
    fun areNativeCodeHooksPresent(): Boolean = nativeCodeHooksPresent
}

class VirtualSpaceAppData(val isAppInVirtualSpace: Boolean, val virtualSpaceAppPackageName: String) :
    CallbackData(CallbackType.VIRTUAL_SPACE_APP)

class UntrustedSourceAppData(val isUntrustedSourceAppPresent: Boolean) : CallbackData(CallbackType.UNTRUSTED_SOURCE_APP)

class ScreenMirroringData(val isScreenMirroringDetected: Boolean, val isScreenMirroringBlocked: Boolean) :
    CallbackData(CallbackType.SCREEN_MIRRORING)

class ScreenreaderData(val isUntrustedScreenreaderPresent: Boolean, private val screenreaderPackageNames: List<String>) :
    CallbackData(CallbackType.SCREENREADER) {
    fun getUntrustedScreenreaderPackageName(index: Int): String = screenreaderPackageNames[index]
}

class TaskHijackingData(val offendingAppActivity: String, val offendingTaskAffinity: String) : CallbackData(CallbackType.TASK_HIJACKING)
