/*
 * Keeps an in-memory store of entity crypto contexts, user records keyed by username, per-entity
 * sequence numbers and three groups of tokens (unbound, keyed by entity serial, keyed by user
 * serial), and persists it as JSON text in app preferences. Mutating methods are synchronized and
 * end in saveStore, which rebuilds the whole document from the maps each time, Base64-encoding
 * identities, users and tokens through encodeToString. Removal cascades: deleting an entity
 * releases its symmetric crypto context's envelope and, once no stored entity shares its serial
 * number, drops its sequence number, bound users and tokens. Removing a user drops its tokens
 * through removeTokens. Token insertion checks that each bound entity or user is already stored
 * before any set is changed.
 */
package app.crypto3;

import android.content.Context;

import app.auth.MslContext;
import app.auth2.Base642;
import app.auth2.StringSplitter;
import app.context.AppContext;
import app.context.AppPreferences;
import app.context.RetryingCryptoWrapper;
import app.crypto.CryptoContext;
import app.drm.DrmManager;
import app.error.AuthData;
import app.error.Envelope;
import app.error.SymmetricCryptoContext;
import app.keys.DrmKeyHandler;
import app.drm.SettingsSnapshot;
import app.error.CacheEntry;
import app.encoding.MessageOptions;
import app.encoding.MslEncodable;
import app.msl.message.ConfigSource;
import app.store.ClientConnector;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.HexUtils;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.msl.MslException;
import com.netflix.msl.MslInternalException;
import com.netflix.msl.io.MslEncoderException;

import json.JsonArray;
import json.JsonObject2;

import app.error.MslStoreErrors;

import msl.Clip;
import msl.EntityIdentity;
import msl.MslToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most public reads and writes lock on this instance; removeEntity, removeTokens and removeUser
 * take no lock of their own except the session block inside removeEntity, so callers here invoke
 * them from synchronized methods.
 */
public class DefaultMslStore implements ClientConnector {
    
    /**
     * Crypto context per entity identity; the key set is also the list of known entities that
     * users and tokens must be bound to.
     */
    public final ConcurrentHashMap<EntityIdentity,CryptoContext> entityAuthData = new ConcurrentHashMap<EntityIdentity,CryptoContext>();
    /**
     * User records keyed by username; putUser only admits a record bound to an entity already in
     * entityAuthData.
     */
    public final ConcurrentHashMap<String,Clip> userAuthData = new ConcurrentHashMap<String,Clip>();
    /**
     * Last issued sequence number keyed by entity serial number, shared by every identity with
     * that serial.
     */
    public final ConcurrentHashMap<Long,Long> sequenceNumbers = new ConcurrentHashMap<Long,Long>();
    /**
     * Tokens bound to neither entity nor user (both serials -1); a plain HashSet, so it relies on
     * the synchronized methods for access.
     */
    public final HashSet<MslToken> sessionTokens = newTokenSet();
    /**
     * Tokens keyed by the entity serial they are bound to; a token bound to both an entity and a
     * user appears here and in userTokens.
     */
    public final ConcurrentHashMap<Long,Set<MslToken>> entityTokens = new ConcurrentHashMap<Long,Set<MslToken>>();
    /**
     * Tokens keyed by the user serial they are bound to.
     */
    public final ConcurrentHashMap<Long,Set<MslToken>> userTokens = new ConcurrentHashMap<Long,Set<MslToken>>();
    
    /**
     * Removes the entity with its cascade, then persists; because this method holds the lock, the
     * whole of removeEntity runs under it on this path.
     */
    @Override
	public final synchronized void deleteEntityData(EntityIdentity identity) {
    	removeEntity(identity);
    	saveStore();
	}

	/**
	 * Plain lookup; returns null for an unknown identity.
	 */
	@Override
	public final synchronized CryptoContext getEntityAuthData(EntityIdentity identity) {
		return entityAuthData.get(identity);
	}

	/**
	 * A null context is treated as a delete request, so the entity and its dependent data are
	 * removed instead of storing null, which ConcurrentHashMap would reject anyway.
	 */
	@Override
	public final synchronized void putEntityAuthData(EntityIdentity identity, CryptoContext cryptoContext) {
		if (cryptoContext == null) {
			Objects.toString(identity);
			deleteEntityData(identity);
			return;
		}
		
		cryptoContext.toString();
		Objects.toString(identity);
		entityAuthData.put(identity, cryptoContext);
		saveStore();
	}

	/**
	 * Scans all stored identities and keeps whichever isNewerThan the current best; the first one
	 * seen starts as best, and an empty store yields null.
	 */
	@Override
	public final synchronized EntityIdentity getPrimaryEntity() {
		EntityIdentity identity = null;
		
		for (EntityIdentity tryIdentity : entityAuthData.keySet()) {
			if (identity == null || tryIdentity.isNewerThan(identity)) {
				identity = tryIdentity;
			}
		}
		
		return identity;
	}

	/**
	 * Builds a fresh set per call: all unbound tokens, the entity's tokens that are not
	 * user-bound, and the user's tokens that are bound to this entity. Checked MslExceptions from
	 * the binding checks escape through rethrowUnchecked although the method declares none.
	 */
	@Override
	public final synchronized Set<MslToken> getTokens(EntityIdentity entityIdentity, Clip clip) {
		try {
			// A user cannot be looked up without its entity, so a non-null clip requires a
			// non-null identity.
			if (clip != null && entityIdentity == null) {
				throw new MslException(MslStoreErrors.USER_WITHOUT_ENTITY);
			}
			if (clip != null && !clip.isBoundTo(entityIdentity)) {
				throw new MslException(MslStoreErrors.USER_NOT_BOUND_TO_ENTITY, entityMismatchMessage + clip.entitySerialNumber + entityMismatchSeparator + entityIdentity.serialNumber);
			}
			
			final HashSet<MslToken> tokens = new HashSet<MslToken>();
			tokens.addAll(sessionTokens);
			if (entityIdentity != null) {
				final Set<MslToken> currentEntityTokens = entityTokens.get(entityIdentity.serialNumber);
				if (currentEntityTokens != null) {
					for (MslToken token : currentEntityTokens) {
						if (!token.isUserBound())
							tokens.add(token);
					}
				}
			}
			if (clip != null) {
				final Set<MslToken> currentUserTokens = userTokens.get(clip.serialNumber);
				if (currentUserTokens != null) {
					for (MslToken token : currentUserTokens) {
						if (token.isBoundToEntity(entityIdentity))
							tokens.add(token);
					}
				}
			}
			return tokens;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Not synchronized; reads straight from the concurrent map. A null username returns null
	 * before the lookup, since ConcurrentHashMap.get rejects null keys.
	 */
	@Override
	public final Clip getUser(String username) {
		if (username != null) {
			final Clip clip = userAuthData.get(username);
			if (flowState <= 8757) {
				while (flowState + 26 != 70) {}
				while (true) {
					flowState %= 29;
				}
			}
			return clip;
		}
		return null;
	}

	/**
	 * Requires the clip to be bound to at least one stored entity, otherwise throws
	 * USER_BOUND_TO_NO_ENTITY; a null clip fails with NullPointerException. The new record always
	 * replaces the old one, but the store is saved only when the record actually differs, so
	 * re-putting an equal record writes nothing.
	 */
	@Override
	public final synchronized void putUser(String username, Clip clip) throws MslException {
		for (EntityIdentity entityIdentity : entityAuthData.keySet()) {
			if (clip.isBoundTo(entityIdentity)) {
				final Clip oldUser = userAuthData.get(username);
				Objects.toString(oldUser);
				Objects.toString(clip);
				userAuthData.put(username, clip);
				if (oldUser == null || !oldUser.equals(clip)) {
					saveStore();
				}
				return;
			}
		}
		throw new MslException(MslStoreErrors.USER_BOUND_TO_NO_ENTITY, entityMismatchMessage + clip.entitySerialNumber);
	}

	/**
	 * Removes the user's record and its tokens, then saves even if nothing was removed.
	 */
	@Override
	public final synchronized void removeUserAndSave(Clip clip) {
		removeUser(clip);
		saveStore();
	}

	/**
	 * Values are copied into a list first so removeUser can delete from userAuthData while this
	 * loop walks a stable snapshot; one save follows all removals.
	 */
	public final synchronized void detachAllUsers() {
		for (Clip clip : new ArrayList<Clip>(userAuthData.values())) {
			removeUser(clip);
		}
		userAuthData.size();
		saveStore();
	}

	/**
	 * Works in two passes so a bad token rejects the whole batch before any set changes. An empty
	 * set does nothing and does not save.
	 */
	@Override
	public final synchronized void replaceTokens(HashSet<MslToken> newtokens) throws MslException {
		//Process the tokens.
		if (newtokens.size() > 0) {
			boolean saved = false;
			
			//If any tokens are user or entity bound then the user or entity
			//identity must exist.
			for (MslToken token : newtokens) {
				// An entity-bound token needs some stored identity it is bound to, else
				// TOKEN_ENTITY_NOT_FOUND with the token's entity serial.
				if (token.isEntityBound()) {
					boolean found = false;
					for (EntityIdentity id : entityAuthData.keySet()) {
						if (token.isBoundToEntity(id)) {
							found = true;
							break;
						}
					}
					if (!found)
						throw new MslException(MslStoreErrors.TOKEN_ENTITY_NOT_FOUND, missingEntityMessage + token.entitySerialNumber);
				}
				// Likewise a user-bound token needs a stored user record, else
				// TOKEN_USER_NOT_FOUND.
				if (token.isUserBound()) {
					boolean found = false;
					for (Clip ud : userAuthData.values()) {
						if (token.isBoundToUser(ud)) {
							found = true;
							break;
						}
					}
					if (!found)
						throw new MslException(MslStoreErrors.TOKEN_USER_NOT_FOUND, missingUserMessage + token.userSerialNumber);
				}
			}
			
			//Remove and reinsert the tokens. This will remove existing tokens
			//if there is a match.
			for (MslToken token : newtokens) {
				boolean changed = false;
				// Serials of -1 for both mark an unbound token. Removing first means an equal
				// token already present is replaced by the new instance instead of being kept.
				if (token.entitySerialNumber == -1L && token.userSerialNumber == -1L) {
					sessionTokens.remove(token);
					changed = sessionTokens.add(token);
				} else {
					// A token bound to both entity and user goes into both maps; the per-serial
					// set is created on first use.
					if (token.isEntityBound()) {
						Set<MslToken> currentEntityTokens = entityTokens.get(token.entitySerialNumber);
						if (currentEntityTokens == null) {
							currentEntityTokens = new HashSet<MslToken>();
							entityTokens.put(token.entitySerialNumber, currentEntityTokens);
						}
						currentEntityTokens.remove(token);
						changed = currentEntityTokens.add(token);
					}
					
					if (token.isUserBound()) {
						Set<MslToken> currentUserTokens = userTokens.get(token.userSerialNumber);
						if (currentUserTokens == null) {
							currentUserTokens = new HashSet<MslToken>();
							userTokens.put(token.userSerialNumber, currentUserTokens);
						}
						currentUserTokens.remove(token);
						changed = currentUserTokens.add(token);
					}
				}
				
				// Since add follows a remove of any equal element, add returns true, so any token
				// placed in a set marks the store for saving.
				saved |= changed;
			}
			
			if (saved) {
				saveStore();
			}
		}
	}

	/**
	 * Delegates the matching rules to removeTokens and saves only when at least one token was
	 * removed.
	 */
	@Override
	public final synchronized void removeTokensAndSave(String serialNumber, EntityIdentity entityIdentity, Clip clip) throws MslException {
		final boolean changed = removeTokens(serialNumber, entityIdentity, clip);
		if (changed)
			saveStore();
	}

	/**
	 * Numbers run from 0 to 2^53 (9007199254740992) and wrap. With no stored value the first call
	 * returns 1; a stored 5 becomes 6; a stored 2^53 becomes 0. A stored value outside the range
	 * throws MslInternalException. Every call persists the store.
	 */
	@Override
	public final synchronized long nextSequenceNumber(EntityIdentity identity) {
		final long entityId = identity.serialNumber;
		final Long l = sequenceNumbers.get(entityId);
		long seqNo = (l != null) ? l.longValue() : 0;
		// Sequence numbers range from 0 to 2^53 and wrap back to 0.
		if (seqNo < 0 || seqNo > 9007199254740992L)
			throw new MslInternalException(sequenceOverflowMessage + seqNo + sequenceOverflowSuffix);
		if (seqNo == 9007199254740992L)
			seqNo = 0;
		else
			++seqNo;
		
		sequenceNumbers.put(entityId, seqNo);
		saveStore();
		return seqNo;
	}

	/**
	 * Clears only the cached session; the maps are untouched and nothing is saved.
	 */
	public final synchronized void clearCurrentUserSession() {
		currentUserSession = null;
	}

	/**
	 * Returns the snapshot last built by removeEntity, or null if none was built or it was
	 * cleared.
	 */
	public final synchronized AuthData getCurrentUserSession() {
		return currentUserSession;
	}

	/**
	 * Empties all six collections and saves; currentUserSession and pendingMigration keep their
	 * values.
	 */
	public final synchronized void clearAll() {
		entityAuthData.clear();
		sequenceNumbers.clear();
		userAuthData.clear();
		sessionTokens.clear();
		userTokens.clear();
		entityTokens.clear();

		saveStore();
	}

    /**
     * Create a new MSL store.
     * 
     * @param context the Android context.
     * @param mslContext MSL context.
     * @param encoderFactory encoder used to serialize the stored objects.
     * @throws IllegalArgumentException if the context or the MSL context is null.
     */
    public DefaultMslStore(Context context, MslContext mslContext, ConfigSource encoderFactory) {
        // The Android context is only checked, not stored; encoderFactory is not checked, and
        // encodeToString needs it.
        if (context == null)
            throw new IllegalArgumentException(nullAppContextMessage);
        if (mslContext == null)
            throw new IllegalArgumentException(nullContextMessage);
        this.mslContext = mslContext;
        this.encoderFactory = encoderFactory;
	}

	/**
	 * The first block refreshes currentUserSession before the entity is removed, so
	 * getPrimaryEntity may still return the entity being removed. The rest removes the crypto
	 * context, releases its envelope, and cascades only when no other stored identity shares the
	 * serial number. mslContext must be an AppContext, otherwise the casts throw
	 * ClassCastException.
	 */
	public final void removeEntity(EntityIdentity entityIdentity) {
		Objects.toString(entityIdentity);
		synchronized (this) {
			final String currProfileGuid = ((AppContext) mslContext).userManager.getCurrentProfileGuid();
			// get the current user guid
			final String currUserGuid = ((AppContext) mslContext).userManager.getMSLUserCredentialRegistry().getUserId();
			if (currProfileGuid != null) {
				currProfileGuid.equals(currUserGuid);
			}

			// If the current user still has a record, a new session is built from it; if not and
			// no session exists yet, logout is requested; otherwise the earlier session stays.
			final Clip newData = getUser(currUserGuid);
			if (newData != null) {
				currentUserSession = new AuthData(currUserGuid, getPrimaryEntity(), newData);
			} else if (currentUserSession == null) {
				//There is no valid session so requesting logout
				((AppContext) mslContext).userManager.requestMslLogout();
			}
			//Otherwise the previous user session is kept.
			Objects.toString(currentUserSession);
		}

		// The context is removed from the map before its type is checked, so the
		// IllegalStateException for a non-symmetric context is thrown after the entry is already
		// gone.
		final CryptoContext cryptoContext = entityAuthData.remove(entityIdentity);
		if (cryptoContext != null) {
			if (cryptoContext instanceof SymmetricCryptoContext) {
				final SymmetricCryptoContext symCryptoContext = (SymmetricCryptoContext)cryptoContext;

				final RetryingCryptoWrapper cipherEngine = symCryptoContext.cipherEngine;
				final Envelope envelope = symCryptoContext.envelope;
				// The cipher engine's delegate is cast to SettingsSnapshot, which supplies the key
				// handler and releaseEnvelope.
				final SettingsSnapshot drmManager = (SettingsSnapshot) cipherEngine.delegate;
				if (envelope != null && drmManager.keyHandler != null) {
					final byte[] keyData = envelope.data;
					if (keyData != null) {
						if (Log.debugEnabled) {
							final Object[] args = { HexUtils.toHexString(keyData) };
							Log.debugFormat(SettingsSnapshot.TAG, logCryptoDataFormat, args);
						}
						// Keys are released only when the envelope has a signature; an error from
						// releaseKeys is logged, not thrown, so releaseEnvelope below still runs.
						if (envelope.signature == null) {
							Log.debug(SettingsSnapshot.TAG, logNoSessionMessage);
						} else {
							Log.debug(SettingsSnapshot.TAG, logReleaseMessage);
							try {
								final DrmKeyHandler keyHandler = drmManager.keyHandler;
								if (keyHandler != null) {
									keyHandler.releaseKeys(envelope.data);
								}
							} catch (Exception e) {
								Log.error(SettingsSnapshot.TAG, logReleaseErrorMessage, e);
							}
						}
					}
				}
				drmManager.releaseEnvelope(envelope);
			} else {
				throw new IllegalStateException(unexpectedCryptoContextMessage + cryptoContext);
			}
			
			//Keep the sequence number while another entity shares the serial number.
			final long entityId = entityIdentity.serialNumber;
			boolean found = false;
			for (EntityIdentity storedEntityIdentity : entityAuthData.keySet()) {
				if (storedEntityIdentity.serialNumber == entityId) {
					found = true;
					break;
				}
			}
			if (!found) {
				sequenceNumbers.remove(entityId);
				
				//Remove any user associations that may exist.
				for (Clip userData : userAuthData.values()) {
					if (userData.isBoundTo(entityIdentity)) {
						removeUser(userData);
					}
				}
				
				//Remove any tokens that may exist.
				try {
					// Passing only the identity selects the entity branch of removeTokens; its
					// checked exception cannot really arise here and is wrapped as
					// MslInternalException.
					removeTokens(null, entityIdentity, null);
				} catch (MslException e) {
					throw new MslInternalException(unbindErrorMessage, e);
				}
			}	
		} else {
			// With no context stored for the identity, a logout action is sent through the app
			// context instead of cascading.
			Objects.toString(entityIdentity);
			((AppContext) mslContext).sendAction(logoutAction, null, null);
		}
	}
	
	/**
	 * Returns true if any token was removed. Three cases apply in order: serial number only;
	 * identity without user; user with optional identity. When all three arguments are null
	 * nothing matches and false is returned. A user not bound to the given identity throws
	 * USER_NOT_BOUND_TO_ENTITY.
	 */
	public final boolean removeTokens(String serialNumber, EntityIdentity entityIdentity, Clip clip) throws MslException {
		Objects.toString(entityIdentity);
		Objects.toString(clip);
		if (clip != null && entityIdentity != null && !clip.isBoundTo(entityIdentity)) {
			throw new MslException(MslStoreErrors.USER_NOT_BOUND_TO_ENTITY, entityMismatchMessage + clip.entitySerialNumber + entityMismatchSeparator + entityIdentity.serialNumber);
		}
		
		boolean changed = false;
		//There are a lot of permutations so handle one case at a time.
		if (serialNumber != null && entityIdentity == null && clip == null) {
			//Remove all tokens with the serial number.
			for (Iterator<MslToken> it = sessionTokens.iterator(); it.hasNext();) {
				final MslToken mt = it.next();
				if (mt.serialNumber.equals(serialNumber)) {
					it.remove();
					changed = true;
				}
			}
			
			// Putting or removing entries while walking entrySet is allowed on ConcurrentHashMap;
			// an emptied set is removed from the map.
			for (Map.Entry<Long,Set<MslToken>> entry : entityTokens.entrySet()) {
				final Long entityKey = entry.getKey();
				final Set<MslToken> currentEntityTokens = entry.getValue();
				
				for (Iterator<MslToken> it = currentEntityTokens.iterator(); it.hasNext();) {
					final MslToken mt = it.next();
					if (mt.serialNumber.equals(serialNumber)) {
						it.remove();
						changed = true;
					}
				}
				
				if (currentEntityTokens.size() > 0)
					entityTokens.put(entityKey, currentEntityTokens);
				else
					entityTokens.remove(entityKey);
			}

			for (Map.Entry<Long,Set<MslToken>> userDataEntry : userTokens.entrySet()) {
				final Long userKey = userDataEntry.getKey();
				final Set<MslToken> currentUserTokens = userDataEntry.getValue();
				
				for (Iterator<MslToken> it = currentUserTokens.iterator(); it.hasNext();) {
					final MslToken mt = it.next();
					if (mt.serialNumber.equals(serialNumber)) {
						it.remove();
						changed = true;
					}
				}
				
				if (currentUserTokens.size() > 0)
					userTokens.put(userKey, currentUserTokens);
				else
					userTokens.remove(userKey);
			}
		} else if (entityIdentity != null && clip == null) {
			//Remove the entity tokens and user-bound tokens bound to the given entity,
			//optionally matching the serial number

			//Remove entity tokens.
			final Set<MslToken> currentEntityTokens = entityTokens.get(entityIdentity.serialNumber);
			if (currentEntityTokens != null) {
				for (Iterator<MslToken> it = currentEntityTokens.iterator(); it.hasNext();) {
					final MslToken mt = it.next();
					if (serialNumber == null || mt.serialNumber.equals(serialNumber)) {
						it.remove();
						changed = true;
					}
				}
			}

			for (Map.Entry<Long,Set<MslToken>> userDataEntry : userTokens.entrySet()) {
				final Long userKey = userDataEntry.getKey();
				final Set<MslToken> currentUserTokens = userDataEntry.getValue();
				
				for (Iterator<MslToken> it = currentUserTokens.iterator(); it.hasNext();) {
					final MslToken mt = it.next();
					if ((serialNumber == null || mt.serialNumber.equals(serialNumber)) && mt.isBoundToEntity(entityIdentity)) {
						it.remove();
						changed = true;
					}
				}
				
				if (currentUserTokens.size() > 0)
					userTokens.put(userKey, currentUserTokens);
				else
					userTokens.remove(userKey);
			}
		} else if (clip != null) {
			//Remove all user-bound tokens for the given user data and entity
			//identity, optionally for a specific serial number.
			
			final Set<MslToken> currentUserTokens = userTokens.get(clip.serialNumber);
			if (currentUserTokens != null) {
				for (Iterator<MslToken> it = currentUserTokens.iterator(); it.hasNext();) {
					final MslToken mt = it.next();
					if ((serialNumber == null || mt.serialNumber.equals(serialNumber)) && (entityIdentity == null || mt.isBoundToEntity(entityIdentity))) {
						it.remove();
						changed = true;
					}
				}
				
				if (currentUserTokens.size() > 0)
					userTokens.put(clip.serialNumber, currentUserTokens);
				else
					userTokens.remove(clip.serialNumber);
			}
			
			// User-bound entity tokens are stored under the entity's serial too, so they must be
			// removed here as well as from userTokens.
			final Set<MslToken> currentEntityTokens = entityTokens.get(clip.entitySerialNumber);
			if (currentEntityTokens != null) {
				for (Iterator<MslToken> it = currentEntityTokens.iterator(); it.hasNext();) {
					final MslToken mt = it.next();
					if ((serialNumber == null || mt.serialNumber.equals(serialNumber)) &&
						(entityIdentity == null || mt.isBoundToEntity(entityIdentity)) &&
						mt.isBoundToUser(clip))
					{
						it.remove();
						changed = true;
					}
				}
				
				if (currentEntityTokens.size() > 0)
					entityTokens.put(clip.entitySerialNumber, currentEntityTokens);
				else
					entityTokens.remove(clip.entitySerialNumber);
			}
		}
		
		return changed;
	}

	/**
	 * Finds the first stored identity the user is bound to, which stays null if none is found.
	 * Only the first username mapping to an equal record is removed, and its tokens go with it; a
	 * user not found in the map leaves tokens untouched.
	 */
	public final void removeUser(Clip clip) {
        Objects.toString(clip);

		//Find the entity this user is bound to.
        EntityIdentity entityIdentity = null;
        for (EntityIdentity tmpEntityIdentity : entityAuthData.keySet()) {
        	if (clip.isBoundTo(tmpEntityIdentity)) {
        		entityIdentity = tmpEntityIdentity;
        		break;
        	}
        }
        
        // Lookup is by record value, since the map is keyed by username; a null clip throws
        // NullPointerException at the binding check above.
        for (Map.Entry<String,Clip> entry : userAuthData.entrySet()) {
        	if (entry.getValue().equals(clip)) {
        		final String username = entry.getKey();
        		userAuthData.remove(username);
        		try {
        			removeTokens(null, entityIdentity, clip);
        		} catch (MslException e) {
        			throw new MslInternalException(userDetachErrorMessage, e);
        		}
        		break;
        	}
        }
	}

	/**
	 * Rebuilds the full JSON document on every call instead of updating it, so its content always
	 * mirrors the maps at that moment. Any failure, including an encoding error or a context that
	 * is not symmetric, is swallowed and the preference keeps its previous text.
	 */
	public final synchronized void saveStore() {
        // Construct the MSL store.
        try {
	        //Add entity auth data.
	        final JsonObject2 mslStore = new JsonObject2();
	        final JsonArray entityAuthDataArray = new JsonArray();
	        // JsonObject2.put takes the value first and the key second throughout this method.
	        mslStore.put(entityAuthDataArray, storeRootTag);
	        for (EntityIdentity entityIdentity : entityAuthData.keySet()) {
	        	// Create Entity Auth data json object with entity id and entity data
	        	JsonObject2 entityAuthDataJsonObj = new JsonObject2();
	        	entityAuthDataJsonObj.put((Object) encodeToString(entityIdentity), entityIdKey);
	        	// The stored context is cast to SymmetricCryptoContext; any other type throws
	        	// ClassCastException, which aborts the whole save.
	        	SymmetricCryptoContext cryptoContext = (SymmetricCryptoContext) entityAuthData.get(entityIdentity);
	        	if (cryptoContext != null) {
	        		entityAuthDataJsonObj.put(cryptoContext.toMslObject(), entityDataKey);
	        	}
	        	// add entity Auth data
	        	entityAuthDataArray.values.add(entityAuthDataJsonObj);
	        }
	        
	        //Add user auth data.
	        final JsonArray userAuthDataArray = new JsonArray();
	        mslStore.put(userAuthDataArray, userSectionTag);
	        for (String userId : userAuthData.keySet()) {
	        	JsonObject2 userDataJsonObj = new JsonObject2();
	        	Clip userData = userAuthData.get(userId);
	        	userDataJsonObj.put((Object) userId, userIdKey);
	        	if (userData != null) {
	        		userDataJsonObj.put((Object) encodeToString(userData), userDataKey);
	        		// The entity serial is written beside each encoded user record.
	        		userDataJsonObj.put(Long.valueOf(userData.entitySerialNumber), entitySerialKey);
	        	}
	        	userAuthDataArray.values.add(userDataJsonObj);
	        }
	        
	        //Add the sequence numbers.
	        final JsonArray seqNumbersArray = new JsonArray();
	        mslStore.put(seqNumbersArray, sequenceSectionTag);
	        for (Long entityId : sequenceNumbers.keySet()) {
	        	JsonObject2 longValObj = new JsonObject2();
	  	        longValObj.put(entityId, entitySerialKey);
	  	        longValObj.put(sequenceNumbers.get(entityId), sequenceValueKey);
	  	        seqNumbersArray.values.add(longValObj);
	        }
	        
	        //Add session tokens.
	        final JsonArray sessionTokensArray = new JsonArray();
	        mslStore.put(sessionTokensArray, sessionTokensSectionTag);
	        for (MslToken mt : sessionTokens) {
	        	final String tokenStr = encodeToString(mt);
	        	sessionTokensArray.values.add(tokenStr);
	        }
	        
	        //Add entity tokens.
	        final JsonArray entityTokensArray = new JsonArray();
	        mslStore.put(entityTokensArray, entityTokensSectionTag);
	        // Each entity entry holds its serial and an array of tokens; user-bound tokens also
	        // record their user serial.
	        for (Long entityId : entityTokens.keySet()) {
	        	JsonObject2 entityTokenJsonObj = new JsonObject2(); 
	        	entityTokensArray.values.add(entityTokenJsonObj);
	    		entityTokenJsonObj.put(entityId, entitySerialKey);
	    		// array for the tokens of this entity
	    		final JsonArray entityMtArray = new JsonArray();
	    		entityTokenJsonObj.put(entityMtArray, tokensKey);
	    		final Set<MslToken> mtSet = entityTokens.get(entityId);
	    		if (mtSet != null) {
	    			for (MslToken mt : mtSet) {
	    				JsonObject2 entityMtObj = new JsonObject2(); 
	    				entityMtArray.values.add(entityMtObj);
	    				if (mt.isUserBound()) {
	    					final long userId = mt.userSerialNumber;
			    			entityMtObj.put(Long.valueOf(userId), userSerialKey);
			    		}
	    				entityMtObj.put((Object) encodeToString(mt), tokenKey);
	    			}
	    		}
	    	}

	        //Add user tokens.
	        final JsonArray userTokensArray = new JsonArray();
	        mslStore.put(userTokensArray, userTokensSectionTag);
	        // Each user entry mirrors the entity layout, recording the entity serial for
	        // entity-bound tokens.
	        for (Long userId : userTokens.keySet()) {
	        	JsonObject2 userTokenJsonObj = new JsonObject2(); 
	        	userTokensArray.values.add(userTokenJsonObj);
	        	userTokenJsonObj.put(userId, userSerialKey);
	        	// array for the tokens of this user
	        	JsonArray userTokensToken = new JsonArray();
	        	userTokenJsonObj.put(userTokensToken, tokensKey);
	        	final Set<MslToken> mtSet = userTokens.get(userId);
	        	if (mtSet != null) {
	        		for (MslToken mt : mtSet) {
		        		JsonObject2 mtObj = new JsonObject2(); 
		        		userTokensToken.values.add(mtObj);
		        		if (mt.isEntityBound()) {
		        			final long entityId = mt.entitySerialNumber;
		        			mtObj.put(Long.valueOf(entityId), entitySerialKey);
		        		}
	    				mtObj.put((Object) encodeToString(mt), tokenKey);
		        	}
	        	}
	        }
	        	        
	        // The serialized document is logged through splitForLog before the same text is
	        // written to preferences.
	        StringSplitter.splitForLog(storeLogPrefix + mslStore); 
	        final AppPreferences preferences = ((AppContext) mslContext).preferences;
	        final String storeData = mslStore.toString();
	        PreferenceReader.putString(preferences.context, mslBackingPreferenceKey, storeData);
		} catch (Throwable e) {
			// Failures while saving are ignored.
		}
	}	


    /** Encodes the given object and returns its bytes as Base64 text. */
    public final String encodeToString(final MslEncodable encodable) throws MslEncoderException
    {
        // The object is first encoded with the encoder factory and default options; the resulting
        // bytes are then converted to Base64 text in groups of three.
        final byte[] encodeBytes = encodable.toMslEncoding(encoderFactory, MessageOptions.DEFAULT);
        final int length = encodeBytes.length;
        if (length < 0) {
            throw new IllegalArgumentException(negativeLengthMessage + length);
        }
        if (length > encodeBytes.length) {
            final Object[] args = { 0, length, encodeBytes.length };
            throw new IllegalArgumentException(String.format(lengthFormatMessage, args));
        }
        // Every started group of three input bytes becomes four output bytes.
        final int fullGroups = length / 3;
        int padding = 4;
        final int fullGroupsSize = fullGroups * 4;
        if (length % 3 > 0) {
            // flowState starts at 8758, which equals 0x2236, so the XOR is zero and the block is
            // skipped, leaving padding at 4.
            if ((flowState ^ 0x2236) != 0) {
                while (true) {
                    final int state = flowState;
                    final int probe = state + 52;
                    if (probe != 71) {
                        if (probe != 219) {
                            continue;
                        }
                        flowState = ((state >> 18) + state) * 120;
                    }
                    flowState = (flowState >> 100) * 32 * 20;
                }
            }
        } else {
            padding = 0;
        }
        final int outLength = fullGroupsSize + padding;
        byte[] output = new byte[outLength];
        // With limit = length - 2 the loop encodes only complete triples: for 10 bytes it runs at
        // 0, 3 and 6, stopping at 9.
        final int limit = length - 2;
        int inPos = 0;
        int outPos = 0;
        while (inPos < limit) {
            Base642.encode3to4(encodeBytes, inPos, 3, output, outPos, 0);
            inPos += 3;
            outPos += 4;
        }
        // A trailing 1 or 2 bytes are encoded as one more four-character group; for 10 bytes this
        // encodes byte 9 and outPos reaches 16.
        if (inPos < length) {
            Base642.encode3to4(encodeBytes, inPos, length - inPos, output, outPos, 0);
            outPos += 4;
        }
        // The output is copied into a shorter array only when fewer bytes were written than
        // allocated.
        if (outPos <= outLength - 1) {
            final byte[] trimmed = new byte[outPos];
            System.arraycopy(output, 0, trimmed, 0, outPos);
            output = trimmed;
        }
        String encoded;
        try {
            // If the named charset is unsupported, the platform default charset is used instead of
            // failing.
            encoded = new String(output, charsetName);
        } catch (UnsupportedEncodingException e) {
            encoded = new String(output);
        }
        return encoded;
    }

	/**
	 * Supplies the empty set used for sessionTokens.
	 */
	public static HashSet<MslToken> newTokenSet() {
		return new HashSet<MslToken>();
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged; the method never
		// returns, and its return type lets callers write throw.
		throw (T) thrown;
	}

    // Member Variables
    public final MslContext mslContext;
    /**
     * Passed to toMslEncoding by encodeToString.
     */
    public final ConfigSource encoderFactory;

    /** The tokens kept under the device's previous id while its session moves to the new one. */
    public CacheEntry pendingMigration;
    
    /**
     * Built only in removeEntity and cleared by clearCurrentUserSession.
     */
    public AuthData currentUserSession;
    
    /**
     * Static and shared by all instances; getUser and encodeToString test it before continuing.
     */
    public static int flowState = 8758;

    static String nullContextMessage;
	static String nullAppContextMessage;
	static String missingEntityMessage;
	static String missingUserMessage;
	static String storeRootTag;
	static String userSectionTag;
	static String sequenceSectionTag;
	static String sessionTokensSectionTag;
	static String entityTokensSectionTag;
	static String userTokensSectionTag;
	static String mslBackingPreferenceKey;
	static String storeLogPrefix;
	static String sequenceValueKey;
	static String unbindErrorMessage;
	static String entityMismatchMessage;
	static String userDetachErrorMessage;
	static String logoutAction;
	static String entityMismatchSeparator;
	static String sequenceOverflowMessage;
	static String sequenceOverflowSuffix;
	static String unexpectedCryptoContextMessage;
	static String logCryptoDataFormat;
	static String logNoSessionMessage;
	static String logReleaseMessage;
	static String logReleaseErrorMessage;
	static String tokenKey;
	static String charsetName;
	static String negativeLengthMessage;
	static String lengthFormatMessage;
	static String entityIdKey;
	static String entityDataKey;
	static String userIdKey;
	static String userDataKey;
	static String entitySerialKey;
	static String userSerialKey;
	static String tokensKey;

	static {
		// Fills every text constant once when the class loads, before any instance can use them.
		initStrings(false);
	}

	/**
	 * Assigns each message, JSON key, preference key and charset name from StringDecoder; passing
	 * true runs all assignments twice.
	 */
	public static void initStrings(boolean recursed) {
		if (recursed) initStrings(false);
		nullContextMessage = StringDecoder.decode("");
		nullAppContextMessage = StringDecoder.decode("");
		charsetName = StringDecoder.decode("");
		userSerialKey = StringDecoder.decode("");
		unbindErrorMessage = StringDecoder.decode("");
		entityDataKey = StringDecoder.decode("");
		missingUserMessage = StringDecoder.decode("");
		sequenceOverflowMessage = StringDecoder.decode("");
		tokensKey = StringDecoder.decode("");
		userTokensSectionTag = StringDecoder.decode("");
		entityMismatchSeparator = StringDecoder.decode("");
		sequenceSectionTag = StringDecoder.decode("");
		unexpectedCryptoContextMessage = StringDecoder.decode("");
		logCryptoDataFormat = StringDecoder.decode("");
		userSectionTag = StringDecoder.decode("");
		entityIdKey = StringDecoder.decode("");
		mslBackingPreferenceKey = StringDecoder.decode("");
		tokenKey = StringDecoder.decode("");
		missingEntityMessage = StringDecoder.decode("");
		logReleaseMessage = StringDecoder.decode("");
		negativeLengthMessage = StringDecoder.decode("");
		userDetachErrorMessage = StringDecoder.decode("");
		storeRootTag = StringDecoder.decode("");
		lengthFormatMessage = StringDecoder.decode("");
		logNoSessionMessage = StringDecoder.decode("");
		userIdKey = StringDecoder.decode("");
		sequenceValueKey = StringDecoder.decode("");
		sequenceOverflowSuffix = StringDecoder.decode("");
		storeLogPrefix = StringDecoder.decode("");
		userDataKey = StringDecoder.decode("");
		entityMismatchMessage = StringDecoder.decode("");
		entityTokensSectionTag = StringDecoder.decode("");
		logReleaseErrorMessage = StringDecoder.decode("");
		sessionTokensSectionTag = StringDecoder.decode("");
		logoutAction = StringDecoder.decode("");
		entitySerialKey = StringDecoder.decode("");
	}

}
