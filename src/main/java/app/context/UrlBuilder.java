/*
 * Builds a service URL as urlPrefix, then a path, then urlSuffix. The path comes from a stored
 * preference if one is set. Otherwise it is picked from fixed paths by the ordinal of the level
 * that ServiceUrlBuilder.resolveLevel reports for the client context. The client is reached by
 * casting the held EventService to VolleyNetworkAgent and reading its mslClient, and all string
 * pieces are static fields filled by initStrings at class load.
 */
package app.context;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.StringUtils;

import app.net.ServiceUrlBuilder;
import app.netflix.volley.EventService;
import app.netflix.volley.VolleyNetworkAgent;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlBuilder {
   static String logPrefix;
   static String pathType3;
   static String pathDefault;
   static String urlSuffix;
   static String configKey;
   static String logTag;
   static String urlPrefix;
   static String pathType2;
   static String pathType1;
   static String urlErrorMessage;
   /**
    * Must be a VolleyNetworkAgent when buildUrl runs, since buildUrl casts it.
    */
   public final EventService context;

   public final URL buildUrl() {
      ServiceUrlBuilder client = ((VolleyNetworkAgent)this.context).mslClient;
      String suffix = urlSuffix;
      // With the empty default, a preference that was never stored takes the fallback branch, the
      // same as a stored empty value.
      String path = PreferenceReader.getString(client.context, configKey, "");
      if (!StringUtils.isEmpty(path)) {
         if (Log.debugEnabled) {
            Log.debug(logTag, logPrefix + path);
         }
      } else {
         // Set before the ordinal checks so any ordinal above 3 keeps it. Ordinal 0 gives
         // pathDefault, 1 gives pathType1, 2 gives pathType2 and 3 gives pathType3.
         path = pathDefault;
         int level = ServiceUrlBuilder.resolveLevel(client.context).ordinal();
         if (level != 0) {
            if (level != 1) {
               if (level != 2) {
                  if (level == 3) {
                     path = pathType3;
                  }
               } else {
                  path = pathType2;
               }
            } else {
               path = pathType1;
            }
         } else {
            path = pathDefault;
         }
      }

      // For example, with no preference and ordinal 2, the URL is urlPrefix followed by pathType2
      // and then urlSuffix.
      String url = new StringBuilder(urlPrefix).append(path).append(suffix).toString();

      try {
         return new URL(url);
      } catch (MalformedURLException e) {
         // Wraps the checked exception in an unchecked one that keeps the cause, so callers of
         // buildUrl need no throws clause.
         throw new IllegalStateException(urlErrorMessage, e);
      }
   }

   public UrlBuilder(EventService context) {
      this.context = context;
   }

   /**
    * Passing true runs all ten assignments twice, first through the nested call with false.
    */
   public static void initStrings(boolean repeat) {
      if (repeat) {
         initStrings(false);
      }

      configKey = AppContext.decodeString("");
      logPrefix = AppContext.decodeString("");
      pathType1 = AppContext.decodeString("");
      pathDefault = AppContext.decodeString("");
      urlErrorMessage = AppContext.decodeString("");
      pathType3 = AppContext.decodeString("");
      urlSuffix = AppContext.decodeString("");
      pathType2 = AppContext.decodeString("");
      urlPrefix = AppContext.decodeString("");
      logTag = AppContext.decodeString("");
   }

   static {
      initStrings(false);
   }
}
