/*
 * Wraps Android services for a Unity player activity: version info, app settings, sharing, adding
 * an image to the media store, and runtime permission checks and requests. One lazily built
 * instance holds the activity, the proxy and a map of pending permission requests. Each public
 * asynchronous method builds a callback that posts a proxy response through RunOnMainThread.
 * Permission requests store that callback under a key made from the requested names and a counter,
 * and DidReceivePermissionResult rebuilds the key to find it. SetProxy must run before any method
 * that answers through the proxy.
 */
package com.obsazo.NativeUtils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeUtilsManager {

    /**
     * Receives every asynchronous result; the field is read only when a posted runnable runs, so
     * responses already queued use whatever proxy is set at that moment.
     */
    private INativeUtilsProxy proxy;
    /**
     * Taken once from UnityPlayer.currentActivity when the instance is built; all resources,
     * intents and permission calls go through it.
     */
    private Activity mainActivity;
    private static NativeUtilsManager instance;
    /**
     * Looper of the thread that first called Instance(); every proxy response is posted to it.
     */
    private Looper mainLooper;
    /**
     * Pending permission requests, keyed as joined permission names, a colon and the map size at
     * insertion, for example android.permission.CAMERA:0. Nothing removes entries, so the size
     * keeps rising and each new request gets a larger request code.
     */
    private HashMap<String, GenericCallback> requests = new HashMap<>();

    /**
     * Constant names match Android resource type names, since GetResourceId passes toString() to
     * getIdentifier.
     */
    public enum ResourceType {
        layout,
        drawable,
        string,
        anim, raw, id
    }

    /**
     * Base callback whose overloads all do nothing; the callbacks built here override only
     * callBack(Boolean), and callBack(true) with a boolean literal boxes to that overload.
     */
    public class GenericCallback {
        public void callBack() {
        }

        public void callBack(Boolean result) {
        }

        public void callBack(String text) {
        }

        public void callBack(byte type) {
        }

        public void callBack(byte[] bytes) {
        }

        public void callBack(Float value) {
        }

        public void callBack(Long value) {
        }

        public void callBack(Object[] array) {
        }

        public void callBack(Integer value) {
        }
    }

    private NativeUtilsManager(Activity mainActivity) {

        this.mainActivity = mainActivity;
        // Looper.myLooper() belongs to the calling thread, so the thread that triggers
        // construction decides where proxy responses run.
        mainLooper = Looper.myLooper();
    }

    /**
     * Double-checked lazy creation; the activity is read on the first call, so Unity's
     * currentActivity must already be set by then.
     */
    public static NativeUtilsManager Instance() {
        if (instance == null) {
            synchronized (NativeUtilsManager.class) {
                if (instance == null) {
                    instance = new NativeUtilsManager(UnityPlayer.currentActivity);
                }
            }
        }
        return instance;
    }

    /**
     * A new Handler is made on each call; posting means the response runs later, not inside the
     * calling method.
     */
    private void RunOnMainThread(Runnable inThreadAction) {
        (new Handler(mainLooper)).post(inThreadAction);
    }

    private void RunOnUIThread(Runnable inThreadAction) {
        mainActivity.runOnUiThread(new Thread(inThreadAction));
    }

    /**
     * Looks up a resource by name in the app's own package; getIdentifier returns 0 when no such
     * resource exists.
     */
    private int GetResourceId(String identifier, ResourceType type) {
        return mainActivity.getResources().getIdentifier(identifier, type.toString(), mainActivity.getPackageName());
    }

    private String GetString(String key) {
        return mainActivity.getApplicationContext().getString(GetResourceId(key, ResourceType.string));
    }

    /**
     * Joins elements with "/", so {"a","b"} gives "a/b". This is the same format the bridge splits
     * and the format the request keys use.
     */
    private String ArrayToString(Object[] array) {
        String val = "";
        boolean isFirst = true;
        for (int i = 0; i < array.length; ++i) {
            if (isFirst) {
                val += array[i];
                isFirst = false;
            } else {
                val += "/" + array[i];
            }
        }
        return val;
    }

    private final String CAMERA_PERMISSION = "android.permission.CAMERA";

    public void SetProxy(INativeUtilsProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Only drops the static reference; the next Instance() builds a new manager with an empty
     * request map and no proxy, so SetProxy must be called again.
     */
    public void Dispose() {
        instance = null;
    }

    /**
     * Returns an empty string if the package lookup throws.
     */
    public String GetVersionCode(){
        String version = "";
        try {
            PackageInfo pInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
            version = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String GetVersionName(){
        String version = "";
        try {
            PackageInfo pInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void OpenAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mainActivity.getPackageName(), null);
        intent.setData(uri);
        mainActivity.startActivity(intent);
    }

    /**
     * Registers the existing file in the media store instead of copying it. The response is false
     * if the file is missing or the insert returns null.
     */
    public void TransferToCameraRoll(final String fromPath) {
        File image = new File(fromPath);

        if (!image.exists()) {

            RunOnMainThread(new Runnable() {
                @Override
                public void run() {
                    proxy.TransferToCameraRollResponse(false);
                }
            });

        } else {

            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.TITLE, image.getName());
            // Uses the app's app_name string resource as the description.
            values.put(MediaStore.Images.Media.DESCRIPTION, GetString("app_name"));
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // The MIME type is set to image/png for every file.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // DATA stores the original path, linking the new entry to the file where it already
            // is.
            values.put(MediaStore.MediaColumns.DATA, fromPath);

            final Uri uri = mainActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            RunOnMainThread(new Runnable() {
                @Override
                public void run() {
                    proxy.TransferToCameraRollResponse(uri != null);
                }
            });
        }
    }

    /**
     * text is the shared content; url is passed only as the chooser title.
     */
    public void ShareLink(String text, String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");

        mainActivity.startActivity(Intent.createChooser(sendIntent, url));
    }

    public void HasCameraAccess(){

        GenericCallback callback = new GenericCallback() {
            @Override
            public void callBack(final Boolean result) {
                RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        proxy.CameraAccessResponse(result);
                    }
                });
            }
        };

        // Checks only the camera permission and answers through CameraAccessResponse on the
        // captured looper.
        HasPermissions(new String[]{ CAMERA_PERMISSION }, callback);
    }

    public void RequestCameraAccess(){
        GenericCallback callback = new GenericCallback() {
            @Override
            public void callBack(final Boolean result) {
                RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        proxy.CameraRequestResponse(result);
                    }
                });
            }
        };
        // Answers at once on older platforms or when the permission is already granted; otherwise
        // the answer waits for DidReceivePermissionResult.
        RequestPermissions(new String[]{ CAMERA_PERMISSION }, callback);
    }

    public boolean IsNeverAskPermissionSet(String permission)
    {
        // shouldShowRequestPermissionRationale is false both after a permanent denial and before
        // the permission was ever requested, so this also returns true in the latter case.
        return !mainActivity.shouldShowRequestPermissionRationale(permission);
    }

    public void HasPermissions(String[] permissions){
        GenericCallback callback = new GenericCallback() {
            @Override
            public void callBack(final Boolean result) {
                RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        proxy.HasPermissionsResponse(result);
                    }
                });
            }
        };
        HasPermissions(permissions, callback);
    }

    private void HasPermissions(String[] permissions, GenericCallback callback) {
        // Below Android M permissions are granted at install, so the answer is true without any
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.callBack(true);
        } else {
            List<String> permissionsNeeded = new ArrayList<String>();
            for (int i = 0; i < permissions.length; ++i) {
                if (mainActivity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permissions[i]);
                }
            }
            // True only when every listed permission is granted; an empty array also yields true.
            // The callback runs synchronously here.
            if (permissionsNeeded.size() == 0) {
                callback.callBack(true);
            } else {
                callback.callBack(false);
            }
        }
    }

    public void RequestPermissions(String[] permissions) {
        GenericCallback callback = new GenericCallback() {
            @Override
            public void callBack(final Boolean result) {
                RunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        proxy.PermissionRequestsResponse(result);
                    }
                });
            }
        };
        RequestPermissions(permissions, callback);
    }

    /**
     * Unlike HasPermissions, this asks the system for the missing permissions and defers the
     * callback until the result arrives.
     */
    private void RequestPermissions(String[] permissions, GenericCallback callback) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.callBack(true);
        } else {
            List<String> permissionsNeeded = new ArrayList<String>();
            for (int i = 0; i < permissions.length; ++i) {
                if (mainActivity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permissions[i]);
                }
            }

            if (permissionsNeeded.size() == 0) {
                callback.callBack(true);
            } else {
                // Only the permissions not yet granted are requested and used in the key, in their
                // original order.
                String[] arrays = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
                // The key uses the map size before insertion; the request code is the size after it.
                requests.put(ArrayToString(arrays) + ":" + requests.size(), callback);
                // With two entries already stored, the key ends in :2 and the request code is 3;
                // DidReceivePermissionResult subtracts 1 to rebuild :2.
                mainActivity.requestPermissions(arrays, requests.size());
            }
        }
    }

    public void DidReceivePermissionResult(int requestId, String[] permissions, int[] grantResults) {
        GenericCallback callback = null;
        // The key matches only if the system returns the same permissions in the same order as
        // requested; otherwise no callback runs.
        String identifier = ArrayToString(permissions) + ":" + (requestId - 1);

        if (requests.containsKey(identifier)) {

            callback = requests.get(identifier);

            // The first result that is not granted answers false and stops; if all are granted the
            // answer is true. The entry stays in the map either way.
            for (int i = 0; i < permissions.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    callback.callBack(false);
                    return;
                }
            }

            callback.callBack(true);
        }
    }
}
