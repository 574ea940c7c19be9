/*
 * App row data held in ObservableFields, so views bound to a field update when its value is set
 * later.
 */
package com.velvadex.common.bean

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField

data class AppInfoBean(
    val packageName: ObservableField<String>,
    val label: ObservableField<String>,
    val size: ObservableField<String>,
    val icon: ObservableField<Drawable>
)
