package com.example.flkcsc.data.model

/**
 * Represents a law document
 */
data class Law(
    val id: String,
    val title: String,
    val categoryId: String,
    val categoryName: String,
    val promulgationDate: String = "",
    val effectiveDate: String = "",
    val chapters: List<LawChapter> = emptyList(),
    val articles: List<LawArticle>
)
