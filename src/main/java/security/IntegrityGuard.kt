/*
 * Checks at runtime that the app carries its expected signing certificate and kills its own
 * process otherwise. verifySignature reads the certificate through getSignature, which returns an
 * empty string when the PackageManager's mPM field holds a proxy or the application class fails a
 * name check. It then compares a 31-character slice of the certificate text with a fixed string,
 * and a mismatch or an exception ends the process.
 */
package security

import android.content.Context
import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import kotlin.random.Random

object IntegrityGuard {

    private val random = Random(System.currentTimeMillis())

    /**
     * Kills the process by pid and then calls System.exit; the throw makes the method end
     * abnormally if neither call halts.
     */
    private fun killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }

    private fun getSignature(context: Context): String {
        return try {
            // An empty result makes the substring call in verifySignature throw, which that method
            // treats as a failure.
            if (isPackageManagerProxied(context)) return ""
            if (isHookedApplication(context)) return ""
            getPackageSignature(context)
        } catch (e: Exception) {
            ""
        }
    }

    private fun isPackageManagerProxied(context: Context): Boolean {
        return try {
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            Proxy.isProxyClass(field.get(context.packageManager).javaClass)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun isHookedApplication(context: Context): Boolean {
        val application = context.applicationContext

        // An application class whose simple name is not MyApp counts as hooked. Otherwise each
        // superclass up to android.app.Application is checked for Killer in its name.
        if (application.javaClass.simpleName != "MyApp") return true

        var clazz: Class<*>? = application.javaClass.superclass

        while (clazz != null) {
            if (clazz.name == "android.app.Application") break

            val className = clazz.name
            if (className.contains("Killer")) {
                return true
            }

            clazz = clazz.superclass
        }

        return false
    }

    private fun getPackageSignature(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures
            val cert = signatures!![0].toCharsString()
            cert
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun verifySignature(context: Context) {
        try {
            // Takes characters 1681 to 1711, which is 31 in all, the same length as realSign. A
            // shorter text throws and is caught below.
            val appSign = getSignature(context).substring(1681, 1712)

            val bSign = appSign.toByteArray(Charsets.UTF_8)

            val realSign = "f0b9f5dd564ef73fc59aec7177ea29f"

            val aSign = realSign.toByteArray(Charsets.UTF_8)

            // On even milliseconds only a random-length prefix is compared, otherwise the whole fragment.
            if (System.currentTimeMillis() % 2 == 0L) {
                var isDifferent = false
                // For a 31-byte slice, randomLength falls between 0 and 14, so the inclusive loop
                // compares 1 to 15 leading bytes. For example, randomLength 4 checks bytes 0 to 4.
                val randomLength = random.nextInt(0, bSign.size / 2)

                for (i in 0..randomLength) {
                    if (bSign[i] != aSign[i]) {
                        isDifferent = true
                        break
                    }
                }

                if (!isDifferent) return

                killProcess()
            } else {
                if (!aSign.contentEquals(bSign)) {
                    killProcess()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            killProcess()
        }
    }
}
