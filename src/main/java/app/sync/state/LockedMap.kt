/*
 * Keeps an insertion-ordered map from strings to nullable values and runs each read and write
 * while holding one coroutine Mutex, so concurrent suspending callers take turns without blocking
 * threads. get and getCached do the same lookup.
 */
package app.sync.state

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LockedMap {
    val map = LinkedHashMap<String, Any?>()
    val mutex = Mutex()

    suspend fun get(key: String): Any? {
        mutex.withLock {
            return map[key]
        }
    }

    suspend fun getCached(key: String): Any? {
        mutex.withLock {
            return map[key]
        }
    }

    suspend fun keys(): MutableSet<String> {
        mutex.withLock {
            return map.keys
        }
    }

    suspend fun size(): Int {
        mutex.withLock {
            return map.size
        }
    }

    suspend fun put(key: String, value: Any?) {
        mutex.withLock {
            map[key] = value
        }
    }

    suspend fun remove(key: String): Any? {
        mutex.withLock {
            return map.remove(key)
        }
    }
}
