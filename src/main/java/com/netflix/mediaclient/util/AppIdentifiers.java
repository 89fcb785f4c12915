package com.netflix.mediaclient.util;

import java.util.UUID;

public abstract class AppIdentifiers {
   // The Widevine DRM scheme
   public static final UUID WIDEVINE_UUID = new UUID(0xedef8ba979d64aceL, 0xa3c827dcd51d21edL);
   public static final UUID drmSchemeUuid = WIDEVINE_UUID;
   public static final UUID APP_UUID = WIDEVINE_UUID;

   // Calling it loads the class and so sets the identifiers above.
   public static void ensureInitialized() {
   }
}
