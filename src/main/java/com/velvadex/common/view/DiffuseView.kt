/*
 * Shows the drawable whose resource id setPic receives, passing that id straight to
 * setImageResource.
 */
package com.velvadex.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

/** The scan screen's picture. */
class DiffuseView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    fun setPic(@DrawableRes resId: Int) {
        setImageResource(resId)
    }
}
