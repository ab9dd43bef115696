/*
 * Wraps the AdServices TopicsManager behind an abstract provider whose topics call returns a b_2
 * value instead of suspending. create() returns a provider only when TopicsManager.obtain returns
 * a manager and returns null otherwise, so callers must check for null before asking for topics.
 */
package app.topics

import a3.c
import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import gb.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsProvider() {
    abstract fun getTopicsAsync(request: GetTopicsRequest): b_2<GetTopicsResponse>

    companion object Factory {
        @JvmStatic fun create(context: Context): TopicsProvider? {
            val topicsManager = TopicsManager.obtain(context)

            return if (topicsManager != null) {
                TopicsProviderImpl(topicsManager)
            } else {
                null
            }
        }
    }

    private class TopicsProviderImpl(private val topicsManager: TopicsManager) :
        TopicsProvider() {
        /**
         * @param request Topics request sent to the AdServices API.
         * @return a future of the GetTopicsResponse from the AdServices API.
         */
        override fun getTopicsAsync(request: GetTopicsRequest): b_2<GetTopicsResponse> {
            // Each call creates a fresh scope, so the coroutine is not tied to any caller
            // lifecycle and this class never cancels it.
            val remoteResponse = CoroutineScope(Dispatchers.c()).async { topicsManager.getTopics(request) }
            return remoteResponse.c()
        }
    }

}
