/*
 * Sends one JSON POST per call on a new thread and delivers the outcome on the main thread through
 * a ResultHandler. Gson turns the params into a JSON object, the session fields from AppConstants
 * are added when a session exists, and the reply becomes a BaseBean whose data is decoded as the
 * requested class. A true result calls onResponse and then onSuccess. A false result calls only
 * onResponse. An exception while building, sending or parsing calls onFailure instead.
 */
package com.norvano.common.network.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.utils.LogUtil;
import com.oblelio.fusionsdk.net.JyNetWorker;

/**
 * norvano 服务器请求: 工作线程以 JSON POST (带会话), 结果在主线程交给 ResultHandler
 */
public class HttpRequestClient {
    private static final Gson GSON = new Gson();

    public static abstract class ResultHandler<T> {
        protected Context mContext;

        public ResultHandler(Context context) {
            mContext = context;
        }

        public abstract void onSuccess(T data);

        /** 每次收到回复时调用, 在 onSuccess 之前 */
        public void onResponse(BaseBean baseBean) {
        }

        /** 网络失败 */
        public void onFailure(Throwable throwable) {
        }
    }

    /**
     * handler is required, because its context is read here on the calling thread to build the
     * URL.
     */
    public static <T> void sendPostRequest(final String path, final Object params, final Class<T> clazz, final ResultHandler<T> handler) {
        final String url = AppConfig.getBaseUrl(handler.mContext) + path;
        // Bound to the main looper, so callbacks run on the UI thread whichever thread called this
        // method.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If params serializes to anything but an object, such as null or a string,
                    // getAsJsonObject throws and the call ends in onFailure.
                    JsonObject body = GSON.toJsonTree(params).getAsJsonObject();
                    // Only the session id is checked; when it is held, both session fields are
                    // added, and before that the body is the params alone.
                    if (AppConstants.Sessid != null) {
                        body.addProperty("sessid", AppConstants.Sessid);
                        body.addProperty("token", AppConstants.Token);
                    }
                    JsonObject reply = JsonParser.parseString(JyNetWorker.post(url, body.toString())).getAsJsonObject();
                    final BaseBean bean = new BaseBean();
                    // A reply with no result key makes get return null and this line throw, so
                    // that reply reaches onFailure, not onResponse.
                    bean.setResult(reply.get("result").getAsBoolean());
                    JsonElement msg = reply.get("msg");
                    // A missing or JSON-null msg becomes an empty string, so getMsg on a parsed
                    // reply is never null.
                    bean.setMsg(msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                    // Decoded even when result is false; a missing data key gives null data.
                    bean.setData(GSON.fromJson(reply.get("data"), clazz));
                    mainHandler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            handler.onResponse(bean);
                            if (bean.isResult()) {
                                handler.onSuccess((T) bean.getData());
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Logged on the worker thread before the failure is posted to the main thread.
                    LogUtil.e("sendPostRequest " + path + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
