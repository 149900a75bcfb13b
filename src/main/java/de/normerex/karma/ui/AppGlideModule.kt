/*
 * Registers the app's Glide module, from which Glide's annotation processor generates the GlideApp
 * API.
 */
package de.normerex.karma.ui

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
