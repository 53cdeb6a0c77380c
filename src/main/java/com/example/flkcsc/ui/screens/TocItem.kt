/*
 * Models table-of-contents rows as chapters or articles; ancestorKeys and directParentKey tie each
 * row to other rows' keys.
 */
package com.example.flkcsc.ui.screens

import com.example.flkcsc.data.model.LawArticle
import com.example.flkcsc.data.model.LawChapter

internal sealed class TocItem {
    data class ChapterItem(val chapter: LawChapter, val key: String, val ancestorKeys: Set<String> = emptySet()) : TocItem()
    data class ArticleItem(val articleIndex: Int, val article: LawArticle, val ancestorKeys: Set<String>, val directParentKey: String, val chapterLevel: Int) : TocItem()
}
