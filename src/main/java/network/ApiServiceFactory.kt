package network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import interceptor.ApiInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object ApiServiceFactory {
    private fun buildClient(interceptor: ApiInterceptor,connectTimeout: Long = 200_000L,readTimeout: Long = 300_000L): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .build()
    }
    private fun <T> createService(baseUrl: String,interceptor: ApiInterceptor,apiClass: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(buildClient(interceptor))
            .build()
            .create(apiClass)
    }

    fun <T> createApi(interceptor: ApiInterceptor,apiClass: Class<T>): T {
        return createService(ApiConfig.baseUrl, interceptor, apiClass)
    }
}
