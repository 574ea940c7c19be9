/*
 * Sets one click listener, on the settings entry, which starts SettingsActivity by an explicit
 * intent from the fragment's context.
 */
package com.velvadex.common.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.velvadex.common.R
import com.velvadex.common.ui.SettingsActivity

/** Mine tab: its entry opens the settings. */
class MineFragment : Fragment(R.layout.fragment_mine) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_settings).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
    }
}
