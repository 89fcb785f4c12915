package kdf

import app.constants.AesGcmCipher
import java.lang.reflect.InvocationTargetException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random
import org.bouncycastle.crypto.DataLengthException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * The session cipher's key comes from HKDF with HMAC-SHA1 (RFC 5869), built from [KdfGenerator] over
 * the SDK's own SHA-1 and HMAC; the key must be the standard one, at most 255 blocks long.
 */
class KdfGeneratorTest {
    private val deriveKey = AesGcmCipher::class.java.getDeclaredMethod(
        "deriveKey", ByteArray::class.java, ByteArray::class.java, ByteArray::class.java, Int::class.javaPrimitiveType
    ).apply { isAccessible = true }

    private fun derive(ikm: ByteArray, salt: ByteArray, info: ByteArray, length: Int): ByteArray =
        deriveKey.invoke(null, ikm, salt, info, length) as ByteArray

    private fun hmac(key: ByteArray, vararg parts: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA1").run {
            init(SecretKeySpec(key, "HmacSHA1"))
            parts.forEach { update(it) }
            doFinal()
        }

    /** RFC 5869: an empty salt is 20 zero bytes; T(i) = HMAC(PRK, T(i-1) | info | i). */
    private fun reference(ikm: ByteArray, salt: ByteArray, info: ByteArray, length: Int): ByteArray {
        val prk = hmac(if (salt.isEmpty()) ByteArray(20) else salt, ikm)
        var block = ByteArray(0)
        var okm = ByteArray(0)
        var counter = 1
        while (okm.size < length) {
            block = hmac(prk, block, info, byteArrayOf(counter++.toByte()))
            okm += block
        }
        return okm.copyOf(length)
    }

    @Test
    fun derivedKeyIsStandardHkdfSha1UpTo255Blocks() {
        val random = Random(11)
        val cases = listOf(
            // as the session cipher calls it: the device's id, no salt, no info, a 16-byte key
            Triple("device-unique-id-0001".toByteArray(), ByteArray(0), ByteArray(0)) to 16,
            Triple(random.nextBytes(22), random.nextBytes(13), random.nextBytes(10)) to 42,
            // a salt longer than the HMAC block is hashed first; the longest output allowed
            Triple(random.nextBytes(80), random.nextBytes(100), random.nextBytes(200)) to 20 * 255,
        )
        for ((input, length) in cases) {
            val (ikm, salt, info) = input
            assertArrayEquals("length $length", reference(ikm, salt, info, length), derive(ikm, salt, info, length))
        }

        try {
            derive(ByteArray(16), ByteArray(0), ByteArray(0), 20 * 255 + 1)
            fail("more than 255 blocks were derived")
        } catch (e: InvocationTargetException) {
            assertTrue(e.cause is DataLengthException)
        }
    }
}
