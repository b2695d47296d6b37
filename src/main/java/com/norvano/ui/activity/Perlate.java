/*
 * Shows the real-name verification form and posts the trimmed name and ID number to the
 * certification endpoint. The response data is parsed as a plain Object and not used. On success
 * the screen shows a confirmation toast and closes; a false result shows the server's message, and
 * a network failure shows a fixed one. The layout and fields are looked up by resource name
 * through AppConfig.resourceId.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.utils.ToastUtils;

import java.util.HashMap;

/**
 * 实名认证 (初始化返回 is_auth=1 时)
 */
public class Perlate extends Activity implements View.OnClickListener {
    private EditText realNameEt;
    private EditText idCardEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "kl_activity_per", "layout"));
        realNameEt = findViewById(AppConfig.resourceId(this, "kl_real_name_et", "id"));
        idCardEt = findViewById(AppConfig.resourceId(this, "kl_idcard_et", "id"));
        findViewById(AppConfig.resourceId(this, "kl_submit_tv", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("realname", realNameEt.getText().toString().trim());
        params.put("idcard", idCardEt.getText().toString().trim());
        // Passing Object.class as the result type means no specific bean shape is required of the
        // returned data.
        HttpRequestClient.sendPostRequest("/Api/Member/Certification", params, Object.class,
                new HttpRequestClient.ResultHandler<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort(Perlate.this, "实名认证成功");
                        finish();
                    }

                    @Override
                    public void onResponse(BaseBean baseBean) {
                        // A false result shows the server's msg and leaves the form open for
                        // another try.
                        if (!baseBean.isResult()) {
                            ToastUtils.showShort(Perlate.this, baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.showShort(Perlate.this, "网络连接失败，请检查您的网络连接");
                    }
                });
    }
}
