/*
 * Draws one grid cell by index, passing CategoryItem the category, whether its id equals
 * selectedCategoryId, and a click callback.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.flkcsc.data.model.LawCategory

internal class CategoryGridItemContent(
    private val items: List<LawCategory>,
    private val selectedCategoryId: String?,
    private val onCategoryClick: (LawCategory) -> Unit
) {
    @Composable
    fun LazyGridItemScope.invoke(index: Int) {
        val category = items[index]
        val isSelected = selectedCategoryId == category.id
        // Keyed on the callback and the category, so the same lambda survives recomposition until
        // either one changes.
        val onClick = remember(onCategoryClick, category) {
            { onCategoryClick(category) }
        }
        CategoryItem(category, isSelected, onClick)
    }
}
