package com.lordenia.zy.simonhome.element.web;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.ui.activity.home.LoginAndRegisterActivity;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.utils.StateUtils;
import com.lordenia.zy.simonhome.utils.Utils;

/**
 * A web page inside the app: the page at {@link #getUrl()} with the app's JavaScript bridge
 * ({@link InvokeJsMethod}, named "android"). The page title shows in the tool bar and Back steps
 * back through the page history first. A page opened from the splash ad (type "gg") goes on to
 * the main screen, or to the login screen without a user, when it is left.
 */
public abstract class BaseWebActivity extends MyActivity {

    private static final String TYPE_SPLASH_AD = "gg";

    private WebView webView;

    public abstract String getUrl();

    public abstract String getType();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new InvokeJsMethod(null, this), "android");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (myToolBar != null) {
                    myToolBar.setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (TYPE_SPLASH_AD.equals(getType()) && !isFinishing()) {
            String uid = MyData.INSTANCE.getString("user_id");
            if (!Utils.checkEmpty(uid)) {
                if (StateUtils.checkData()) {
                    RongHelper.connect();
                } else {
                    MyToast.showMessage("token过期");
                }
                MainActivity.setUid(uid);
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, LoginAndRegisterActivity.class));
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
