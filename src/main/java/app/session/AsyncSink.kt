/*
 * Declares a receiver of untyped values, with a suspending process call and a plain accept call.
 */
package app.session

interface AsyncSink {
    suspend fun process(value: Any?)
    fun accept(value: Any?)
}
