package com.example.flkcsc.data.model

/**
 * Represents a chapter/mục in a law
 */
data class LawChapter(
    val level: Int,
    val title: String,
    val startIndex: Int = 0
)
