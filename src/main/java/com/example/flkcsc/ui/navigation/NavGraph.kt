/*
 * Builds the app's navigation host with three destinations that all share the MainViewModel passed
 * in. The home and favorite screens turn clicks into routes from Screen.LawDetail.createRoute and
 * push them. The detail screen reads the law id and optional article number back out of the route.
 */
package com.example.flkcsc.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.example.flkcsc.ui.screens.FavoriteScreen
import com.example.flkcsc.ui.screens.HomeScreen
import com.example.flkcsc.ui.screens.LawDetailScreen
import com.example.flkcsc.viewmodel.MainViewModel

@Composable
fun NavGraph(
    navController: NavHostController,
    viewModel: MainViewModel,
    paddingValues: PaddingValues = PaddingValues()
) {
    // Home is the start destination, so popping from the detail screen returns to whichever list
    // screen pushed it.
    NavHost(
        navController = navController,
        startDestination = Screen.Home.route
    ) {
        composable(Screen.Home.route) {
            HomeScreen(
                viewModel = viewModel,
                onLawClick = { lawId ->
                    navController.navigate(Screen.LawDetail.createRoute(lawId))
                }
            )
        }
        
        // Favorites can open a law at its top or at a given article, and both routes match the
        // LawDetail pattern.
        composable(Screen.Favorite.route) {
            FavoriteScreen(
                viewModel = viewModel,
                onLawClick = { lawId ->
                    navController.navigate(Screen.LawDetail.createRoute(lawId))
                },
                onArticleClick = { lawId, articleNumber ->
                    navController.navigate(Screen.LawDetail.createRoute(lawId, articleNumber))
                }
            )
        }
        
        composable(
            route = Screen.LawDetail.route,
            arguments = listOf(
                navArgument("lawId") { type = NavType.StringType },
                navArgument("articleNumber") { 
                    type = NavType.StringType
                    // Nullable with a null default lets the route omit the query, so
                    // "law_detail/abc" gives a null articleNumber.
                    nullable = true
                    defaultValue = null
                }
            )
        ) { backStackEntry ->
            val lawId = backStackEntry.arguments?.getString("lawId") ?: ""
            // Null means no article was chosen, and it is passed on as selectedArticleNumber.
            val articleNumber = backStackEntry.arguments?.getString("articleNumber")
            
            LawDetailScreen(
                lawId = lawId,
                viewModel = viewModel,
                onBackClick = { navController.popBackStack() },
                selectedArticleNumber = articleNumber
            )
        }
    }
}
