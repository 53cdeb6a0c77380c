/*
 * Maps a list position to the key of the item at that position.
 */
package com.example.flkcsc.ui.screens

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
