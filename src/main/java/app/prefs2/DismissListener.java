package app.prefs2;

import android.content.Context;
import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final Context context;

   public DismissListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      DialogDismisser.dismiss(this.context, dialogInterface);
   }
}
