/*
 * Shows the account login screen and posts the typed name and password to the login endpoint. On
 * success it stores the returned login data in AccountManager, saves the name and uid locally,
 * calls KLSDK.wrapLoginInfo and then closes the screen. The layout and views are found by resource
 * name through AppConfig.resourceId, so the layout must define those ids. Errors appear as toasts:
 * the server's message, or a fixed network text.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.manager.AccountManager;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.utils.Seference;
import com.norvano.utils.ToastUtils;

import java.util.HashMap;

/**
 * norvano 自有账号登录 (服务器返回 selflogin=1 时)
 */
public class KLLoginActivity extends Activity implements View.OnClickListener {
    private EditText accountEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "kl_activity_login_main", "layout"));
        accountEt = findViewById(AppConfig.resourceId(this, "kl_account_et", "id"));
        passwordEt = findViewById(AppConfig.resourceId(this, "kl_password_et", "id"));
        // Only the login button gets this activity as its click listener, so onClick needs no
        // check of which view was clicked.
        findViewById(AppConfig.resourceId(this, "kl_login", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is sent as typed, so spaces in a password are
        // kept.
        String uname = accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(password)) {
            ToastUtils.showShort(this, "请输入账号和密码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uname", uname);
        params.put("password", password);
        HttpRequestClient.sendPostRequest("/Api/Member/Login", params, LoginMessage.class,
                new HttpRequestClient.ResultHandler<LoginMessage>(this) {
                    @Override
                    public void onSuccess(LoginMessage data) {
                        AccountManager.setLoginMessage(data);
                        new Seference(KLLoginActivity.this).saveAccount(data.getUname(), data.getPsd(), data.getUid());
                        KLSDK.getInstance().wrapLoginInfo();
                        finish();
                    }

                    @Override
                    public void onResponse(BaseBean baseBean) {
                        // Only a false result shows the server's msg here; a true result shows
                        // nothing from this method.
                        if (!baseBean.isResult()) {
                            ToastUtils.showShort(KLLoginActivity.this, baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Any transport failure shows the same fixed message, and the throwable
                        // itself is not shown.
                        ToastUtils.showShort(KLLoginActivity.this, "网络连接失败，请检查您的网络连接");
                    }
                });
    }
}
