package network

import support.optional.m0_2
import el.a_2
import interceptor.ApiInterceptor
import xi.d0_2
import java.util.concurrent.TimeUnit

object ApiServiceFactory {
    private fun buildClient(interceptor: ApiInterceptor,connectTimeout: Long = 200_000L,readTimeout: Long = 300_000L): d0_2 {
        return d0_2.b_2()
            .a(interceptor)
            .d(connectTimeout, TimeUnit.MILLISECONDS)
            .e(readTimeout, TimeUnit.MILLISECONDS)
            .b()
    }
    private fun <T> createService(baseUrl: String,interceptor: ApiInterceptor,apiClass: Class<T>): T {
        return m0_2.b_2()
            .b(baseUrl)
            .a(a_2.f())
            .f(buildClient(interceptor))
            .d()
            .b(apiClass)
    }

    fun <T> createApi(interceptor: ApiInterceptor,apiClass: Class<T>): T {
        return createService(ApiConfig.baseUrl, interceptor, apiClass)
    }
}
