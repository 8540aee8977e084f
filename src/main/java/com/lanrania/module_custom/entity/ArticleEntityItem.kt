/*
 * An immutable value holding one article's cover, title and link strings.
 */
package com.lanrania.module_custom.entity

data class ArticleEntityItem(
    val cover: String,
    val title: String,
    val url: String
)
