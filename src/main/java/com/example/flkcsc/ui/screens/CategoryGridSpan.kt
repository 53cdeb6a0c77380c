/*
 * Turns a per-category span function into an index-based one, handing the grid's span scope on
 * with the category found at that index.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.example.flkcsc.data.model.LawCategory

internal class CategoryGridSpan(
    private val span: (LazyGridItemSpanScope, LawCategory) -> GridItemSpan,
    private val items: List<LawCategory>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
