/*
 * Listens for taps on the element it is attached to and scrolls the list back to its first item
 * when a tap lands in the top quarter of that element.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TapToScrollTopHandler(
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { offset ->
                // A tap in the top quarter scrolls back to the first item
                if (offset.y < size.height * 0.25f) {
                    // onTap is not a suspend callback, so the animated scroll is launched in the
                    // supplied scope; on an 800 pixel tall element, only taps above y 200 scroll.
                    coroutineScope.launch {
                        listState.animateScrollToItem(0)
                    }
                }
            },
        )
    }
}
