/*
 * Applies FLKCSCTheme to content, picking dark mode from the caller or the system.
 */
package com.example.flkcsc.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.example.flkcsc.ui.theme.FLKCSCTheme

@Composable
fun FLKCSCToggleTheme(
    isDarkMode: Boolean?,
    content: @Composable () -> Unit
){
    FLKCSCTheme(
        darkTheme = isDarkMode ?: isSystemInDarkTheme(),
        content = content
    )
}
