package app.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import prefs.AppPrefs;
import debug.DebugConfig;
import app.resource.StringDecoder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReporter {
    private Context context;
    private String[] keys = new String[]{StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("",""), StringDecoder.decode("","")};
    private String packageName = StringDecoder.decode("","");

    public String sendRequest() {
        String result = "";
        HttpsURLConnection connection = null;
        OutputStream out = null;
        InputStreamReader in = null;
        try {
            URL url = new URL(AppPrefs.getReportUrl(this.context));
            connection = (HttpsURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(StringDecoder.decode("",""));
            connection.setRequestProperty(StringDecoder.decode("",""), StringDecoder.decode("",""));
            connection.setRequestProperty(StringDecoder.decode("",""), StringDecoder.decode("",""));
            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
            String payload = buildPayload(0, dm.widthPixels + StringDecoder.decode("","") + dm.heightPixels, this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode);
            if (payload != null) {
                out = connection.getOutputStream();
                out.write(payload.getBytes());
                if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    in = new InputStreamReader(connection.getInputStream());
                    char[] buffer = new char[8192];
                    StringBuffer sb = new StringBuffer();
                    while (true) {
                        int n = in.read(buffer);
                        if (n == -1) {
                            break;
                        }
                        sb.append(buffer, 0, n);
                    }
                    result = sb.toString();
                    if (DebugConfig.enabled) {
                        Log.e(StringDecoder.decode("",""), result);
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        } catch (Error e5) {
            e5.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private String buildPayload(int operate, String dpi, int versioncode) {
        JSONObject param = new JSONObject();
        int sdnType = AppPrefs.getReportType(this.context);
        try {
            param.put(this.keys[0], Locale.getDefault().getCountry());
            String timezone = new SimpleDateFormat(StringDecoder.decode("",""), Locale.ENGLISH).format(Long.valueOf(System.currentTimeMillis()));
            if (timezone.startsWith(StringDecoder.decode("",""))) {
                timezone = timezone.replace(StringDecoder.decode("",""), StringDecoder.decode("",""));
            } else if (timezone.startsWith(StringDecoder.decode("",""))) {
                timezone = timezone.replace(StringDecoder.decode("",""), StringDecoder.decode("",""));
            }
            param.put(this.keys[1], timezone);
            param.put(this.keys[2], Locale.getDefault().getLanguage());
            param.put(this.keys[3], operate);
            param.put(this.keys[4], dpi);
            param.put(this.keys[5], versioncode);
            param.put(this.keys[6], Build.VERSION.SDK_INT);
            param.put(this.keys[7], this.packageName);
            param.put(this.keys[8], this.context.getResources().getDisplayMetrics().density);
            if (3 == sdnType) {
                param.put(this.keys[9], ("" + Build.MANUFACTURER).toLowerCase());
                param.put(this.keys[10], AppPrefs.getDeviceInfo(this.context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new StringBuffer().append(StringDecoder.decode("","")).append(sdnType).append(StringDecoder.decode("","")).append(param.toString()).toString();
    }

    public DeviceReporter(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }
}
