package interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Marks every leaderboard request with the app's package name. */
class ApiInterceptor(context: Context) : Interceptor {
    private val pkg: String = context.packageName

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("pkg", pkg).build())
    }
}
