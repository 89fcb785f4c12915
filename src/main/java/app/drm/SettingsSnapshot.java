package app.drm;

import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.UnsupportedSchemeException;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.StatusCode;
import com.netflix.msl.client.error.KeyRequestFailedException;
import com.netflix.msl.client.error.RestoreKeyFailedException;

import java.util.Arrays;
import java.util.HashMap;

import app.activity.ActivityLifecycleTracker;
import app.error.DataBlock;
import app.error.Envelope;
import app.keyexchange.KeyExchangeRequest;
import app.keys.CryptoHandle;
import app.keys.DrmKeyHandler;
import app.mediadrm.ArtworkAdapter;
import app.net.DrmDeviceAuthAgent;
import net.DrmListener;

/**
 * The DRM-backed crypto of the secure-message session. A key set of the DRM (an {@link Envelope}:
 * its key set id, and the DRM session it is restored in once used) gives encryption, decryption,
 * signing and verification under the key ids of the session's keys.
 */
public abstract class SettingsSnapshot extends DrmBase {
    public static final String TAG = ErrorReporter.Companion.decodeString("");
    public static final byte[] EMPTY = new byte[0];
    static final String CIPHER_ALGORITHM = "AES/CBC/NoPadding";
    static final String MAC_ALGORITHM = "HmacSHA256";

    /** The crypto configuration of the DRM, by its number. */
    public final int config = 1;
    public final ArtworkAdapter drmWrapper;
    public final DrmKeyHandler keyHandler;

    protected SettingsSnapshot(DrmDeviceAuthAgent agent, DrmListener callback, ErrorClassifier errorClassifier,
                               ActivityLifecycleTracker activityHost) throws UnsupportedSchemeException {
        super(agent, callback, errorClassifier, activityHost);
        this.drmWrapper = new ArtworkAdapter(DrmSessionHandler.widevineUuid);
        drmWrapper.prepare();
        this.keyHandler = new DrmKeyHandler(drmWrapper.mediaDrm);
    }

    /** Whether an operation that failed this way may work when tried again in a new DRM session. */
    public boolean shouldRetry(Throwable error) {
        return error instanceof MediaDrm.MediaDrmStateException || error instanceof MediaDrmResetException
                || error instanceof IllegalStateException;
    }

    /** Reports a failure that a retry did not cure; false tells the caller to give up. */
    public boolean handleFailure(Throwable error) {
        Log.error(TAG, error, ErrorReporter.Companion.decodeString(""));
        ((ErrorReporter) errorClassifier).reportError(StatusCode.DRM_FAILURE, error);
        return false;
    }

    /** The DRM session of the key set, restored now when it has none. */
    private synchronized byte[] sessionOf(Envelope envelope) {
        if (envelope.signature == null) {
            try {
                byte[] session = drmWrapper.mediaDrm.openSession();
                drmWrapper.mediaDrm.restoreKeys(session, envelope.data);
                envelope.signature = session;
            } catch (Exception e) {
                throw new RestoreKeyFailedException(e);
            }
        }
        return envelope.signature;
    }

    private MediaDrm.CryptoSession cryptoSession(Envelope envelope) {
        return drmWrapper.mediaDrm.getCryptoSession(sessionOf(envelope), CIPHER_ALGORITHM, MAC_ALGORITHM);
    }

    /** Encrypts the input, padded to whole blocks (PKCS#7), since the DRM's cipher takes no padding. */
    public byte[] encrypt(Envelope envelope, DataBlock key, byte[] input, byte[] iv) {
        int padding = 16 - input.length % 16;
        byte[] padded = Arrays.copyOf(input, input.length + padding);
        Arrays.fill(padded, input.length, padded.length, (byte) padding);
        return cryptoSession(envelope).encrypt(key.bytes, padded, iv);
    }

    /** Decrypts the input and takes off the padding that {@link #encrypt} added. */
    public byte[] decrypt(Envelope envelope, DataBlock key, byte[] input, byte[] iv) {
        byte[] padded = cryptoSession(envelope).decrypt(key.bytes, input, iv);
        return Arrays.copyOf(padded, padded.length - padded[padded.length - 1]);
    }

    public CryptoHandle getCryptoHandle(Envelope envelope) {
        return new CryptoHandle(cryptoSession(envelope));
    }

    /** The key set that a stored key set id names; its DRM session is restored when first used. */
    public Envelope restoreKey(DataBlock keySetId) throws RestoreKeyFailedException {
        Envelope envelope = new Envelope();
        envelope.token = keySetId;
        envelope.data = keySetId.bytes;
        return envelope;
    }

    /** Opens a DRM session and makes the key request of a key exchange in it; the session stays open for the key response. */
    public KeyExchangeRequest createKeyRequest() {
        byte[] session = null;
        try {
            session = drmWrapper.mediaDrm.openSession();
            MediaDrm.KeyRequest keyRequest = drmWrapper.getKeyRequest(session, ArtworkAdapter.initData, new HashMap<>());
            return new KeyExchangeRequest(keyRequest.getData(), session);
        } catch (Exception e) {
            if (session != null) {
                drmWrapper.closeSession(session);
            }
            throw new KeyRequestFailedException(e);
        }
    }

    /** Gives the DRM the key response of a key exchange, and the key set that it installed. */
    public Envelope createKey(KeyExchangeRequest request, byte[] keyData) {
        try {
            byte[] keySetId = drmWrapper.mediaDrm.provideKeyResponse(request.drmSession, keyData);
            Envelope envelope = new Envelope();
            envelope.data = keySetId;
            envelope.token = new DataBlock(keySetId);
            envelope.signature = request.drmSession;
            return envelope;
        } catch (Exception e) {
            throw new com.netflix.msl.client.error.ProvideKeyResponseFailedException(e);
        }
    }

    /** Closes the DRM session of the key set, if it has one. */
    public synchronized void releaseEnvelope(Envelope envelope) {
        if (envelope != null && envelope.signature != null) {
            drmWrapper.closeSession(envelope.signature);
            envelope.signature = null;
        }
    }
}
