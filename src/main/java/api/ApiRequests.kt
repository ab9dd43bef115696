/*
 * Builds the form fields for the leaderboard server's endpoints and sends them, reporting each
 * outcome through an optional Reporter. Callers first use a build*Params method. It reads the
 * signed-in user from LeaderboardManager and returns useropenid, appid and, for most endpoints, a
 * params JSON string, or null when there is no user (buildRankParams instead sends an empty
 * useropenid). That map then goes to a request*, upload* or syncUserDataNow method, which turns it
 * into multipart text parts, calls the matching ApiService endpoint and checks the body's code
 * field through isResponseOk. The upload methods also hand a successful body to LeaderboardManager
 * before reporting it.
 */
package api

import android.content.Context
import app.leaderboard.LeaderboardManager
import steptracker.healthandfitness.walkingtracker.pedometer.R
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody as RequestPart
import network.ApiServiceFactory
import network.Reporter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import log.Logger
import interceptor.ApiInterceptor as RequestContext
import session.UserSession
import java.util.HashMap

/**
 * The object holds no fields, so every call rebuilds its service and reads the current user afresh
 * from LeaderboardManager.
 */
object ApiRequests {

    /**
     * Writes each key and its value to Logger as one line. Every send method reaches this through
     * buildMultipartParts, so every outgoing field, including the params JSON, appears in the log.
     */
    private fun logParams(params: Map<String, String>) {
        for (key in params.keys) {
            Logger.log("key " + key + "   value " + params[key])
        }
    }

    /**
     * Decides whether a reply counts as success and reports the failure reason itself, so callers
     * only act on the true case. An HTTP error status arrives here rather than in onFailure,
     * because Retrofit delivers any completed exchange as a Response. Its body() is then null, and
     * the else branch reports it.
     */
    private fun isResponseOk(
        response: Response<JsonObject>,
        reporter: Reporter?
    ): Boolean {
        var isOk = false

        if (response.body() != null) {
            Logger.log("response.body() = " + response.body().toString())

            // A body without a "code" field, or with a non-numeric one, is reported as a data
            // error like any other code; only code 200 in the body counts as success,
            // whatever the HTTP status.
            val code: Int? = try {
                response.body()!!.get("code").asInt
            } catch (e: RuntimeException) {
                null
            }

            // For example, {"code":200} and {"code":"200"} both pass, because Gson's asInt parses
            // a numeric string. {"code":500} leaves isOk false and reports 500.
            isOk = code == 200


            if (!isOk) {
                reporter?.reportInfo("Server returns data error! \n$code")
            }
        } else {
            reporter?.reportInfo("Server returns data error! \n response data = null" + response.errorBody())
        }

        return isOk
    }


    /**
     * A new service is built for every request, from an interceptor created around the caller's
     * Context; nothing is cached between calls.
     */
    private fun createService(context: RequestContext): ApiService {
        return ApiServiceFactory.createApi(context, ApiService::class.java)
    }


    /**
     * Turns every entry into a plain-text part typed multipart/form-data under the same key, so
     * the params JSON travels as one string part.
     */
    private fun buildMultipartParts(
        requestDataMap: Map<String, String>
    ): Map<String, RequestPart> {
        val parameterMap: MutableMap<String, RequestPart> = HashMap()

        logParams(requestDataMap)
        for (key in requestDataMap.keys) {
            val parameter: String? = requestDataMap[key]
            // A key whose lookup gives null is still sent, as an empty part, instead of being
            // dropped.
            if (parameter == null) {
                parameterMap.put(
                    key,
                    RequestPart.create(
                        "multipart/form-data".toMediaTypeOrNull(),
                        ""
                    )
                )
            } else {
                parameterMap.put(
                    key,
                    RequestPart.create(
                        "multipart/form-data".toMediaTypeOrNull(),
                        parameter
                    )
                )
            }
        }
        return parameterMap
    }



    /**
     * The gps field is always present in the params but may be an empty object. For example, (0.0,
     * 0.0) gives {}, while (0.0, 12.5) writes both fields. The context argument is not read.
     */
    private fun buildLocationJson(context: Context, lat: Double, lon: Double): JsonObject {
        val json = JsonObject()
        // 经纬度都为 0 时不写入坐标
        if (lat != 0.0 || lon != 0.0) {
            json.addProperty("lat", lat)
            json.addProperty("lon", lon)
        }
        return json
    }



    /**
     * Queues the call to the stepData endpoint and returns at once. The reporter then gets one of
     * three outcomes: reportError for a transport failure, reportInfo from isResponseOk for a bad
     * reply, or reportValue with the body. requestFriendHide, requestBasicUserInfo,
     * requestRankList, requestFriendInfo and requestUserSetting follow this same pattern and
     * differ only in the endpoint.
     */
    fun requestStepData(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        // The parts are built and logged before the call is queued, so the log shows the fields
        // even when the request later fails.
        val partMap = buildMultipartParts(requestDataMap)
        val call = service.stepData(partMap)
        call.enqueue(object : Callback<JsonObject> {
            // Retrofit calls this for transport or conversion failures such as a missing
            // connection, not for HTTP error statuses.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    // Only reached when the body's code was 200; the reporter gets the whole body,
                    // code field included.
                    reporter?.reportValue(response.body())
                }
            }
        })
    }


    /**
     * Same flow as requestStepData, sent to the friendHide endpoint.
     */
    fun requestFriendHide(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)
        val call = service.friendHide(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    reporter?.reportValue(response.body())
                }
            }
        })
    }


    /**
     * Same flow as requestStepData, sent to the basicUserInfo endpoint.
     */
    fun requestBasicUserInfo(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)
        val call = service.basicUserInfo(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    reporter?.reportValue(response.body())
                }
            }
        })
    }

    /**
     * Same flow as requestStepData, sent to the rankList endpoint.
     */
    fun requestRankList(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)
        val call = service.rankList(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    reporter?.reportValue(response.body())
                }
            }
        })
    }

    fun requestFriendInfo(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)
        val call = service.friendInfo(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    reporter?.reportValue(response.body())
                }
            }
        })
    }

    fun requestUserSetting(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)
        val call = service.userSetting(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    reporter?.reportValue(response.body())
                }
            }
        })
    }


    /**
     * Returns only useropenid and appid, or null when LeaderboardManager has no fbUser. As in
     * every builder here, appid comes from the facebook_app_id string resource.
     */
    fun buildUserParams(context: Context): Map<String, String>? {
        val user = LeaderboardManager.getOrCreate(context).fbUser
        if (user == null) {
            return null
        }

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        return requestDataMap
    }

    /**
     * params 字段结构为：
     * {
     *   "rankdate": 20150818,
     *   "page": 1,
     *   "pagesize": 10,
     *   "country": "US",
     *   "dateline": 0
     * }
     */
    fun buildRankParams(
        context: Context,
        rankDate: Int = UserSession.date,
        dateline: Int = 0,
        page: Int = 1,
        pagesize: Int = 20,
        country: String = ShareKeyHelper.country,
    ): Map<String, String> {
        // Unlike the other builders, this one never returns null: without a user, useropenid is
        // sent as an empty string and the request still goes out.
        val user = LeaderboardManager.getOrCreate(context).fbUser

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user?.userOpenId ?: ""
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        val json = JsonObject()
        // With the defaults, the params are rankdate = UserSession.date, page 1, pagesize 20,
        // country from ShareKeyHelper and dateline 0. buildRankParams(ctx, page = 2) changes only
        // the page field.
        json.addProperty("rankdate", rankDate)
        json.addProperty("page", page)
        json.addProperty("pagesize", pagesize)
        json.addProperty("country", country)
        json.addProperty("dateline", dateline)

        requestDataMap["params"] = json.toString()

        return requestDataMap
    }

    /**
     * params 字段结构为：
     * {
     *   "date": 20150818,
     *   "page": 1,
     *   "pagesize": 10
     * }
     */
    fun buildPagedParams(
        context: Context,
        date: Int = UserSession.date,
        page: Int = 1,
        pageSize: Int = 20
    ): Map<String, String>? {
        // The Elvis return makes a missing user yield null before any field is built.
        val user = LeaderboardManager.getOrCreate(context).fbUser ?: return null

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        val json = JsonObject()
        json.addProperty("date", date)
        json.addProperty("page", page)
        // The JSON key is lower-case pagesize even though the parameter is named pageSize.
        json.addProperty("pagesize", pageSize)

        requestDataMap["params"] = json.toString()

        return requestDataMap
    }

    /**
     * params 字段结构为：
     * {
     *   "friendopenid": "好友 openId",
     *   "stepdate": 20150818,
     *   "curtime": 1439870466,
     *   "gps": { "lat": ..., "lon": ... },
     *   "operation": 1
     * }
     *
     * @param isAdd true 时 operation=1，false 时 operation=2
     */
    fun buildFriendStepParams(
        context: Context,
        friendOpenId: String,
        isAdd: Boolean
    ): Map<String, String>? {
        val user = LeaderboardManager.getOrCreate(context).fbUser ?: return null

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        val json = JsonObject()
        json.addProperty("friendopenid", friendOpenId)
        // stepdate and curtime are read from UserSession when the map is built, so a map built
        // earlier and sent later carries the values from build time.
        json.addProperty("stepdate", UserSession.date)
        json.addProperty("curtime", UserSession.time)
        // Uses the stored ShareKeyHelper coordinates; gps becomes {} when both are 0.0.
        json.add("gps", buildLocationJson(context, ShareKeyHelper.latitude, ShareKeyHelper.longitude))
        if (isAdd) {
            json.addProperty("operation", 1)
        } else {
            json.addProperty("operation", 2)
        }

        requestDataMap["params"] = json.toString()

        return requestDataMap
    }

    /**
     * params 字段结构为：
     * {
     *   "hidefriends": "好友 openId"          isHide 为 true 时
     *   "cancelhidefriends": "好友 openId"    isHide 为 false 时
     * }
     */
    fun buildHideFriendParams(
        context: Context,
        friendOpenId: String,
        isHide: Boolean
    ): Map<String, String>? {
        val user = LeaderboardManager.getOrCreate(context).fbUser ?: return null

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        val json = JsonObject()
        // Exactly one of the two keys is written, so the server learns the direction from which
        // key is present rather than from a flag value.
        if (isHide) {
            json.addProperty("hidefriends", friendOpenId)
        } else {
            json.addProperty("cancelhidefriends", friendOpenId)
        }

        requestDataMap["params"] = json.toString()

        return requestDataMap
    }

    /**
     * params 字段结构为：
     * {
     *   "hidestep": 1  隐藏
     * }
     * 不隐藏时:
     * {
     *   "hidestep": 0
     * }
     */
    fun buildHideStepParams(context: Context, hideSteps: Boolean): Map<String, String>? {
        val user = LeaderboardManager.getOrCreate(context).fbUser ?: return null

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        val json = JsonObject()
        if (hideSteps) {
            json.addProperty("hidestep", 1)
        } else {
            json.addProperty("hidestep", 0)
        }

        requestDataMap["params"] = json.toString()

        return requestDataMap
    }

    /**
     * Fills buildUserInfoParams from ShareKeyHelper. A null token becomes an empty devicetoken,
     * because the token parameter does not accept null.
     */
    fun buildDefaultParams(context: Context): Map<String, String>? {
        return buildUserInfoParams(context,
            ShareKeyHelper.country,
            ShareKeyHelper.locale,
            ShareKeyHelper.latitude,
            ShareKeyHelper.longitude,
            ShareKeyHelper.token?: ""
        )
    }

    /**
     * Builds the profile payload from the fbUser fields plus the given country, locale,
     * coordinates and token. Returns null without a user.
     */
    fun buildUserInfoParams(
        context: Context,
        country: String,
        locale: String,
        lat: Double,
        lon: Double,
        token: String
    ): Map<String, String>? {
        val user = LeaderboardManager.getOrCreate(context).fbUser
        if (user == null) return null

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        val json = JsonObject()
        json.addProperty("name", user.userName)
        json.addProperty("givenname", user.firstName)
        json.addProperty("familyname", user.lastName)
        json.addProperty("email", user.userEmail)
        json.addProperty("picture", user.avatarUrl)
        json.addProperty("country", country)
        // gender is written as 1 for every user; no user field is read for it.
        json.addProperty("gender", 1)
        json.addProperty("locale", locale)

        json.addProperty("timezone", UserSession.timeZone)

        // Sends an empty gps object when both coordinates are 0.0.
        json.add("gps", buildLocationJson(context, lat, lon))

        json.addProperty("devicetoken", token)

        requestDataMap["params"] = json.toString()


        return requestDataMap
    }

    /**
     * Builds the same two fields as buildUserParams, with no params entry, and also returns null
     * without a user.
     */
    fun buildBasicParams(context: Context): Map<String, String>? {
        val user = LeaderboardManager.getOrCreate(context).fbUser
        if (user == null) return null

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        return requestDataMap
    }

    /**
     * params 字段结构为：
     * {
     *   "rankdate": 20150818
     * }
     */
    fun buildRankDateParams(
        context: Context,
        rankDate: Int = UserSession.date
    ): Map<String, String>? {
        // Returns null without a user. params holds only rankdate, which defaults to
        // UserSession.date.
        val user = LeaderboardManager.getOrCreate(context).fbUser
        if (user == null) return null

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        val json = JsonObject()
        json.addProperty("rankdate", rankDate)

        requestDataMap["params"] = json.toString()

        return requestDataMap
    }

    /**
     * params 字段结构为：
     * {
     *   "stepnum": 1000,
     *   "gps": {
     *       "lat": ...,
     *       "lon": ...
     *   },
     *   "curtime": 1439870466,
     *   "curdate": 20150818,
     *   "timezone": -18000
     * }
     */
    fun buildStepParams(
        context: Context,
        stepCount: Int = ShareKeyHelper.stepCount,
        lat: Double = ShareKeyHelper.latitude,
        lon: Double = ShareKeyHelper.longitude
    ): Map<String, String>? {
        val user = LeaderboardManager.getOrCreate(context).fbUser
        if (user == null) return null

        val requestDataMap: MutableMap<String, String> = HashMap()
        requestDataMap["useropenid"] = user.userOpenId
        requestDataMap["appid"] = context.getString(R.string.facebook_app_id)

        // Default arguments read ShareKeyHelper at call time, so buildStepParams(ctx) sends the
        // currently stored step count and position. curtime, curdate and timezone always come from
        // UserSession.
        val json = JsonObject()
        json.addProperty("stepnum", stepCount)
        json.add("gps", buildLocationJson(context, lat, lon))
        json.addProperty("curtime", UserSession.time)
        json.addProperty("curdate", UserSession.date)
        json.addProperty("timezone", UserSession.timeZone)

        requestDataMap["params"] = json.toString()


        return requestDataMap
    }

    /**
     * Asynchronous like requestStepData, but on success it first stores the body through
     * LeaderboardManager.saveSteps and only then calls reportValue, so the reporter runs after the
     * save has returned.
     */
    fun uploadStepData(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))

        val partMap = buildMultipartParts(requestDataMap)

        val call = service.uploadStep(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    // The !! cannot fail here, because isResponseOk returns true only after
                    // finding a non-null body().
                    val data = response.body()!!

                    LeaderboardManager.getOrCreate(context).saveSteps(context, data)

                    reporter?.reportValue(response.body())
                }
            }
        })
    }

    /**
     * On success, saveUser receives both the reply and the request map that was sent, before the
     * reporter is told.
     */
    fun uploadUserData(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)

        val call = service.uploadUser(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    val data = response.body()!!

                    LeaderboardManager.getOrCreate(context).saveUser(context, data, requestDataMap)

                    reporter?.reportValue(response.body())
                }
            }
        })
    }

    /**
     * A blocking variant of uploadUserData. It runs on the calling thread and must not be called
     * on the main thread. Any Throwable raised while sending the call or handling its result is
     * caught here and reported as a network error.
     */
    fun syncUserDataNow(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)
        val call = service.uploadUser(partMap)

        try {
            // execute blocks until the reply arrives. An HTTP error status still returns normally
            // and is reported by isResponseOk, while I/O errors throw into the catch below.
            val response = call.execute()

            if (isResponseOk(response, reporter)) {
                val data = response.body()!!

                LeaderboardManager.getOrCreate(context).saveUser(context, data, requestDataMap)

                reporter?.reportValue(response.body())
            }
        } catch (t: Throwable) {
            reporter?.reportError("Network Error!\n" + t)
        }

    }

    /**
     * Same as uploadUserData but against the uploadMap endpoint; the reply and the request map are
     * stored through saveMap.
     */
    fun uploadMapData(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)

        val call = service.uploadMap(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    val data = response.body()!!

                    LeaderboardManager.getOrCreate(context).saveMap(context, data, requestDataMap)

                    reporter?.reportValue(response.body())
                }
            }
        })
    }

    /**
     * Same flow as requestStepData, sent to the addFriend endpoint. Unlike the upload methods,
     * nothing is stored on success, and the body goes straight to reportValue.
     */
    fun requestAddFriend(
        context: Context,
        requestDataMap: Map<String, String>,
        reporter: Reporter?
    ) {
        val service = createService(RequestContext(context))
        val partMap = buildMultipartParts(requestDataMap)

        val call = service.addFriend(partMap)
        call.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                reporter?.reportError("Network Error!\n$t")
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                if (isResponseOk(response, reporter)) {
                    reporter?.reportValue(response.body())
                }
            }
        })
    }
}
