package com.dream.iptv.livefootballtv.utils.playerutils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The player's slider beside the video (brightness on the left, volume on the right).
 */
class VerticalSlider(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs)
