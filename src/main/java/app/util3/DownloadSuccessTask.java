package app.util3;

import android.app.Activity;

class DownloadSuccessTask implements Runnable {
    final ShareDownloadListener owner;
    final String text;

    DownloadSuccessTask(ShareDownloadListener owner, String text) {
        this.owner = owner;
        this.text = text;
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
        ShareHelper.shareToApp(activity, owner.packageName, owner.filePath, text, owner.chooserTitle, owner.subject, owner.body);
    }
}
