/*
 * Lets layouts set an ImageView's picture through an "imageUrl" attribute, loading it with Glide.
 * The placeholder drawable is shown while loading or if the load fails. A null url leaves the
 * view's current image untouched.
 */
package com.dream.iptv.livefootballtv.ui.app.adapters

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.dream.iptv.livefootballtv.R

@Suppress("unused")
object ImageBindingAdapter {
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(imageView: ImageView, url: String?) {
        url?.let {
            Glide.with(imageView.context)
                .load(it)
                .placeholder(R.drawable.placeholder) // placeholder image
                .error(R.drawable.placeholder) // error image
                .into(imageView)
        }
    }
}
