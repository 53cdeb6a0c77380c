package com.example.flkcsc.data.model

/**
 * Represents a law category
 */
data class LawCategory(
    val id: String,
    val name: String,
    val icon: String = ""
)
