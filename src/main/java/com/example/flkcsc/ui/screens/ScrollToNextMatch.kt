/*
 * Animates the list to the law at the current search match; it reads the match index but does not
 * change it.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class ScrollToNextMatch(
    private val listState: LazyListState,
    private val searchResults: State<List<Int>>,
    private val currentMatchIndex: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // currentMatchIndex must lie within searchResults, or this lookup throws.
        val targetLawIndex = searchResults.value[currentMatchIndex.value]
        // Law 3 is scrolled to as list item 4.
        val targetLazyIndex = targetLawIndex + 1
        listState.animateScrollToItem(targetLazyIndex)
    }
}
