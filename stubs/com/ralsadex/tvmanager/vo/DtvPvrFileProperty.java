package com.ralsadex.tvmanager.vo;

/**
 * Stand-in for the TV set's firmware value class of this name (TV device API).
 */
public class DtvPvrFileProperty {
}
