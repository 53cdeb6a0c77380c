package com.example.flkcsc.data.model

/**
 * Represents a single article in a law
 */
data class LawArticle(
    val index: Int,
    val number: String,
    val content: String,
    val chapter: String = ""
)
