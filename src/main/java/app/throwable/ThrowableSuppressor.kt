/*
 * Attaches a suppressed exception through Throwable.addSuppressed, which is looked up by
 * reflection once.
 */
package app.throwable

open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the reference is null and the call does nothing.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)

    }

    open fun createGenerator(): ki.c_2 = ki.b_2()

    private object SuppressedMethods {
        val addSuppressedMethod =
            Throwable::class.java.methods.find { it.name == "addSuppressed" && it.parameterTypes.firstOrNull() == Throwable::class.java }
        val getSuppressedMethod =
            Throwable::class.java.methods.find { it.name == "getSuppressed" }
    }
}
