/*
 * Renders one law-article row of a lazy list. It reads the shared font size and favorite list,
 * checks whether this article is a favorite, and passes the results to ArticleItem with remembered
 * copy and favorite actions. Because both state values are read here, the row recomposes when
 * either one changes.
 */
package com.example.flkcsc.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.flkcsc.data.model.FavoriteArticle
import com.example.flkcsc.data.model.Law
import com.example.flkcsc.data.model.LawArticle
import com.example.flkcsc.viewmodel.MainViewModel

class LawArticleItemContent(
    private val items: List<LawArticle>,
    private val law: Law,
    private val context: Context,
    private val viewModel: MainViewModel,
    private val fontSizeState: MutableState<Float>,
    private val favoriteArticlesState: State<List<FavoriteArticle>>
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or this lookup throws.
        val item = items[index]
        val fontSize = fontSizeState.value
        // A favorite must match both the law id and the article number, so an article with the
        // same number in another law is not counted as a favorite.
        val isArticleFavorite = favoriteArticlesState.value.any { 
            it.lawId == law.id && it.articleNumber == item.number
        }
        // The remember keys mean each action object is rebuilt only when its inputs change, not on
        // every recomposition.
        val onCopyArticle = remember(context, law, item) { CopyArticleAction(context = context, law = law, article = item) }
        val onToggleFavorite = remember(viewModel, law, item) { ToggleFavoriteAction(viewModel = viewModel, law = law, article = item) }
        ArticleItem(item, law, fontSize, isArticleFavorite, onCopyArticle, onToggleFavorite)
    }
}
