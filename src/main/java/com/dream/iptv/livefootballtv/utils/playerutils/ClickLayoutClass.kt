package com.dream.iptv.livefootballtv.utils.playerutils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A touch area beside the player (left and right of the video).
 */
class ClickLayoutClass(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
