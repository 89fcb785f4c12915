/*
 * Receives boolean results that the manager posts for gallery transfers and for camera and other
 * permission checks and requests.
 */
package com.obsazo.NativeUtils;

public interface INativeUtilsProxy {
    void TransferToCameraRollResponse(boolean value);
    void CameraRequestResponse(boolean value);
    void CameraAccessResponse(boolean value);
    void PhotosAccessResponse(boolean value);
    void PhotosRequestResponse(boolean value);
    void PermissionRequestsResponse(boolean value);

    void HasPermissionsResponse(boolean value);
}
