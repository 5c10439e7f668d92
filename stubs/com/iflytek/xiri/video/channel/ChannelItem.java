package com.iflytek.xiri.video.channel;

import com.iflytek.xiri.video.helper.ChannelInfo;

/**
 * Stand-in for the voice-assistant SDK's channel item (com.iflytek.xiri.video.channel.ChannelItem).
 * It is the channel that the app's own helper calls ChannelInfo (name, number, cache hours): one thing.
 */
public class ChannelItem extends ChannelInfo {
	private static final long serialVersionUID = 1L;
}
