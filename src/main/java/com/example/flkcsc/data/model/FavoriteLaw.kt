package com.example.flkcsc.data.model

/**
 * Favorite law model
 */
data class FavoriteLaw(
    val lawId: String,
    val title: String,
    val categoryName: String,
    val savedAt: Long = System.currentTimeMillis()
)
