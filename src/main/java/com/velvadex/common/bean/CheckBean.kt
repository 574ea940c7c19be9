/*
 * An immutable name with a checked flag, compared by value.
 */
package com.velvadex.common.bean

data class CheckBean(val name: String, val checked: Boolean)
