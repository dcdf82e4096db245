/*
 * Stand-in for Walle's ChannelInfo (com.meituan.android.walle, not served by any registry here):
 * the channel written into the APK signing block.
 */
package com.meituan.android.walle;

public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
