/*
 * Returns null as the content type, whatever argument it receives.
 */
package com.example.flkcsc.ui.screens

internal object LawItemNoContentType : (Any) -> Any? {
    override fun invoke(it: Any): Any? = null
}
