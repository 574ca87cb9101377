package app.random

import java.io.Serializable

import app.platform.RandomImplFactory

/**
 * An instance of this class serves as a "source of randomness": [nextInt] method can be used
 * to generate the next random value in sequence. Use [RandomSource.Default] to obtain an instance.
 */
public abstract class RandomSource {

    /**
     * Returns the next value in sequence.
     */
    public abstract fun nextInt(): Int

    /**
     * The default instance of [RandomSource].
     *
     * Delegates to the [RandomSource] provided by [RandomImplFactory].
     */
    public companion object Default : RandomSource(), Serializable {
        /**
         * Created once when the companion is first initialized; every call on Default goes to this
         * one instance.
         */
        private val defaultImplementation: RandomSource = RandomImplFactory.create()

        /**
         * Only forwards the call, so the sequence is whatever the factory's implementation
         * produces.
         */
        override fun nextInt(): Int = defaultImplementation.nextInt()
    }
}
