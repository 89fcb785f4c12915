package com.netflix.mediaclient.util;

import java.security.MessageDigest;

public abstract class RequestCountQuery {

   // SHA-256 of the bytes as lower-case hex, or null when the digest is not available.
   public static String digest(byte[] data) {
      try {
         byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
         StringBuilder hex = new StringBuilder(hash.length * 2);
         for(byte b : hash) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16));
            hex.append(Character.forDigit(b & 0xF, 16));
         }

         return hex.toString();
      } catch (Exception e) {
         return null;
      }
   }
}
