package coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

@OptIn(InternalCoroutinesApi::class)
object CoroutineStarter {

    private fun handleFailure(completion: Continuation<*>, e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }

    fun <R, T> startCoroutineCatching(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
    ) {

        try {
            val coroutine = block.createCoroutineUnintercepted(receiver, completion)
            coroutine.intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
            handleFailure(completion, e)
        }
    }

    fun startCoroutineUnit(completion: Continuation<Unit>, handler: Continuation<*>) {
        try {
            completion.intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            handleFailure(handler, e)
        }

    }

}
