package game;

import com.obsazo.NativeUtils.INativeUtilsProxy;
import com.obsazo.NativeUtils.NativeUtilsBridge;

import java.util.function.Consumer;

/**
 * Stand-in for the game's own scripts, which run inside the engine and call the native-utils plug-in
 * through NativeUtilsBridge: it sets the proxy that takes the plug-in's answers and asks what the game
 * asks. Each answer is handed, as a line, to the given output.
 */
public class NativeUtilsGame implements INativeUtilsProxy {
    private final Consumer<String> output;

    public NativeUtilsGame(Consumer<String> output) {
        this.output = output;
    }

    public void start(String permissions) {
        NativeUtilsBridge.SetProxy(this);
        output.accept("version " + NativeUtilsBridge.GetVersionName() + " (" + NativeUtilsBridge.GetVersionCode() + ")");
        NativeUtilsBridge.HasCameraAccess();
        NativeUtilsBridge.HasPermissions(permissions);
        NativeUtilsBridge.RequestPermissions(permissions);
    }

    @Override
    public void TransferToCameraRollResponse(boolean value) {
        output.accept("transfer to camera roll: " + value);
    }

    @Override
    public void CameraRequestResponse(boolean value) {
        output.accept("camera request: " + value);
    }

    @Override
    public void CameraAccessResponse(boolean value) {
        output.accept("camera access: " + value);
    }

    @Override
    public void PhotosAccessResponse(boolean value) {
        output.accept("photos access: " + value);
    }

    @Override
    public void PhotosRequestResponse(boolean value) {
        output.accept("photos request: " + value);
    }

    @Override
    public void PermissionRequestsResponse(boolean value) {
        output.accept("permission requests: " + value);
    }

    @Override
    public void HasPermissionsResponse(boolean value) {
        output.accept("has permissions: " + value);
    }
}
