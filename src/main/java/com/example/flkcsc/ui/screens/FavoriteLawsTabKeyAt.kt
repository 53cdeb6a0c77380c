package com.example.flkcsc.ui.screens

import com.example.flkcsc.data.model.FavoriteLaw

/*
 * Maps a list index to the key of the favorite law at that position.
 */
internal class FavoriteLawsTabKeyAt(
    private val key: (FavoriteLaw) -> Any,
    private val items: List<FavoriteLaw>
) : (Int) -> Any {
    /**
     * Index must be within items; lookup throws otherwise. Keys must be unique across the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
