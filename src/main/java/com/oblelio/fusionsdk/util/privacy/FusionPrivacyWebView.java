/*
 * WebView subclass that keeps the public isScrollBottom flag up to date on each scroll. Only the
 * one-argument constructor sets the cache mode to LOAD_DEFAULT.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oblelio.fusionsdk.util.JyLog;

public class FusionPrivacyWebView extends WebView {

    public boolean isScrollBottom = false;	// 标记网页是否已经滑动到底部

    public FusionPrivacyWebView(Context context) {
        super(context);
        WebSettings webSettings = this.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public FusionPrivacyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FusionPrivacyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // getContentHeight is in CSS pixels, so it is scaled to view pixels and compared with the
        // visible bottom edge. Example: 1000 × 2.0 = 2000 against height 800 + scrollY 1200 = 2000
        // gives 0, which counts as the bottom.
        if (getContentHeight() * getScale() - (getHeight() + getScrollY()) < 1) {
            JyLog.i("----------------FusionPrivacyWebView bottom");
            isScrollBottom = true;
        }
        else {
            isScrollBottom = false;
        }
        // super runs after the flag is set, so any scroll handling in the parent class already
        // sees the new value.
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
