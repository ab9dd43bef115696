package app.prefs2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import app.resource.StringDecoder;
import app.util3.ErrorReporter;
import pedometer.stepcounter.calorieburner.pedometerforwalking.provider.MyFileProvider;

public class FeedbackEmailSender {
    private static final String supportEmail = StringDecoder.decode("", "");
    private static final String encodedFieldB = StringDecoder.decode("", "");
    public static final String encodedFieldC = StringDecoder.decode("", "");
    public static final String encodedFieldD = StringDecoder.decode("", "");
    public static final String encodedFieldE = StringDecoder.decode("", "");
    public static final String encodedFieldF = StringDecoder.decode("", "");
    public static final String encodedFieldG = StringDecoder.decode("", "");
    public static final String encodedFieldH = StringDecoder.decode("", "");
    public static final String encodedFieldI = StringDecoder.decode("", "");
    public static final String encodedFieldJ = StringDecoder.decode("", "");
    public static final String encodedFieldK = StringDecoder.decode("", "");
    public static final String encodedFieldL = StringDecoder.decode("", "");
    public static final String encodedFieldM = StringDecoder.decode("", "");
    public static final String encodedFieldN = StringDecoder.decode("", "");
    private static String cachedString = null;

    // Returns a Uri for the log file to attach, or null when it should not be attached.
    private static Uri buildAttachmentUri(Context context, File file, boolean inCacheDir, boolean externalStorageAllowed) {
        Context appContext = MyFileProvider.getDeviceProtectedContext(context);
        if (inCacheDir) {
            boolean exists = file.exists();
            if (!exists) {
                return null;
            }
            if (externalStorageAllowed) {
                if (Build.VERSION.SDK_INT >= 29) {
                    FileCache.copyFileAsync(file, new File(appContext.getExternalCacheDir(), file.getName()));
                } else {
                    FileCache.copyFileAsync(file, new File(DiagnosticLogger.getExternalRootPath(), file.getName()));
                }
            }
            return FileProvider.getUriForFile(appContext, StringDecoder.decode("", ""), file);
        }
        if (!externalStorageAllowed || !file.exists()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(appContext, StringDecoder.decode("", ""), file);
        }
        return Uri.fromFile(file);
    }

    public static void sendFeedback(Context context, String message, String extraInfo) {
        sendFeedbackWithAttachments(context, message, null, extraInfo);
    }

    public static void sendFeedbackWithAttachments(Context context, String message, List<Uri> list, String extraInfo) {
        Context appContext = MyFileProvider.getDeviceProtectedContext(context);
        boolean canUseExternalStorage = FileCache.canUseExternalStorage(appContext);
        ArrayList<Uri> arrayList = new ArrayList<>();
        String cacheDirPath = DiagnosticLogger.getCacheDirPath(appContext);
        boolean startsWith = cacheDirPath.startsWith(appContext.getCacheDir().getAbsolutePath());
        Uri buildAttachmentUri = buildAttachmentUri(appContext, new File(cacheDirPath + StringDecoder.decode("", "")), startsWith, canUseExternalStorage);
        if (buildAttachmentUri != null) {
            arrayList.add(buildAttachmentUri);
        }
        Uri buildAttachmentUri2 = buildAttachmentUri(appContext, new File(cacheDirPath + StringDecoder.decode("", "")), startsWith, canUseExternalStorage);
        if (buildAttachmentUri2 != null) {
            arrayList.add(buildAttachmentUri2);
        }
        Uri buildAttachmentUri3 = buildAttachmentUri(appContext, new File(cacheDirPath + StringDecoder.decode("", "")), startsWith, canUseExternalStorage);
        if (buildAttachmentUri3 != null) {
            arrayList.add(buildAttachmentUri3);
        }
        Uri buildAttachmentUri4 = buildAttachmentUri(appContext, new File(cacheDirPath + StringDecoder.decode("", "")), startsWith, canUseExternalStorage);
        if (buildAttachmentUri4 != null) {
            arrayList.add(buildAttachmentUri4);
        }
        boolean exists = new File(cacheDirPath + StringDecoder.decode("", "")).exists();
        if (!exists) {
            Uri buildAttachmentUri5 = buildAttachmentUri(appContext, new File(cacheDirPath + StringDecoder.decode("", "")), startsWith, canUseExternalStorage);
            if (buildAttachmentUri5 != null) {
                arrayList.add(buildAttachmentUri5);
            }
        }
        if (list != null) {
            for (Uri uri : list) {
                if (uri != null) {
                    arrayList.add(uri);
                }
            }
        }
        String versionInfo = "";
        try {
            String versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            try {
                InputStream open = appContext.getAssets().open(StringDecoder.decode("", ""));
                Properties properties = new Properties();
                properties.load(open);
                String property = properties.getProperty(StringDecoder.decode("", ""));
                versionInfo = StringDecoder.decode("", "") + versionName + StringDecoder.decode("", "") + "112" + StringDecoder.decode("", "") + property;
            } catch (IOException e) {
                e.printStackTrace();
                versionInfo = StringDecoder.decode("", "") + versionName + StringDecoder.decode("", "") + "112" + StringDecoder.decode("", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(appContext, StringDecoder.decode("", ""), e, false);
            e.printStackTrace();
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(message);
        stringBuffer.append("\n\n");
        stringBuffer.append(appContext.getString(2131886379));
        stringBuffer.append(StringDecoder.decode("", "") + versionInfo);
        stringBuffer.append(StringDecoder.decode("", "") + Build.MODEL);
        stringBuffer.append(StringDecoder.decode("", "") + Build.VERSION.RELEASE);
        stringBuffer.append(StringDecoder.decode("", ""));
        stringBuffer.append(appContext.getResources().getDisplayMetrics().widthPixels + StringDecoder.decode("", "") + appContext.getResources().getDisplayMetrics().heightPixels);
        stringBuffer.append(StringDecoder.decode("", ""));
        stringBuffer.append(appContext.getResources().getDisplayMetrics().densityDpi + StringDecoder.decode("", ""));
        stringBuffer.append(StringDecoder.decode("", ""));
        Locale locale = appContext.getResources().getConfiguration().locale;
        stringBuffer.append(locale.getLanguage() + StringDecoder.decode("", "") + locale.getCountry());
        stringBuffer.append(StringDecoder.decode("", ""));
        stringBuffer.append(TimeZone.getDefault().getDisplayName(false, 0));
        stringBuffer.append(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(extraInfo)) {
            stringBuffer.append("\n");
            stringBuffer.append(extraInfo);
        }
        System.out.println(stringBuffer.toString());
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setType(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), new String[]{supportEmail});
            String string = appContext.getString(2131886378, appContext.getString(R.string.app_name));
            intent.putExtra(StringDecoder.decode("", ""), string);
            intent.putExtra(StringDecoder.decode("", ""), stringBuffer.toString());
            intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), arrayList);
            intent.addFlags(268435456);
            if (!PrefsHelper.isSupportedDevice()) {
                if (FlagStore.getInstance().isPrimaryEnabled(appContext)) {
                    intent.setPackage(StringDecoder.decode("", ""));
                } else if (FlagStore.getInstance().isSecondaryEnabled(appContext)) {
                    intent.setPackage(StringDecoder.decode("", ""));
                }
            }
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(1);
            } else {
                intent.putExtra(StringDecoder.decode("", ""), stringBuffer.toString());
            }
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e4) {
            ErrorReporter.report(appContext, StringDecoder.decode("", ""), e4, false);
            try {
                e4.printStackTrace();
                Intent intent4 = new Intent(StringDecoder.decode("", ""));
                intent4.setType(StringDecoder.decode("", ""));
                intent4.putExtra(StringDecoder.decode("", ""), new String[]{supportEmail});
                String string4 = appContext.getString(2131886378, appContext.getString(R.string.app_name));
                if (!TextUtils.isEmpty(extraInfo)) {
                    string4 = string4 + " " + extraInfo;
                }
                intent4.putExtra(StringDecoder.decode("", ""), string4);
                intent4.putExtra(StringDecoder.decode("", ""), stringBuffer.toString());
                intent4.putParcelableArrayListExtra(StringDecoder.decode("", ""), arrayList);
                intent4.addFlags(268435456);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent4.addFlags(1);
                }
                appContext.startActivity(intent4);
            } catch (ActivityNotFoundException e5) {
                ErrorReporter.report(appContext, StringDecoder.decode("", ""), e5, false);
                e5.printStackTrace();
            } catch (Exception e6) {
                ErrorReporter.report(appContext, StringDecoder.decode("", ""), e6, false);
            }
        } catch (Exception e7) {
            ErrorReporter.report(appContext, StringDecoder.decode("", ""), e7, false);
        }
    }
}
