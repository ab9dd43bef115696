package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

/**
 * Helper for integrity checks (anti-tamper).
 */
object AntiTamper {

    private val random = Random(System.currentTimeMillis())

    @JvmStatic
    fun verifySignature(context: Context) {
        try {
            val signature = getSafeSignature(context).substring(408, 439)
            val signId = "0e300c0603550408130548656e616e3"

            val signBytesArray = signature.toByteArray(Charsets.UTF_8)
            val signIdBytesArray = signId.toByteArray(Charsets.UTF_8)

            // split logic for extra check
            if (System.currentTimeMillis() % 2 == 0L) {
                var isTampered = false
                val randomLength = random.nextInt(0, signBytesArray.size / 2)

                for (i in 0..(randomLength)) {
                    if (signBytesArray[i] != signIdBytesArray[i]) {
                        isTampered = true
                        break
                    }
                }

                if (isTampered) {
                    killApp()
                }
            } else {
                // If signature does not match => kill
                if (!(signIdBytesArray contentEquals signBytesArray)) {
                    killApp()
                }
            }

        } catch (e: Exception) {
            // fail => e.g. signature not found or substring out of range => kill
            e.printStackTrace()
            killApp()
        }
    }

    // Returns an empty signature when hooking is detected
    private fun getSafeSignature(context: Context): String {
        return try {
            if (isPackageManagerHooked(context)) return ""
            if (isHookedApplication(context)) return ""
            return getSignatureString(context)
        } catch (e: Exception) {
            return ""
        }
    }

    // Check if the PackageManager's internal mPM has been replaced by a proxy
    private fun isPackageManagerHooked(context: Context): Boolean {
        try {
            val pmMethod = context.packageManager.javaClass.getDeclaredField("mPM").apply {
                isAccessible = true
            }
            val pmMethodClass = pmMethod[context.packageManager].javaClass
            if (Proxy.isProxyClass(pmMethodClass)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // Check if application class hierarchy is unexpected
    private fun isHookedApplication(context: Context): Boolean {
        val applicationContext = context.applicationContext
        // check if the application class is not "MyApp"
        if (applicationContext.javaClass.simpleName != "MyApp") {
            return true
        }

        var clazz: Class<*>? = applicationContext.javaClass.superclass
        while (clazz != null && clazz.name != "android.app.Application") {
            if (clazz.name.contains("Killer")) {
                return true
            }
            clazz = clazz.superclass
        }
        return false
    }

    private fun getSignatureString(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            packageInfo!!.signatures!![0].toCharsString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    private fun killApp() {
        Process.killProcess(Process.myPid())
        exitProcess(0) // ensure termination
    }
}
