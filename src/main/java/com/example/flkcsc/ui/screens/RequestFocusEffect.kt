/*
 * When run, moves focus to the element bound to the given FocusRequester; the coroutine scope
 * argument is not used.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class RequestFocusEffect(
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
