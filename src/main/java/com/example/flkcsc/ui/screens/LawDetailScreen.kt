/*
 * Shows one law: a header, then its articles in a LazyColumn. The top bar opens search within the
 * law, a table of contents overlay and a font-size slider, and favorites the law. The law is
 * looked up in LawRepository once per lawId; when it is missing, a message replaces the body and
 * the actions and scroll-to-top button are hidden. Scroll jumps run on a remembered coroutine
 * scope through effect objects that share listState. buildToc flattens chapters and articles into
 * one list, which TableOfContents filters by collapsed chapter keys.
 */
package com.example.flkcsc.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.flkcsc.R
import com.example.flkcsc.data.model.FavoriteLaw
import com.example.flkcsc.data.model.Law
import com.example.flkcsc.data.model.LawArticle
import com.example.flkcsc.data.repository.LawRepository
import com.example.flkcsc.viewmodel.MainViewModel
import kotlinx.coroutines.launch

/**
 * Every composable lambda here captures a value: the capture-free ones are the file's singletons.
 * List item 0 is the law's head, so an article's list index is its index + 1.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LawDetailScreen(
    lawId: String,
    viewModel: MainViewModel,
    onBackClick: () -> Unit,
    selectedArticleNumber: String? = null
) {
    val singletons = LawDetailScreenSingletons
    // Keyed only on lawId, so a repository refresh is not seen here until lawId changes.
    val law = remember(lawId) { LawRepository.getLawById(lawId) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // An article that is not found gives -1 + 1, the top of the list.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = (law?.articles?.indexOfFirst { it.number == selectedArticleNumber } ?: -1) + 1
    )
    val storedFontSize by viewModel.fontSize.collectAsState()
    // A local copy lets the slider move without writing on every step. The effect below copies in
    // any later stored value, such as the one saved when a drag ends.
    val fontSizeState = remember { mutableStateOf(storedFontSize) }
    LaunchedEffect(storedFontSize) { fontSizeState.value = storedFontSize }
    val favoriteLaws by viewModel.favoriteLaws.collectAsState()
    val favoriteArticlesState = viewModel.favoriteArticles.collectAsState()
    // Matched by lawId alone, so any favorite entry with this id marks the law as favorited.
    val isLawFavorite = favoriteLaws.any { it.lawId == lawId }

    var showSearch by remember { mutableStateOf(false) }
    var showFontSize by remember { mutableStateOf(false) }
    // Kept as a State object because it is passed to ScrollToTocEntryEffect, not only read here.
    val showToc = remember { mutableStateOf(false) }
    var searchQuery by remember { mutableStateOf("") }
    // Shared as a State object with the previous/next scroll helpers, which read it after the
    // buttons update it.
    val currentMatchIndex = remember { mutableStateOf(0) }
    // Holds article indices (not list indices) of case-sensitive substring matches on number or
    // content. searchQuery is read inside derivedStateOf, so each edit recomputes it;
    // remember(law) rebuilds it for another law. E.g. with "5", every article whose number or text
    // contains "5" is listed in order.
    val searchResults = remember(law) {
        derivedStateOf {
            val articles = law?.articles.orEmpty()
            if (searchQuery.isBlank()) emptyList()
            else articles.indices.filter { articles[it].number.contains(searchQuery) || articles[it].content.contains(searchQuery) }
        }
    }
    val focusRequester = remember { FocusRequester() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(law?.title ?: lawId, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                modifier = Modifier.pointerInput(listState, TapToScrollTopHandler(scope, listState)),
                navigationIcon = { IconButton(onClick = onBackClick, content = singletons.backIcon) },
                actions = {
                    if (law != null) {
                        // This toggle keeps searchQuery, so reopening shows the last query; the
                        // close button below clears it.
                        IconButton(onClick = { showSearch = !showSearch }, content = singletons.searchIcon)
                        DrawableIconButton(R.drawable.ic_format_list_numbered, "目录") { showToc.value = !showToc.value }
                        DrawableIconButton(R.drawable.ic_text_fields, "字号") { showFontSize = !showFontSize }
                        // The saved entry copies the law's id, title and category name.
                        DrawableIconButton(
                            if (isLawFavorite) R.drawable.ic_bookmark else R.drawable.ic_bookmark_border,
                            if (isLawFavorite) "取消收藏本法" else "收藏本法"
                        ) { viewModel.toggleFavoriteLaw(FavoriteLaw(law.id, law.title, law.categoryName)) }
                    }
                }
            )
        },
        floatingActionButton = {
            if (law != null) {
                SmallFloatingActionButton(
                    onClick = { scope.launch(block = ScrollToTopEffect(listState)) },
                    content = singletons.scrollToTopIcon
                )
            }
        }
    ) { padding ->
        if (law == null) {
            Text("未找到法律：$lawId", Modifier.padding(padding).padding(16.dp))
        } else Column(Modifier.padding(padding)) {
            if (showSearch) {
                // Read once here, so the counter and both buttons use the same list in this
                // composition.
                val matches = searchResults.value
                Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Each edit resets the position to 0, so the counter shows 1/n for the new
                    // results.
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it; currentMatchIndex.value = 0 },
                        modifier = Modifier.weight(1f).focusRequester(focusRequester),
                        singleLine = true
                    )
                    // The index is 0-based and shown 1-based; no matches shows 0/0.
                    Text(if (matches.isEmpty()) "0/0" else "${currentMatchIndex.value + 1}/${matches.size}")
                    IconButton(
                        onClick = {
                            if (matches.isNotEmpty()) {
                                // Adding matches.size keeps the result non-negative: at 0 with 5
                                // matches, (0-1+5)%5 = 4, the last match.
                                currentMatchIndex.value = (currentMatchIndex.value - 1 + matches.size) % matches.size
                                // The index is set before the launch, so the scroll helper reads
                                // the new position.
                                scope.launch(block = ScrollToPreviousMatch(listState, searchResults, currentMatchIndex))
                            }
                        },
                        content = singletons.previousMatchIcon
                    )
                    IconButton(
                        onClick = {
                            if (matches.isNotEmpty()) {
                                // Wraps from the last match to the first: with 5 matches, (4+1)%5
                                // = 0.
                                currentMatchIndex.value = (currentMatchIndex.value + 1) % matches.size
                                scope.launch(block = ScrollToNextMatch(listState, searchResults, currentMatchIndex))
                            }
                        },
                        content = singletons.nextMatchIcon
                    )
                    // Clearing the query empties the matches, so reopening search starts fresh.
                    IconButton(onClick = { showSearch = false; searchQuery = "" }, content = singletons.closeSearchIcon)
                    // This sits inside the showSearch branch, so it leaves composition when search
                    // closes and runs again each time search opens, even though its key never
                    // changes.
                    LaunchedEffect(focusRequester, block = RequestFocusEffect(focusRequester))
                }
            }
            if (showFontSize) {
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // toInt truncates, but the slider's steps put the value on whole even numbers
                    // anyway.
                    Text("字号 ${fontSizeState.value.toInt()}")
                    // steps = 9 adds nine stops between the ends, giving 11 positions 2sp apart:
                    // 12, 14, …, 32. The value is saved only when a drag ends.
                    Slider(
                        value = fontSizeState.value,
                        onValueChange = { fontSizeState.value = it },
                        onValueChangeFinished = { viewModel.setFontSize(fontSizeState.value) },
                        modifier = Modifier.weight(1f).padding(start = 8.dp),
                        valueRange = 12f..32f,
                        steps = 9
                    )
                }
            }
            // Rebuilt on every recomposition with the current law, font size state and favorites
            // state.
            val articleContent = LawArticleItemContent(law.articles, law, context, viewModel, fontSizeState, favoriteArticlesState)
            // The weight gives the list whatever height the search and font rows leave. The
            // contents overlay shares this Box and covers the list.
            Box(Modifier.weight(1f)) {
                LazyColumn(Modifier.fillMaxSize(), state = listState) {
                    item {
                        Column(Modifier.padding(16.dp)) {
                            Text(law.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                            Text(law.categoryName, style = MaterialTheme.typography.bodyMedium)
                            Text("公布日期：${law.promulgationDate}", style = MaterialTheme.typography.bodySmall)
                            Text("施行日期：${law.effectiveDate}", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    // Keys use LawArticle.index, so those values must be unique within a law.
                    items(
                        count = law.articles.size,
                        key = ItemKeyAt({ (it as LawArticle).index }, law.articles),
                        contentType = ItemContentTypeAt(ItemNoContentType, law.articles)
                    ) { index -> articleContent.invoke(this, index) }
                    item(content = singletons.bottomSpacer)
                }
                // The lambda gets an article index, the index into law.articles, not a list index.
                if (showToc.value) TableOfContents(law) { index ->
                    scope.launch(block = ScrollToTocEntryEffect(listState, index, showToc))
                }
            }
        }
    }
}

/** The law's contents: chapters that fold and unfold what lies under them, and the articles. */
@Composable
private fun TableOfContents(law: Law, onArticleClick: (Int) -> Unit) {
    // Built once per law. Folding changes only the filter below, never the list itself.
    val toc = remember(law) { buildToc(law) }
    // Not saved: closing the contents removes this composable and unfolds every chapter.
    var collapsed by remember { mutableStateOf(emptySet<String>()) }
    Surface(Modifier.fillMaxSize().testTag("toc")) {
        LazyColumn {
            // An entry is hidden when any of its ancestors is folded. A folded chapter stays
            // visible, because its own key is not among its ancestors.
            items(toc.filter { entry ->
                val ancestors = when (entry) {
                    is TocItem.ChapterItem -> entry.ancestorKeys
                    is TocItem.ArticleItem -> entry.ancestorKeys
                }
                ancestors.none { it in collapsed }
            }) { entry ->
                when (entry) {
                    is TocItem.ChapterItem -> Text(
                        (if (entry.key in collapsed) "▸ " else "▾ ") + entry.chapter.title,
                        Modifier.fillMaxWidth()
                            .clickable { collapsed = if (entry.key in collapsed) collapsed - entry.key else collapsed + entry.key }
                            .padding(start = (entry.chapter.level * 16).dp, top = 10.dp, bottom = 10.dp),
                        fontWeight = FontWeight.SemiBold
                    )
                    is TocItem.ArticleItem -> Text(
                        entry.article.number,
                        Modifier.fillMaxWidth()
                            .clickable { onArticleClick(entry.articleIndex) }
                            .padding(start = ((entry.chapterLevel + 1) * 16).dp, top = 8.dp, bottom = 8.dp)
                    )
                }
            }
        }
    }
}

/** Chapters are placed before the article at their startIndex, nested by level. */
private fun buildToc(law: Law): List<TocItem> {
    // The sort is stable, so chapters with the same startIndex keep their order in law.chapters.
    val chapters = law.chapters.sortedBy { it.startIndex }
    // Stack of (level, key) for the chapters that enclose the current position, outermost first.
    val open = mutableListOf<Pair<Int, String>>()
    val toc = mutableListOf<TocItem>()
    var next = 0
    // Before each article, every chapter not yet placed whose startIndex is at or before that
    // index is emitted. A chapter starting past the last article never appears.
    law.articles.forEachIndexed { index, article ->
        while (next < chapters.size && chapters[next].startIndex <= index) {
            val chapter = chapters[next]
            // Closes chapters at the same or a deeper level. With [(0,c0),(1,c1)] open, a new
            // level-1 chapter pops c1 and gets ancestors {c0}.
            while (open.isNotEmpty() && open.last().first >= chapter.level) open.removeAt(open.lastIndex)
            // The key comes from the position in the sorted list, so it is unique within one law.
            val key = "chapter$next"
            toc += TocItem.ChapterItem(chapter, key, open.map { it.second }.toSet())
            open += chapter.level to key
            next++
        }
        val parent = open.lastOrNull()
        // With no chapter open, the parent key is "" and the level is 0. The article is then
        // indented 16dp, the same as under a level-0 chapter; under a level-1 chapter it is
        // indented 32dp.
        toc += TocItem.ArticleItem(index, article, open.map { it.second }.toSet(), parent?.second ?: "", parent?.first ?: 0)
    }
    return toc
}

/**
 * One article: the bold number, copy and favorite buttons, then the text. Line height is 1.6× the
 * font size, e.g. 20sp text gets 32sp lines.
 */
@Composable
fun ArticleItem(
    item: LawArticle,
    law: Law,
    fontSize: Float,
    isFavorite: Boolean,
    onCopyArticle: () -> Unit,
    onToggleFavorite: () -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(item.number, Modifier.weight(1f), fontSize = fontSize.sp, fontWeight = FontWeight.Bold)
            DrawableIconButton(R.drawable.ic_content_copy, "复制${item.number}", onCopyArticle)
            DrawableIconButton(
                if (isFavorite) R.drawable.ic_bookmark else R.drawable.ic_bookmark_border,
                if (isFavorite) "取消收藏${item.number}" else "收藏${item.number}",
                onToggleFavorite
            )
        }
        Text(item.content, fontSize = fontSize.sp, lineHeight = (fontSize * 1.6f).sp)
    }
}

/**
 * Loads the drawable resource id as a vector image, so the id must point to a vector drawable.
 */
@Composable
internal fun DrawableIcon(id: Int, description: String) {
    Icon(ImageVector.vectorResource(id), contentDescription = description)
}

/**
 * An IconButton that shows DrawableIcon. The description is passed through for screen readers.
 */
@Composable
internal fun DrawableIconButton(id: Int, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) { DrawableIcon(id, description) }
}
