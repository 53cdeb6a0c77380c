/*
 * Holds the app's screen state: law database status, theme settings, search query and favorites,
 * each backed by a repository. Construction loads laws from assets and then from cache, marks
 * READY, and starts a background fetch that ends in UPDATED or UPDATE_FAILED. Repository flows
 * become StateFlows that keep collecting for five seconds after the last collector leaves. Setters
 * launch repository writes in viewModelScope, so callers never suspend.
 */
package com.example.flkcsc.viewmodel

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.example.flkcsc.data.model.FavoriteArticle
import com.example.flkcsc.data.model.FavoriteLaw
import com.example.flkcsc.data.model.Law
import com.example.flkcsc.data.repository.FavoriteRepository
import com.example.flkcsc.data.repository.LawRepository
import com.example.flkcsc.data.repository.ThemeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : ViewModel() {
    private val themeRepository = ThemeRepository(application)
    private val favoriteRepository = FavoriteRepository(application)
    private val appContext: Application = application

    private val _databaseStatus = mutableStateOf(DatabaseStatus.LOADING)
    val databaseStatus: State<DatabaseStatus> = _databaseStatus

    init {
        // Load bundled and cached laws synchronously so the UI has data right away.
        LawRepository.loadFromAssets(application)
        // READY is set only after both loads return, so the first read already sees the laws they
        // put into LawRepository.
        LawRepository.loadFromCache(application)
        _databaseStatus.value = DatabaseStatus.READY

        // Fetch the latest database in the background.
        viewModelScope.launch {
            // This runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
            // the fetch returns.
            val success = LawRepository.fetchFromGitHub(application)
            _databaseStatus.value = if (success) DatabaseStatus.UPDATED else DatabaseStatus.UPDATE_FAILED
        }
    }

    fun manualRefreshDatabase() {
        // LOADING is set before the launch, so the UI sees it at once. Unlike init, no READY step
        // follows: the status goes straight to UPDATED or UPDATE_FAILED.
        _databaseStatus.value = DatabaseStatus.LOADING
        viewModelScope.launch {
            val success = LawRepository.fetchFromGitHub(appContext)
            _databaseStatus.value = if (success) DatabaseStatus.UPDATED else DatabaseStatus.UPDATE_FAILED
        }
    }

    // Theme state
    val isDarkMode: StateFlow<Boolean?> = themeRepository.isDarkMode
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    /**
     * The value is 20f until the repository emits. The five-second window keeps brief gaps, such
     * as a configuration change, from restarting the upstream collection.
     */
    val fontSize: StateFlow<Float> = themeRepository.fontSize
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            20f
        )

    /**
     * Nothing is returned here, so the new size reaches fontSize only through the repository flow.
     */
    fun setFontSize(size: Float) {
        viewModelScope.launch {
            themeRepository.setFontSize(size)
        }
    }

    fun setDarkMode(isDark: Boolean) {
        viewModelScope.launch {
            themeRepository.setDarkMode(isDark)
        }
    }

    // Search query in-memory for UI binding
    private val _searchQuery = mutableStateOf("")
    val searchQuery: State<String> = _searchQuery

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    // Derived filtered laws
    fun getSearchResults(): List<Law> {
        // Nothing is cached, so each call searches again. A blank query such as "  " returns the
        // full list instead.
        return if (_searchQuery.value.isBlank()) {
            LawRepository.laws
        } else {
            LawRepository.searchLaws(_searchQuery.value)
        }
    }

    // Favorites state
    val favoriteLaws: StateFlow<List<FavoriteLaw>> = favoriteRepository.favoriteLaws
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    /**
     * This starts empty until the repository emits, so an empty list alone doesn't mean that no
     * favorites are stored.
     */
    val favoriteArticles: StateFlow<List<FavoriteArticle>> = favoriteRepository.favoriteArticles
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    /**
     * The repository decides whether to add or remove, and callers observe the outcome through its
     * flows.
     */
    fun toggleFavoriteLaw(favoriteLaw: FavoriteLaw) {
        viewModelScope.launch {
            favoriteRepository.toggleFavoriteLaw(favoriteLaw)
        }
    }

    fun toggleFavoriteArticle(favoriteArticle: FavoriteArticle) {
        viewModelScope.launch {
            favoriteRepository.toggleFavoriteArticle(favoriteArticle)
        }
    }

    /**
     * There is no stateIn, so this has no initial value or five-second sharing.
     */
    fun isLawFavorite(lawId: String): Flow<Boolean> {
        return favoriteRepository.isLawFavorite(lawId)
    }

    fun isArticleFavorite(lawId: String, articleNumber: String): Flow<Boolean> {
        return favoriteRepository.isArticleFavorite(lawId, articleNumber)
    }

    class Factory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This ignores modelClass and always builds a MainViewModel with the stored
            // Application.
            return MainViewModel(application) as T
        }
    }
}
