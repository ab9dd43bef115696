/*
 * Checks at runtime that the app's first signing certificate contains an expected 31-character
 * fragment, and ends the process if it does not. verify is the only public method. It gets the
 * certificate text from guardedSignature, which runs the proxy and application-class checks before
 * loadSignature. Any failed check or exception there yields an empty string. The substring call in
 * verify then throws on that empty string, and verify's catch kills the app, so every failure path
 * ends the same way.
 */
package app.guard.primary

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

object SignatureGuardA {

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

    /**
     * Reflects into the mPM field of the PackageManager's runtime class and reports whether its
     * value is a java.lang.reflect.Proxy. If the field is missing or unreadable, the error is
     * printed and false is returned.
     */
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

    /**
     * Fails unless the application class's simple name is MyApp. It then walks the superclasses up
     * to android.app.Application and fails on any name containing Killer.
     */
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
            val sig = guardedSignature(ctx).substring(426, 457)
            val a = sig.toByteArray()
            val b = "0548656e616e3112301006035504071".toByteArray()

            // Depending on the clock, either a random-length prefix or the whole fragment is compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                var rc = 0x8000000
                var i = 0
                // For the 31-byte fragment, limit falls in 0..14, and indices 0 through limit are
                // compared, so limit 3 checks four bytes. rc xor 0x8000000 is non-zero only after
                // a mismatch has set rc to 0x10.
                val limit = random.nextInt(0, a.size / 2)
                while (true) {
                    if (i > limit) { rc = 0x8000000; break }
                    if (a[i] != b[i]) { rc = 0x10; break }
                    i++
                }
                if (rc xor 0x8000000 != 0) killApp()
            } else {
                if (!b.contentEquals(a)) killApp()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            killApp()
        }
    }
}
