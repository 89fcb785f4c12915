package app.crypto3

import agent.AgentRegistry
import agent.BaseAgent
import app.auth.MslContext
import app.context.AppComponent
import app.context.AppContext
import app.crypto.CryptoContext
import app.encoding.EncodedMessage
import app.encoding.MessageContext
import app.encoding.MessageOptions
import app.msl.message.ConfigSource
import com.netflix.msl.MslException
import com.netflix.msl.MslInternalException
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.security.KeyPairGenerator
import java.util.Base64
import msl.Clip
import msl.EntityIdentity
import msl.MslToken
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The secure-message store keeps the device's token, its users' tokens and the service tokens: a
 * token bound to the device or a user is taken only while that device/user is known, and handed out
 * only to a request made with them; message sequence numbers count up per device token and wrap.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultMslStoreTest {
    private val store = DefaultMslStore(RuntimeEnvironment.getApplication(), object : MslContext {}, ConfigSource())

    private val keys = object : CryptoContext() {
        override fun encrypt(data: ByteArray, context: MessageContext, options: MessageOptions): ByteArray = data
        override fun decrypt(data: ByteArray, context: MessageContext): ByteArray = data
        override fun sign(data: ByteArray, context: MessageContext, options: MessageOptions): ByteArray = data
        override fun verify(data: ByteArray, signature: ByteArray, context: MessageContext): Boolean = true
    }

    private fun device(serial: Long) =
        EntityIdentity(null, EncodedMessage(JSONObject().put("serialNumber", serial).put("sequenceNumber", 1)))

    private fun user(serial: Long, device: Long) =
        Clip(EncodedMessage(JSONObject().put("serialNumber", serial).put("entitySerialNumber", device)), null, null)

    private fun token(name: String, device: Long = -1, user: Long = -1, data: String = name): MslToken {
        val message = EncodedMessage(JSONObject().put("name", name).put("entitySerialNumber", device).put("userSerialNumber", user))
        message.put(data.toByteArray(), "data")
        return MslToken(null, message, null, null, null)
    }

    private fun names(tokens: Set<MslToken>): Set<String> = tokens.map { it.serialNumber }.toSet()

    @Test
    fun boundTokensNeedTheirDeviceAndUserAndGoOnlyToRequestsMadeWithThem() {
        val device = device(1)
        val alice = user(10, device = 1)
        store.putEntityAuthData(device, keys)
        store.putUser("alice", alice)
        assertThrows(MslException::class.java) { store.putUser("mallory", user(11, device = 2)) }

        // A token bound to an unknown device or user is refused, and nothing of that batch is kept.
        assertThrows(MslException::class.java) { store.replaceTokens(hashSetOf(token("open"), token("orphan", device = 2))) }
        assertThrows(MslException::class.java) { store.replaceTokens(hashSetOf(token("ghost", device = 1, user = 99))) }
        assertEquals(emptySet<String>(), names(store.getTokens(device, alice)))

        store.replaceTokens(hashSetOf(token("open"), token("device", device = 1), token("personal", device = 1, user = 10)))
        assertEquals(setOf("open"), names(store.getTokens(null, null)))
        assertEquals(setOf("open", "device"), names(store.getTokens(device, null)))
        assertEquals(setOf("open", "device", "personal"), names(store.getTokens(device, alice)))
        // A user's tokens are never handed out under a device token that the user is not bound to.
        assertThrows(MslException::class.java) { store.getTokens(device(2), alice) }
        assertThrows(MslException::class.java) { store.getTokens(null, alice) }

        // A token with the same name and bindings replaces the kept one (new service data).
        store.replaceTokens(hashSetOf(token("device", device = 1, data = "renewed")))
        val renewed = store.getTokens(device, null).single { it.serialNumber == "device" }
        assertArrayEquals("renewed".toByteArray(), renewed.data)

        // Removing by name alone removes the token wherever it is kept.
        store.removeTokens("personal", null, null)
        assertEquals(setOf("open", "device"), names(store.getTokens(device, alice)))

        // Clearing the store drops every token, the unbound ones too.
        store.clearAll()
        assertEquals(emptySet<String>(), names(store.getTokens(null, null)))
    }

    @Test
    fun sequenceNumbersCountUpPerDeviceTokenAndWrapAfterTwoToThe53() {
        val first = device(1)
        assertEquals(1L, store.nextSequenceNumber(first))
        assertEquals(2L, store.nextSequenceNumber(first))
        assertEquals(1L, store.nextSequenceNumber(device(2)))

        store.sequenceNumbers[1L] = 1L shl 53
        assertEquals(0L, store.nextSequenceNumber(first))
        store.sequenceNumbers[1L] = (1L shl 53) + 1
        assertThrows(MslInternalException::class.java) { store.nextSequenceNumber(first) }
    }

    @After
    fun restoreHiddenNames() = EcKeyStore.initStrings(false)

    /** The service's EC keys, stored on the device: a key added after a restart is stored beside those stored before. */
    @Test
    fun aKeyAddedAfterARestartIsStoredBesideTheKeysStoredBefore() {
        // The key algorithm and the stored entries' field names are hidden strings, empty here.
        EcKeyStore.keyAlgorithm = "EC"
        EcKeyStore.storageKey = "ecKeys"
        EcKeyStore.rootTag = "keys"
        EcKeyStore.aliasField = "alias"
        EcKeyStore.keyValueField = "key"
        val app = RuntimeEnvironment.getApplication()
        val platform = object : BaseAgent(PlatformClientContext(app), emptyList()) {
            override fun getAgentName(): String = "platform"
            override fun initialize() {}
        }
        platform.setProvider(AgentRegistry(PlatformClientContext(app), listOf(platform)))
        val host = AppContext(app, null, platform, null, null)
        val settings = AppComponent(null)
        fun newKey() = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("EC").generateKeyPair().public.encoded)

        EcKeyStore(settings, host).addKey("first", newKey(), true)
        EcKeyStore(settings, host).addKey("second", newKey(), true)

        assertEquals(setOf("first", "second"), EcKeyStore(settings, host).publicKeys.keys)
    }
}
