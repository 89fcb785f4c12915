/*
 * Static entry points that forward each call to the shared NativeUtilsManager instance. Version
 * queries and IsNeverAskPermissionSet return their result directly. The other actions answer
 * later, if at all, through the proxy passed to SetProxy. Permission lists arrive as one string
 * and are split here.
 */
package com.obsazo.NativeUtils;

public class NativeUtilsBridge {
	public static void SetProxy(INativeUtilsProxy proxy) {
		NativeUtilsManager.Instance().SetProxy(proxy);
	}

	public static void Dispose() {
		NativeUtilsManager.Instance().Dispose();
	}

	public static String GetVersionCode(){
		return NativeUtilsManager.Instance().GetVersionCode();
	}

	public static String GetVersionName(){
		return NativeUtilsManager.Instance().GetVersionName();
	}

	public static void OpenAppSettings() {
		NativeUtilsManager.Instance().OpenAppSettings();
	}

	public static void TransferToCameraRoll(String path) {
		NativeUtilsManager.Instance().TransferToCameraRoll(path);
	}

	public static void ShareLink(String text, String url){
		NativeUtilsManager.Instance().ShareLink(text, url);
	}

	public static void HasCameraAccess(){
		NativeUtilsManager.Instance().HasCameraAccess();
	}

	public static void RequestCameraAccess(){
		NativeUtilsManager.Instance().RequestCameraAccess();
	}

	public static boolean IsNeverAskPermissionSet(String permission){
		return NativeUtilsManager.Instance().IsNeverAskPermissionSet(permission);
	}

	/**
	 * Names are separated by "/", so "android.permission.CAMERA/android.permission.RECORD_AUDIO"
	 * gives two entries.
	 */
	public static void HasPermissions(String requests){
		NativeUtilsManager.Instance().HasPermissions(requests.split("/"));
	}

	public static void RequestPermissions(String requests){
		NativeUtilsManager.Instance().RequestPermissions(requests.split("/"));
	}
}
