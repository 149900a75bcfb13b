/*
 * Data-binding adapters that set an ImageView from a resource id, or load a URL into it through
 * GlideApp.
 */
package de.normerex.karma.ui

import android.text.TextUtils
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import de.normerex.karma.karma.R

object KarmaBindingAdapter {
    @BindingAdapter("android:src")
    @JvmStatic fun setImageResource(imageView: ImageView, resource: Int) {
        imageView.setImageResource(resource)
    }

    @BindingAdapter("loadImageUrl")
    @JvmStatic fun setLoadImageUrl(imageView: ImageView, url: String?) {
        // Empty, null and the literal string "null" are skipped, so the view keeps whatever image
        // it already had.
        if (!TextUtils.isEmpty(url) && url != "null") {
            GlideApp.with(imageView.context).load(url).into(imageView)
        }
    }

    @BindingAdapter("loadFolderImageUrl")
    @JvmStatic fun setLoadFolderImageUrl(imageView: ImageView, url: String?) {
        // Unlike setLoadImageUrl, a missing URL shows placeholder_builder.
        if (!TextUtils.isEmpty(url) && url != "null") {
            GlideApp.with(imageView.context).load(url).into(imageView)
        } else {
            imageView.setImageResource(R.drawable.placeholder_builder)
        }
    }
}
