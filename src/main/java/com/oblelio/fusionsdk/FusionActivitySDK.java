/*
 * Base class that forwards Activity lifecycle, state-saving, focus, configuration, result and
 * permission callbacks to the current channel adapter held in _adapter. Each method passes the
 * call through only when an adapter is set, so callbacks that arrive earlier are dropped rather
 * than failing. Nothing here queues or replays missed events, so an adapter assigned after
 * onCreate never sees that call.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;

/**
 * Activity 生命周期: 交给当前渠道适配器处理
 */
public abstract class FusionActivitySDK implements IFusionActivitySDK {

    /**
     * Shared with subclasses, which choose and assign the adapter; null means no adapter is loaded
     * yet.
     */
    protected IAdapter _adapter;

    @Override
    public void onNewIntent(Intent newIntent) {
        if (_adapter != null) {
            _adapter.onNewIntent(newIntent);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (_adapter != null) {
            _adapter.onRestart(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (_adapter != null) {
            _adapter.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (_adapter != null) {
            _adapter.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (_adapter != null) {
            _adapter.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (_adapter != null) {
            _adapter.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (_adapter != null) {
            _adapter.onDestroy(activity);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // With SDKnorvanoAdapter loaded, this path reaches KLSDK.onCreate, which stores the
        // Activity as the SDK context.
        if (_adapter != null) {
            _adapter.onCreate(activity);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike most hooks here it has no Activity argument, so the adapter must already hold any
        // Activity it needs.
        if (_adapter != null) {
            _adapter.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The adapter writes into the same Bundle the system later hands to
        // onRestoreInstanceState.
        if (_adapter != null) {
            _adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (_adapter != null) {
            _adapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (_adapter != null) {
            _adapter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (_adapter != null) {
            _adapter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (_adapter != null) {
            _adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are passed as given; grantResults lines up index by index with permissions.
        if (_adapter != null) {
            _adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
