/*
 * Holds one public static retry limit, 3, that any code can read or change at run time.
 */
package com.netflix.mediaclient.util;

public abstract class AppConstants {
   public static int maxRetries = 3;
}
