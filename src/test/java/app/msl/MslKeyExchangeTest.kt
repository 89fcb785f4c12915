package app.msl

import app.context.AppContext
import app.crypto.CipherPayload
import app.crypto.SignatureEnvelope
import app.crypto3.DefaultMslStore
import app.drm.DrmManager
import app.drm.ErrorReporter
import app.encoding.MessageOptions
import app.error.CryptoContextFactory
import app.error.SymmetricCryptoContext
import app.header.HeaderBuilder
import app.header.MessageHeaderEncoder
import app.header.RequestCodec
import app.http.HttpCall
import app.http.HttpResponse
import app.msl.encoding.MslEncoder
import app.msl.encoding.MslStructureFactory
import app.msl.entity.EntityEncoding
import app.msl.entity.EntityFactoryBase
import app.msl.entity.EntityIdData
import app.msl.handshake.HandshakeKey
import app.msl.handshake.HandshakeValue
import app.msl.message.ConfigSource
import app.msl.session.MslSessionBase
import app.net.DrmDeviceAuthAgentTest
import com.netflix.msl.MslCryptoException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.ExecutionException
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import security.tracking.EventLogger
import support.FakeWidevine

/**
 * A secure message of a session without a master token asks for keys with the key request of the
 * session's key exchange; the answer's key response gives the master token and the crypto
 * (CryptoContextFactory -> SymmetricCryptoContext over the DRM) that the store keeps, and the data then
 * goes encrypted and signed under them; the answer's payload is checked and decrypted. The device's
 * DRM, which Robolectric lacks, is FakeWidevine, started by the device-auth agent; no hidden string
 * stops the exchange itself (the hidden names of the stored crypto only shape what the store saves).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeWidevine::class])
class MslKeyExchangeTest {
    @After
    fun forgetTheDrm() {
        DrmManager.instance = null
        FakeWidevine.reset()
    }

    /** Plays the service: gives keys for a key request, and answers data with [answer] under those keys. */
    private class Service(private val answer: ByteArray) : HttpCall {
        val encryptionKey = ByteArray(16) { it.toByte() }
        val hmacKey = ByteArray(32) { (it * 7).toByte() }
        val messages = mutableListOf<ByteArray>()
        val received = mutableListOf<ByteArray>()
        var tamper = false
        private val context = ConfigSource()
        private val b64 = Base64.getEncoder()

        override fun execute(): HttpResponse = object : HttpResponse {
            val body = ByteArrayOutputStream()
            override fun getOutputStream() = body
            override fun getInputStream() = ByteArrayInputStream(answer(body.toByteArray()))
        }

        private fun hmac(data: ByteArray) =
            Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(hmacKey, "HmacSHA256")) }.doFinal(data)

        private fun aes(mode: Int, iv: ByteArray, data: ByteArray) = Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(mode, SecretKeySpec(encryptionKey, "AES"), IvParameterSpec(iv)) }.doFinal(data)

        fun answer(raw: ByteArray): ByteArray {
            messages.add(raw)
            val message = JSONObject(String(raw))
            val keyRequests = message.getJSONObject("header").optJSONArray("keyRequestData")
            if (keyRequests != null) {
                val license = JSONObject().put(b64.encodeToString("enc".toByteArray()), b64.encodeToString(encryptionKey))
                    .put(b64.encodeToString("hmac".toByteArray()), b64.encodeToString(hmacKey))
                val keyResponse = JSONObject().put("scheme", keyRequests.getJSONObject(0).getString("scheme"))
                    .put("masterToken", JSONObject().put("serialNumber", 7L).put("sequenceNumber", 1L))
                    .put("keyResponse", b64.encodeToString(license.toString().toByteArray()))
                    .put("encryptionKeyId", b64.encodeToString("enc".toByteArray()))
                    .put("hmacKeyId", b64.encodeToString("hmac".toByteArray()))
                return JSONObject().put("header", JSONObject().put("keyResponseData", keyResponse)).toString().toByteArray()
            }
            val payload = Base64.getDecoder().decode(message.getString("payload"))
            val signature = SignatureEnvelope.parse(Base64.getDecoder().decode(message.getString("signature")), context)
            check(hmac(payload).contentEquals(signature.signature))
            val sealed = context.decodeMessage(payload)
            val request = CipherPayload(sealed, CipherPayload.parse(sealed))
            received.add(aes(Cipher.DECRYPT_MODE, request.iv, request.ciphertext))

            val iv = ByteArray(16) { 9 }
            val ciphertext = aes(Cipher.ENCRYPT_MODE, iv, answer)
            val reply = seal(iv, ciphertext)
            val replySignature = SignatureEnvelope(hmac(reply)).encode(context, MessageOptions.DEFAULT)
            // A changed answer: the same ciphertext under another IV still decrypts, to other data.
            val payloadSent = if (tamper) seal(ByteArray(16) { 1 }, ciphertext) else reply
            return JSONObject().put("header", JSONObject()).put("payload", b64.encodeToString(payloadSent))
                .put("signature", b64.encodeToString(replySignature)).toString().toByteArray()
        }

        private fun seal(iv: ByteArray, ciphertext: ByteArray) = context.encodeMessage(
            CipherPayload("", iv, ciphertext).toEncodedMessage(context, MessageOptions.DEFAULT), MessageOptions.DEFAULT,
        )
    }

    @Test
    fun firstMessageExchangesKeysAndTheDataGoesEncryptedAndSignedUnderThem() {
        FakeWidevine.cdm = true
        // The device-auth agent starts the DRM; the DRM's start fails at its first key request, whose default
        // URL FakeWidevine leaves unset, and the agent fails with DRM_FAILURE.
        val (deviceAuth, heard) = DrmDeviceAuthAgentTest.startDeviceAuth()
        assertEquals(listOf("failed"), heard)
        assertNotNull(DrmManager.getInstance())

        val app = RuntimeEnvironment.getApplication()
        val platformHost = AppContext(app, null, deviceAuth, ErrorReporter(app, EventLogger()), null)
        val encoder = ConfigSource()
        val store = DefaultMslStore(app, platformHost, encoder)
        val session = MslSessionBase.createSession(
            EntityIdData("device-1"), store, HashMap<EntityEncoding, EntityFactoryBase>(),
            hashMapOf<HandshakeKey, HandshakeValue>(HandshakeKey.STANDARD to CryptoContextFactory(platformHost)),
            encoder, HashSet<MessageOptions>(),
        )
        val data = "the request's data".toByteArray()
        val request = HeaderBuilder().setData(data).setKeyStore(MessageHeaderEncoder(encoder)).setTrusted(true).build()
        val service = Service("the service's answer".toByteArray())
        val mslEncoder = MslEncoder(MslStructureFactory(), RequestCodec())

        val result = mslEncoder.submit(session, request, service).get()

        // The first message carries the DRM's key request and no data; the second, the data under the new keys.
        val (handshake, sent) = service.messages.map { JSONObject(String(it)) }
        val keyRequest = handshake.getJSONObject("header").getJSONArray("keyRequestData").getJSONObject(0)
        assertEquals("STANDARD", keyRequest.getString("scheme"))
        assertTrue(String(Base64.getDecoder().decode(keyRequest.getString("keyRequest"))).startsWith("key request of "))
        assertFalse(handshake.has("payload"))
        assertEquals(7L, sent.getJSONObject("header").getJSONObject("masterToken").getLong("serialNumber"))
        val wire = String(service.messages[1])
        assertFalse(wire.contains(String(data)) || wire.contains(Base64.getEncoder().encodeToString(data)))
        assertArrayEquals(data, service.received.single())

        // The store keeps the master token with the crypto that the key exchange made.
        val masterToken = store.getPrimaryEntity()!!
        assertEquals(7L, masterToken.serialNumber)
        assertTrue(store.getEntityAuthData(masterToken) is SymmetricCryptoContext)
        val answer = ByteArray(100)
        val length = result.stream.read(answer, 0, answer.size)
        assertEquals("the service's answer", String(answer, 0, length))

        // Under the kept keys a message goes at once; an answer whose payload was changed is refused.
        service.tamper = true
        val refused = assertThrows(ExecutionException::class.java) { mslEncoder.submit(session, request, service).get() }
        assertTrue(refused.cause is MslCryptoException)
        assertEquals(3, service.messages.size)
    }
}
