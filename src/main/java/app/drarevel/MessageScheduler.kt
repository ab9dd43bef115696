package app.drarevel

import android.content.Context
import android.text.TextUtils
import android.util.Log
import api2.StringConverterFactory
import device.DeviceUtils
import app.prefs2.DiagnosticLogger
import app.prefs2.PrefsHelper
import app.resource.StringDecoder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import interceptor.ApiInterceptor as InviteFriendsInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object MessageScheduler {

    val LOG_TAG = StringDecoder.decode("", "")
    private val BASE_URL = StringDecoder.decode("", "")

    // Создание HTTP-клиента с таймаутами
    private fun buildClient(interceptor: Interceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .build()
    }

    // Создание API
    private fun createApi(context: Context): MessageApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(StringConverterFactory())
            .client(buildClient(InviteFriendsInterceptor(context)))
            .build()
            .create(MessageApi::class.java)

        return retrofit
    }

    private fun getBaseUrl(): String {
        return if (DeviceUtils.isDebugMode()) BASE_URL else BASE_URL
    }

    // Получение сохранённого часового пояса
    private fun getSavedTimeZone(context: Context): String {
        return PrefsHelper.getStringPref(
            context,
            StringDecoder.decode("", "")
        )
    }

    // Проверка доступности Google Play Services и получение токена
    private fun fetchToken(context: Context) {
        val availabilityCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (availabilityCode != ConnectionResult.SUCCESS) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    context,
                    LOG_TAG,
                    StringDecoder.decode("", "")
                )
            }
        } else {
            val appContext = context.applicationContext ?: return
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                handleTokenResult(appContext, task)
            }
        }
    }

    // Обработка результата получения токена
    private fun handleTokenResult(context: Context, task: Task<String>) {
        if (!task.isSuccessful) {
            if (PrefsHelper.isSupportedDevice()) {
                Log.w(
                    LOG_TAG,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    task.exception
                )
            }
        } else {
            val token = task.result
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    context,
                    LOG_TAG,
                    StringDecoder.decode(
                        "",
                        ""
                    ) + token
                )
            }
            saveToken(context, token)
            scheduleMessage(context, false)
        }
    }

    private fun getModeType(): String {
        return if (DeviceUtils.isDebugMode()) StringDecoder.decode(
            "",
            ""
        ) else StringDecoder.decode(
            "",
            ""
        )
    }

    private fun getVersion(): String {
        return StringDecoder.decode("", "")
    }

    private fun isEnabled(context: Context): Boolean {
        return PrefsHelper.getBooleanSafe(
            context,
            StringDecoder.decode("", ""),
            true
        ) && PrefsHelper.isDeviceSupported(
            context
        )
    }

    private fun saveTimeZone(context: Context, timeZone: String) {
        PrefsHelper.putString3(
            context,
            StringDecoder.decode("", ""),
            timeZone
        )
    }

    // Основной метод расписания сообщения
    fun scheduleMessage(context: Context?, allowFetch: Boolean = true) {
        val ctx = context?.applicationContext ?: return

        // Проверка, включена ли отправка
        if (!isEnabled(ctx)) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    ctx,
                    LOG_TAG,
                    StringDecoder.decode("", "")
                )
            }
            sendCloseRequest(ctx)
            return
        }

        // Проверка Google Play Services
        val availabilityCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx)
        if (availabilityCode != ConnectionResult.SUCCESS) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    ctx,
                    LOG_TAG,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            return
        }

        // Проверка изменения таймзоны
        val currentTimeZone = TimeZone.getDefault()?.id ?: ""
        val savedTimeZone = getSavedTimeZone(ctx)
        if (currentTimeZone != getSavedTimeZone(ctx)) {
            if (PrefsHelper.isSupportedDevice()) {
                if (TextUtils.isEmpty(savedTimeZone)) {
                    DiagnosticLogger.getInstance().logTagged(
                        ctx, LOG_TAG, StringDecoder.decode(
                            "",
                            ""
                        ) + currentTimeZone
                    )
                } else {
                    DiagnosticLogger.getInstance().logTagged(
                        ctx, LOG_TAG, StringDecoder.decode(
                            "",
                            ""
                        ) + savedTimeZone + StringDecoder.decode(
                            "",
                            ""
                        ) + currentTimeZone
                    )
                }
            }
            setScheduleEnabled(ctx, true)
            saveTimeZone(ctx, currentTimeZone)
        }

        // Проверка, разрешена ли задержка
        if (!isDelayAllowed(ctx)) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    ctx, LOG_TAG, StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            return
        }

        // Получение токена
        val token = getStoredData(ctx)

        // Если нет данных — запрашиваем токен
        if (token.isNullOrEmpty() && allowFetch) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    ctx, LOG_TAG, StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            fetchToken(ctx)
            return
        }

        // Получаем сохранённую задержку или ставим 9:00 по умолчанию
        val defaultDelay = 9 * 100L
        val storedDelay = PrefsHelper.getLongSafe(
            ctx,
            StringDecoder.decode("", ""),
            defaultDelay
        )

        // Извлекаем часы и минуты
        var targetHour = (storedDelay / 100L).toInt()
        if (targetHour < 0 || targetHour > 24) {
            targetHour = 8
        }
        val alignedMinute = Math.min((storedDelay % 100).toInt(), 59)

        // Текущее время
        val currentCal = Calendar.getInstance()
        currentCal.set(Calendar.SECOND, 0)
        currentCal.set(Calendar.MILLISECOND, 0)
        val currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentCal.get(Calendar.MINUTE)

        // Целевое время отправки
        currentCal.set(Calendar.HOUR_OF_DAY, targetHour)
        currentCal.set(Calendar.MINUTE, alignedMinute)

        // Если время уже прошло — переносим на завтра
        if (currentHour * 60 + currentMinute >= targetHour * 60 + alignedMinute) {
            currentCal.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Смещение часового пояса в минутах
        val timeZoneOffsetSec = currentCal.timeZone.getOffset(currentCal.timeInMillis) / 1000
        val timeZoneOffset = timeZoneOffsetSec / 60
        val targetTime = currentCal.timeInMillis

        if (PrefsHelper.isSupportedDevice()) {
            val logger = DiagnosticLogger.getInstance()
            logger.logTagged(
                ctx, LOG_TAG, StringDecoder.decode(
                    "",
                    ""
                ) + targetTime + StringDecoder.decode(
                    "",
                    ""
                ) + timeZoneOffset + StringDecoder.decode(
                    "",
                    ""
                ) + currentHour + ":" + currentMinute + "    " + targetHour + ":" + alignedMinute
            )
            val sdf: DateFormat = SimpleDateFormat(
                StringDecoder.decode("", ""),
                Locale.ENGLISH
            )
            DiagnosticLogger.getInstance().logTagged(
                ctx,
                LOG_TAG,
                StringDecoder.decode("", "") + sdf.format(currentCal.time)
            )
        }

        // Формируем JSON данные
        val delayArray = JSONArray()
        val delayObj = JSONObject().apply {
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            put(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            put(StringDecoder.decode("", ""), timeZoneOffset.toString())
            put(StringDecoder.decode("", ""), targetTime)
        }
        delayArray.put(delayObj)

        val payload = JSONObject().apply {
            put(StringDecoder.decode("", ""), delayArray)
            put(StringDecoder.decode("", ""), token)
        }

        val payloadStr = payload.toString()
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logTagged(
                ctx, LOG_TAG, StringDecoder.decode(
                    "",
                    ""
                ) + payloadStr
            )
        }

        // Отправляем запрос на сервер
        val api = createApi(ctx)
        val pkg = ctx.packageName
        api.delayMessage(pkg, payloadStr, getVersion(), getModeType())
            .enqueue(DelayCallback(ctx, storedDelay))
    }

    // Отправить закрытие
    fun sendCloseRequest(context: Context?) {
        val appContext = context?.applicationContext ?: return
        if (!isCloseSent(appContext)) return

        val token = getStoredData(appContext)
        if (token.isNullOrEmpty()) return

        val payload = JSONObject().apply {
            put(StringDecoder.decode("", ""), token)
        }

        val payloadStr = payload.toString()
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance()
                .logTagged(appContext, LOG_TAG, StringDecoder.decode("", "") + payloadStr)
        }

        val api = createApi(appContext)
        val pkg = appContext.packageName

        api.closeMessage(pkg, payloadStr, getVersion(), getModeType())
            .enqueue(CloseCallback(appContext))
    }

    // Внутренний класс для обратной связи закрытия
    internal class CloseCallback(private val context: Context) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + t
                )
            }
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (PrefsHelper.isSupportedDevice()) {
                    DiagnosticLogger.getInstance().logTagged(
                        context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + body
                    )
                }
                if (!body.isNullOrEmpty()) {
                    try {
                        val json = JSONObject(body)
                        if (json.has(StringDecoder.decode("", "")) &&
                            json.getString(StringDecoder.decode("", "")) == StringDecoder.decode(
                                "",
                                ""
                            )) {
                            setCloseAllowed(context, false)
                            saveDelay(context, -1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + response
                )
            }
        }
    }

    // Внутренний класс для обратной связи задержки
    internal class DelayCallback(private val context: Context, private val delay: Long) :
        Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + t
                )
            }
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (PrefsHelper.isSupportedDevice()) {
                    DiagnosticLogger.getInstance().logTagged(
                        context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + body
                    )
                }
                if (!body.isNullOrEmpty()) {
                    try {
                        val json = JSONObject(body)
                        if (json.has(StringDecoder.decode("", "")) &&
                            json.getString(StringDecoder.decode("", "")) == StringDecoder.decode("", "")) {
                            setScheduleEnabled(context, false)
                            saveDelay(context, delay)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + response
                )
            }
        }
    }

    // Утилиты для сохранения данных
    fun refresh(ctx: Context) {
        if (isEnabled(ctx)) {
            setScheduleEnabled(ctx, true)
            scheduleMessage(ctx)
        }
    }

    fun getStoredDelay(ctx: Context): Long {
        return PrefsHelper.getLongSafe(
            ctx,
            StringDecoder.decode("", ""),
            -1L
        )
    }

    fun getStoredData(ctx: Context): String? {
        return PrefsHelper.storedString(
            ctx,
            StringDecoder.decode("", ""),
            null,
            ""
        )
    }

    fun isCloseSent(ctx: Context): Boolean {
        return PrefsHelper.getBooleanSafe(
            ctx,
            StringDecoder.decode("", ""),
            false
        )
    }

    fun isDelayAllowed(ctx: Context): Boolean {
        return PrefsHelper.getBooleanSafe(
            ctx,
            StringDecoder.decode("", ""),
            true
        )
    }

    fun saveDelay(ctx: Context, delay: Long) {
        PrefsHelper.saveLongPref(
            ctx,
            StringDecoder.decode("", ""),
            delay
        )
    }

    fun saveToken(ctx: Context, token: String) {
        PrefsHelper.storedString(
            ctx,
            StringDecoder.decode("", ""),
            token,
            ""
        )
    }

    fun setCloseAllowed(ctx: Context, flag: Boolean) {
        PrefsHelper.setBooleanPref(
            ctx,
            StringDecoder.decode("", ""),
            flag
        )
    }

    fun setScheduleEnabled(ctx: Context, flag: Boolean) {
        PrefsHelper.setBooleanPref(
            ctx,
            StringDecoder.decode("", ""),
            flag
        )
    }

}
