/*
 * Declares the Retrofit endpoints of the user API. Each one POSTs a form-encoded body with the
 * same four fields, pkg, data, version and modetype, and returns the response text as
 * Call<String>. That return type needs a String converter such as StringConverterFactory
 * registered on the Retrofit instance.
 */
package api2

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {
    /**
     * The leading slash resolves the path from the host root of the base URL, dropping any path
     * segment the base URL carries.
     */
    @POST("/api/v1/user/get-vip-info")
    @FormUrlEncoded
    fun getVipInfo(
        @Field("pkg") pkg: String,
        @Field("data") data: String,
        @Field("version") version: String,
        @Field("modetype") modetype: String
    ): Call<String>

    /**
     * Each method only builds a Call; no request is sent until execute or enqueue is invoked on
     * it.
     */
    @POST("/api/v1/user/reset-device")
    @FormUrlEncoded
    fun resetDevice(
        @Field("pkg") pkg: String,
        @Field("data") data: String,
        @Field("version") version: String,
        @Field("modetype") modetype: String
    ): Call<String>
    @POST("/api/v1/user/update-fcm-token")
    @FormUrlEncoded
    fun updateFcmToken(
        @Field("pkg") pkg: String,
        @Field("data") data: String,
        @Field("version") version: String,
        @Field("modetype") modetype: String
    ): Call<String>

    @POST("/api/v1/user/get-share-url")
    @FormUrlEncoded
    fun getShareUrl(
        @Field("pkg") pkg: String,
        @Field("data") data: String,
        @Field("version") version: String,
        @Field("modetype") modetype: String
    ): Call<String>

    @POST("/api/v1/user/send-fcm-message")
    @FormUrlEncoded
    fun sendFcmMessage(
        @Field("pkg") pkg: String,
        @Field("data") data: String,
        @Field("version") version: String,
        @Field("modetype") modetype: String
    ): Call<String>

    @POST("/api/v1/user/sign")
    @FormUrlEncoded
    fun sign(
        @Field("pkg") pkg: String,
        @Field("data") data: String,
        @Field("version") version: String,
        @Field("modetype") modetype: String
    ): Call<String>
}
