package com.example.flkcsc.ui.screens

object ItemNoContentType : (Any?) -> Any? {

    /**
     * Gives null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
