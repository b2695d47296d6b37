/*
 * Receives Application lifecycle events passed on by a proxy Application: creation, base context
 * attachment, termination and configuration changes.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyCreate(final Application application);

    void onProxyAttachBaseContext(final Context base);

    void onTerminate();

    void onProxyConfigurationChanged(final Configuration newConfig);
}
