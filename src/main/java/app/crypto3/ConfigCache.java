/*
 * Restores persisted MSL state into the inherited store maps when a listener is set. setListener
 * reads a JSON string from Android preferences and turns each Base64, possibly gzip-compressed,
 * field into an EncodedMessage through decodeCompressed. From these it rebuilds entity identities
 * with their crypto contexts, named clips, sequence numbers, session tokens and per-entity and
 * per-clip token sets. Sections load in dependency order, because later ones link to earlier ones
 * through findById, scans of userAuthData and the token reuse in resolveItem. If anything fails, a
 * reduced path reparses the JSON only to rebuild currentUserSession.
 */
package app.crypto3;

import com.netflix.msl.MslEncodingException;
import android.content.Context;

import app.auth2.Base642;
import app.auth2.ObjectConverter;
import app.auth2.StringSplitter;
import app.context.AppContext;
import app.error.AuthData;
import app.error.SymmetricCryptoContext;
import app.msl.session.Listener;

import com.netflix.android.org.json.JSONException;
import com.netflix.mediaclient.util.PreferenceReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

import json.JsonArray;
import json.JsonObject2;
import json.JsonTokener;

import app.msl.message.ConfigSource;
import app.encoding.EncodedMessage;

import msl.Clip;
import msl.EntityIdentity;
import msl.MslToken;

import app.session.AuthSession;

/**
 * Holds the session and the restore logic. The maps it fills (entityAuthData, userAuthData,
 * sequenceNumbers, sessionTokens, entityTokens, userTokens) and currentUserSession are not
 * declared here and come from the superclass.
 */
public final class ConfigCache extends DefaultMslStore {

    /**
     * JSON keys, message formats and the charset name used below. initStrings44, run from the
     * static initializer, assigns all of them, so they are set before any instance method reads
     * them.
     */
    static String logPrefix;
    static String entryListKey;
    static String stringListKey;
    static String secondaryGroupKey;
    static String entryUrlKey;
    static String configKey;
    static String invalidByteFormat;
    static String shortLengthMessage;
    static String mapListKey;
    static String groupListKey;
    static String entryObjectKey;
    static String indexErrorSuffix;
    static String nullArgMessage;
    static String charsetName;
    static String nonStringErrorPrefix;
    static String nameKey;
    static String itemListKey;
    static String urlKey;
    static String valueKey;
    static String idKey;
    static String primaryListKey;
    static String urlFieldKey;
    static String fileIdKey;
    static String fallbackConfigKey;
    static String overflowFormat;
    public static int spinCounter = 4666;

    static {
        // Runs at class load with reinit false, so each string is assigned once here.
        initStrings44(false);
    }
    /**
     * Null until assigned; setListener stores it first and passes it into every EntityIdentity,
     * Clip, MslToken and SymmetricCryptoContext built during a restore.
     */
    public AuthSession session;

    /**
     * Linear scan of the entityAuthData keys that skips null keys and returns the first identity
     * whose id equals targetId, or null when none matches. It only finds identities after the
     * primary section of setListener has filled the map.
     */
    public final EntityIdentity findById(long targetId) {
        for (EntityIdentity item : entityAuthData.keySet()) {
            if (item == null) {
                continue;
            }
            if (item.id == targetId) {
                item.toString();
                return item;
            }
        }
        return null;
    }

    /**
     * Builds the token described by itemJson. If an equal token already sits in existingTokens, it
     * returns that instance instead, so one object can belong to several token sets.
     */
    public final MslToken resolveItem(ArrayList existingTokens, long clipId, JsonObject2 itemJson) throws IOException, MslEncodingException {
        // A missing or unreadable id leaves -1, so findById yields null unless some identity has
        // id -1.
        long entityKey = -1L;
        try {
            entityKey = itemJson.getLong(idKey);
        } catch (Exception e) {
        }
        // The url field is required; a getString failure propagates to the caller.
        EncodedMessage message = decodeCompressed(itemJson.getString(urlKey));
        EntityIdentity entity = findById(entityKey);
        Clip clip = null;
        // Same first-match scan as findById but over userAuthData values by clip id; clip stays
        // null when nothing matches.
        for (Clip item : userAuthData.values()) {
            if (item == null) {
                continue;
            }
            if (item.id == clipId) {
                item.toString();
                clip = item;
                break;
            }
        }
        final MslToken resolved = new MslToken(session, message, entity, clip, null);
        // Equality is MslToken.equals, and the first equal element in list order is returned.
        for (MslToken item : (ArrayList<MslToken>) existingTokens) {
            if (item.equals(resolved)) {
                return item;
            }
        }
        return resolved;
    }

    /**
     * Converts a Base64 string to bytes, inflates them when they carry a gzip header, and hands
     * the result to encoderFactory.parse. An empty string skips decoding and parses a zero-length
     * array.
     */
    public final EncodedMessage decodeCompressed(String encoded) throws IOException {
        byte[] payloadBytes;
        try {
            // Encodes with the configured charset; if the runtime does not support it, the
            // platform default charset is used instead.
            payloadBytes = encoded.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            payloadBytes = encoded.getBytes();
        }
        int maxLength = payloadBytes.length;
        byte[] decodedbytes;

        if (maxLength > payloadBytes.length) {
            Object[] errorArgs = new Object[]{payloadBytes.length, 0, maxLength};
            String errorMessage = String.format(overflowFormat, errorArgs);
            throw new IllegalArgumentException(errorMessage);
        } else {
            if (maxLength != 0) {
                // Non-empty input shorter than one quantum is rejected with the length appended,
                // e.g. a 3-character string fails with 3.
                if (maxLength < 4) {
                    String sbValue = shortLengthMessage;
                    StringBuilder sb = new StringBuilder(sbValue);
                    sb.append(maxLength);
                    throw new IllegalArgumentException(sb.toString());
                }

                byte[] decodeTable = Base642.decodeTable;
                // Upper bound of three output bytes per four input characters, e.g. 8 characters
                // give a 6-byte buffer; outSize counts the bytes actually written.
                byte[] outBuff = new byte[maxLength * 3 / 4];
                byte[] quadBuff = new byte[4];
                int count = 0;
                int outSize = 0;

                for (int lastIndex = 0; lastIndex < maxLength; ++lastIndex) {
                    byte current = payloadBytes[lastIndex];
                    // Masking with 255 maps negative Java bytes to table indices 128 to 255.
                    // Values below -5 raise IOException carrying the byte and its position, values
                    // from -5 to -2 are skipped, and -1 or above are collected.
                    byte decodeVal = decodeTable[current & 255];
                    if (decodeVal < -5) {
                        Object[] errorArgs = new Object[]{payloadBytes[lastIndex] & 255, lastIndex};
                        String errorMessage = String.format(invalidByteFormat, errorArgs);
                        throw new IOException(errorMessage);
                    }

                    if (decodeVal >= -1) {
                        quadBuff[count++] = current;
                        // Once four characters are collected, decodeQuantum writes into outBuff at
                        // outSize and returns the count added. Decoding stops after a quantum
                        // ending in byte 61, '=' in ASCII, and an incomplete trailing quantum of
                        // one to three characters produces no output.
                        if (count > 3) {
                            outSize += Base642.decodeQuantum(quadBuff, outBuff, outSize, 0);
                            if (payloadBytes[lastIndex] == 61) {
                                break;
                            }
                            count = 0;
                        }
                    }
                }

                // Trims the buffer to the bytes really decoded.
                decodedbytes = new byte[outSize];
                System.arraycopy(outBuff, 0, decodedbytes, 0, outSize);
            } else {
                decodedbytes = new byte[0];
            }

            // Needs at least four decoded bytes before checking the header. Worked example: bytes
            // 0x1f then 0x8b give (0x8b << 8 masked to 0xFF00) | 0x1f = 0x8b1f = 35615; the 0xFF00
            // mask drops the sign extension of the negative byte.
            if (decodedbytes.length >= 4) {
                // GZIP magic number 0x1f8b, little-endian
                boolean isGzipped = 35615 == (0xFF00 & decodedbytes[1] << 8 | 255 & decodedbytes[0]);
                if (isGzipped) {
                    byte[] buffer = new byte[2048];
                    ByteArrayOutputStream baos = null;
                    ByteArrayInputStream bais = null;
                    GZIPInputStream gzis = null;

                    int read;
                    try {
                        baos = new ByteArrayOutputStream();
                        bais = new ByteArrayInputStream(decodedbytes);
                        gzis = new GZIPInputStream(bais);
                        // Reads 2048-byte chunks until read returns a negative count, appending
                        // each chunk; an IOException from a corrupt stream propagates after the
                        // finally block runs.
                        while (true) {
                            read = gzis.read(buffer);
                            if (read < 0) {
                                break;
                            }

                            baos.write(buffer, 0, read);
                        }

                        decodedbytes = baos.toByteArray();
                    } finally {
                        // Each close sits in its own try, so a failure, including a null stream
                        // left by a constructor that threw, does not skip the remaining closes.
                        try {
                            baos.close();
                        } catch (Exception e) {
                        }

                        try {
                            gzis.close();
                        } catch (Exception e) {
                        }

                        try {
                            bais.close();
                        } catch (Exception e) {
                        }

                    }
                }

            }
            // Parses either the raw decoded bytes or the inflated ones.
            return encoderFactory.parse(decodedbytes);
        }
    }

    /**
     * Synchronized on this store so two restores cannot interleave their writes to the shared
     * maps. A null listener throws before any state changes. Otherwise the session is stored
     * first, even when the preference is blank and nothing else loads.
     */
    public final synchronized void setListener(Listener listener) {
        if (listener == null) {
            String msg = nullArgMessage;
            throw new IllegalArgumentException(msg);
        }

        session = listener;
        String prefix = logPrefix;
        Context context = ((AppContext) mslContext).context;
        String key = configKey;
        // The whole persisted state comes from one preference string under configKey; a blank or
        // absent value ends the call.
        String value = PreferenceReader.getString(context, key, null);
        if (ObjectConverter.isBlank(value)) {
            return;
        }

        JsonObject2 jsonObject = null;
        try {
            StringSplitter.splitForLog(new StringBuilder(prefix).append(value).toString());
            jsonObject = new JsonObject2(new JsonTokener(new StringReader(value)));
            // Primary entries must load first because every later findById looks in
            // entityAuthData. Each maps the identity decoded from entryUrlKey to a
            // SymmetricCryptoContext built from its nested object.
            JsonArray primaryArray = jsonObject.optJsonArray(primaryListKey);
            if (primaryArray != null) {
                primaryArray.values.size();

                for (int index = 0; index < primaryArray.values.size(); ++index) {
                    JsonObject2 json = primaryArray.getJsonObject(index);
                    EncodedMessage message = decodeCompressed(json.getString(entryUrlKey));
                    EntityIdentity primary = new EntityIdentity(session, message);

                    SymmetricCryptoContext cryptoContext = new SymmetricCryptoContext((AppContext) mslContext, session, json.getJsonObject(entryObjectKey));
                    entityAuthData.put(primary, cryptoContext);

                    primary.toString();
                    cryptoContext.toString();
                }
            }

            // Clips need the identities above. The name is optional, so a missing one gives a null
            // key, and the id is required. A repeated name replaces the earlier clip in
            // userAuthData.
            JsonArray itemsArray = jsonObject.optJsonArray(entryListKey);
            if (itemsArray != null) {

                itemsArray.values.size();

                for (int index = 0; index < itemsArray.values.size(); ++index) {
                    JsonObject2 item = itemsArray.getJsonObject(index);
                    String primaryKey = item.optString(nameKey, null);
                    EncodedMessage message = decodeCompressed(item.getString(urlFieldKey));
                    long entityKey = item.getLong(idKey);
                    EntityIdentity entity = findById(entityKey);
                    Clip clip = new Clip(message, entity, session);
                    clip.toString();
                    userAuthData.put(primaryKey, clip);
                }
            }

            // Both id and value are required; a repeated id overwrites the earlier sequence
            // number.
            JsonArray mappingsArray = jsonObject.optJsonArray(mapListKey);
            if (mappingsArray != null) {

                mappingsArray.values.size();

                for (int index = 0; index < mappingsArray.values.size(); ++index) {
                    JsonObject2 item = mappingsArray.getJsonObject(index);
                    Long key1 = item.getLong(idKey);
                    Long value1 = item.getLong(valueKey);
                    sequenceNumbers.put(key1, value1);
                }
            }

            // Every element must be a String. Otherwise a JSONException naming the index is
            // thrown, and the Throwable handler runs with the tokens already added left in place.
            JsonArray stringEntries = jsonObject.optJsonArray(stringListKey);
            if (stringEntries != null) {

                stringEntries.values.size();

                for (int index = 0; index < stringEntries.values.size(); ++index) {
                    Object entry = stringEntries.get(index);
                    if (!(entry instanceof String)) {
                        String errorPrefix = nonStringErrorPrefix;
                        StringBuilder errorBuilder = new StringBuilder(errorPrefix);
                        String errorMessage = errorBuilder.append(index).append(indexErrorSuffix).toString();
                        throw new JSONException(errorMessage);
                    }

                    String encodedEntry = (String) entry;
                    EncodedMessage msg = decodeCompressed(encodedEntry);
                    MslToken item = new MslToken(session, msg, null, null, null);
                    sessionTokens.add(item);
                    item.toString();

                    // Guard on the counter; never entered while it keeps its initial value
                    if (spinCounter <= 4665) {
                        int lastBlock;
                        while (true) {
                            lastBlock = spinCounter;
                            int state = lastBlock + 169;
                            if (state == 17) {
                                spinCounter = spinCounter % 25 + lastBlock;
                                break;
                            }
                            if (state == 215) {
                                spinCounter = lastBlock * 21 + lastBlock;
                                spinCounter = spinCounter % 25 + lastBlock;
                                break;
                            }
                            if (state == 303) {
                                break;
                            }
                            if (state == 374) {
                                while (true) {
                                    spinCounter = spinCounter % 17 ^ 0x79c;
                                }
                            }
                        }
                        while (true) {
                            spinCounter = spinCounter + lastBlock ^ 0xb7e;
                        }
                    }
                }
            }

            // Groups are keyed by entity id, and each set is put into entityTokens before it is
            // filled. A group without an item list throws NullPointerException when its size is
            // read, which the Throwable handler catches.
            JsonArray groupBlocks = jsonObject.optJsonArray(groupListKey);
            ArrayList localList = new ArrayList();
            if (groupBlocks != null) {
                groupBlocks.values.size();

                for (int idx = 0; idx < groupBlocks.values.size(); ++idx) {
                    JsonObject2 groupItem = groupBlocks.getJsonObject(idx);
                    Long groupKey = groupItem.getLong(idKey);
                    JsonArray groupItems = groupItem.optJsonArray(itemListKey);
                    int batchSize = groupItems.values.size();
                    HashSet container = new HashSet(batchSize);
                    entityTokens.put(groupKey, container);

                    for (int jdx = 0; jdx < groupItems.values.size(); ++jdx) {
                        JsonObject2 entryJson = groupItems.getJsonObject(jdx);
                        EncodedMessage message = decodeCompressed(entryJson.getString(urlKey));
                        // A missing file id leaves -1, so the clip is null unless one has that id.
                        long clipId = -1L;
                        try {
                            clipId = entryJson.getLong(fileIdKey);
                        } catch (Exception e) {
                        }
                        EntityIdentity entity = findById(groupKey.longValue());
                        Clip clip = null;
                        for (Clip candidate : userAuthData.values()) {
                            if (candidate == null) {
                                continue;
                            }
                            if (candidate.id == clipId) {
                                candidate.toString();
                                clip = candidate;
                                break;
                            }
                        }

                        MslToken token = new MslToken(session, message, entity, clip, null);

                        container.add(token);
                        // Only valid and verified tokens enter localList, the pool resolveItem
                        // draws shared instances from in the next section.
                        if (token.isValid() && token.isVerified()) {
                            localList.add(token);
                        }
                    }
                }
            }

            // Secondary groups must come after the groups above because resolveItem compares
            // against localList. Each is keyed by fileIdKey, and that key also serves as the clip
            // id for its items.
            JsonArray groupSection2 = jsonObject.optJsonArray(secondaryGroupKey);
            if (groupSection2 != null) {
                groupSection2.values.size();

                for (int aidx = 0; aidx < groupSection2.values.size(); ++aidx) {
                    JsonObject2 subGroup = groupSection2.getJsonObject(aidx);
                    Long subKey = subGroup.getLong(fileIdKey);
                    JsonArray subItems = subGroup.optJsonArray(itemListKey);
                    int subCount = subItems.values.size();

                    HashSet subContainer = new HashSet(subCount);
                    userTokens.put(subKey, subContainer);

                    for (int iidx = 0; iidx < subItems.values.size(); ++iidx) {
                        JsonObject2 subEntry = subItems.getJsonObject(iidx);
                        MslToken subToken = resolveItem(localList, subKey, subEntry);

                        subContainer.add(subToken);
                        subToken.toString();
                    }
                }
            }

            // After a full load, a stored preferred name selects the session. getPrimaryEntity and
            // getUser must both return non-null, otherwise currentUserSession is left unchanged.
            String fallbackName = PreferenceReader.getString(((AppContext) mslContext).context, fallbackConfigKey, null);
            if (ObjectConverter.isBlank(fallbackName)) {
                return;
            }
            EntityIdentity latestEntity = getPrimaryEntity();
            Clip namedClip = getUser(fallbackName);
            if (latestEntity != null && namedClip != null) {
                currentUserSession = new AuthData(fallbackName, latestEntity, namedClip);
            }
            return;

        } catch (Throwable fallbackThrow) {
            Context fallbackContext = ((AppContext) mslContext).context;
            String fallbackConfig = fallbackConfigKey;
            Clip fallbackClip = null;
            String fallbackKey = PreferenceReader.getString(fallbackContext, fallbackConfig, null);
            if (ObjectConverter.isBlank(fallbackKey)) {
                return;
            }

            try {
                // Reparses the same preference value. This path only rebuilds currentUserSession
                // and adds nothing to the maps.
                jsonObject = new JsonObject2(new JsonTokener(new StringReader(value)));

                JsonArray primaryEntries = jsonObject.optJsonArray(primaryListKey);
                if (primaryEntries != null) {

                    primaryEntries.values.size();
                    EntityIdentity newest = null;

                    for (int index = 0; index < primaryEntries.values.size(); ++index) {
                        EncodedMessage entryMessage = decodeCompressed(primaryEntries.getJsonObject(index).getString(entryUrlKey));
                        EntityIdentity candidate = new EntityIdentity(session, entryMessage);
                        // A candidate replaces the current pick only when it is newer, so among
                        // equals the earliest stays. Entries A then a newer B pick B.
                        if (newest == null || candidate.isNewerThan(newest)) {
                            newest = candidate;
                        }
                    }

                    if (newest != null) {

                        JsonArray entries = jsonObject.optJsonArray(entryListKey);
                        if (entries != null) {
                            entries.values.size();

                            // The first entry whose id equals the newest identity's id and whose
                            // name equals the stored name wins. Here the name is required, and the
                            // Clip is built fresh without being stored in userAuthData.
                            for (int index = 0; index < entries.values.size(); ++index) {
                                JsonObject2 entry = entries.getJsonObject(index);
                                String entryName = entry.getString(nameKey);
                                EncodedMessage entryMessage = decodeCompressed(entry.getString(urlFieldKey));
                                long entityId = entry.getLong(idKey);
                                if (newest.id == entityId && fallbackKey.equals(entryName)) {
                                    fallbackClip = new Clip(entryMessage, newest, session);
                                    break;
                                }
                            }

                            if (fallbackClip != null) {
                                currentUserSession = new AuthData(fallbackKey, newest, fallbackClip);
                            }
                            // Returns whether or not a match was found.
                            return;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

        }
    }

    /**
     * Forwards all three arguments to the superclass unchanged; session stays null until assigned.
     */
    public ConfigCache(Context appContext, AppContext appContext1, ConfigSource appContext2) {
        super(appContext, appContext1, appContext2);
    }

    /**
     * With reinit true, the false pass runs first and then every field is assigned again, so
     * either way each field ends holding the value from EcKeyStore.decodeString.
     */
    public static void initStrings44(boolean reinit) {
        if (reinit) {
            initStrings44(false);
        }

        primaryListKey = EcKeyStore.decodeString("");
        logPrefix = EcKeyStore.decodeString("");
        indexErrorSuffix = EcKeyStore.decodeString("");
        configKey = EcKeyStore.decodeString("");
        groupListKey = EcKeyStore.decodeString("");
        shortLengthMessage = EcKeyStore.decodeString("");
        nameKey = EcKeyStore.decodeString("");
        nonStringErrorPrefix = EcKeyStore.decodeString("");
        valueKey = EcKeyStore.decodeString("");
        itemListKey = EcKeyStore.decodeString("");
        mapListKey = EcKeyStore.decodeString("");
        urlKey = EcKeyStore.decodeString("");
        idKey = EcKeyStore.decodeString("");
        fileIdKey = EcKeyStore.decodeString("");
        secondaryGroupKey = EcKeyStore.decodeString("");
        fallbackConfigKey = EcKeyStore.decodeString("");
        entryUrlKey = EcKeyStore.decodeString("");
        entryObjectKey = EcKeyStore.decodeString("");
        entryListKey = EcKeyStore.decodeString("");
        nullArgMessage = EcKeyStore.decodeString("");
        charsetName = EcKeyStore.decodeString("");
        urlFieldKey = EcKeyStore.decodeString("");
        overflowFormat = EcKeyStore.decodeString("");
        stringListKey = EcKeyStore.decodeString("");
        invalidByteFormat = EcKeyStore.decodeString("");
    }
}
