/*
 * Routes coroutine work to a shared scheduler: each dispatched block goes to
 * TaskScheduler.instance with MarkerIconFactory.taskContext and the flag false.
 */
package dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import limits.ParallelismCheck

internal object HandlerDispatcher : CoroutineDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        TaskScheduler.instance.dispatchTask(block, MarkerIconFactory.taskContext, false)
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        ParallelismCheck.validate(parallelism)
        // A request at or above MarkerIconFactory.maxParallelism returns this dispatcher itself;
        // smaller values get the base class's limited view.
        return if (parallelism >= MarkerIconFactory.maxParallelism) this else super.limitedParallelism(parallelism)
    }
}
