/*
 * Lists the event types delivered through the extended listener and turns each one into a readable
 * name for logs.
 */
package com.oblelio.fusionsdk.define;

public class FusionExtendListenerType {
    /**
     * 上报数据成功
     */
    public static final int SUBMIT_GAME_INFO_SUCCESS = 1;
    /**
     * 获取fs_ext信息成功
     */
    public static final int REQUESE_FS_EXT_INFO_SUCCESS = 2;
    /**
     * 实名验证
     */
    public static final int REAL_NAME_VERIFY = 3;

    /**
     * Returns the constant's own name as text, so getDesc(2) gives REQUESE_FS_EXT_INFO_SUCCESS,
     * and any unmatched value gives unknown_type_err.
     */
    public static String getDesc(int type) {
        switch (type) {
            case SUBMIT_GAME_INFO_SUCCESS:
                return "SUBMIT_GAME_INFO_SUCCESS";
            case REQUESE_FS_EXT_INFO_SUCCESS:
                return "REQUESE_FS_EXT_INFO_SUCCESS";
            case REAL_NAME_VERIFY:
                return "REAL_NAME_VERIFY";
        }
        return "unknown_type_err";
    }
}
