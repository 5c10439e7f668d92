package com.ralsadex.tvmanager.listener;

/**
 * Stand-in for the TV set's firmware listener of this name (TV device API).
 */
public interface DtvChannelListener {
}
