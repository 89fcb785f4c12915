package digest

import java.security.MessageDigest
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Test

/** The SHA-1 that the secure-message integrity keys are made with gives the standard hash, however its input is fed. */
class Sha1DigestTest {
    @Test
    fun hashEqualsStandardSha1ForEveryLengthAndFeedAndAfterCopyOrReuse() {
        val random = Random(7)
        val sha1 = Sha1Digest() // reused: digest() must leave it fresh for the next message
        for (length in 0..200) { // crosses the 55/56- and 64-byte padding edges three times
            val message = random.nextBytes(length)
            val expected = MessageDigest.getInstance("SHA-1").digest(message)

            // A few single bytes first (a part-filled word), then ranges of an array at an offset.
            val single = minOf(length, length % 5)
            for (i in 0 until single) sha1.update(message[i])
            val half = single + (length - single) / 2
            val shifted = ByteArray(3) + message
            var pos = single
            while (pos < half) {
                val chunk = minOf(7, half - pos)
                sha1.update(shifted, 3 + pos, chunk)
                pos += chunk
            }
            // A copy taken mid-message carries on exactly as the original does.
            val copy = Sha1Digest(sha1)
            sha1.update(shifted, 3 + half, length - half)
            copy.update(shifted, 3 + half, length - half)

            val out = ByteArray(24)
            sha1.digest(out, 4)
            assertArrayEquals("length $length", expected, out.copyOfRange(4, 24))
            val copied = ByteArray(20)
            copy.digest(copied, 0)
            assertArrayEquals("copy, length $length", expected, copied)
        }
    }
}
