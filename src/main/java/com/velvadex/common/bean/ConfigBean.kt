/*
 * Groups LocalConfig, the local version code and name, both as strings.
 */
package com.velvadex.common.bean

class ConfigBean {
    data class LocalConfig(val localVersionCode: String, val localVersionName: String)
}
