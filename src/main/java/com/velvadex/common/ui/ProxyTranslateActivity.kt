/*
 * Activity that calls finish right after super.onCreate, so launching it shows no lasting screen.
 */
package com.velvadex.common.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class ProxyTranslateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
