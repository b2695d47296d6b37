/*
 * Application subclass that loads the fusion config while attaching the base context, then creates
 * a channel-specific IApplicationListener by reflection. The attach, create and
 * configuration-change events are forwarded to that listener whenever one was created.
 */
package com.oblelio.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IApplicationListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Locale;

public class SDKApplication extends Application {

    private IApplicationListener listener;

    private void initFusionConfig(){
        FusionConfigHelper.getInstance().setSdkConfig(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (this.listener != null) {
            this.listener.onProxyCreate(this);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The config must load first because initProxyApplication reads the SDK name from it.
        initFusionConfig();
        listener = initProxyApplication();
        if (this.listener != null) {
            this.listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.listener != null) {
            this.listener.onProxyConfigurationChanged(newConfig);
        }
    }

    private IApplicationListener initProxyApplication(){
        String sdkName = FusionConfigHelper.getInstance().getSdkName();
        //反射这个类 SDK + sdkName + Application
        String className = "com.oblelio.fusionsdk.adapter.SDK"+ sdkName.toLowerCase(Locale.ROOT) +"Application";
        try {
            // A missing class is ignored without logging, and null then makes every forwarded
            // callback a no-op.
            return (IApplicationListener) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
            JyLog.e(e.getMessage(),e);
            JyLog.e("创建"+className+"失败");
        } catch (IllegalAccessException e) {
            JyLog.e(e.getMessage(),e);
        }
        return null;
    }
}
