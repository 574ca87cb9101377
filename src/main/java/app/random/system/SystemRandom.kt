/*
 * Supplies the calling thread's ThreadLocalRandom, looked up again on every read of random.
 */
package app.random.system

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import app.random.RandomProvider

internal class SystemRandom : RandomProvider() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
