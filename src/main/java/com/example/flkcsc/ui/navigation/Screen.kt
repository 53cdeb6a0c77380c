/*
 * Holds each destination's route pattern, which NavGraph registers and matches.
 */
package com.example.flkcsc.ui.navigation

sealed class Screen(val route: String) {
    data object Home : Screen("home")
    data object Favorite : Screen("favorite")
    data object LawDetail : Screen("law_detail/{lawId}?articleNumber={articleNumber}") {
        fun createRoute(lawId: String, articleNumber: String? = null): String {
            // For example, createRoute("abc", "5") gives "law_detail/abc?articleNumber=5", while a
            // null article drops the query entirely.
            return if (articleNumber != null) {
                "law_detail/$lawId?articleNumber=$articleNumber"
            } else {
                "law_detail/$lawId"
            }
        }
    }
}
