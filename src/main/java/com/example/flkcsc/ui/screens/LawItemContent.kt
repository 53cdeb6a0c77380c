/*
 * Draws one law row by index as a LawCard, marked favorite when any favorite's lawId equals its
 * id, with a click that reports that id.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.flkcsc.data.model.FavoriteLaw
import com.example.flkcsc.data.model.Law

internal class LawItemContent(
    private val items: List<Law>,
    private val onLawClick: (String) -> Unit,
    private val favoriteLawsState: State<List<FavoriteLaw>>
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val law = items[index]
        // Reading the State during composition makes the row recompose when the favorites list
        // changes.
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
