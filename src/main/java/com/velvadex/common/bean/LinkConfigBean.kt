/*
 * An empty class; it holds no data and declares no members.
 */
package com.velvadex.common.bean

class LinkConfigBean
