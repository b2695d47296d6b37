/* Stand-in for Xiaomi's game-center SDK (com.xiaomi.gamecenter.sdk): payment result listener. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
