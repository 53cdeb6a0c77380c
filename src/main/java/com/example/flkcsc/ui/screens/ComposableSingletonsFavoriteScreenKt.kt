package com.example.flkcsc.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas that capture nothing, so one instance serves every recomposition.
 */
internal object `ComposableSingletons$FavoriteScreenKt` {
    internal val `lambda$74403723`: @Composable () -> Unit = {
        // 空内容
    }
    internal val `lambda$-1077023583`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(80.dp)
        )
    }
    /**
     * Same 80.dp spacer as above, but a separate instance; changing one height leaves the other as
     * it is.
     */
    internal val `lambda$1824252750`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(80.dp)
        )
    }
}
