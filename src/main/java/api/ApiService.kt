package api

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * The leaderboard server's calls. Every call is a multipart POST whose parts are "useropenid",
 * "appid" and, for most, "params" (a JSON string); the reply is a JSON object with a "code" field.
 */
interface ApiService {
    @Multipart
    @POST("rank/stepdata")
    fun stepData(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/friendhide")
    fun friendHide(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/basicuserinfo")
    fun basicUserInfo(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/ranklist")
    fun rankList(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/friendinfo")
    fun friendInfo(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/usersetting")
    fun userSetting(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/uploadstep")
    fun uploadStep(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/uploaduser")
    fun uploadUser(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/uploadmap")
    fun uploadMap(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>

    @Multipart
    @POST("rank/addfriend")
    fun addFriend(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<JsonObject>
}
