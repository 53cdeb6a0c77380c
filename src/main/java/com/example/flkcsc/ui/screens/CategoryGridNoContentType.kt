/*
 * Yields null as the content type for any argument given.
 */
package com.example.flkcsc.ui.screens

internal object CategoryGridNoContentType : (Any) -> Any? {
    override fun invoke(it: Any): Any? = null
}
