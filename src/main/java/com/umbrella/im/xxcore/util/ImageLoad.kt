package com.umbrella.im.xxcore.util

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/** Loads an image URL into this view. */
fun ImageView.load(url: String) {
    Glide.with(this).load(url).into(this)
}

/** Loads a head image; the default head stands while loading and when there is none. */
fun ImageView.loadHead(url: String?) {
    Glide.with(this).load(url)
        .placeholder(defaultHead())
        .error(defaultHead())
        .into(this)
}

/** Loads an image URL; the default head shows when it fails. */
fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).error(defaultHead()).into(this)
}

/** The default head, handed to Glide as a drawable. */
private fun ImageView.defaultHead(): Drawable? = ContextCompat.getDrawable(context, com.dratania.yougou.im.R.drawable.head_defaul)

/** Loads a content URI (e.g. a contact photo). */
fun ImageView.loadUri(uri: Uri?) {
    Glide.with(this).load(uri).into(this)
}

/** Loads an image URL. */
fun ImageView.loadUrl(url: String) {
    Glide.with(this).load(url).into(this)
}
