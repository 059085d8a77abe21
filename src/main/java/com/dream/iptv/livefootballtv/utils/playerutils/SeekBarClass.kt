package com.dream.iptv.livefootballtv.utils.playerutils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The seek bar of the player's controls.
 */
class SeekBarClass(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs)
