/*
 * Holds the law detail screen's icons and its closing list spacer as composable lambdas, each
 * built once with the object and reused on every call. Icons with no size or tint fall back to
 * Icon's defaults, 24dp and the surrounding content color. The match-navigation icons share a
 * smaller 16dp, onSurfaceVariant look.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.example.flkcsc.R

internal object LawDetailScreenSingletons {
    /**
     * No tint is set, so the arrow takes the content color of the bar or button that hosts it. The
     * AutoMirrored variant flips in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回"
        )
    }
    /**
     * At 40dp this spacer is half the height of the home and favorites list spacers.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(40.dp)
        )
    }
    internal val previousMatchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowUp,
            contentDescription = "上一个",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    internal val nextMatchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = "下一个",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    internal val closeSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "关闭搜索",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    /**
     * Uses onSurface rather than the 16dp onSurfaceVariant styling, and keeps the default 24dp
     * size.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "搜索条文",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
    /**
     * Size is set explicitly but tint is not, so the color comes from the host.
     */
    internal val scrollToTopIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_keyboard_arrow_up),
            contentDescription = "返回顶部",
            modifier = Modifier.size(24.dp)
        )
    }
}
