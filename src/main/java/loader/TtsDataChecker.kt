package loader

import android.app.Service

/** Told when a background service ends, so that text-to-speech data checks tied to it stop. */
object TtsDataChecker {
    private val running = HashSet<String>()

    @JvmStatic
    fun onServiceDestroyed(service: Service) {
        synchronized(running) { running.remove(service.javaClass.name) }
    }
}
