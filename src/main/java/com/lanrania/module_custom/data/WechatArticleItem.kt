/*
 * Title, cover and link of one WeChat article entry, read by Gson.
 */
package com.lanrania.module_custom.data

data class WechatArticleItem(
    val title: String?,
    val cover: String?,
    val url: String?
)
