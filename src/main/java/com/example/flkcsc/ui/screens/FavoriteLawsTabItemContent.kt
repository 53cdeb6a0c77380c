package com.example.flkcsc.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.flkcsc.data.model.FavoriteLaw

/*
 * Item content of the favorite laws list: renders one FavoriteLawItem
 * wired to the click and remove callbacks.
 */
internal class FavoriteLawsTabItemContent(
    private val items: List<FavoriteLaw>,
    private val onLawClick: (String) -> Unit,
    private val onRemoveFavorite: (FavoriteLaw) -> Unit
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Reads the law once so both callbacks capture this law, not whatever sits at the index
        // later.
        val law = items[index]
        // Click passes only lawId, while remove passes the whole FavoriteLaw object.
        FavoriteLawItem(
            law = law,
            onClick = { onLawClick(law.lawId) },
            onRemove = { onRemoveFavorite(law) },
        )
    }
}
