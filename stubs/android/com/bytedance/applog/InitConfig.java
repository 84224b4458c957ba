package com.bytedance.applog;

// Stand-in for the ByteDance AppLog SDK's init settings: keeps nothing but the app id and channel.

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Empty here; the real setter picks the report region.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
