/*
 * Supplies threads named with a fixed prefix followed by an atomic counter that starts at 1 and
 * rises by one per thread.
 */
package app.agent2

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    private val threadCounter = AtomicInteger(1)

    override fun newThread(task: Runnable): Thread {
        return Thread(task, "$namePrefix${threadCounter.getAndIncrement()}")
    }

    companion object {
        private val namePrefix = StringDecoder.decode("")
    }
}
