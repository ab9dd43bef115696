/*
 * Ends the process unless a fixed 31-character window of the installed package's certificate text
 * matches an embedded value. readSignature supplies the text, or an empty string when the package
 * manager's binder is a dynamic proxy, when the application class looks replaced, or on any
 * exception. verify then compares either a random-length prefix or the whole window, chosen by the
 * parity of the current time. Any exception in verify, including one from a too-short string, also
 * kills the process.
 */
package app.security2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

object SignatureGuard {

    /**
     * Created once with a clock seed and reused by every verify call.
     */
    private val seededRandom = Random(System.currentTimeMillis())

    private fun killApp() {
        Process.killProcess(Process.myPid())
        // Runs only if killProcess has not already ended the process.
        exitProcess(0)
    }

    private fun readSignature(context: Context): String {
        return try {
            if (isPackageManagerProxied(context)) return ""
            if (isKillerInjected(context)) return ""
            getSignatureString(context)
        } catch (_: Exception) {
            ""
        }
    }

    // Detects a hooked package manager (its binder replaced by a dynamic proxy).
    private fun isPackageManagerProxied(context: Context): Boolean {
        try {
            // mPM is read by reflection; if it is missing or inaccessible, the exception is
            // printed and false is returned.
            val f = context.packageManager.javaClass.getDeclaredField("mPM")
            f.isAccessible = true
            if (Proxy.isProxyClass(f.get(context.packageManager).javaClass)) {
                return true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun isKillerInjected(context: Context): Boolean {
        val applicationContext = context.applicationContext
        val docId = applicationContext::class.java.simpleName
        val dirty = "MyApp"
        // The application class must have exactly the simple name MyApp.
        if (docId != dirty) return true

        var cls = applicationContext::class.java.superclass
        while (cls != null && cls.name != "android.app.Application") {
            if (cls.name.contains("Killer")) return true
            cls = cls.superclass
        }
        return false
    }

    private fun getSignatureString(context: Context): String {
        return try {
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures!![0]
                .toCharsString()
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
    }

    // Compares a slice of the signing certificate with the expected value and kills the process on mismatch.
    @JvmStatic
    fun verify(context: Context) {
        try {
            // The window is indices 246 to 276; the empty string from readSignature throws here
            // and is handled by the catch below.
            val actual = readSignature(context).substring(246, 277)
                .toByteArray()

            val expectedStr = "69616e20536f6674311530130603550"
            val expected = expectedStr.toByteArray()

            val useVariant1 = System.currentTimeMillis() % 2 == 0L

            if (useVariant1) {
                // Checks only a random-length prefix of the slice.
                var isValid = 0x08000000
                // For the 31-byte window, range is 0 to 14, so the loop checks between 1 and 15
                // leading bytes.
                val range = seededRandom.nextInt(0, actual.size / 2)

                for (i in 0..range) {
                    if (actual[i] != expected[i]) {
                        isValid = 0x10
                        break
                    }
                }

                // 0x8000000 equals the initial isValid, so the xor is zero only when no mismatch
                // was seen.
                if ((isValid xor 0x8000000) != 0) {
                    killApp()
                }
            } else {
                if (!expected.contentEquals(actual)) {
                    killApp()
                }
            }
        } catch (e: Exception) {
            // Any failure in reading, slicing or comparing ends the process.
            e.printStackTrace()
            killApp()
        }
    }

}
