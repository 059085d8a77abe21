package com.alravo.core.abs

/**
 * A playlist shared by a peer: its sequence number and text.
 */
data class PlaylistData(val seq: Long, val data: String)
