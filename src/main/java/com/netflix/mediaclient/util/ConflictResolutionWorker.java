/*
 * Holds one public static int, zero at class load, that any code can read or change.
 */
package com.netflix.mediaclient.util;

public abstract class ConflictResolutionWorker {
   public static int counter;
}
