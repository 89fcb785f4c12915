/*
 * Unity player activity that hands runtime permission results on to the manager.
 */
package com.obsazo.NativeUtils;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class NativeUtilsMainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // The manager rebuilds the pending request key from these permissions and the request
        // code.
        NativeUtilsManager.Instance().DidReceivePermissionResult(requestCode, permissions, grantResults);
    }
}
