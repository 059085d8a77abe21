package com.dream.iptv.livefootballtv.utils

/**
 * Tracks clicks on the events screen; holds nothing yet.
 */
class ClickTracker
