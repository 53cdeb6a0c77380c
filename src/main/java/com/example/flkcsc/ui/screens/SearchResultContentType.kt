/*
 * Adapts a per-law content-type function for search results to take an index into items.
 */
package com.example.flkcsc.ui.screens

import com.example.flkcsc.data.model.Law

internal class SearchResultContentType(
    private val contentType: (Law) -> Any?,
    private val items: List<Law>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
