/*
 * One callback per tap, handing the screen the row's NavDirections and an int.
 */
package com.dream.iptv.livefootballtv.utils.interfaces

import androidx.navigation.NavDirections

/**
 * A tapped row of a list, with where it leads.
 */
interface ItemClickListener {
    fun onItemClick(id: NavDirections, type: Int)
}
