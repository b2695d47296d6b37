/* Stand-in for Xiaomi's game-center SDK (com.xiaomi.gamecenter.sdk): sign-in result listener. */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
