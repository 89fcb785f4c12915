/*
 * Keeps RSA public keys by alias in the same way as the EC store, using its own preference key and
 * strings decoded through EcKeyStore.decodeString. Parsed keys go into publicKeys. Keys added with
 * persisting on also go into pendingKeys, and persist rewrites the stored JSON from that map. The
 * constructor builds the key factory and then loads stored entries through addKey with persisting
 * off.
 */
package app.crypto3;

import app.auth.ConfigKey;
import app.auth.IdentityContext;
import app.auth.MslContext;
import app.auth.SessionInfo;
import app.auth2.StringUtil2;
import app.context.AppComponent;
import app.context.AppContext;
import app.msl.session.ErrorHandler;
import com.netflix.mediaclient.util.PreferenceReader;

import json.JsonArray;
import json.JsonObject2;
import json.JsonTokener;

import java.io.StringReader;

import app.msl.codec.Base64Decoder;
import app.msl.codec.Codecs;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Iterator;

public final class RsaKeyStore implements ErrorHandler
{
    static String keyFactoryError;
    static String keyValueField;
    static String notRsaKeyError;
    static String storageKey;
    static String rootTag;
    static String aliasField;
    static String invalidKeyError;
    static String keyAlgorithm;
    public final HashMap publicKeys;
    public final HashMap pendingKeys;
    public final HashMap privateKeys;
    public final IdentityContext settings;
    public final MslContext context;
    public final KeyFactory keyFactory;
    
    static {
        initStrings(false);
    }
    
    /**
     * This form always persists, and it holds the instance lock across the parse, the map updates
     * and persist.
     */
    public final synchronized void addKey(final String s, final String s2) {
        this.addKey(s, s2, true);
    }
    
    /**
     * Parsing comes first, so an invalid spec or a non-RSA key throws IllegalArgumentException
     * before either map changes. Saving needs b true and both strings non-empty, and persist
     * failures are swallowed.
     */
    public final void addKey(final String key, final String s, final boolean b) {
        final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(((Base64Decoder)Codecs.current).decode(s));
        PublicKey publicKey;
        try {
            publicKey = this.keyFactory.generatePublic(keySpec);
        }
        catch (InvalidKeySpecException ex) {
            throw new IllegalArgumentException(RsaKeyStore.invalidKeyError, ex);
        }
        if (!(publicKey instanceof RSAPublicKey)) {
            throw new IllegalArgumentException(RsaKeyStore.notRsaKeyError);
        }
        this.publicKeys.put(key, publicKey);
        if (b && !StringUtil2.isEmpty(key) && !StringUtil2.isEmpty(s)) {
            // Keys matching the current session's scheme are not persisted
            final SessionInfo current = ((AppComponent)this.settings).configProvider.getConfig().get(ConfigKey.RSA);
            // With no RSA config present, the key is always saved.
            if (current == null || !current.scheme.name().equals(key)) {
                this.pendingKeys.put(key, s);
                try {
                    this.persist();
                }
                catch (Throwable t) {}
            }
        }
    }
    
    /**
     * Writes {rootTag: [{aliasField: alias, keyValueField: base64}, ...]} under storageKey,
     * replacing whatever was stored. put takes the value before the name.
     */
    public final synchronized void persist() {
        final JsonObject2 jsonObject2 = new JsonObject2();
        final JsonArray jsonArray = new JsonArray();
        final Iterator<String> iterator = this.pendingKeys.keySet().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            final String s2 = (String)this.pendingKeys.get(s);
            final JsonObject2 jsonObject3 = new JsonObject2();
            jsonObject3.put((Object)s, RsaKeyStore.aliasField);
            jsonObject3.put((Object)s2, RsaKeyStore.keyValueField);
            jsonArray.values.add(jsonObject3);
        }
        jsonObject2.put(jsonArray, RsaKeyStore.rootTag);
        final String string = jsonObject2.toString();
        PreferenceReader.putString(((AppContext)this.context).context, RsaKeyStore.storageKey, string);
    }
    
    /**
     * Returns null when the alias is not present.
     */
    public final synchronized PrivateKey getPrivateKey(final String s) {
        return (PrivateKey)this.privateKeys.get(s);
    }
    
    /**
     * An empty preference or a missing root array returns without change. Any exception, such as a
     * bad stored key, ends the loop silently, leaving the entries already read in place.
     */
    public final void loadKeys() {
        try {
            final String stored = PreferenceReader.getString(((AppContext)this.context).context, RsaKeyStore.storageKey, null);
            if (StringUtil2.isEmpty(stored)) {
                return;
            }
            final JsonArray entries = new JsonObject2(new JsonTokener(new StringReader(stored))).optJsonArray(RsaKeyStore.rootTag);
            if (entries == null) {
                return;
            }
            for (int i = 0; i < entries.values.size(); ++i) {
                final JsonObject2 entry = entries.getObject(i);
                // Passing false keeps loading from writing the document back for each entry.
                this.addKey(entry.optString(RsaKeyStore.aliasField, ""), entry.optString(RsaKeyStore.keyValueField, ""), false);
            }
        }
        catch (Throwable t) {}
    }
    
    /**
     * keyFactory and context must be set before loadKeys runs. An unavailable algorithm surfaces
     * as IllegalStateException.
     */
    public RsaKeyStore(final IdentityContext settings, final MslContext context) {
        this.publicKeys = new HashMap();
        this.pendingKeys = new HashMap();
        this.privateKeys = new HashMap();
        this.settings = settings;
        this.context = context;
        try {
            this.keyFactory = KeyFactory.getInstance(RsaKeyStore.keyAlgorithm);
        }
        catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(RsaKeyStore.keyFactoryError, ex);
        }
        this.loadKeys();
    }
    
    /**
     * Assigns every label and error string. The static block runs this at class load, so the
     * strings are ready before any instance or key method reads them.
     */
    public static void initStrings(final boolean b) {
        if (b) {
            initStrings(false);
        }
        RsaKeyStore.notRsaKeyError = EcKeyStore.decodeString("");
        RsaKeyStore.invalidKeyError = EcKeyStore.decodeString("");
        RsaKeyStore.aliasField = EcKeyStore.decodeString("");
        RsaKeyStore.rootTag = EcKeyStore.decodeString("");
        RsaKeyStore.keyFactoryError = EcKeyStore.decodeString("");
        RsaKeyStore.storageKey = EcKeyStore.decodeString("");
        RsaKeyStore.keyValueField = EcKeyStore.decodeString("");
        RsaKeyStore.keyAlgorithm = EcKeyStore.decodeString("");
    }
}
