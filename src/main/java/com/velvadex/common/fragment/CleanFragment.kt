/*
 * Sets click listeners on the home tab's three entries. Each listener starts ScanActivity with the
 * type string that ScanActivity returns for clean, phone speed or power, and takes the context at
 * tap time.
 */
package com.velvadex.common.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.velvadex.common.R
import com.velvadex.common.ui.ScanActivity

/** Home tab: each entry opens the scan of its type. */
class CleanFragment : Fragment(R.layout.fragment_clean) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_clean).setOnClickListener { ScanActivity.start(requireContext(), ScanActivity.getCleanType()) }
        view.findViewById<View>(R.id.tv_speed).setOnClickListener { ScanActivity.start(requireContext(), ScanActivity.getPhoneSpeedType()) }
        view.findViewById<View>(R.id.tv_power).setOnClickListener { ScanActivity.start(requireContext(), ScanActivity.getPowerType()) }
    }
}
