package com.example.flkcsc.data.model

/**
 * Favorite article model
 */
data class FavoriteArticle(
    val lawId: String,
    val lawTitle: String,
    val articleNumber: String,
    val content: String,
    val savedAt: Long = System.currentTimeMillis()
)
