/*
 * Single no-argument hook, logoutGame, for leaving the game.
 */
package com.lanlazo.moduel.callback;

/**
 * 退出游戏回调
 */
public interface LogoutGameCallBack {
    void logoutGame();
}
