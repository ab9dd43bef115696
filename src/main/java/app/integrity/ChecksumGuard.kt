/*
 * Checks at runtime that the app's signing certificate contains an expected fragment, and ends the
 * process if it does not. verify gets the certificate text from readSignature, which first runs
 * two environment checks. readSignature returns an empty string if either check fires or anything
 * throws. An empty or short string then makes the substring call in verify throw, and verify's
 * catch kills the process. On each call, the parity of the current time picks one of two
 * comparison modes.
 */
package app.integrity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

object ChecksumGuard {

    /**
     * Seeded from the clock once, when the object is first initialised, and shared by every verify
     * call.
     */
    private val seededRandom = Random(System.currentTimeMillis())

    private fun killApp() {
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    private fun readSignature(context: Context): String {
        return try {
            // An empty result does not pass the check: it makes the later substring call in verify
            // throw.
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
            val f = context.packageManager.javaClass.getDeclaredField("mPM")
            f.isAccessible = true
            if (Proxy.isProxyClass(f.get(context.packageManager).javaClass)) {
                return true
            }
        } catch (e: java.lang.Exception) {
            // A missing mPM field or denied reflective access is printed and treated as no proxy.
            e.printStackTrace()
        }

        return false
    }

    private fun isKillerInjected(context: Context): Boolean {
        val applicationContext = context.applicationContext
        val docId = applicationContext::class.java.simpleName
        val dirty = "MyApp"
        // Any application class whose simple name differs from MyApp counts as injected.
        if (docId != dirty) return true

        var cls = applicationContext::class.java.superclass
        // Walks the superclasses up to android.app.Application; any class name on that chain
        // containing Killer counts as injected.
        while (cls != null && cls.name != "android.app.Application") {
            val name = cls.name
            if (name.contains("Killer")) return true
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
            // Takes the 31 characters at indices 786 to 816; text shorter than 817 characters
            // throws and reaches the catch that kills.
            val actual = readSignature(context).substring(786, 817)
                .toByteArray()

            val expectedStr = "6f51411dc70f72b0514a84c77d8dc59"
            val expected = expectedStr.toByteArray()

            val useVariant1 = System.currentTimeMillis() % 2 == 0L

            if (useVariant1) {
                // Checks only a random-length prefix of the slice.
                var isValid = 0x08000000
                // With a 31-byte slice, actual.size / 2 is 15, so range is 0 to 14 and the loop
                // compares between 1 and 15 leading bytes.
                val range = seededRandom.nextInt(0, actual.size / 2)

                for (i in 0..range) {
                    if (actual[i] != expected[i]) {
                        isValid = 0x10
                        break
                    }
                }

                // isValid keeps 0x08000000 only when no compared byte differed, which makes the
                // xor zero; 0x10 gives a non-zero result and kills.
                if ((isValid xor 0x08000000) != 0) {
                    killApp()
                }
            } else {
                // contentEquals also fails when the lengths differ.
                if (!expected.contentEquals(actual)) {
                    killApp()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            killApp()
        }
    }

}
