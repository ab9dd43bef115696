package app.util3;

import android.app.Activity;

class DownloadFailureTask implements Runnable {
    final ShareDownloadListener owner;

    DownloadFailureTask(ShareDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Activity activity = (Activity) owner.reference.get();
        if (activity == null) {
            return;
        }
        if (owner.dialog != null && owner.dialog.isShowing()) {
            try {
                owner.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ShareHelper.shareToApp(activity, owner.packageName, owner.filePath, "", owner.chooserTitle, owner.subject,
                owner.body);
    }
}
