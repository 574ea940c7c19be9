/*
 * Shows the details of one Wi-Fi network that arrives as an Intent extra, and offers a connect
 * button. The companion start() puts the network and an optional password into the Intent.
 * initView reads the network back, binds it to the layout, and hides the button when the device's
 * connected SSID equals the network's. Tapping the button opens ConnectActivity directly for a
 * saved network, or first asks for a password in a dialog. Either way, this activity finishes once
 * ConnectActivity has been started.
 */
package com.velvadex.common.ui

import helpers.network.wifi.ConnectedWifiHelper
import obfuscation.strings.runtime.StringDecoder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.velvadex.common.R
import com.velvadex.common.databinding.ActivityWifiInfoBinding
import com.velvadex.common.databinding.DialogWifiPasswordBinding
import com.velvadex.lib_base.bases.BaseActivity
import com.velvadex.lib_base.bases.BaseDialog
import com.velvadex.lib_base.bases.BaseViewModel
import com.wifi.wifimanager.IWifi

class WifiInfoActivity : BaseActivity<ActivityWifiInfoBinding, BaseViewModel>(R.layout.activity_wifi_info) {
    companion object {
        @JvmField
        val WIFI_KEY: String = StringDecoder.decode(-3109346175233L)
        @JvmField
        val WIFI_PASSWORD: String = StringDecoder.decode(-3148000880897L)
        /**
         * The network can be passed through putExtra only because IWifi is Serializable or
         * Parcelable. The password defaults to null, and a null value is still stored as an extra.
         */
        fun start(context: Context, wifi: IWifi, password: String? = null) {
            val intent = Intent(context, WifiInfoActivity::class.java)
            intent.putExtra(WIFI_KEY, wifi)
            intent.putExtra(StringDecoder.decode(-9556092086529L), password)
            context.startActivity(intent)
        }
    }

    var wifi: IWifi? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The cast is nullable, so a missing extra yields null and the early return leaves the
        // screen unbound instead of throwing.
        wifi = intent?.extras?.get(WIFI_KEY) as IWifi?
        val w = wifi ?: return
        binding.wifi = w
        // The button is hidden only when the two SSID strings are equal, meaning the device is
        // already on this network.
        val shouldHide = ConnectedWifiHelper.INSTANCE.getConnectedSsid(this) == w.SSID()
        binding.btConnect.visibility = if (shouldHide) View.GONE else View.VISIBLE
        binding.btConnect.setOnClickListener {
            // A saved network needs no password, so it skips the dialog.
            if (w.isSaved()) {
                ConnectActivity.start(this, w)
                finish()
            } else {
                showPswDialog(w)
            }
        }
    }

    /**
     * 密码输入框
     */
    private fun showPswDialog(wifi: IWifi) {
        val dialog = BaseDialog<DialogWifiPasswordBinding>(this, R.layout.dialog_wifi_password)
        dialog.dialogBinding.wifiName.text = wifi.name()
        dialog.dialogBinding.wifiCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.dialogBinding.wifiOk.setOnClickListener {
            val password = dialog.dialogBinding.wifiPassword.text.toString()
            // An empty field keeps the dialog open and shows a toast. Whitespace-only input counts
            // as non-empty and is passed on.
            if (!TextUtils.isEmpty(password)) {
                dialog.dismiss()
                ConnectActivity.start(this, wifi, password)
                finish()
            } else {
                Toast.makeText(this, StringDecoder.decode(-3079281404161L), Toast.LENGTH_LONG)
                        .show()
            }
        }
        dialog.show()
    }
}
