/*
 * Holds the home screen's fixed composable pieces: a snackbar renderer, three icons and two
 * lazy-list items. Each lambda is created once with the object and reused by every caller. Colors
 * and text styles are read from MaterialTheme when the lambda runs, so they follow the active
 * theme.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.flkcsc.R

internal object HomeScreenSingletons {
    /**
     * Takes the SnackbarData from the host and only restyles it with 10dp corners and the inverse
     * surface color pair, so the message and action still come from the data.
     */
    internal val snackbar: @Composable (SnackbarData) -> Unit = { data ->
        Snackbar(
            snackbarData = data,
            shape = RoundedCornerShape(10.dp),
            containerColor = MaterialTheme.colorScheme.inverseSurface,
            contentColor = MaterialTheme.colorScheme.inverseOnSurface
        )
    }
    /**
     * The vector is loaded from a drawable resource at composition time, unlike the built-in Icons
     * used below.
     */
    internal val refreshIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_refresh),
            contentDescription = "更新数据库",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
    /**
     * Primary at 70% alpha keeps this icon lighter than the full-primary refresh icon.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "搜索",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
        )
    }
    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = "清除",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    /**
     * The LazyItemScope receiver lets this be passed straight to a lazy list item. The copy
     * changes only the weight of titleLarge, to SemiBold.
     */
    internal val categoryHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "法律分类",
            modifier = Modifier.padding(bottom = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold)
        )
    }
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(80.dp)
        )
    }
}
