/*
 * Two-step variant of FusionPrivacyActivity that reuses its loading, content checks and two-second
 * timer. The first confirm restyles the header and button and loads the privacy policy into the
 * same view. The second confirm records consent. Refusing exits the process unless the agreement
 * was already accepted and FusionSDK.quitGameIfPrivacyRefuse returns false, in which case consent
 * is recorded.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

public class FusionPrivacyActivitySingle extends FusionPrivacyActivity implements View.OnClickListener {

    /**
     * 0 before any confirm; 1 once the first confirm has switched the view to the privacy policy.
     */
    private int confirmNum = 0; // 确认点击次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("用户协议");
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            // Pre-increment: the first tap makes it 1 and loads the policy; the second makes it 2,
            // closes and records consent.
            if (++confirmNum == 2) {
                finish();
                setIsPrivacyConfirm(true);
            } else {
                checkSinglePrivacy();
            }
        } else if (btnRefuse == v) {
            boolean isQuit = FusionSDK.getInstance().quitGameIfPrivacyRefuse();
            // After one confirm, refusing still records consent when the SDK reports it should not
            // quit.
            if ((confirmNum == 1) && !isQuit) {
                finish();
                setIsPrivacyConfirm(true);
            } else {
                setIsPrivacyConfirm(false);
                finish();
                System.exit(0);
            }
        }
    }

    private void checkSinglePrivacy() {
        tvTitle.setText("隐私条款");
        layoutTitle.setBackgroundColor(Color.parseColor("#ffcc66"));
        btnConfirm.setBackgroundColor(Color.parseColor("#ffcc66"));
        // The policy page goes through loadHtmlContent and refreshHtmlContent, so a page that
        // fails those checks records consent and closes.
        getHttpsContent(getSinglePrivacyUrl());
    }

    protected String getSinglePrivacyUrl() {
        String privacy_url = "";
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        // Only the first character is kept, so "w1..." names take the plain "w" branch here.
        String projectNamePrefix = projectName.substring(0, 1).toLowerCase();

        if (projectNamePrefix.startsWith("w")) {
            privacy_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/privacy/?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getContactUrl = " + privacy_url);
            return privacy_url;
        } else if (projectNamePrefix.startsWith("m")) {
            privacy_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/privacy-policy.php?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getContactUrl = " + privacy_url);
            return privacy_url;
        }
        return privacy_url;
    }

    @Override
    protected String getUrl() {
        String contract_url = "";
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectNamePrefix = projectName.substring(0, 1).toLowerCase();

        if (projectNamePrefix.startsWith("w")) {
            contract_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/contract/?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + contract_url);
            return contract_url;
        }
        else if (projectNamePrefix.startsWith("m")){
            contract_url = "http://" + projectName.toLowerCase() + ".fusion-portal.example/contract.php?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + contract_url);
            return contract_url;
        }
        else {
            return super.getUrl();
        }
    }

    @Override
    public void onBackPressed() {
        JyLog.w("-----FusionPrivacyActivitySingle onBackPressed");
        // 在该Activity中屏蔽后退按钮
    }
}
