/*
 * Keeps EC public keys by alias, parsed from Base64 X.509 text, and saves chosen aliases to app
 * preferences as JSON so they return at the next construction. The constructor builds the key
 * factory, then calls loadKeys, which replays each stored entry through addKey with persisting off
 * and records it in pendingKeys. addKey with persisting on puts the alias in pendingKeys and calls
 * persist, which rewrites the whole stored document from that map. All label, field and error
 * strings come from decodeString via the static block.
 */
package app.crypto3;

import app.auth.ConfigKey;
import app.auth.IdentityContext;
import app.auth.MslContext;
import app.auth.SessionInfo;
import app.auth2.StringUtil2;
import app.context.AppComponent;
import app.context.AppContext;
import app.msl.session.EcKeyRegistry;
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
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Iterator;

public final class EcKeyStore implements EcKeyRegistry
{
    static String keyValueField;
    static String keyAlgorithm;
    static String notEcKeyError;
    public static char[] xorTable;
    static String rootTag;
    static String keyFactoryError;
    static String storageKey;
    static String aliasField;
    static String invalidKeyError;
    /**
     * Alias to parsed PublicKey; addKey fills this whether or not the key is persisted.
     */
    public final HashMap publicKeys;
    /**
     * Alias to the original Base64 text; this is exactly the set persist writes out.
     */
    public final HashMap pendingKeys;
    public final HashMap privateKeys;
    public final IdentityContext settings;
    public final MslContext context;
    public final KeyFactory keyFactory;
    
    static {
        initStrings(false);
    }
    
    /**
     * Parsing comes first, so a bad spec or a non-EC key throws IllegalArgumentException before
     * either map changes. Persisting needs b true and both strings non-empty. Any failure inside
     * persist is swallowed, so the key stays in both maps even if the write fails.
     */
    public final void addKey(final String key, final String s, final boolean b) {
        final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(((Base64Decoder)Codecs.current).decode(s));
        PublicKey publicKey;
        try {
            publicKey = this.keyFactory.generatePublic(keySpec);
        }
        catch (InvalidKeySpecException ex) {
            throw new IllegalArgumentException(EcKeyStore.invalidKeyError, ex);
        }
        if (!(publicKey instanceof ECPublicKey)) {
            throw new IllegalArgumentException(EcKeyStore.notEcKeyError);
        }
        this.publicKeys.put(key, publicKey);
        if (b && !StringUtil2.isEmpty(key) && !StringUtil2.isEmpty(s)) {
            // Keys matching the current session's scheme are not persisted
            final SessionInfo current = ((AppComponent)this.settings).configProvider.getConfig().get(ConfigKey.EC);
            // A missing EC config counts as no match, so the key is saved.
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
     * Produces {rootTag: [{aliasField: alias, keyValueField: base64}, ...]}. JsonObject2.put takes
     * the value first and the name second. Entry order follows HashMap iteration, not insertion
     * order.
     */
    public final synchronized void persist() {
        final JsonObject2 jsonObject2 = new JsonObject2();
        final JsonArray jsonArray = new JsonArray();
        final Iterator<String> iterator = this.pendingKeys.keySet().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            final String s2 = (String)this.pendingKeys.get(s);
            final JsonObject2 jsonObject3 = new JsonObject2();
            jsonObject3.put((Object)s, EcKeyStore.aliasField);
            jsonObject3.put((Object)s2, EcKeyStore.keyValueField);
            jsonArray.values.add(jsonObject3);
        }
        jsonObject2.put(jsonArray, EcKeyStore.rootTag);
        final String string = jsonObject2.toString();
        PreferenceReader.putString(((AppContext)this.context).context, EcKeyStore.storageKey, string);
    }
    
    /**
     * Returns null for an alias with no entry.
     */
    public final synchronized PrivateKey getPrivateKey(final String s) {
        return (PrivateKey)this.privateKeys.get(s);
    }
    
    /**
     * Missing or empty stored text, or a document without the root array, leaves the store empty.
     * Any throw, including a bad key rejected by addKey, is absorbed by the outer catch and ends
     * the loop, so entries after a bad one are not loaded.
     */
    public final void loadKeys() {
        try {
            final String stored = PreferenceReader.getString(((AppContext)this.context).context, EcKeyStore.storageKey, null);
            if (StringUtil2.isEmpty(stored)) {
                return;
            }
            final JsonArray entries = new JsonObject2(new JsonTokener(new StringReader(stored))).optJsonArray(EcKeyStore.rootTag);
            if (entries == null) {
                return;
            }
            for (int i = 0; i < entries.values.size(); ++i) {
                final JsonObject2 entry = entries.getObject(i);
                // Persisting is off here, so loading does not rewrite the same document once per
                // entry.
                this.addKey(entry.optString(EcKeyStore.aliasField, ""), entry.optString(EcKeyStore.keyValueField, ""), false);
                // Loaded entries go back into pendingKeys, so a later persist writes them together
                // with new ones. A missing alias field is stored under the empty string.
                this.pendingKeys.put(entry.optString(EcKeyStore.aliasField, ""), entry.optString(EcKeyStore.keyValueField, ""));
            }
        }
        catch (Throwable t) {}
    }
    
    /**
     * Fields are assigned before loadKeys because it reads context and keyFactory. An unavailable
     * algorithm becomes IllegalStateException and no store is created.
     */
    public EcKeyStore(final IdentityContext settings, final MslContext context) {
        this.publicKeys = new HashMap();
        this.pendingKeys = new HashMap();
        this.privateKeys = new HashMap();
        this.settings = settings;
        this.context = context;
        try {
            this.keyFactory = KeyFactory.getInstance(EcKeyStore.keyAlgorithm);
        }
        catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(EcKeyStore.keyFactoryError, ex);
        }
        this.loadKeys();
    }
    
    // Builds the XOR table once, then XORs each character with it
    public static String decodeString(String s) {
        // The table has 32767 entries, each in 0..62 because of the modulo. Inputs longer than
        // 32767 characters would index past its end.
        if (EcKeyStore.xorTable == null) {
            EcKeyStore.xorTable = new char[32767];
            int n = 3;
            for (int i = 0; i < 32767; ++i) {
                n = (n + (n ^ i) + 47) % 63;
                EcKeyStore.xorTable[i] = (char)n;
            }
        }
        final char[] chars = new char[s.length()];
        final char[] charArray = s.toCharArray();
        for (int j = 0; j < s.length(); ++j) {
            // chars starts all zero, so += just stores the XOR of each input character with the
            // table entry at the same index. An empty input gives an empty string.
            chars[j] += (char)(charArray[j] ^ EcKeyStore.xorTable[j]);
        }
        return new String(chars);
    }
    
    /**
     * Fills every label. The constructor and key methods read these, so the static block runs this
     * at class load before any of them.
     */
    public static void initStrings(final boolean b) {
        if (b) {
            initStrings(false);
        }
        EcKeyStore.storageKey = decodeString("");
        EcKeyStore.notEcKeyError = decodeString("");
        EcKeyStore.aliasField = decodeString("");
        EcKeyStore.rootTag = decodeString("");
        EcKeyStore.keyValueField = decodeString("");
        EcKeyStore.keyFactoryError = decodeString("");
        EcKeyStore.keyAlgorithm = decodeString("");
        EcKeyStore.invalidKeyError = decodeString("");
    }
}
