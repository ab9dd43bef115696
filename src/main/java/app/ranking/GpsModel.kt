/*
 * Holds a latitude and longitude pair as floats, read from a Gson object by parse. It also exposes
 * Double views of the two values.
 */
package app.ranking

import android.content.Context

import com.google.gson.JsonObject

import log.Logger

/**
 * GPS定位信息
 */
class GpsModel(
    //纬度
    var lat: Float = 0f,
    //经度
    var lon: Float = 0f
) {

    companion object {
        fun parse(context: Context, jsonObject: JsonObject): GpsModel? {
            try {
                // Both keys are required, and either one missing returns null without logging. A
                // value that cannot convert to float throws in asFloat; it is then logged with the
                // input, and null is returned.
                return if (!jsonObject.has("lat") || !jsonObject.has("lon")) {
                    null
                } else {
                    val model = GpsModel()
                    model.lat = jsonObject.get("lat").asFloat
                    model.lon = jsonObject.get("lon").asFloat
                    model
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.logError("LBGpsModel $e\n\n$jsonObject")
                return null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GpsModel) return false

        // Float.compareTo rather than == makes NaN equal to NaN and 0.0 differ from -0.0, which
        // matches Float.hashCode used below.
        if (lat.compareTo(other.lat) != 0) return false
        if (lon.compareTo(other.lon) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lat.hashCode()
        result = 31 * result + lon.hashCode()
        return result
    }

    override fun toString(): String {
        return "LBGpsModel(lat=$lat, lon=$lon)"
    }

    /**
     * The Double value only carries float precision, because it widens the stored Float.
     */
    val latitude: Double
        get() = lat.toDouble()

    val longitude: Double
        get() = lon.toDouble()
}
