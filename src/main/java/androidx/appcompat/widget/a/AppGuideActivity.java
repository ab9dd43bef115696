/*
 * Shows a permission guide page in a WebView. start launches the activity with a PermissionIntent
 * extra. setupWebView then either loads the intent's web URL with a 5-second timeout, or goes
 * straight to the bundled local guide page; when the timeout fires, GuideHandler also switches to
 * the local page. Once the local page finishes loading, the JSON from buildParams is handed to its
 * setParams script function. The page calls back through the "Permission" JavaScript bridge to
 * open settings or close the guide. Outcomes are reported through PermissionManager's callback and
 * its resultLiveData.
 */
package androidx.appcompat.widget.a;

import android.ab.cf.util.DataUtils;
import android.ab.cf.view.AnimatedProgressBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import model.PermissionIntent;
import model.PermissionPayload;
import permission.PermissionManager;
import permission.PermissionUtils;
import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

import java.lang.ref.WeakReference;

public class AppGuideActivity extends AppCompatActivity {

    private WebView webView;
    private AnimatedProgressBar progressBar;
    private String url;
    private String guideUrl = "file:///android_asset/index.html";
    private boolean networkReady;
    private GuideHandler timeoutHandler = new GuideHandler(this);
    private PermissionIntent permissionIntent;


    /**
     * A code of -1 means no result is wanted, so plain startActivity is used; any other value is
     * passed to startActivityForResult as the request code.
     */
    public static void start(Activity context, PermissionIntent intent, int code) {
        Intent guideIntent = new Intent(context, AppGuideActivity.class);
        guideIntent.putExtra("permissionIntent", intent);
        if (code == -1)
            context.startActivity(guideIntent);
        else
            context.startActivityForResult(guideIntent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.statusColor));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, ColorRes.statusColor));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(LayoutRes.guideLayout);
        permissionIntent = getIntent().getParcelableExtra("permissionIntent");
        // setupWebView and goToSetting both read this intent and its settingsIntent, so the
        // activity closes before any view is looked up when either is missing.
        if(permissionIntent == null || permissionIntent.settingsIntent == null) {
            finish();
            return;
        }
        progressBar = findViewById(IdRes.progressBarId);
        webView = findViewById(IdRes.webViewId);
        webView.setBackgroundColor(0); // 设置背景色
        setupWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exceptions and Errors thrown by the WebView are only logged, so a WebView failure does
        // not abort the lifecycle callback.
        try {
            if (webView != null)
                webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before super.onPause, the reverse of onResume, which resumes it
        // after super.
        try {
            if (webView != null)
                webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    private void setupWebView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.addJavascriptInterface(new PermissionBridge(), "Permission");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A finished http or https page cancels the pending 111 timeout so the remote page
                // stays. The local guide page instead receives its parameters.
                if (isHttpUrl(url)) {
                    timeoutHandler.removeMessages(111);
                } else if (isGuideUrl(url)) {
                    String params = buildParams();
                    // escape for embedding in a single-quoted JS string literal
                    params = params.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'");
                    // Example: JSON {"t":"it's"} is sent as setParams('{\"t\":\"it\'s\"}'), which
                    // JavaScript decodes back to the original text before setParams receives it.
                    view.evaluateJavascript("javascript:setParams('" + params + "')", null);
                }
                webView.setBackgroundColor(Color.parseColor("#00000000")); // 设置背景色 已经加载 渲染 设置为透明
            }

            // This override and the three below only delegate to the default WebViewClient
            // behaviour.
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onLoadResource(WebView view, String s) {
                super.onLoadResource(view, s);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and reappears for any later load.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        url = permissionIntent.webUrl;
        networkReady = PermissionUtils.isGranted(this);
        boolean checkNetwork = true;
        boolean loadWeb = true;
        // With requestCode -2 or an unsupported manager, the web URL loads with no timeout.
        // Otherwise, a false result from PermissionUtils.isGranted or an empty URL skips the web
        // URL. Example: requestCode 5, supported, granted and a non-empty URL loads the URL and
        // arms the 5000 ms timeout.
        if (permissionIntent.requestCode == -2 || !PermissionManager.instance().isSupported()) {
            checkNetwork = false;
        } else if (!networkReady || TextUtils.isEmpty(url)) {
            loadWeb = false;
        }
        if (loadWeb) {
            webView.loadUrl(url);
            // Message 111 fires after 5000 ms unless onPageFinished for an http URL removes it
            // first.
            if (checkNetwork)
                timeoutHandler.sendEmptyMessageDelayed(111, 5000);
        } else {
            // Falling back here reports 1 through notifyResult(false), while the timeout path in
            // GuideHandler reports 2.
            loadGuideUrl();
            notifyResult(false);
        }
    }

    /**
     * The activity is held weakly so a pending delayed message does not keep it reachable, and
     * messages are ignored once it is finishing or collected. The no-argument Handler constructor
     * binds to the looper of the thread that creates the activity.
     */
    private static class GuideHandler extends Handler {
        private WeakReference<AppGuideActivity> activityRef;

        public GuideHandler(AppGuideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppGuideActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                if (msg.what == 111) {
                    activity.loadGuideUrl();
                    activity.notifyResult(true);
                }
            }
        }
    }


    class PermissionBridge {

        @JavascriptInterface
        public void goToSetting() {
            PermissionManager permissionManager = PermissionManager.instance();
            try {
                // On success resultLiveData receives 1. If starting the settings intent throws,
                // launchPermission is tried with code -1: a true result posts 2, a false one posts
                // -1 and closes the guide.
                startActivity(permissionIntent.settingsIntent);
                permissionManager.resultLiveData.postValue(1);
            } catch (Exception e) {
                e.printStackTrace();
                boolean has = permissionManager.launchPermission(AppGuideActivity.this, permissionIntent, -1);
                if (!has) {
                    permissionManager.resultLiveData.postValue(-1);
                    finish();
                } else {
                    permissionManager.resultLiveData.postValue(2);
                }
            }
        }

        @JavascriptInterface
        public void closeGuide() {
            AppGuideActivity.this.finish();
        }

        @JavascriptInterface
        public void watchVideo(String videoUrl) {
        }
    }

    /**
     * A prefix match, so the local guide still counts when a query or fragment is appended.
     */
    private boolean isGuideUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(guideUrl);
    }

    /**
     * Matches both http and https, since both start with "http".
     */
    private boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }



    private void loadGuideUrl() {
        if (webView == null || TextUtils.isEmpty(guideUrl)) {
            return;
        }
        webView.loadUrl(guideUrl);
    }


    /**
     * Clearing all messages with a null token stops a pending 111 timeout from loading the guide
     * into a destroyed WebView.
     */
    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Maps the timeout case (true) to 2 and the immediate fallback (false) to 1; nothing is
     * reported when no callback is registered.
     */
    private void notifyResult(boolean active) {
        if (PermissionManager.instance().getCallback() != null) {
            PermissionManager.instance().getCallback().onResult(active ? 2 : 1);
        }
    }


    /**
     * Combines the "contents" asset text, which is null if unreadable, with the context info from
     * PermissionManager, the intent's title, subtitle and icon, and any parent payload, into one
     * JSON string for setParams.
     */
    private String buildParams() {
        PermissionPayload.PayloadBuilder builder = PermissionPayload.builder();
        String contents = DataUtils.safeGetData(getAssets(), "contents");
        builder.setSource(PermissionManager.instance().getContextInfo(this));
        builder.setContent(contents, permissionIntent.titleText, permissionIntent.subtitleText, permissionIntent.iconRes);
        PermissionPayload parent = PermissionManager.instance().getPayload();
        if (parent != null) {
            builder.setParent(parent);
        }
        return builder.build().toJson();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history showing, back on the local guide page closes the activity rather than
        // returning to the remote page that timed out; on any other page it steps back one entry.
        // With no history, back always finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null && webView.canGoBack()) {
                if (isGuideUrl(webView.getUrl())) {
                    finish();
                } else {
                    webView.stopLoading();
                    webView.goBack();
                }
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
