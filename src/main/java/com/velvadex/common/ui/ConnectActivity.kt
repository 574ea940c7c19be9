/*
 * Reads the network and the optional password from the intent, and finishes at once when the
 * network is missing. Otherwise it connects through WifiManager and shows whether the request went
 * through. connect reuses a saved configuration with the same quoted SSID, or adds one that is
 * open without a password or uses it as pre-shared key, then enables that network id.
 */
package com.velvadex.common.ui

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Bundle
import com.velvadex.common.R
import com.velvadex.common.databinding.ActivityConnectBinding
import com.velvadex.lib_base.bases.BaseActivity
import com.velvadex.lib_base.bases.BaseViewModel
import com.wifi.wifimanager.IWifi

/**
 * Connects to the network passed under [WifiInfoActivity.WIFI_KEY] through Android's WifiManager,
 * with the password under [WifiInfoActivity.WIFI_PASSWORD] when one is given, and shows the outcome.
 */
class ConnectActivity : BaseActivity<ActivityConnectBinding, BaseViewModel>(R.layout.activity_connect) {

    override fun initView(savedInstanceState: Bundle?) {
        val wifi = intent.getSerializableExtra(WifiInfoActivity.WIFI_KEY) as IWifi? ?: return finish()
        setupToolbar(binding.toolbar, wifi.name())
        val connected = connect(wifi, intent.getStringExtra(WifiInfoActivity.WIFI_PASSWORD))
        binding.tvStatus.text = getString(if (connected) R.string.connecting else R.string.connect_failed, wifi.name())
    }

    @Suppress("DEPRECATION")
    private fun connect(wifi: IWifi, password: String?): Boolean {
        val manager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Saved configurations keep SSIDs in double quotes, so Home becomes "Home" both for the
        // match and for a new entry.
        val ssid = "\"${wifi.SSID()}\""
        val networkId = manager.configuredNetworks?.firstOrNull { it.SSID == ssid }?.networkId
            ?: manager.addNetwork(WifiConfiguration().apply {
                SSID = ssid
                if (password == null) allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                else preSharedKey = "\"$password\""
            })
        // addNetwork gives -1 on failure; the && then skips enableNetwork and the result is false.
        return networkId != -1 && manager.enableNetwork(networkId, true)
    }

    companion object {
        fun start(context: Context, wifi: IWifi, password: String? = null) {
            val intent = Intent(context, ConnectActivity::class.java)
            intent.putExtra(WifiInfoActivity.WIFI_KEY, wifi)
            // A null password is put too, so it reads back as null and connect sets up an open
            // network.
            intent.putExtra(WifiInfoActivity.WIFI_PASSWORD, password)
            context.startActivity(intent)
        }
    }
}
