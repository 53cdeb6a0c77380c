package com.example.flkcsc.ui.screens

/*
 * Default content type for the favorite laws list: every item gets null.
 */
internal object FavoriteLawsTabNoContentType : (Any?) -> Any? {
    /**
     * Returning null for every item puts all rows in one shared type, so any row can reuse
     * another's composition.
     */
    override fun invoke(item: Any?): Any? = null
}
