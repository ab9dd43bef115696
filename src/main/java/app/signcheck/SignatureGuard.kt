/*
 * Checks the app's own signing certificate at runtime and ends the process when it does not match
 * a fixed expected value. First, readSafeSignature returns an empty string if the package manager
 * service is a dynamic proxy or the Application class is not the expected one. Then verify takes a
 * 31-character slice of the certificate string and compares it with the target, in one of two ways
 * chosen by whether the current millisecond is even. Any exception also ends the process.
 */
package app.signcheck

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.lang.reflect.Proxy
import kotlin.system.exitProcess

object SignatureGuard {
    /**
     * Seeded from the clock, this picks how many leading bytes the even-millisecond path of verify
     * compares.
     */
    private val random: kotlin.random.Random = kotlin.random.Random(System.currentTimeMillis())

    /**
     * Kills the current process, then calls exitProcess as a fallback. The Nothing return type
     * lets callers use it as the end of a branch.
     */
    private fun halt(): Nothing {
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Returns the first signing certificate as its hex character string. An unknown package name
     * gives an empty string, which makes substring in verify throw and leads to halt.
     */
    private fun readSignature(context: Context): String = try {
        context.packageManager.getPackageInfo(
            context.packageName, PackageManager.GET_SIGNATURES
        ).signatures!![0].toCharsString()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /**
     * Returns true when the application class's simple name is not MyApp, or when any superclass
     * below android.app.Application has Killer in its full name.
     */
    private fun hasKillerApplication(context: Context): Boolean {
        val applicationContext = context.applicationContext
        if (applicationContext.javaClass.simpleName != "MyApp") return true
        var superclass = applicationContext.javaClass.superclass
        while (superclass != null && superclass.name != "android.app.Application") {
            val className = superclass.name
            if (className.contains("Killer")) {
                return true
            }
            superclass = superclass.superclass
        }
        return false
    }

    /**
     * Reads the package manager's private mPM field by reflection and reports whether that object
     * is a java.lang.reflect.Proxy. If the field is missing or cannot be read, the exception is
     * printed and false is returned.
     */
    private fun isProxiedPackageManager(context: Context): Boolean {
        try {
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            val pm = field.get(context.packageManager)
            val clazz: Class<*> = pm.javaClass
            return Proxy.isProxyClass(clazz)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return false
    }

    /**
     * Any exception from the checks or the read becomes an empty string, which verify turns into a
     * halt through the failing substring.
     */
    private fun readSafeSignature(context: Context): String {
        return try {
            when {
                isProxiedPackageManager(context) -> ""
                hasKillerApplication(context) -> ""
                else -> {
                    readSignature(context)
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun verify(context: Context) {
        try {
            // Indexes 12 to 42 give 31 characters, the same length as the target, compared as
            // UTF-8 bytes.
            val chars = readSafeSignature(context).substring(12, 43).toByteArray(Charsets.UTF_8)
            val target = "0275a0030201020204565fb1c4300d0".toByteArray(Charsets.UTF_8)
            when {
                System.currentTimeMillis() % 2L == 0L -> {
                    // Only a prefix of random length is compared on this path
                    val end = random.nextInt(0, chars.size / 2)
                    var index = 0
                    var result = 0
                    while (true) {
                        if (index > end) {
                            // A prefix that matches sets 0x8000000, which xors to zero and
                            // returns. A mismatch sets 16, which xors to nonzero and halts.
                            result = 0x8000000
                            break
                        }
                        if (chars[index] != target[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        halt()
                    }
                    return
                }

                else -> {
                    // On an odd millisecond, all 31 bytes must equal the target; otherwise the
                    // process is halted.
                    if (target.contentEquals(chars)) {
                        return
                    }
                    halt()
                }
            }
        } catch (e: Exception) {
            // Any exception, such as substring on an empty or too short string, also ends the
            // process.
            e.printStackTrace()
            halt()
        }
    }

}
