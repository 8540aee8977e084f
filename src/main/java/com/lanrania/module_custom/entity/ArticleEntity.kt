/*
 * A list of ArticleEntityItem entries that works anywhere an ArrayList is expected.
 */
package com.lanrania.module_custom.entity

class ArticleEntity : ArrayList<ArticleEntityItem>(){
}
