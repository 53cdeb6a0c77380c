/*
 * Scrolls the list to a table-of-contents entry, then hides the table of contents.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTocEntryEffect(
    private val listState: LazyListState,
    private val index: Int,
    private val showToc: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Law index 0 maps to list item 1, and the call suspends until the animation ends.
        listState.animateScrollToItem(index + 1)
        // Close the table of contents once the scroll has finished
        showToc.value = false
    }
}
