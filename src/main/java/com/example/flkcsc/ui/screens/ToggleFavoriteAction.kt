/*
 * Toggles an article's favorite state through the view model, building a FavoriteArticle from the
 * law's id and title and the article's number and content.
 */
package com.example.flkcsc.ui.screens

import com.example.flkcsc.data.model.FavoriteArticle
import com.example.flkcsc.data.model.Law
import com.example.flkcsc.data.model.LawArticle
import com.example.flkcsc.viewmodel.MainViewModel

internal class ToggleFavoriteAction(
    private val viewModel: MainViewModel,
    private val law: Law,
    private val article: LawArticle,
) : () -> Unit {

    override fun invoke() {
        // A new FavoriteArticle is built on each call from the current law and article.
        viewModel.toggleFavoriteArticle(
            FavoriteArticle(
                lawId = law.id,
                lawTitle = law.title,
                articleNumber = article.number,
                content = article.content,
            ),
        )
    }
}
