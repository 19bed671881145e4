/*
 * The app's failure helpers, reached under this name: m rethrows a caught checked exception
 * unchecked, m$3 refuses an argument with the given message.
 */
package okhttp3.internal

object `_UtilJvmKt$$ExternalSyntheticLambda0` {
    @JvmStatic
    fun m(e: Exception): Nothing = throw RuntimeException(e)

    @JvmStatic
    fun `m$3`(message: String): Nothing = throw IllegalArgumentException(message)
}
