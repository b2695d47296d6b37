/*
 * Full-screen, title-less dialog built entirely in code. It shows a white FrameLayout with a
 * bottom-centred column of tip text above percentage text. The views exist from the constructor,
 * and the content view is attached only in onCreate on first show, so the setters work before the
 * dialog appears. canSdkLogin changes only through showSplash and dismissSplash; calling show or
 * dismiss directly leaves it as it was. All methods touch views and belong on the UI thread.
 */
package w1;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 游戏加载框: 背景, 提示语与加载进度, 由游戏脚本经 JSBridge 控制
 */
public class SplashDialog extends Dialog {
    /** 加载框显示期间可以自动登录 */
    public boolean canSdkLogin = false;

    private final FrameLayout mLayout;
    private final LinearLayout mTextInfo;
    private final TextView mTipsView;
    private final TextView mPercentView;

    public SplashDialog(Context context) {
        // The theme gives a full-screen window with no title bar, so the layout covers the whole
        // display.
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        mLayout = new FrameLayout(context);
        mLayout.setBackgroundColor(Color.WHITE);
        mTextInfo = new LinearLayout(context);
        mTextInfo.setOrientation(LinearLayout.VERTICAL);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        mTextInfo.addView(mTipsView);
        mTextInfo.addView(mPercentView);
        mLayout.addView(mTextInfo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The default is black text on the white background; setFontColor and setBackgroundColor
        // change both later.
        setFontColor(Color.BLACK);
        // The back key cannot close the dialog, so only code can dismiss it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
    }

    public void showSplash() {
        canSdkLogin = true;
        show();
    }

    public void dismissSplash() {
        canSdkLogin = false;
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Only the first tip is shown. An empty array clears the text, and a null array throws
        // NullPointerException.
        mTipsView.setText(tips.length > 0 ? tips[0] : "");
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // No clamping is done: 50 shows "50%" and 120 shows "120%".
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        // INVISIBLE keeps the column's space in the layout, so nothing shifts when it is shown
        // again.
        mTextInfo.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
