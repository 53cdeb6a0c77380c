package com.example.flkcsc.ui.screens

import com.example.flkcsc.data.model.FavoriteLaw

/*
 * Maps a list index to the content type of the favorite law at that position.
 */
internal class FavoriteLawsTabContentTypeAt(
    private val contentType: (FavoriteLaw) -> Any?,
    private val items: List<FavoriteLaw>
) : (Int) -> Any? {
    /**
     * Index must be within items, or lookup throws. Rows sharing a type can reuse each other's
     * composition.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
