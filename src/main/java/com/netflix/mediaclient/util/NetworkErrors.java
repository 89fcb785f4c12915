package com.netflix.mediaclient.util;

import com.netflix.mediaclient.StatusCode;

public abstract class NetworkErrors {

   // True for the status codes that mean the network could not be reached.
   public static boolean isNetworkError(StatusCode code) {
      return code == StatusCode.NETWORK_ERROR
            || code == StatusCode.LOGIN_NETWORK_ERROR
            || code == StatusCode.LOGOUT_NETWORK_ERROR
            || code == StatusCode.LOGIN_CONFIG_NETWORK_ERROR
            || code == StatusCode.CONNECTION_FAILED
            || code == StatusCode.SOCKET_TIMEOUT
            || code == StatusCode.UNKNOWN_HOST;
   }
}
