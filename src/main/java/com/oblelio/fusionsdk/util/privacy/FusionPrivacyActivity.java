/*
 * Shows a data-collection consent screen in a WebView and records the user's answer through
 * FsLocalSaveHelper and FusionSDK. onCreate finds views by tag and hides the content panel.
 * initWebView then loads either HTML fetched on a background thread (project names starting with
 * "b" or "z") or a built-in notice whose links point at the agreement and policy URLs. Each load
 * passes through loadHtmlContent to refreshHtmlContent, which either reveals the panel or records
 * consent and closes. A two-second timer, sharing _isPageLoaded with the UI thread, does the same
 * if nothing has been judged by then; links tapped in the page open FusionPrivacyActivity2.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FusionPrivacyActivity extends Activity implements View.OnClickListener {

    protected RelativeLayout layout;
    protected RelativeLayout layoutTitle;
    /**
     * Custom WebView subclass; the page is rendered here and its rendered HTML is read back
     * through the JavaScript bridge.
     */
    protected FusionPrivacyWebView wvContent;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected Button btnConfirm;
    protected Button btnRefuse;
    protected Button btnFirstLoading;
    /**
     * Host app activity taken from FusionSDK; used for stored settings, URL building and for
     * posting loadHtmlContent's UI work.
     */
    protected Activity _appActivity;
    /**
     * Becomes true once refreshHtmlContent has judged some content; the timer thread reads it to
     * decide whether to auto-confirm.
     */
    protected boolean _isPageLoaded = false;

    /**
     * On true, stores the choice and hands the saved init params and listener to
     * FusionSDK.onPrivacyConfirm. On false, reports to the saved listener as "check_privacy" with
     * isConfirm set to the string "false", not a Boolean.
     */
    protected void setIsPrivacyConfirm(boolean isPass) {
        FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(_appActivity, isPass);
        if (isPass) {
            FusionSDK.getInstance().onPrivacyConfirm(_appActivity, FsLocalSaveHelper.getInstance().getFsInitParams(), FsLocalSaveHelper.getInstance().getFsListener());
        } else {
            FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
            HashMap<String, Object> m = new HashMap<>();
            m.put("isConfirm", "false");
            fsListener.onCallFunctionResult("check_privacy", m);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _appActivity = FusionSDK.getInstance().getAppActivity();
        _isPageLoaded = false;
        // Any exception while wiring the layout, such as a tag lookup returning null, lands in the
        // catch, which records consent and closes so the host flow still continues.
        try {
            View layoutMain = CustomResourceMgmt.getInstance(this).getLayout("jy_privacy_confirm_webview_layout");
            setContentView(layoutMain);

            layout = layoutMain.findViewWithTag("privacy_content");
            btnConfirm = layoutMain.findViewWithTag("privacy_confirm_btn");
            btnRefuse = layoutMain.findViewWithTag("privacy_refuse_btn");
            btnFirstLoading = layoutMain.findViewWithTag("privacy_first_loading_btn");

            layoutTitle = layoutMain.findViewWithTag("privacy_title_layout");
            tvTitle = layoutMain.findViewWithTag("privacy_title_tv");

            btnConfirm.setOnClickListener(this);
            btnRefuse.setOnClickListener(this);
            // The panel stays hidden until refreshHtmlContent decides the content is fit to show.
            layout.setVisibility(View.GONE);

            wvContent = layoutMain.findViewWithTag("privacy_webview");
            initWebView();
            // Started after initWebView so the two-second window covers the fetch.
            setTimeOut();
        } catch (Exception e) {
            e.printStackTrace();
            setIsPrivacyConfirm(true);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm closes and then records consent. Refuse records the refusal, closes and ends the
        // whole process with System.exit(0).
        if (v == btnConfirm) {
            finish();
            setIsPrivacyConfirm(true);
        } else if (btnRefuse == v) {
            setIsPrivacyConfirm(false);
            finish();
            System.exit(0);
        }
    }

    /**
     * Reads the whole response on a new thread and returns "" at once; the text reaches the screen
     * only through loadHtmlContent. The "\A" delimiter matches only at the start of input, so
     * next() yields the entire stream as one token.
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
                    // this is the anonymous Runnable here, so the log tag names that class.
                    Log.i(this.getClass().toString() + "//getHttpsContent()", ret);
                }
            }
        });
        t.start();
        return "";
    }

    /**
     * Runs on the fetch thread or the UI thread and posts the WebView work to the UI thread.
     * Example: "<html><head>x</head><body>Hi\nyou</body>" becomes "<body>Hi<br>you</body>". Only
     * an exact lowercase "<body>" is cut at; "<body class=a>" is left whole.
     */
    protected void loadHtmlContent(String ret) {
        // 只保留<body>开始的部分
        if (ret.indexOf("<body>") >= 0) {
            ret = ret.substring(ret.indexOf("<body>"));
        }
        // Raw newlines collapse in rendered HTML, so they are turned into line breaks.
        ret = ret.replaceAll("\n", "<br>");
        final String finalRet = ret;

        _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvContent.loadDataWithBaseURL(null, finalRet, "text/html", "utf-8", null);
                // Judges the processed string directly, without waiting for the WebView;
                // onPageFinished later triggers a second pass on the rendered DOM.
                refreshHtmlContent(finalRet);
            }
        });
    }

    protected void initWebView() {
        WebSettings webSettings = wvContent.getSettings();
        // JavaScript is needed for the injected showSource call in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        wvContent.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(FusionPrivacyActivity.this, FusionPrivacyActivity2.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sends the rendered inner HTML of the html element, wrapped in head tags, back
                // through window.local_obj.showSource.
                String str = "javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
                view.loadUrl(str);
            }
        });

        // Chooses between the remote page and the built-in notice.
        if (isZgameOrBgame()) {
            getHttpsContent(getUrl());
        } else {
            // The built-in notice contains Chinese text, so refreshHtmlContent shows the panel for
            // it.
            String htmlContent = "<html><head><title></title></head><body>" +
                    "为更好地为您提供与游戏相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。您可通过阅读" +
                    "<a href=\"" + getContractUrl() + "\">《用户协议》</a>和<a href=\"" + getPrivacyUrl() + "\">《隐私政策》</a>了解我们收集、使" +
                    "用、存储、分享个人信息的情况，以及对您个人隐私的保护措施。如您同意，请点击下方按钮【同意】接受我们的服务。" +
                    "</body></html>";
            loadHtmlContent(htmlContent);
        }
    }

    /**
     * Case-insensitive first-letter test: "Zq" and "b2" both give true, "w1x" gives false.
     */
    protected boolean isZgameOrBgame() {
        FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectNamePrefix = projectName.toLowerCase();
        return projectNamePrefix.startsWith("b") || projectNamePrefix.startsWith("z");
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            refreshHtmlContent(html);
        }
    }

    protected String getPrivacyUrl() {
        String privacy_url = "";
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectNamePrefix = projectName.toLowerCase();

        if (projectNamePrefix.startsWith("w1")) {
            privacy_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/privacy/index.php?platform=" + platformTag;
        } else if (projectNamePrefix.startsWith("w")) {
            privacy_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/privacy/?platform=" + platformTag;
        } else if (projectNamePrefix.startsWith("m")) {
            privacy_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/privacy-policy.php?platform=" + platformTag;
        }
        JyLog.i("------------------------------FusionPrivacyActivity getPrivacyUrl = " + privacy_url);
        return privacy_url;
    }

    /**
     * Same prefix rules as getPrivacyUrl, with contract paths; other prefixes return "".
     */
    protected String getContractUrl() {
        String contract_url = "";
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectNamePrefix = projectName.toLowerCase();

        if (projectNamePrefix.startsWith("w1")) {
            contract_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/contract/index.php?platform=" + platformTag;
        }
        else if (projectNamePrefix.startsWith("w")) {
            contract_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/contract/?platform=" + platformTag;
        }
        else if (projectNamePrefix.startsWith("m")){
            contract_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/contract.php?platform=" + platformTag;
        }
        JyLog.i("------------------------------FusionPrivacyActivity getContractUrl = " + contract_url);
        return contract_url;
    }

    /**
     * Closes with consent when the text has no CJK ideograph, contains "403 " or "404 ", or
     * contains "无内容". Otherwise it shows the panel and hides the loading button.
     */
    protected void refreshHtmlContent(String contentInfo) {
        final String contentStr = contentInfo;
        Log.i("网页内容", contentStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isFinish = true;
                if (!isContainChinese(contentStr)
                        || contentStr.contains("403 ") || contentStr.contains("404 ")) {
                    isFinish = true;
                } else {
                    // Marks the page judged so the timer does not also confirm.
                    _isPageLoaded = true;
                    if (!contentStr.contains("无内容")) {
                        isFinish = false;
                        layout.setVisibility(View.VISIBLE);
                        btnFirstLoading.setVisibility(View.GONE);
                    } else {
                        isFinish = true;
                    }
                }
                // The isFinishing check keeps a later pass, such as the showSource call, from
                // repeating the confirmation after the screen is already closing.
                if (isFinish && !isFinishing()) {
                    _isPageLoaded = true;
                    setIsPrivacyConfirm(true);
                    finish();
                }
            }
        });
    }

    /**
     * Checks the range U+4E00 to U+9FA5 and returns true on the first match: "隐私" gives true,
     * "Privacy" gives false.
     */
    public boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    protected String getUrl() {
        String url = "";
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectNamePrefix = projectName.toLowerCase();

        if (projectNamePrefix.startsWith("z")) {
            url = ".fusion-portal.example/gather/?platform=";
        } else if (projectNamePrefix.startsWith("b")) {
            url = ".partner-portal.example/gather/?platform=";
        } else {
            url = ".fusion-portal.example/gather/?platform=";
        }

        url = "http://" + projectName.toLowerCase() + url + platformTag + "&type=android";
        JyLog.i("------------------------------FusionPrivacyActivity url = " + url);
        return url;
    }

    /**
     * Sleeps 2000 ms on its own thread. If no content has been judged by then, it records consent
     * and closes on the UI thread; an interrupt only logs.
     */
    protected void setTimeOut() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000L);
                    if (!_isPageLoaded) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setIsPrivacyConfirm(true);
                                finish();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    @Override
    public void onBackPressed() {
        JyLog.w("-----FusionPrivacyActivity onBackPressed");
        // 在该Activity中屏蔽后退按钮
    }

    /**
     * Always returns false, whatever activity is passed.
     */
    public static boolean checkIsPrivacySingle(Activity activity) {
        return false;
    }
}
