package app.prefs2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import app.resource.StringDecoder;

public class ScreenUtils {
   public static int getStatusBarHeight(Context context) {
      int statusBarHeight = 0;

      try {
         Resources resources = context.getResources();
         int resourceId = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
         statusBarHeight = resources.getDimensionPixelSize(resourceId);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return statusBarHeight;
   }

   public static int getNavigationBarHeight(Context context) {
      Resources resources = context.getResources();
      int resourceId = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
   }

   public static boolean isSmallScreen() {
      return Resources.getSystem().getDisplayMetrics().widthPixels <= 480;
   }

   public static void setFullScreen(Activity activity) {
      if (activity != null) {
         activity.getWindow().setFlags(1536, 1536);
         Window window = activity.getWindow();
         if (window == null) {
            return;
         }

         View decorView = window.getDecorView();
         decorView.setSystemUiVisibility(2054);
         DisplayDensity.applyDensity(activity);
      }
   }

   public static int getScreenHeight() {
      return Resources.getSystem().getDisplayMetrics().heightPixels;
   }

   public static boolean isNavigationBarHidden(Context context) {
      if (!(context instanceof Activity)) {
         return true;
      } else {
         Activity activity = (Activity)context;
         if (activity.getWindow() == null) {
            return true;
         } else {
            int decorHeight = activity.getWindow().getDecorView().getMeasuredHeight();
            int contentHeight = StatusBarUtils.getContentHeight(context);
            int navigationBarHeight = getNavigationBarHeight(context);
            int statusBarHeight = getStatusBarHeight(context);
            if (decorHeight == contentHeight) {
               return true;
            } else {
               return decorHeight == contentHeight + navigationBarHeight + statusBarHeight ? false : true;
            }
         }
      }
   }

   public static boolean isTargetScreen(Context context) {
      return matchesTargetScreen(context, (DisplayMetrics)null);
   }

   public static boolean matchesTargetScreen(Context context, DisplayMetrics metrics) {
      if (metrics == null) {
         metrics = context.getResources().getDisplayMetrics();
      }

      return metrics.widthPixels == 720 && metrics.heightPixels <= 1208 && metrics.densityDpi <= 320;
   }

   public static int getScreenWidth() {
      return Resources.getSystem().getDisplayMetrics().widthPixels;
   }
}
