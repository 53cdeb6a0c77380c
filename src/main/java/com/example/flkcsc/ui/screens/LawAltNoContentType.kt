package com.example.flkcsc.ui.screens

/**
 * Returns null for any item passed in.
 */
internal object LawAltNoContentType : (Any) -> Any? {
    override fun invoke(it: Any): Any? = null
}
