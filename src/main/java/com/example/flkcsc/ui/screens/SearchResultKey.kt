/*
 * Maps an index to the key of the search-result law at that position.
 */
package com.example.flkcsc.ui.screens

import com.example.flkcsc.data.model.Law

internal class SearchResultKey(
    private val key: (Law) -> Any,
    private val items: List<Law>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
