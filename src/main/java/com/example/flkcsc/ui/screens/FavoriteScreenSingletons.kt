/*
 * Holds composable lambdas for the favorites screen, each built once when the object is first
 * accessed so every caller keeps passing the same instance.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object FavoriteScreenSingletons {
    /**
     * Draws nothing, for slots that expect divider content.
     */
    internal val noDivider: @Composable () -> Unit = {
        // 空内容
    }
    internal val lawsBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(80.dp)
        )
    }
    internal val articlesBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(80.dp)
        )
    }
}
