/*
 * Update prompt dialog that looks up its layout and views by name at runtime and shows the
 * message. Both button clicks go to the one UpdataListener, which tells them apart by the clicked
 * View. In forced mode the later button is hidden, leaving only the update action.
 */
package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvano.constants.AppConfig;

/**
 * 版本更新提示: "立即更新" 与 "以后再说"; 强制更新时没有 "以后再说"
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {

    public interface UpdataListener {
        void onClick(View v);
    }

    private final String message;
    private final boolean isForce;
    private final UpdataListener listener;

    public UpdataDialog(Context context, int theme, String message, boolean isForce, UpdataListener listener) {
        super(context, theme);
        this.message = message;
        this.isForce = isForce;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Resources are found by name, so the layout klupdate_dialog and the ids result_updata,
        // button_updata and next_button_updata must exist in the app; a missing id gives 0 and
        // findViewById then returns null.
        setContentView(AppConfig.resourceId(context, "klupdate_dialog", "layout"));
        ((TextView) findViewById(AppConfig.resourceId(context, "result_updata", "id"))).setText(message);
        findViewById(AppConfig.resourceId(context, "button_updata", "id")).setOnClickListener(this);
        View later = findViewById(AppConfig.resourceId(context, "next_button_updata", "id"));
        later.setOnClickListener(this);
        // Hidden with GONE, not INVISIBLE, so it takes no space in forced mode.
        later.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // listener must be non-null; the dialog never dismisses itself, so the listener decides
        // what each button does.
        listener.onClick(v);
    }
}
