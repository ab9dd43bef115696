@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import ri.h2_2

object CoroutineRunner {

    fun <R, T> invokeUndispatched(
        block: suspend R.() -> T, receiver: R, completion: Continuation<T>
    ) {

        val cont = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                (block as Function2<R, Continuation<T>, Any?>)(receiver, cont)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            cont.resumeWithException(e)
            return
        }
        if (result !== COROUTINE_SUSPENDED) cont.resume(result as T)

    }


    fun <T, R> invokeDirect(
        scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T
    ): Any? {


        val state = try {
            (block as Function2<R, Continuation<T>, Any?>)(receiver, scope)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        if (state === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val r = scope.makeCompletingOnce(state)


        return when {
            r === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            r is CompletedExceptionally -> throw r.cause
            else -> r.unboxState() as T
        }
    }

    fun <T, R> invokeAndCatch(
        scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T
    ): Any? {


        val state = try {
            (block as Function2<R, Continuation<T>, Any?>)(receiver, scope)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        val r = when {
            state === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
            else -> {
                val tempResume = scope.makeCompletingOnce(state)
                when {
                    tempResume === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                    tempResume is CompletedExceptionally -> {
                        val cause = tempResume.cause
                        // Only an exception raised for this very coroutine is ignored
                        when {
                            cause is h2_2 -> if (cause.a !== scope) throw cause
                                else if (state is CompletedExceptionally) throw state.cause
                                else state
                            else -> throw cause;
                        }
                    }

                    else -> tempResume.unboxState()
                }
            }
        }

        return r
    }

}
