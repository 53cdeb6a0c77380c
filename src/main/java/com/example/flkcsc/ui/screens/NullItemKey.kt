package com.example.flkcsc.ui.screens

object NullItemKey : (Any?) -> Any? {

    /**
     * Gives null for every item, so no item gets a key.
     */
    override fun invoke(item: Any?): Any? = null
}
