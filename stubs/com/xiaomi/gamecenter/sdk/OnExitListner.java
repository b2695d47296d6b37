/* Stand-in for Xiaomi's game-center SDK (com.xiaomi.gamecenter.sdk): exit dialog listener. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
