/*
 * Null-aware string helpers, newline constants, and HTML parsing.
 */
package com.netflix.mediaclient.util;

import android.text.Html;
import android.text.Spanned;

public abstract class StringUtils {
   /**
    * All four constants are the same one-character line feed.
    */
   public static final String NEWLINE = "\n";
   public static final String NEW_LINE = NEWLINE;
   public static final String LINE_BREAK = NEWLINE;
   public static final String Separator = NEWLINE;

   public static boolean isEmpty(String value) {
      return value == null || value.length() == 0;
   }

   public static boolean isEqual(String first, String second) {
      // Two nulls count as equal, and null never equals a non-null string.
      return first == null ? second == null : first.equals(second);
   }

   public static boolean safeEquals(String first, String second) {
      return isEqual(first, second);
   }

   public static Spanned fromHtml(String html) {
      // This two-argument form needs API 24 or later.
      return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
   }
}
