/*
 * Opens an ad URL through a chain of attempts, each in its own try block so that a throw falls
 * through to the next one. Play Store or "market" links go first to the Play Store app. Other http
 * URLs try a Chrome custom tab, then a Chromium WebView Shell custom tab. Anything still unopened
 * gets a plain ACTION_VIEW intent. allDone records that an attempt launched without throwing and
 * skips the rest.
 */
package net.galdelio.ad.api.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/*广告链接跳转助手类：依次尝试Google Play、Chrome、Chromium WebView Shell，最后用系统默认方式打开URL*/
public class SomaIntentHelper {

    /*广告网址跳转实现方法*/
    public static boolean openUrl(Context context, String url) {
        boolean allDone = false;
        // Becomes false only when the final ACTION_VIEW attempt throws; if an earlier attempt
        // succeeds, the method returns true.
        boolean mResult = true;
        try {
            if (url.startsWith("market") || url.startsWith("https://play.google.com/store/apps/d") || url.startsWith("http://play.google.com/store/apps/d")) {// 确保url跳转到Google Play商店
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");// 优先使用Google Play Store
                // Starting an activity from a Context that is not an Activity requires NEW_TASK;
                // the later attempts set it for the same reason.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// FLAG_ACTIVITY_NEW_TASK代表在一个新的Task中启动Activity
                context.startActivity(intent);
                allDone = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // With a package set, launching throws when that app is missing; the catch then lets
            // the WebView Shell attempt run.
            if (!allDone && url.startsWith("http")) {// 使用Chrome打开网页。如果Chrome没安装则抛异常
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.intent.setPackage("com.android.chrome");// 指定打开网页的包名
                customTabsIntent.launchUrl(context, Uri.parse(url));
                allDone = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (!allDone && url.startsWith("http")) {// 尝试用Chromium WebView Shell打开网页
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.intent.setPackage("org.chromium.webview_shell");// 指定打开网页的包名
                customTabsIntent.launchUrl(context, Uri.parse(url));
                allDone = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // A "market" URL whose Play Store attempt threw skips both custom-tab steps, because
            // it does not start with "http", and lands here.
            if (!allDone) {// 用浏览器打开url
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                allDone = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mResult = false;
        }
        return mResult;
    }
}
