package app.util3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Locale;

import app.resource.StringDecoder;

import log.Logger;

import app.device.DeviceHelper;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;
import pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport.WeeklyShareActivity;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * This class is to help share file to other apps.
 */

public class ShareHelper {

    public static final String fileUriAuthority = StringDecoder.decode("", "");
    public static final String contentUriAuthority = StringDecoder.decode("", "");

    public interface PreShareListener {
        void prepareShare();
    }

    public static void createAppDirectories() {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                StringDecoder.decode("", "");
        File file = new File(dirPath + StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(dirPath + StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(dirPath + StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(dirPath + StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(dirPath + StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void openAppStore(Context context, String packageName) {
        openStoreLink(context, packageName, null);
    }

    public static void openStoreLink(Context context, String packageName, @Nullable String extraString) {
        String appStoreLink = StringDecoder.decode("", "") + packageName;
        String appStoreLinkShow = StringDecoder.decode("", "") + packageName;
        if (extraString != null) {
            appStoreLink += extraString;
            appStoreLinkShow += extraString;
        }

        if (isAppInstalled(context, StringDecoder.decode("", ""))) {
            try {
                Uri uri = Uri.parse(appStoreLink); // 地址
                Intent it = new Intent(StringDecoder.decode("", ""));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setClassName(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                it.setData(uri);
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));

                try {
                    Uri uri = Uri.parse(appStoreLinkShow); // 地址

                    Intent it = new Intent(StringDecoder.decode("", ""));
                    it.setPackage(StringDecoder.decode("", ""));
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.setData(uri);
                    context.startActivity(it);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Log.e(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));

                    try {
                        Uri uri = Uri.parse(appStoreLinkShow); // 地址

                        Intent it = new Intent(StringDecoder.decode("", ""));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.setData(uri);
                        context.startActivity(it);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        Log.e(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                    }
                }
            }
        } else {
            try {
                Uri uri = Uri.parse(appStoreLinkShow); // 地址

                Intent it = new Intent(StringDecoder.decode("", ""));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setData(uri);
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
        }
    }

    private static String buildLocalizedUrl(@Nullable Context context, String TEXT, String SUBJECT, String BODY) {
        // 如果传入的 context 是 null，尝试使用全局 Application Context
        if (context == null) {
            context = MyApp.appContextRef.get();
        }

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage() + StringDecoder.decode("", "") + locale.getCountry();
        language = language.toLowerCase();
        String packageName = context.getPackageName();
        String format = String.format(StringDecoder.decode("",
                "") + language + StringDecoder.decode("", "") + packageName
                + StringDecoder.decode("", ""), TEXT, URLEncoder.encode(SUBJECT), URLEncoder.encode(BODY));

        Log.e(StringDecoder.decode("", ""), format);

        return format;
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        return DeviceHelper.isPackageInstalled(context, pkg);
    }

    public static void shareFile(Activity activity, String filePath, String title, String subject, String text) {
        try {
            Intent share = new Intent(StringDecoder.decode("", ""));
            File file = new File(filePath);
            if (file.exists()) {
                Uri shareUri;
                shareUri = FileProvider.getUriForFile(activity,
                        StringDecoder.decode("",
                                ""), file);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType(StringDecoder.decode("", ""));
                share.putExtra(StringDecoder.decode("", ""), shareUri);
            } else {
                share.setType(StringDecoder.decode("", ""));
            }

            share.putExtra(StringDecoder.decode("", ""), subject);
            share.putExtra(StringDecoder.decode("", ""), text);

            Intent intent = Intent.createChooser(share, title);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().logException(activity, e, false);
        }
    }

    /**
     * 一般分享，直接弹出系统选择框即可
     */
    public static void shareFileToApp(final Activity activity, String packageName, final String filePath) {
        boolean createDirs = StringDecoder.decode("", "").equals(packageName);

        Intent share = new Intent(StringDecoder.decode("", ""));

        boolean success = false;
        if (isAppInstalled(activity, packageName) && !TextUtils.isEmpty(filePath)) {
            share.setPackage(packageName);
            File file = new File(filePath);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    Uri uri = FileProvider.getUriForFile(activity,
                            StringDecoder.decode("",
                                    ""), file);
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setDataAndType(uri, StringDecoder.decode("", ""));
                    share.putExtra(StringDecoder.decode("", ""), uri);
                } catch (IllegalArgumentException e3) {
                    Log.e(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + file.toString(), e3);
                }
            } else {
                share.putExtra(StringDecoder.decode("", ""), Uri.fromFile(file));
                share.setType(StringDecoder.decode("", ""));
                share.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }

            if (createDirs) {
                createAppDirectories();
            }
            success = true;
        }

        if (success) {
            int requestCode = createDirs ? 5 : 4;
            try {
                activity.startActivityForResult(share, requestCode);
            } catch (ActivityNotFoundException e) {
                success = false;
            }
        }

        //Not found at all
        if (!success && !TextUtils.isEmpty(filePath)) {

            File file = new File(filePath);
            share = new Intent(StringDecoder.decode("", ""));
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    Uri uri = FileProvider.getUriForFile(activity,
                            StringDecoder.decode("",
                                    ""), file);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setDataAndType(uri, StringDecoder.decode("", ""));
                    share.putExtra(StringDecoder.decode("", ""), uri);
                } catch (IllegalArgumentException e3) {
                    Log.e(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + file.toString());
                }
            } else {
                share.putExtra(StringDecoder.decode("", ""), Uri.fromFile(file));
                share.setType(StringDecoder.decode("", ""));
                share.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }

            final Intent finalShare = share;
            final Dialog noAppDialog = new Dialog(activity);
            noAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noAppDialog.setContentView(R.layout.share_no_app_dialog);
            noAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            String shareTo = "";
            if (packageName.equals(StringDecoder.decode("", "")))
                shareTo = StringDecoder.decode("", "");
            else if (packageName.equals(StringDecoder.decode("", "")))
                shareTo = StringDecoder.decode("", "");
            else if (packageName.equals(StringDecoder.decode("", "")))
                shareTo = StringDecoder.decode("", "");

            String sorry = String.format(activity.getString(R.string.share_sorry), shareTo);
            String shareText = String.format(activity.getString(R.string.share_no_app_content), shareTo);
            String downloadApp = String.format(activity.getString(R.string.share_download_app), shareTo.toUpperCase());

            TextView tv_title = noAppDialog.findViewById(R.id.no_app_dialog_title);
            TextView tv_content = noAppDialog.findViewById(R.id.no_app_dialog_content);
            TextView tv_download = noAppDialog.findViewById(R.id.btn_download_app);
            TextView tv_cancel = noAppDialog.findViewById(R.id.btn_cancel);

            setUpperCaseText(tv_cancel, activity);

            tv_title.setText(sorry);
            tv_content.setText(shareText);
            tv_download.setText(downloadApp);

            noAppDialog.show();

            noAppDialog.findViewById(R.id.btn_download_app).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noAppDialog.dismiss();
                    openAppStore(activity, packageName);
                }
            });

            noAppDialog.findViewById(R.id.btn_share_with_other_app).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.startActivity(finalShare);
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                    }

                    noAppDialog.dismiss();
                }
            });

            noAppDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noAppDialog.dismiss();
                }
            });
        }
    }

    public static void shareAfterDownload(Activity activity, final String packageName,
                                          String filePath, String chooserTitle, String subject, String body) {
        boolean uploadFirst = StringDecoder.decode("", "").equals(packageName);
        WeakReference weakReference = new WeakReference(activity);
        if (uploadFirst) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.downloading));
            dialog.show();

            FileUploader uploader = new FileUploader(filePath, new ShareDownloadListener(weakReference, dialog, packageName, filePath, chooserTitle, subject, body));
            uploader.startUpload();
        } else {
            shareToApp(activity, packageName, filePath, "", chooserTitle, subject, body);
        }
    }

    public static boolean shareText(Context context, String title, String text) {
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setType(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), text);
            context.startActivity(Intent.createChooser(intent, title));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(StringDecoder.decode("", ""), e.toString());
            return false;
        }
    }

    static void shareToApp(Activity activity, String packageName, String filePath,
                                   String deepLink, String chooserTitle, String subject, String body) {
        boolean createDirs = StringDecoder.decode("", "").equals(packageName);
        boolean linkOnly = StringDecoder.decode("", "").equals(packageName);

        Intent share = new Intent(StringDecoder.decode("", ""));

        String shareText = body;

        boolean success = false;
        if (isAppInstalled(activity, packageName) && !TextUtils.isEmpty(filePath)) {
            share.setPackage(packageName);
            File file = new File(filePath);

            if (linkOnly && !TextUtils.isEmpty(deepLink)) {
                share.setType(StringDecoder.decode("", ""));
                shareText = buildLocalizedUrl(activity, deepLink, subject, body.replace("\n", " "));
            } else {
                try {
                    Uri uri = FileProvider.getUriForFile(activity,
                            StringDecoder.decode("",
                                    ""), file);
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setDataAndType(uri, StringDecoder.decode("", ""));
                    share.putExtra(StringDecoder.decode("", ""), uri);
                } catch (IllegalArgumentException e3) {
                    Log.e(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + file.toString(), e3);
                }
            }

            if (createDirs) {
                createAppDirectories();
            }

            success = true;
        } else if (!createDirs) {
            share.setType(StringDecoder.decode("", ""));
        }
        share.putExtra(StringDecoder.decode("", ""), subject);
        share.putExtra(StringDecoder.decode("", ""), shareText);
        if (success) {
            int requestCode = createDirs ?
                    5 : 4;
            try {
                activity.startActivityForResult(share, requestCode);
            } catch (ActivityNotFoundException e) {
                success = false;
            }
        }

        //Not found at all
        if (!success && !TextUtils.isEmpty(filePath)) {
            WeeklyShareActivity.shareState = 0;

            final Dialog noAppDialog = new Dialog(activity);
            noAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noAppDialog.setContentView(R.layout.share_no_app_dialog);
            noAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            String shareTo = "";
            if (packageName.equals(StringDecoder.decode("", "")))
                shareTo = StringDecoder.decode("", "");
            else if (packageName.equals(StringDecoder.decode("", "")))
                shareTo = StringDecoder.decode("", "");
            else if (packageName.equals(StringDecoder.decode("", "")))
                shareTo = StringDecoder.decode("", "");

            String sorry = String.format(activity.getString(R.string.share_sorry), shareTo);
            String shareText1 = String.format(activity.getString(R.string.share_no_app_content), shareTo);
            String downloadApp = String.format(activity.getString(R.string.share_download_app), shareTo.toUpperCase());

            TextView tv_title = noAppDialog.findViewById(R.id.no_app_dialog_title);
            TextView tv_content = noAppDialog.findViewById(R.id.no_app_dialog_content);
            TextView tv_download = noAppDialog.findViewById(R.id.btn_download_app);
            TextView tv_cancel = noAppDialog.findViewById(R.id.btn_cancel);

            setUpperCaseText(tv_cancel, activity);

            tv_title.setText(sorry);
            tv_content.setText(shareText1);
            tv_download.setText(downloadApp);

            try {
                WeakReference weakReference = new WeakReference(activity);

                noAppDialog.show();

                noAppDialog.findViewById(R.id.btn_download_app).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noAppDialog.dismiss();
                        openAppStore(v.getContext(), packageName);
                    }
                });

                final String finalShareText = shareText;
                noAppDialog.findViewById(R.id.btn_share_with_other_app).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity1 = (Activity) weakReference.get();
                        if (activity1 instanceof PreShareListener) {
                            ((PreShareListener) activity1).prepareShare();
                        }

                        if (activity1 != null)
                            shareFile(activity1, filePath, chooserTitle, subject, finalShareText);
                        noAppDialog.dismiss();
                    }
                });

                noAppDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noAppDialog.dismiss();
                    }
                });
            } catch (Throwable throwable) {
                // failures while showing the dialog are ignored
            }
        }
    }

    public static void setUpperCaseText(TextView tv_cancel, Context activity) {
        if (tv_cancel == null || activity == null)
            return;

        String preText = tv_cancel.getText().toString();
        Locale current = activity.getResources().getConfiguration().locale;
        tv_cancel.setText(preText.toUpperCase(current));
    }
}
