/*
 * Supplies the Random held in a RandomStorage, fetched again on every read.
 */
package app.random

import java.util.Random

internal class StoredRandom : RandomProvider() {
    private val storage = RandomStorage()

    override val random: Random
        get() = storage.get()
}
