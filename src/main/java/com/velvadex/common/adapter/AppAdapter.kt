/*
 * List adapter for AppInfoBean rows; CommonAdapter does all the work, and this class only fixes
 * the item and binding types.
 */
package com.velvadex.common.adapter

import android.content.Context
import com.velvadex.common.bean.AppInfoBean
import com.velvadex.common.databinding.RvItemAppLayoutBinding
import com.velvadex.lib_base.common.CommonAdapter

class AppAdapter(context: Context, itemLayout: Int, brId: Int, list: MutableList<AppInfoBean>):  CommonAdapter<AppInfoBean, RvItemAppLayoutBinding>(context, itemLayout, brId, list){}
