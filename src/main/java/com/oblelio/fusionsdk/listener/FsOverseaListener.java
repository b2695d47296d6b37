/*
 * Receives the result of a Facebook operation as an error code, an error type and a message.
 */
package com.oblelio.fusionsdk.listener;

public interface FsOverseaListener {
    public void onFacebookResult(int errorCode, int erroType, String msg);
}
