/*
 * Manages one shared debug log dialog through static state. init stores the Activity, and
 * showLogDialog must not run before it. showLogDialog creates the dialog on the first show
 * request, shows or dismisses it, and appends the given text. appendLog records the latest entry,
 * writes it to the info log, and adds it to the text view when a dialog exists. Buttons copy,
 * clear or close the text.
 */
package w1;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

public class LogDialog extends Dialog {
    
    protected TextView _textView;
    protected Button _btnCopy;
    protected Button _btnClose;
    protected Button _btnClear;
    protected ScrollView _scrollView;

    /**
     * Set by init; showLogDialog and the copy button dereference it.
     */
    private static Activity _activity;

    /**
     * Created only by a show request and kept after dismiss, so later calls reuse the same
     * instance and its text.
     */
    public static LogDialog mLogDialog = null;

    /**
     * Holds only the most recent entry, not the accumulated log; the full text lives in the
     * TextView.
     */
    public static String mLog = "";
    public static void init(Activity activity){
        _activity = activity;
    }

    public static void showLogDialog(final boolean isShowDialog, final String log)
    {
        _activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // A hide request before any dialog exists creates nothing; the log is still
                // recorded below.
                if(isShowDialog && mLogDialog == null){
                    int resId = CustomResourceMgmt.getInstance(_activity).getIdentifier("LogDialog", "style");
                    mLogDialog = new LogDialog(_activity, resId);
                }
                if(mLogDialog != null) {
                    if(!isShowDialog)
                        mLogDialog.dismiss();
                    else
                        mLogDialog.show();
                }

                // Runs whether the dialog is shown or hidden, so hidden entries still accumulate
                // in an existing dialog.
                appendLog(log);
            }
        });

    }

    public static void appendLog(String log){
        mLog = log;
        JyLog.i("------------LogDialog appendLog = " + log);
        if(mLogDialog != null) {
            // _textView is set in onCreate, which Dialog runs on the first show; the dialog is
            // shown right after it is created above. Each entry is followed by a blank line, and
            // the view scrolls to the bottom.
            mLogDialog._textView.append(mLog +"\n\n");
            mLogDialog._scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
        
    /**
     * Private, so instances come only from showLogDialog.
     */
    private LogDialog(Activity context, int themeResId) { 
        super(context, themeResId); 
    } 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        View layout = CustomResourceMgmt.getInstance(getContext()).getLayout("log_dialog");
        setContentView(layout); 
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes(); 
        // Makes the window 70% opaque so the content beneath stays visible.
        layoutParams.alpha = 0.7f; 
        this.getWindow().setAttributes(layoutParams);

        // Views are found by tag, so the log_dialog layout must carry these exact tag strings.
        _textView = layout.findViewWithTag("textView");
        _btnCopy = layout.findViewWithTag("btnCopy");
        _btnClose = layout.findViewWithTag("btnClose");
        _btnClear = layout.findViewWithTag("btnClear");
        _scrollView = layout.findViewWithTag("scrollView");
        _btnCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(_activity,"已复制到剪切板", Toast.LENGTH_LONG).show();
                ClipboardManager c = (ClipboardManager)_activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies everything still in the TextView, i.e. all entries since the last Clear.
                c.setText(_textView.getText());
            }
        });

        _btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears only the visible text; mLog keeps the last entry.
                _textView.setText("");
            }
        });
        
        _btnClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Only hides the dialog; mLogDialog still refers to it for later show requests.
                dismiss();               
            }
        });

        
    } 

}
