/*
 * Holds integer event codes for the overseas share and friend-invite listener callbacks, numbered
 * from 1001.
 */
package com.oblelio.fusionsdk.define;

public class FsOverseaListenerType {
    /**
     * facebook分享
     */
    public static final int FACEBOOK_GAME_SHARE = 1001;
    /**
     * facebook好友邀请
     */
    public static final int FACEBOOK_GAME_INVITE = 1002;
}
