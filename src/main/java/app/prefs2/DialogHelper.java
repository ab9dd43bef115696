package app.prefs2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.device.HashUtils;
import app.pedometer.data.ThemeManager;
import app.resource.StringDecoder;
import app.weeklyreport.debug.WeeklyReport;
import com.zaldadex.stepcounter.activity.DebugABTestActivity;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import font.FontProvider;
import theme.ThemeMode;
import theme.ThemeUtils;
import popup.ListPopup;
import popup.Popup;
import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Calendar;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class DialogHelper {

    public static d4.f_2.d_2 createPrimaryDialog(final Context ctx)
    {
        d4.f_2.d_2 builder = createBaseDialog(ctx);

        final View v =
                ToggleSettings.createView(ctx);

        builder.m(v,true);
        return builder;
    }


    public static d4.f_2.d_2 createSecondaryDialog(final Context ctx)
    {
        d4.f_2.d_2 builder = createBaseDialog(ctx);

        final View v =
                ViewFactory.createView(ctx);

        builder.m(v,true);
        return builder;
    }

    private static d4.f_2.d_2 createTertiaryDialog(final Context ctx)
    {
        d4.f_2.d_2 builder = createBaseDialog(ctx);
        final View v  = PriseItemModel.createView(ctx);
        builder.m(v,true);
        return builder;
    }


    public static d4.f_2.d_2 createDebugDialog(final Context ctx, int delta)
    {
        d4.f_2.d_2 builder = createBaseDialog(ctx);
        builder.E(StringDecoder.decode("","")).B(
                StringDecoder.decode("","")
        );

        builder.x( new d4.f_2.h_2() {
            @Override
            public void a(d4.f_2 dlg, d4.b_2 callback) {dlg.dismiss();}
        });

        ArrayList<CharSequence> l = new ArrayList<>();
        l.add(StringDecoder.decode("",""));
        if (delta>0) {
            if (PrefsHelper.isFlagEnabled(ctx))
                l.add(StringDecoder.decode("",""));
            else l.add(StringDecoder.decode("",""));
        }

        l.add(StringDecoder.decode("",""));
        l.add(StringDecoder.decode("",""));
        l.add(StringDecoder.decode("",""));
        l.add(StringDecoder.decode("",""));
        l.add(StringDecoder.decode("",""));
        l.add(StringDecoder.decode("",""));
        l.add(StringDecoder.decode("",""));
        l.add(StringDecoder.decode("",""));
        l.add(StringDecoder.decode("",""));
        builder.p(l);
        builder.r(new d4.f_2.f_3() {
                @Override
                public void a(d4.f_2 dialog, View itemView, int position, CharSequence item) {

                    Context context = dialog.getContext();
                    String s = item.toString();
                    if (StringDecoder.decode("","").equals(s))
                    {
                        PrefsHelper.setActive(context,true);
                    }
                    else if (StringDecoder.decode("","").equals(s))
                    {
                        PrefsHelper.setActive(context,false);
                    }
                    else if ( StringDecoder.decode("","").equals(s) ) {
                        DialogHelper.createTertiaryDialog(context).C();
                    } else if ( StringDecoder.decode("","").equals(s) ) {
                        DialogHelper.createPrimaryDialog(context).C();
                    } else if ( StringDecoder.decode("","").equals(s) ) {
                        DialogHelper.createSecondaryDialog(context).C();
                    } else if ( StringDecoder.decode("","").equals(s) ) {
                        Intent intent = new Intent();

                        if (AppConstants.testMode != 10 && AppConstants.testMode != 14) {
                            intent.setAction(StringDecoder.decode("",""));
                            intent.putExtra(StringDecoder.decode("",""), false);
                        } else {
                            intent.setAction(StringDecoder.decode("",""));
                            intent.putExtra(StringDecoder.decode("",""), false);
                        }
                        intent.putExtra(StringDecoder.decode("",""), AppConstants.testMode);
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else if ( StringDecoder.decode("","").equals(s) ) {
                        AppConstants.testMode++;
                        if (AppConstants.testMode>15) AppConstants.testMode=10;
                        if (AppConstants.testMode==12||AppConstants.testMode==13) AppConstants.testMode=14;
                        Toast.makeText( context, StringDecoder.decode("",""), Toast.LENGTH_SHORT).show();
                    }
                    else if ( StringDecoder.decode("","").equals(s) ) {
                        PrefsHelper.generateDayData(context);
                    }
                    else if ( StringDecoder.decode("","").equals(s) ) {
                        int isFlagSet = WeeklyReport.isFlagSet(ctx,null)?1:0;
                        Toast.makeText(context,StringDecoder.decode("","")+(isFlagSet!=0?StringDecoder.decode("",""):StringDecoder.decode("","")),Toast.LENGTH_SHORT).show();
                        WeeklyReport.setFlag(ctx, isFlagSet ^ 1);
                        CounterRecovery.recover(ctx);
                    }
                    else if ( StringDecoder.decode("","").equals(s) ) {
                        AppConstants.debugFlag = ( AppConstants.debugFlag ^ true);
                        Toast.makeText( context, (AppConstants.debugFlag?StringDecoder.decode("",""):StringDecoder.decode("","")), Toast.LENGTH_SHORT ).show();
                    }
                    else if ( StringDecoder.decode("","").equals(s) ) {
                        DialogHelper.createBaseDialog(context).A(R.string.cm_dialog_force_stop_title).u(R.string.cm_dialog_force_stop).x(new d4.f_2.h_2() {
                            @Override
                            public void a(d4.f_2 dialog, d4.b_2 callback) {
                                Calendar cal = Calendar.getInstance();
                                throw new RuntimeException(StringDecoder.decode("","") + Build.DEVICE + StringDecoder.decode("","")+cal.getTime().toString());
                            }
                        }).C();
                    }
                    else if ( StringDecoder.decode("","").equals(s) )
                    {
                        Toast.makeText( context, String.valueOf(AppConstants.verboseFlag=!AppConstants.verboseFlag) , Toast.LENGTH_SHORT ).show();
                    }
                    else if (StringDecoder.decode("","").equals(s)) {
                        AppConstants.logEnabled=false;
                    }
                    else if (StringDecoder.decode("","").equals(s)) {

                        Toast.makeText( context, AppPrefs.getString(ctx,StringDecoder.decode("",""),""), Toast.LENGTH_SHORT ).show();
                        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                        final com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings remoteConfigSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(10L).setFetchTimeoutInSeconds(60L).build();
                        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
                        remoteConfig.fetchAndActivate();
                    }
                    else if ( StringDecoder.decode("","").equals(s))
                    {

                        Intent intent = new Intent(
                                StringDecoder.decode("",""));
                        intent.setPackage(
                                StringDecoder.decode("","")
                        );

                        context.sendBroadcast(intent);
                    }
                    else if ( StringDecoder.decode("","").equals( s )) {
                        DebugABTestActivity.launcher.launch(context);
                    }
                    else if ( StringDecoder.decode("","").equals( s ))
                    {
                        // register this device as an ad test device, then open the ad inspector
                        try {
                            ArrayList<String> testDeviceIds = new ArrayList<>();
                            String android_id = Settings.Secure.getString(ctx.getContentResolver(),
                                    StringDecoder.decode("",""));

                            String deviceId = new HashUtils().md5(android_id).toUpperCase();
                            testDeviceIds.add(deviceId);
                            RequestConfiguration configuration =
                                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                            MobileAds.setRequestConfiguration(configuration);

                            MobileAds.openAdInspector(ctx, new OnAdInspectorClosedListener() {
                                @Override
                                public void onAdInspectorClosed(AdInspectorError adInspectorError) {
                                    if (adInspectorError != null) {
                                        Log.e(StringDecoder.decode("",""), StringDecoder.decode("","")+adInspectorError.c());
                                    }
                                }
                            });

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
        });


        return builder;
    }

    public static  d4.f_2.d_2   createBaseDialog(final Context ctx)
    {

        final ThemeMode mode = ThemeManager.ComponentHolder.from(ctx).getThemeMode();

        return new d4.f_2.d_2(ctx).H(
                FontProvider.getInstance().getPrimaryFont(ctx),
                FontProvider.getInstance().getSecondaryFont(ctx)
        ).c(
                ThemeUtils.resolver.getBgColor(mode)
        ).z(
                R.color.colorAccent
        ).t(
                R.color.colorAccent
        ).k(
                ThemeUtils.resolver.getTextColor(mode)
        ).G(
                ThemeUtils.resolver.getTextColor(mode)

        );
    }

    // widest of the given texts plus 16dp padding on each side
    public static int measureMaxTextWidth(Context ctx, int rs, String[] items)
    {
        TextView v = (TextView)LayoutInflater.from(ctx).inflate(rs,null);
        Paint p = v.getPaint();
        float m = 0;

        for (String i: items)
        {
            final float tw = p.measureText(i);
            if (tw > m) m = tw;
        }

        Context innerCtx = v.getContext();

        int pw = innerCtx.getResources().getDimensionPixelSize(R.dimen.cm_dp_16);
        return (int) (m + (pw * 2) );

    }

    public static d4.f_2.d_2 createNumberPickerDialog(final Context ctx)
    {
        return createBaseDialog(ctx).l(R.layout.dialog_number_picker,false);
    }

    public interface IndexListener {
        void  onIndexSelected(int index);
    }

    public static void showListPopup(Context ctx, View v, String[] items, int selected, int itemHeight, int maxHeight, IndexListener l)
    {
        ListPopup p = new ListPopup(ctx, v, items,selected,maxHeight>0?maxHeight:-1, true,l);
        if (itemHeight>60) p.setYOffset(itemHeight);
        p.show();
    }

    public static void showPopup(Context ctx, View v, String[] items, int selected,IndexListener l)
    {
        Popup p = new Popup(ctx, v, items,selected,-1, l);
        p.show();
    }
}
