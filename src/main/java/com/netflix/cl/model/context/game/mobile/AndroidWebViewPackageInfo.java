/*
 * Context for an Android WebView package that writes its package name and version name as two
 * string entries in its JSON. The keys and context type come from xorDecryptWebView, run by a
 * static block placed at the end of the class, after keyState's initializer. GameAppVersion and
 * GameSdkVersion also call xorDecryptWebView, so the key table built here on first use is shared
 * by all three classes.
 */
package com.netflix.cl.model.context.game.mobile;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CL Context for Android WebView package information: package name and version name.
 * 
 */
public class AndroidWebViewPackageInfo extends CLContext implements Exclusive {

    /**
     * Checked on every pass of the table-building loop; the start value 0x259A (9626) is above the
     * 9625 threshold, so that branch is skipped unless this field is lowered before the table is
     * built.
     */
    public static int keyState = 0x259A;

    static String packageNameKey;
    static String versionNameKey;
    static String webViewContextType;

    public static char decryptKeyTable[];

    private String packageName;
    private String versionName;

    public AndroidWebViewPackageInfo(String packageName, String versionName) {
        super();
        addContextType(webViewContextType);

        this.packageName = packageName;

        this.versionName = versionName;
    }

    // Decodes an obfuscated string with a lazily built XOR key table.
    public static String xorDecryptWebView(String s)
    {
        char key = 3;

        if(decryptKeyTable == null) {
            decryptKeyTable = new char[16384 * 2 - 1];
            for(int i = 0; i < decryptKeyTable.length; i++) {
                  // Same recurrence shape as the other tables but with offset 0x25: for i = 0, (3
                  // + 3 + 37) % 63 = 43.
                  key = (char)((key + (key ^ i) + 0x25) % 0x3f);
                  decryptKeyTable[i] = key;
                  // Not entered while keyState keeps its initial value
                  if (keyState <= 9625) {
                      while(true) {
                          int state = keyState;
                          int shifted = state + 39;
                          if (shifted != 92) {
                              if (shifted != 247) {
                                  continue;
                              }
                          } else {
                              keyState = keyState >> 34 >> 5;
                          }
                          while(true) {
                              keyState = keyState + state + state >> 58;
                              keyState = keyState >> 34 >> 5;
                          }
                      }
                  }
            }
        }
        char results[] = new char[s.length()];
        char source[] = s.toCharArray();
        // Character i is XORed with entry i, so inputs longer than the 32767-entry table are out
        // of range.
        for(int i = 0; i < s.length(); i++) {
          results[i] += (char) (source[i] ^ decryptKeyTable[i]);
        }
        return new String(results);
    }

    public static void initWebViewStrings(boolean throwException)
    {
        if(throwException) {
            initWebViewStrings(false);
        }
        // Reached from the static block at the end of the class, so keyState already holds its
        // initial value when the table is first built.
        packageNameKey = xorDecryptWebView("");
        versionNameKey = xorDecryptWebView("");
        webViewContextType = xorDecryptWebView("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();

        ExtCLUtils.addStringToJson(json, packageNameKey, packageName);
        ExtCLUtils.addStringToJson(json, versionNameKey, versionName);
        return json;
    }

    static {
        initWebViewStrings(false);
    }
}
