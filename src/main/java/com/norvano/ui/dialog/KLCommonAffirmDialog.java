/*
 * A two-button confirmation dialog, set up by chaining setters on the instance from Builder() and
 * shown as a DialogFragment. onCreateDialog reads the stored texts and IAffirmDialogClick callback
 * when it builds the AlertDialog, so they must be set before showing. The fragment is retained
 * across activity recreation and cannot be cancelled with back or an outside touch, so the two
 * callback methods are the user's only answers.
 */
package com.norvano.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 通用确认框
 */
public class KLCommonAffirmDialog extends DialogFragment {

    public interface IAffirmDialogClick {
        void onOkClick();

        void onCancelClick();
    }

    private CharSequence content;
    private String submitText;
    private String cancelText;
    private IAffirmDialogClick click;

    /**
     * Returns a fresh instance; each setter returns this so that calls can chain.
     */
    public static KLCommonAffirmDialog Builder() {
        return new KLCommonAffirmDialog();
    }

    public KLCommonAffirmDialog setSpannableContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public KLCommonAffirmDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public KLCommonAffirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public KLCommonAffirmDialog setIAffirmDialogClick(IAffirmDialogClick click) {
        this.click = click;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 屏幕旋转等重建 Activity 时保留文案与点击回调
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Because the instance is retained, the dialog's dismiss message would dismiss the
        // fragment when its view is torn down during recreation. Clearing it keeps the dialog
        // showing afterward.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.onOkClick();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.onCancelClick();
                    }
                })
                .create();
    }
}
