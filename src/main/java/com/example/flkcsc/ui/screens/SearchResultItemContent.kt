/*
 * Renders one search result row by looking up the law at an index, checking the favorites state
 * for its id and handing LawCard a remembered click.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.flkcsc.data.model.FavoriteLaw
import com.example.flkcsc.data.model.Law

/**
 * Draws one search result as a law card with its favorite mark, the same way as LawItemContent.
 */
internal class SearchResultItemContent(
    private val items: List<Law>,
    private val onLawClick: (String) -> Unit,
    private val favoriteLawsState: State<List<FavoriteLaw>>
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val law = items[index]
        // Scans the whole favorites list for each row, and reading the State here recomposes the
        // row when favorites change.
        val isFavorite = favoriteLawsState.value.any { it.lawId == law.id }
        val onClick = remember(onLawClick, law) {
            { onLawClick(law.id) }
        }
        LawCard(
            law = law,
            isFavorite = isFavorite,
            onClick = onClick
        )
    }
}
