/*
 * Returns null as the content type for every argument it receives.
 */
package com.example.flkcsc.ui.screens

internal object SearchResultNoContentType : (Any) -> Any? {
    override fun invoke(it: Any): Any? = null
}
