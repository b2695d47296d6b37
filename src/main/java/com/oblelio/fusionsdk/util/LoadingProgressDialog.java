/*
 * Lazily created singleton that holds at most one dialog at a time. Each show closes the previous
 * dialog before opening a new one tied to the given context. Dismissing also drops the reference,
 * so the context is no longer held. Both calls touch a Dialog and so belong on the UI thread.
 */
package com.oblelio.fusionsdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 接口请求时的等待框, 同一时间只显示一个
 */
public class LoadingProgressDialog {
    private static LoadingProgressDialog _instance;
    private ProgressDialog progressDialog;

    public static LoadingProgressDialog getInstance() {
        if (_instance == null) {
            _instance = new LoadingProgressDialog();
        }
        return _instance;
    }

    public void showProgressDialog(Context context, String tip) {
        disProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(tip);
        // The back key cannot close it, so only disProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void disProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The reference is cleared even when the dialog was already hidden.
            progressDialog = null;
        }
    }
}
