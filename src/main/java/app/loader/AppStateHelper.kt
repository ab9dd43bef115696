package app.loader

import android.Manifest
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * Device state the ranking pages lean on: the country the device is in (from the SIM, else the
 * network), the last known location, and the scheduling of the ranking sync job.
 */
object AppStateHelper {
    private const val SYNC_JOB_ID = 7301
    private const val SYNC_DELAY_MS = 60 * 60 * 1000L
    private const val SYNC_JOB =
        "steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.job.PriseStatusJob"

    @Volatile
    private var countryCode: String? = null

    @Volatile
    private var geoPoint: Location? = null

    fun clear() {
        countryCode = null
        geoPoint = null
    }

    /** The device's country code in upper case, or null while none is known. */
    fun getState(context: Context): String? {
        countryCode?.let { return it }
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        val code = tm.simCountryIso?.takeIf { it.isNotEmpty() } ?: tm.networkCountryIso?.takeIf { it.isNotEmpty() }
        countryCode = code?.uppercase(Locale.ROOT)
        return countryCode
    }

    fun lastGeoPoint(): Location? = geoPoint

    /**
     * Refreshes the state: with refreshLocation the newest last-known fix of the enabled providers
     * is taken (only with a location permission); with reloadCountry the country is read again.
     */
    fun start(context: Context, refreshLocation: Boolean, reloadCountry: Boolean) {
        if (reloadCountry) {
            countryCode = null
        }
        getState(context)
        if (refreshLocation) {
            lastKnownLocation(context)?.let { geoPoint = it }
        }
    }

    private fun lastKnownLocation(context: Context): Location? {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        var best: Location? = null
        for (provider in lm.getProviders(true)) {
            val location = try {
                lm.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                null
            } ?: continue
            if (best == null || location.time > best.time) {
                best = location
            }
        }
        return best
    }

    /** Schedules PriseStatusJob, now or after an hour, optionally waiting for a network. */
    fun scheduleSync(context: Context, now: Boolean, needNetwork: Boolean) {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler ?: return
        val job = JobInfo.Builder(SYNC_JOB_ID, ComponentName(context, SYNC_JOB))
            .setMinimumLatency(if (now) 0L else SYNC_DELAY_MS)
            .setRequiredNetworkType(if (needNetwork) JobInfo.NETWORK_TYPE_ANY else JobInfo.NETWORK_TYPE_NONE)
            .build()
        scheduler.schedule(job)
    }

    /**
     * Shows one photo per view from urls (a view without a url is hidden); the more icon shows
     * only when every view got a photo.
     */
    fun loadPhotos(photos: List<ImageView>, urls: Array<out String?>, more: ImageView?) {
        var shown = 0
        photos.forEachIndexed { i, view ->
            val url = urls.getOrNull(i)
            if (url.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                Glide.with(view).load(url).circleCrop().into(view)
                shown++
            }
        }
        more?.visibility = if (photos.isNotEmpty() && shown == photos.size) View.VISIBLE else View.GONE
    }
}
