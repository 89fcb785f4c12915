/*
 * Concrete command that adds its own context type after Command's, and holds the XOR routine that
 * both command classes use to produce their context type strings.
 */
package com.netflix.cl.model.event.session.command;

import org.json.JSONObject;

public class SelectProfileCommand extends Command {
  static String selectProfileContextType = "";


  public static void initSelectProfileContextType(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initSelectProfileContextType(false);
    selectProfileContextType = decryptString("");
  }


  public static char[] xorKeyTable = null; //built on the first decryptString call
  /**
   * Builds a 0x7fff-entry key table on first use, then XORs each input char with the table entry
   * at the same index; input longer than the table throws ArrayIndexOutOfBoundsException.
   */
  public static String decryptString(String s) {
    //build the XOR key table
    if (xorKeyTable == null) {
      xorKeyTable = new char[0x7fff];
      int j = 3;
      for (int i = 0; i < xorKeyTable.length; i++) {
        j = j + (i ^ j) + 0x30;
        j = j%0x3f;
        xorKeyTable[i] = (char)j;
      }
    }

    char c[] = new char[s.length()];
    char s1[] = s.toCharArray();
    for (int i = 0; i < s.length(); i++) {
      // c starts zero-filled, so the addition just stores the XOR result.
      c[i] = (char)(c[i] + (s1[i] ^ xorKeyTable[i]));
    }

    return new String(c);
  }
  
  
  
  @Override
  public JSONObject toJSONObject() {
    JSONObject jo = super.toJSONObject();
    return jo;
  }
  
  
  
  
  static {
    initSelectProfileContextType(false);
  }
  
  public SelectProfileCommand(){
    super();
    addContextType(selectProfileContextType);
  }
}
