/*
 * Turns a per-category content-type function into an index-based one that reads the category at
 * that index from items.
 */
package com.example.flkcsc.ui.screens

import com.example.flkcsc.data.model.LawCategory

internal class CategoryGridContentType(
    private val contentType: (LawCategory) -> Any?,
    private val items: List<LawCategory>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
