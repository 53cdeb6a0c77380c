/*
 * Builds the app's root screen. It collects the view model's dark-mode setting and wraps
 * everything in FLKCSCToggleTheme. Inside, a Scaffold gets a two-item bottom bar that switches
 * between the home and favorites routes, and a body that hosts NavGraph. The selected item comes
 * from the nav controller's current back stack entry, so it follows any navigation, including the
 * system back button. Both the view model and the Scaffold padding are handed to NavGraph.
 */
package com.example.flkcsc.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.flkcsc.ui.navigation.NavGraph
import com.example.flkcsc.ui.navigation.Screen
import com.example.flkcsc.viewmodel.MainViewModel

/**
 * The app's root: theme, bottom navigation between home and favorites, and the navigation graph.
 */
@Composable
fun MainApp(viewModel: MainViewModel) {
    // Collected as state, so changing the setting recomposes the whole themed tree. The value is
    // passed to the theme unchanged; HomeScreen reads null as "follow the system".
    val isDarkMode by viewModel.isDarkMode.collectAsState()
    FLKCSCToggleTheme(isDarkMode = isDarkMode) {
        // The controller is remembered, so recompositions (for example after a theme switch) keep
        // the same back stack.
        val navController = rememberNavController()
        val backStackEntry by navController.currentBackStackEntryAsState()
        // This is null until the graph has a destination, and then neither item shows as selected.
        val currentRoute = backStackEntry?.destination?.route
        Scaffold(
            bottomBar = {
                NavigationBar {
                    // Only Screen.Home gets the home icon; any other screen in this list falls to
                    // the favorite icon.
                    listOf(Screen.Home to "首页", Screen.Favorite to "收藏").forEach { (screen, label) ->
                        NavigationBarItem(
                            selected = currentRoute == screen.route,
                            onClick = {
                                navController.navigate(screen.route) {
                                    // Popping back to Home on each switch keeps at most one tab
                                    // above Home. Back from favorites then returns to Home instead
                                    // of replaying every tab change.
                                    popUpTo(Screen.Home.route)
                                    // This stops a tap on the tab that is already shown from
                                    // pushing a duplicate copy of it.
                                    launchSingleTop = true
                                }
                            },
                            icon = {
                                Icon(if (screen == Screen.Home) Icons.Filled.Home else Icons.Filled.Favorite, null)
                            },
                            label = { Text(label) }
                        )
                    }
                }
            }
        ) { padding ->
            // The screens draw their own top bars; only the bottom bar's height is kept free.
            Box(Modifier.padding(bottom = padding.calculateBottomPadding())) {
                // The full padding is passed on as well, so each screen can still apply the top
                // inset itself.
                NavGraph(navController, viewModel, padding)
            }
        }
    }
}
