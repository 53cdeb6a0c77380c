/*
 * Animates the list back to its first item when run, ignoring the coroutine scope it receives.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopEffect(
    private val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(0)
    }
}
