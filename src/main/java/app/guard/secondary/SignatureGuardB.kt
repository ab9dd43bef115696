/*
 * Runs the same kind of signing-certificate check as a standalone object, comparing characters 450
 * to 481 of the certificate text against its own 31-character constant. The environment checks,
 * the certificate read and the comparison all run inside verify's try block. An exception
 * anywhere, including the substring on an empty or short string, lands in the catch that kills the
 * process. Its Random is seeded separately from the clock when the object is first used.
 */
package app.guard.secondary

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

object SignatureGuardB {

    private val random = Random(System.currentTimeMillis())

    private fun killApp() {
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    private fun guardedSignature(ctx: Context): String {
        return try {
            if (isProxiedPackageManager(ctx)) return ""
            if (isHookedApplication(ctx)) return ""
            loadSignature(ctx)
        } catch (e: Exception) {
            ""
        }
    }

    private fun isProxiedPackageManager(ctx: Context): Boolean {
        return try {
            val field: Field = ctx.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            val pm: Any = field[ctx.packageManager]
            Proxy.isProxyClass(pm.javaClass)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun isHookedApplication(ctx: Context): Boolean {
        val app = ctx.applicationContext
        var cls: Class<*> = app.javaClass
        if (cls.simpleName != "MyApp") return true

        var h = cls.superclass
        while (h != null) {
            if (h.name == "android.app.Application") break
            val name = h.name
            if (name.contains("Killer")) return true
            h = h.superclass
        }
        return false
    }

    /**
     * signatures!! throws on a null array. Only NameNotFoundException is caught here, so that case
     * reaches guardedSignature's catch and also becomes an empty string.
     */
    private fun loadSignature(ctx: Context): String {
        return try {
            ctx.packageManager
                .getPackageInfo(
                    ctx.packageName,
                    PackageManager.GET_SIGNATURES
                )
                .signatures!![0]
                .toCharsString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun verify(ctx: Context) {
        try {
            val sig = guardedSignature(ctx).substring(450, 481)
            val a = sig.toByteArray()
            val b = "55040713095a68656e675a686f75311".toByteArray()

            // Depending on the clock, either a random-length prefix or the whole fragment is compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                var rc = 0x8000000
                var i = 0
                // nextInt's upper bound is exclusive: with a.size 31 the bound is 15, giving
                // limits 0..14.
                val limit = random.nextInt(0, a.size / 2)
                while (true) {
                    if (i > limit) { rc = 0x8000000; break }
                    if (a[i] != b[i]) { rc = 0x10; break }
                    i++
                }
                if (rc xor 0x8000000 != 0) killApp()
            } else {
                // Equal only when both arrays have the same length and the same bytes, so the
                // whole fragment must match.
                if (!b.contentEquals(a)) killApp()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            killApp()
        }
    }
}
