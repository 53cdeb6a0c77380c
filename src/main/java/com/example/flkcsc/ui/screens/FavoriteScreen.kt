/*
 * Lists the user's favorite laws and favorite articles under two tabs. Both lists are read from
 * the view model's flows, so a removal shows up once the flow emits again. The tab index is kept
 * with rememberSaveable and decides which list the single LazyColumn fills. Law rows are drawn
 * through FavoriteLawsTabItemContent and article rows are built inline. Each list ends with its
 * own spacer from FavoriteScreenSingletons. Clicks go back to the caller as a law id, or as a law
 * id plus an article number.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.example.flkcsc.data.model.FavoriteArticle
import com.example.flkcsc.data.model.FavoriteLaw
import com.example.flkcsc.viewmodel.MainViewModel

/**
 * Every composable lambda here captures a value: the capture-free ones are the file's singletons.
 */
@Composable
fun FavoriteScreen(
    viewModel: MainViewModel,
    onLawClick: (String) -> Unit,
    onArticleClick: (String, String) -> Unit
) {
    val singletons = FavoriteScreenSingletons
    val laws by viewModel.favoriteLaws.collectAsState()
    val articles by viewModel.favoriteArticles.collectAsState()
    // 0 shows laws; any other value shows articles.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    // Rebuilt on every recomposition, so it always holds the current laws list and callbacks.
    val lawContent = FavoriteLawsTabItemContent(laws, onLawClick) { viewModel.toggleFavoriteLaw(it) }

    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        TabRow(selectedTabIndex = selectedTab, divider = singletons.noDivider) {
            listOf("法律", "条文").forEachIndexed { index, title ->
                Tab(selected = selectedTab == index, onClick = { selectedTab = index }, text = { Text(title) })
            }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            if (selectedTab == 0) {
                items(
                    count = laws.size,
                    key = FavoriteLawsTabKeyAt({ it.lawId }, laws),
                    contentType = FavoriteLawsTabContentTypeAt(FavoriteLawsTabNoContentType, laws)
                ) { index -> with(lawContent) { invoke(index) } }
                // Adds 80.dp of extra scroll room after the last law row.
                item(content = singletons.lawsBottomSpacer)
            } else {
                items(
                    count = articles.size,
                    key = ItemKeyAt({ (it as FavoriteArticle).let { a -> "${a.lawId}/${a.articleNumber}" } }, articles),
                    contentType = ItemContentTypeAt(ItemNoContentType, articles)
                ) { index ->
                    val article = articles[index]
                    // The headline joins law title and article number. The article text is cut to
                    // three lines with an ellipsis.
                    ListItem(
                        headlineContent = { Text("${article.lawTitle} ${article.articleNumber}") },
                        modifier = Modifier.clickable { onArticleClick(article.lawId, article.articleNumber) },
                        supportingContent = { Text(article.content, maxLines = 3, overflow = TextOverflow.Ellipsis) },
                        trailingContent = { RemoveButton("移除${article.articleNumber}") { viewModel.toggleFavoriteArticle(article) } }
                    )
                }
                item(content = singletons.articlesBottomSpacer)
            }
        }
    }
}

/**
 * One saved-law row: the title, the category beneath it, and a delete button that calls onRemove.
 */
@Composable
fun FavoriteLawItem(law: FavoriteLaw, onClick: () -> Unit, onRemove: () -> Unit) {
    ListItem(
        headlineContent = { Text(law.title) },
        modifier = Modifier.clickable(onClick = onClick),
        supportingContent = { Text(law.categoryName) },
        trailingContent = { RemoveButton("移除${law.title}", onRemove) }
    )
}

/**
 * The description comes from the caller and names the item, so a screen reader says which entry
 * the button removes.
 */
@Composable
private fun RemoveButton(description: String, onRemove: () -> Unit) {
    IconButton(onClick = onRemove) { Icon(Icons.Filled.Delete, contentDescription = description) }
}
