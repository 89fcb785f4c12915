package com.netflix.mediaclient.util;

// Device class used to pick image sizes.
public enum DeviceProfile {
   LOW,
   MEDIUM,
   HIGH
}
