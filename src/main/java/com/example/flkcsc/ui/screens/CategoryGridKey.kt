/*
 * Maps an index to the key of the category at that position; the index must be within items.
 */
package com.example.flkcsc.ui.screens

import com.example.flkcsc.data.model.LawCategory

internal class CategoryGridKey(
    private val key: (LawCategory) -> Any,
    private val items: List<LawCategory>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
