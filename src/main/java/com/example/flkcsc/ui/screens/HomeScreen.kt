/*
 * Home screen: a search field, then either the search results or a category grid followed by the
 * law list. The law list is narrowed to the selected category. Categories and laws are read from
 * LawRepository, and search results from the view model, on every recomposition. Changes of
 * databaseStatus bring up a snackbar after an update. The top bar holds a refresh button and a
 * light/dark switch. Rows are drawn through the *ItemContent helpers, which use CategoryItem and
 * LawCard below.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.flkcsc.R
import com.example.flkcsc.data.model.Law
import com.example.flkcsc.data.model.LawCategory
import com.example.flkcsc.data.repository.LawRepository
import com.example.flkcsc.ui.components.LawLogo
import com.example.flkcsc.viewmodel.DatabaseStatus
import com.example.flkcsc.viewmodel.MainViewModel

/**
 * Every composable lambda here captures a value: the capture-free ones are the file's singletons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(viewModel: MainViewModel, onLawClick: (String) -> Unit) {
    val singletons = HomeScreenSingletons
    val appName = stringResource(R.string.app_name)
    val isDarkMode by viewModel.isDarkMode.collectAsState()
    // A null setting follows the system. The button writes the opposite of what is shown, so the
    // first tap replaces "follow system" with an explicit value.
    val dark = isDarkMode ?: isSystemInDarkTheme()
    // Kept as a State object rather than a value and handed to the row content helpers.
    val favoriteLawsState = viewModel.favoriteLaws.collectAsState()
    val status by viewModel.databaseStatus
    val query by viewModel.searchQuery
    // Null means no filter, so every law is listed. The choice survives configuration changes.
    var selectedCategoryId by rememberSaveable { mutableStateOf<String?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Runs again only when status changes, so UPDATED twice in a row shows one snackbar. A new
    // status restarts the effect, which cancels the snackbar still waiting in showSnackbar.
    LaunchedEffect(status) {
        when (status) {
            DatabaseStatus.UPDATED -> snackbarHostState.showSnackbar("法律数据已更新")
            DatabaseStatus.UPDATE_FAILED -> snackbarHostState.showSnackbar("法律数据更新失败")
            else -> Unit
        }
    }
    // Read on every recomposition, so a refresh (which changes status) shows the new data.
    val categories = LawRepository.categories
    // A query of only spaces counts as no search: no results are fetched and the grid stays shown.
    val searchResults = if (query.isNotBlank()) viewModel.getSearchResults() else emptyList()
    // getLawsByCategory runs with the selected id; with no selection the full repository list is
    // used.
    val laws = selectedCategoryId?.let { LawRepository.getLawsByCategory(it) } ?: LawRepository.laws
    // Tapping the category that is already selected sets null, which clears the filter and lists
    // all laws again.
    val categoryContent = CategoryGridItemContent(categories, selectedCategoryId) { category ->
        selectedCategoryId = if (selectedCategoryId == category.id) null else category.id
    }
    val searchContent = SearchResultItemContent(searchResults, onLawClick, favoriteLawsState)
    val lawContent = LawItemContent(laws, onLawClick, favoriteLawsState)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        LawLogo(size = 36)
                        Spacer(Modifier.width(8.dp))
                        Text(appName)
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.manualRefreshDatabase() }, content = singletons.refreshIcon)
                    DrawableIconButton(
                        if (dark) R.drawable.ic_wb_sunny else R.drawable.ic_nightlight,
                        if (dark) "浅色模式" else "深色模式"
                    ) { viewModel.setDarkMode(!dark) }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = singletons.snackbar) }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                // The clear icon appears for any non-empty text, even spaces only, while results
                // need non-blank text.
                OutlinedTextField(
                    value = query,
                    onValueChange = viewModel::setSearchQuery,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    leadingIcon = singletons.searchIcon,
                    trailingIcon = if (query.isEmpty()) null else {
                        { IconButton(onClick = { viewModel.setSearchQuery("") }, content = singletons.clearIcon) }
                    }
                )
            }
            // Search mode replaces both the grid and the law list; only the field and the bottom
            // spacer stay.
            if (query.isNotBlank()) {
                items(
                    count = searchResults.size,
                    key = SearchResultKey({ it.id }, searchResults),
                    contentType = SearchResultContentType(SearchResultNoContentType, searchResults)
                ) { index -> with(searchContent) { invoke(index) } }
            } else {
                item(content = singletons.categoryHeader)
                item {
                    // A grid nested in a LazyColumn needs a fixed height. Rows = ceil(n/4) via
                    // (n+3)/4, and each row takes 88dp (80dp card + 8dp gap). So 10 categories
                    // give 3 rows = 264dp, and 0 categories give 0dp. Its own scrolling is off, so
                    // the outer list handles every scroll.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(4),
                        modifier = Modifier.height((((categories.size + 3) / 4) * 88).dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        userScrollEnabled = false
                    ) {
                        items(
                            count = categories.size,
                            key = CategoryGridKey({ it.id }, categories),
                            span = CategoryGridSpan({ _, _ -> GridItemSpan(1) }, categories),
                            contentType = CategoryGridContentType(CategoryGridNoContentType, categories)
                        ) { index -> with(categoryContent) { invoke(index) } }
                    }
                }
                // Filled from laws, which is either the selected category or the whole repository
                // list.
                items(
                    count = laws.size,
                    key = LawItemKey({ it.id }, laws),
                    contentType = LawItemContentType(LawItemNoContentType, laws)
                ) { index -> with(lawContent) { invoke(index) } }
            }
            // Added in both modes, so results and the law list both end with 80dp of room.
            item(content = singletons.bottomSpacer)
        }
    }
}

/**
 * A category tile whose 80dp height is the figure the grid height formula in HomeScreen builds on.
 * When selected it uses primary/onPrimary colors; otherwise it uses the default card colors.
 */
@Composable
fun CategoryItem(category: LawCategory, isSelected: Boolean, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.height(80.dp),
        colors = if (isSelected) {
            CardDefaults.cardColors(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.onPrimary)
        } else {
            CardDefaults.cardColors()
        }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // category.icon is drawn as text in titleLarge, not as an image.
            Text(category.icon, style = MaterialTheme.typography.titleLarge)
            Text(category.name, style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.Center)
        }
    }
}

/**
 * A full-width card with the law's title, category and both dates. The weighted column takes the
 * spare width, so the bookmark icon, shown only for favorites, stays at the right edge.
 */
@Composable
fun LawCard(law: Law, isFavorite: Boolean, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(law.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text(law.categoryName, style = MaterialTheme.typography.bodySmall)
                Text("公布：${law.promulgationDate}  施行：${law.effectiveDate}", style = MaterialTheme.typography.bodySmall)
            }
            if (isFavorite) DrawableIcon(R.drawable.ic_bookmark, "已收藏")
        }
    }
}
