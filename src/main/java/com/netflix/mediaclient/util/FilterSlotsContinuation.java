package com.netflix.mediaclient.util;

import java.io.File;

public abstract class FilterSlotsContinuation {

   // Bytes still free for this app on the volume holding the directory.
   public static long availableSpace(File directory) {
      return directory.getUsableSpace();
   }
}
