/*
 * Copies one law article to the system clipboard as plain text when invoked, using the law's title
 * as the clip label; the shared copyToClipboard helper does the clipboard work.
 */
package com.example.flkcsc.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.example.flkcsc.data.model.Law
import com.example.flkcsc.data.model.LawArticle

internal class CopyArticleAction(
    private val context: Context,
    private val law: Law,
    private val article: LawArticle,
) : () -> Unit {

    override fun invoke() {
        // The title sits on its own line, then the number and content are joined by a space, so
        // Act, 4 and Text give Act, a newline, then 4 Text.
        val text = law.title + "\n" + article.number + " " + article.content
        copyToClipboard(context, text, law.title)
    }
}

/** Puts the text on the system clipboard under the given label. */
internal fun copyToClipboard(context: Context, text: String, label: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}
