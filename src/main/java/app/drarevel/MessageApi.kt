package app.drarevel

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MessageApi {
    @FormUrlEncoded
    @POST("fcmbull/delaymsg")
    fun delayMessage(@Field("pkg") pkg: String,
        @Field("data") data: String,
        @Field("version") version: String,
        @Field("modetype") modetype: String): Call<String>

    @FormUrlEncoded
    @POST("fcmbull/closemsg")
    fun closeMessage(@Field("pkg") pkg: String,
        @Field("data") data: String,
        @Field("version") version: String,
        @Field("modetype") modetype: String): Call<String>
}
