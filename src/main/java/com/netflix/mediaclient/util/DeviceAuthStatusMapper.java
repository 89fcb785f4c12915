package com.netflix.mediaclient.util;

import com.netflix.mediaclient.StatusCode;

/** The name of the status code that the device-auth agent started with, as the device info reports it. */
public final class DeviceAuthStatusMapper {
   private DeviceAuthStatusMapper() {
   }

   public static String toStatusName(int value) {
      for (StatusCode code : StatusCode.values()) {
         if (code.getValue() == value) {
            return code.name();
         }
      }
      return String.valueOf(value);
   }
}
