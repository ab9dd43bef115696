/*
 * Closes a possibly null Closeable. When a cause is given, a close failure is added to it as
 * suppressed instead of being thrown.
 */
package io.files

import java.io.Closeable

fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
    closeable == null -> {}
    cause == null -> closeable.close()
    else ->
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
