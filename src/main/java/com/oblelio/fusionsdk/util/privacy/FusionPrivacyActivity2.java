/*
 * Shows one agreement or policy page opened from FusionPrivacyActivity, which passes the link in
 * the "url" extra. onCreate inflates its own layout, and initWebView sets the title from the URL
 * text and starts a background fetch. loadHtmlContent renders the fetched HTML, and there is no
 * content check or timer. Confirm only closes this screen and records nothing.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class FusionPrivacyActivity2 extends Activity implements View.OnClickListener {

    private FusionPrivacyWebView wvContent;
    private TextView tvTitle;
    private Button btnConfirm;
    protected Activity _appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _appActivity = FusionSDK.getInstance().getAppActivity();
        View layoutMain = CustomResourceMgmt.getInstance(this).getLayout("jy_privacy_confirm_webview_layout2");
        setContentView(layoutMain);

        tvTitle = layoutMain.findViewWithTag("privacy_title");
        btnConfirm = layoutMain.findViewWithTag("privacy_confirm_btn");
        btnConfirm.setOnClickListener(this);
        wvContent = layoutMain.findViewWithTag("privacy_webview");
        initWebView();
    }

    private void initWebView() {
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the page load in this same view, unlike the parent activity, which
                // hands them off.
                view.loadUrl(url);
                return true;
            }
        });

        String url = getIntent().getStringExtra("url");
        // A missing or empty extra closes the screen at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // "contract" is tested first, so a URL containing both words gets the agreement title; a
        // URL with neither keeps the layout's title.
        if (url.contains("contract")) {
            tvTitle.setText("用户协议");
        } else if (url.contains("privacy")) {
            tvTitle.setText("隐私保护政策");
        }
        getHttpsContent(url);
    }

    /**
     * Same whole-stream read as in FusionPrivacyActivity, but the result is only rendered and
     * never judged.
     */
    protected String getHttpsContent(final String url) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                String ret = null;
                try {
                    URL address = new URL(url);
                    try (Scanner s = new Scanner(address.openStream(), StandardCharsets.UTF_8.toString())) {
                        s.useDelimiter("\\A");
                        ret = s.hasNext() ? s.next() : null;
                    }
                    loadHtmlContent(ret);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ret != null) {
                    Log.i(this.getClass().toString() + "//getHttpsContent()", ret);
                }
            }
        });
        t.start();
        return "";
    }

    protected void loadHtmlContent(String ret) {
        // 只保留<body>开始的部分
        if (ret.indexOf("<body>") >= 0) {
            ret = ret.substring(ret.indexOf("<body>"));
        }
        ret = ret.replaceAll("\n", "<br>");
        final String finalRet = ret;

        // Posted through the host activity's runOnUiThread, because this may run on the fetch
        // thread.
        _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvContent.loadDataWithBaseURL(null, finalRet, "text/html", "utf-8", null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Closing here returns to the consent screen without recording any choice.
        if (v == btnConfirm) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        JyLog.w("-----FusionPrivacyActivity2 onBackPressed");
        // 在该Activity中屏蔽后退按钮
    }
}
