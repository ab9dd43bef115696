package app.util3;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;

class ShareDownloadListener implements FileUploader.UploadCallback {
    final WeakReference reference;
    final ProgressDialog dialog;
    final String packageName;
    final String filePath;
    final String chooserTitle;
    final String subject;
    final String body;

    ShareDownloadListener(WeakReference reference, ProgressDialog dialog, String packageName,
                          String filePath, String chooserTitle, String subject, String body) {
        this.reference = reference;
        this.dialog = dialog;
        this.packageName = packageName;
        this.filePath = filePath;
        this.chooserTitle = chooserTitle;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void onSuccess(String link) {
        Activity activity = (Activity) reference.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new DownloadSuccessTask(this, link));
    }

    @Override
    public void onFailure(String errorMessage) {
        Activity activity = (Activity) reference.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new DownloadFailureTask(this));
    }
}
