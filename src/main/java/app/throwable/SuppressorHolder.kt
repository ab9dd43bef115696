/*
 * Holds one shared ThrowableSuppressor instance, created when this object is first accessed.
 */
package app.throwable

import di.a_2

object SuppressorHolder {
    val impl:ThrowableSuppressor = a_2()
}
