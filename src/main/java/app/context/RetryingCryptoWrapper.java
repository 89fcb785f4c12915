/*
 * Wraps a delegate and runs encrypt, decrypt, sign and verify through it with one retry. If the
 * first attempt throws and the delegate's shouldRetry accepts the error, the envelope's signature
 * is cleared and the operation runs once more. A second failure goes to handleFailure. Byte
 * results fall back to SettingsSnapshot.EMPTY instead of null, and verify falls back to false. Key
 * restore and key-exchange calls go straight to the delegate, and log messages and the name come
 * from static strings that initStrings fills when the class loads.
 */
package app.context;

import com.netflix.mediaclient.Log;
import com.netflix.msl.client.error.RestoreKeyFailedException;

import app.drm.Defaults;
import app.drm.DrmBase;
import app.drm.DrmSessionHandler;
import app.drm.DrmStrings;
import app.drm.SettingsSnapshot;
import app.error.DataBlock;
import app.error.Envelope;
import app.keyexchange.KeyExchangeRequest;
import app.keys.CryptoHandle;

public final class RetryingCryptoWrapper {
   /**
    * Set once by the constructor. Each method casts it to SettingsSnapshot, or to
    * DrmSessionHandler in getName, so a delegate of another type fails with ClassCastException at
    * call time.
    */
   public final DrmBase delegate;
   public static int dispatchState = 3264;
   static String decryptStartMessage;
   static String verifyNoKeyMessage;
   static String identityName;
   static String verifyResultMessage;
   static String signNoDataMessage;
   static String verifyNoDataMessage;
   static String signNoKeyMessage;

   /**
    * If the first encrypt throws and shouldRetry rejects the error, this returns EMPTY at once.
    * Otherwise the signature is cleared and encrypt runs once more, and a second throw is passed
    * to handleFailure before EMPTY is returned.
    */
   public final byte[] encryptWithRetry(Envelope envelope, DataBlock block, byte[] input, byte[] extra) {
      SettingsSnapshot settings = (SettingsSnapshot) this.delegate;

      byte[] result = null;

      try {
         result = settings.encrypt(envelope, block, input, extra);
      } catch (Throwable e) {
         if (!settings.shouldRetry(e)) {
            return result == null ? SettingsSnapshot.EMPTY : result;
         }

         // Every retry in this class does this step first, so the second call never sees the
         // signature the envelope held during the failed attempt.
         envelope.signature = null;

         try {
            result = settings.encrypt(envelope, block, input, extra);
         } catch (Throwable retryError) {
            settings.handleFailure(retryError);
            return result == null ? SettingsSnapshot.EMPTY : result;
         }
      }

      // Opaque state loop, skipped while dispatchState keeps its initial value.
      if ((dispatchState ^ 0xcc0) != 0) {
         while (true) {
            int state = dispatchState;
            int next = state + 13;
            if (next != 41) {
               if (next != 63) {
                  if (next == 202) {
                     while (true) {
                        dispatchState = (dispatchState + state) % 6;
                     }
                  }
                  if (next != 240) {
                     continue;
                  }
               } else {
                  dispatchState = state % 33 * 97 + state;
               }
               while (true) {
                  dispatchState >>= 114;
               }
            }
            while (true) {
               dispatchState = (dispatchState % 34 >> 115) + state;
            }
         }
      }

      // This line is reached after the first or second call succeeds. A delegate that returns null
      // still yields EMPTY, so callers never get null from this method.
      return result == null ? SettingsSnapshot.EMPTY : result;
   }

   /**
    * Uses the same retry shape as encryptWithRetry but logs a start message first. There is no
    * early return: an error that shouldRetry rejects, or a failed retry, falls through to the
    * shared EMPTY fallback.
    */
   public final byte[] decryptWithRetry(Envelope envelope, DataBlock block, byte[] input, byte[] extra) {
      SettingsSnapshot settings = (SettingsSnapshot) this.delegate;
      Log.debug(SettingsSnapshot.TAG, decryptStartMessage);

      byte[] result = null;
      try {
         result = settings.decrypt(envelope, block, input, extra);
      } catch (Throwable e) {
         if (settings.shouldRetry(e)) {
            envelope.signature = null;

            try {
               result = settings.decrypt(envelope, block, input, extra);
            } catch (Throwable retryError) {
               settings.handleFailure(retryError);
            }
         }
      }

      return result == null ? SettingsSnapshot.EMPTY : result;
   }

   /**
    * Gets a crypto handle for the envelope and checks input against expected using the block's
    * bytes. A missing handle or a null block only logs an error and leaves the result false.
    */
   public final boolean verifyWithRetry(Envelope envelope, DataBlock block, byte[] input, byte[] expected) {
      SettingsSnapshot settings = (SettingsSnapshot) this.delegate;
      boolean verified = false;

      // The labelled block lets the retry path jump straight to the final debug log. Only the
      // early returns, for an error that shouldRetry rejects or a handleFailure that returns
      // false, skip that log.
      attempt: {
         try {
            CryptoHandle handle = settings.getCryptoHandle(envelope);
            if (handle == null) {
               Log.error(SettingsSnapshot.TAG, RetryingCryptoWrapper.verifyNoKeyMessage);
            } else if (block != null) {
               verified = handle.verify(block.bytes, input, expected);
            } else {
               Log.error(SettingsSnapshot.TAG, RetryingCryptoWrapper.verifyNoDataMessage);
            }
         } catch (Throwable e) {
            // The step that threw never assigned verified, so this returns false.
            if (!settings.shouldRetry(e)) {
               return verified;
            }

            envelope.signature = null;

            try {
               CryptoHandle handle = settings.getCryptoHandle(envelope);
               if (handle == null) {
                  Log.error(SettingsSnapshot.TAG, RetryingCryptoWrapper.verifyNoKeyMessage);
               } else {
                  if (block != null) {
                     verified = handle.verify(block.bytes, input, expected);
                     break attempt;
                  }

                  Log.error(SettingsSnapshot.TAG, RetryingCryptoWrapper.verifyNoDataMessage);
               }
            } catch (Throwable retryError) {
               // The boolean from handleFailure only decides whether the result gets logged. False
               // returns at once, true breaks to the log, and in both cases verified stays false.
               if (!settings.handleFailure(retryError)) {
                  return verified;
               }
               break attempt;
            }

            // Opaque state loop, skipped while dispatchState keeps its initial value.
            if (dispatchState <= 3263) {
               int state;
               do {
                  state = dispatchState;
               } while (state + 104 != 49);

               while (true) {
                  dispatchState = (dispatchState + state) * 18 % 14;
               }
            }
         }
      }

      if (Log.debugEnabled) {
         // Appends the boolean to the message, so the log ends in true or false.
         Log.debug(SettingsSnapshot.TAG, verifyResultMessage + verified);
      }

      return verified;
   }

   /**
    * The result is always identityName from initStrings, whatever DrmStrings.getString returns.
    * The cast needs the delegate to be a DrmSessionHandler.
    */
   public final String getName() {
      DrmStrings.getString(((DrmSessionHandler) this.delegate).config);
      return identityName;
   }

   /**
    * Signs input with the envelope's crypto handle and the block's bytes, using the same single
    * retry as the other methods. An error that shouldRetry rejects, or a handleFailure that
    * returns false, gives EMPTY at once. A missing handle or a null block only logs and also ends
    * as EMPTY.
    */
   public final byte[] signWithRetry(Envelope envelope, DataBlock block, byte[] input) {
      SettingsSnapshot settings = (SettingsSnapshot) this.delegate;

      byte[] result = null;
      try {
         CryptoHandle handle = settings.getCryptoHandle(envelope);
         if (handle == null) {
            Log.error(SettingsSnapshot.TAG, signNoKeyMessage);
         } else if (block != null) {
            result = handle.sign(block.bytes, input);
         } else {
            Log.error(SettingsSnapshot.TAG, signNoDataMessage);
         }
      } catch (Throwable e) {
         if (!settings.shouldRetry(e)) {
            return SettingsSnapshot.EMPTY;
         }

         envelope.signature = null;

         try {
            CryptoHandle handle = settings.getCryptoHandle(envelope);
            if (handle == null) {
               Log.error(SettingsSnapshot.TAG, signNoKeyMessage);
            } else if (block != null) {
               result = handle.sign(block.bytes, input);
            } else {
               Log.error(SettingsSnapshot.TAG, signNoDataMessage);
            }
         } catch (Throwable retryError) {
            if (!settings.handleFailure(retryError)) {
               return SettingsSnapshot.EMPTY;
            }
         }
      }

      // A null result here covers four cases: a missing handle, a null block, a handleFailure that
      // returned true, or a handle that signed to null.
      if (result != null) {
         return result;
      }

      return SettingsSnapshot.EMPTY;
   }

   public final Envelope restoreKey(DataBlock block) throws RestoreKeyFailedException {
      // Pass-through with no retry, so any exception from the delegate reaches the caller.
      return ((SettingsSnapshot)this.delegate).restoreKey(block);
   }

   public final KeyExchangeRequest createKeyRequest() {
      return ((SettingsSnapshot)this.delegate).createKeyRequest();
   }

   public final Envelope createKey(KeyExchangeRequest request, byte[] keyData, DataBlock first, DataBlock second) {
      // Forwards only request and keyData to the delegate's createKey, with no retry.
      return ((SettingsSnapshot)this.delegate).createKey(request, keyData);
   }

   /**
    * Stores the delegate as given. The casts in each method, not this constructor, enforce its
    * type.
    */
   public RetryingCryptoWrapper(Defaults delegate) {
      this.delegate = delegate;
   }

   static {
      // Fills the message strings as the class loads, so they are set before any method logs with
      // them.
      initStrings(false);
   }

   /**
    * Passing true runs the assignments twice, first through the nested call with false. Each run
    * reassigns all seven strings from AppContext.decodeString.
    */
   public static void initStrings(boolean repeat) {
      if (repeat) {
         initStrings(false);
      }

      signNoKeyMessage = AppContext.decodeString("");
      verifyNoKeyMessage = AppContext.decodeString("");
      verifyResultMessage = AppContext.decodeString("");
      signNoDataMessage = AppContext.decodeString("");
      verifyNoDataMessage = AppContext.decodeString("");
      decryptStartMessage = AppContext.decodeString("");
      identityName = AppContext.decodeString("");
   }

}
