/*
 * Keeps favorite laws and favorite articles as two JSON list strings in a Preferences DataStore.
 * The list flows decode the stored string with Gson on each emission. Each toggle decodes the
 * current list inside an edit block, adds or removes one entry and writes the whole list back. The
 * isLawFavorite and isArticleFavorite flows map those lists to a boolean, so they re-emit after
 * every toggle.
 */
package com.example.flkcsc.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.example.flkcsc.data.model.FavoriteArticle
import com.example.flkcsc.data.model.FavoriteLaw
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** 收藏数据仓库 */
internal val Context.favoriteDataStore: DataStore<Preferences> by preferencesDataStore(name = "favorites")

class FavoriteRepository(private val context: Context) {
    
    companion object {
        val FAVORITE_LAWS_KEY = stringPreferencesKey("favorite_laws")
        val FAVORITE_ARTICLES_KEY = stringPreferencesKey("favorite_articles")
    }
    
    private val gson = Gson()
    
    // A missing key decodes as "[]", giving an empty list; the anonymous TypeToken keeps the
    // element type that erasure would otherwise drop, so Gson builds FavoriteLaw objects.
    val favoriteLaws: Flow<List<FavoriteLaw>> = context.favoriteDataStore.data.map { prefs ->
        val json = prefs[FAVORITE_LAWS_KEY] ?: "[]"
        val type = object : TypeToken<List<FavoriteLaw>>() {}.type
        gson.fromJson(json, type)
    }
    
    val favoriteArticles: Flow<List<FavoriteArticle>> = context.favoriteDataStore.data.map { prefs ->
        val json = prefs[FAVORITE_ARTICLES_KEY] ?: "[]"
        val type = object : TypeToken<List<FavoriteArticle>>() {}.type
        gson.fromJson(json, type)
    }
    
    suspend fun toggleFavoriteLaw(favoriteLaw: FavoriteLaw) {
        // Reading and writing inside one edit call makes the toggle a single serialized update, so
        // two quick toggles cannot overwrite each other's result.
        context.favoriteDataStore.edit { prefs ->
            val currentLaws = getCurrentFavoriteLaws(prefs)
            val isFavorite = currentLaws.any { it.lawId == favoriteLaw.lawId }
            
            // Laws match by lawId alone; filter drops every match and new entries go at the end,
            // e.g. [A, B] toggling A gives [B], then toggling C gives [B, C].
            val newLaws = if (isFavorite) {
                currentLaws.filter { it.lawId != favoriteLaw.lawId }
            } else {
                currentLaws + favoriteLaw
            }
            
            prefs[FAVORITE_LAWS_KEY] = gson.toJson(newLaws)
        }
    }
    
    suspend fun toggleFavoriteArticle(favoriteArticle: FavoriteArticle) {
        context.favoriteDataStore.edit { prefs ->
            val currentArticles = getCurrentFavoriteArticles(prefs)
            // An article is identified by the lawId and articleNumber pair, so the same number in
            // two different laws counts as two favorites.
            val isFavorite = currentArticles.any { 
                it.lawId == favoriteArticle.lawId && it.articleNumber == favoriteArticle.articleNumber 
            }
            
            val newArticles = if (isFavorite) {
                currentArticles.filter { 
                    !(it.lawId == favoriteArticle.lawId && it.articleNumber == favoriteArticle.articleNumber)
                }
            } else {
                currentArticles + favoriteArticle
            }
            
            prefs[FAVORITE_ARTICLES_KEY] = gson.toJson(newArticles)
        }
    }
    
    fun isLawFavorite(lawId: String): Flow<Boolean> {
        return favoriteLaws.map { laws ->
            laws.any { it.lawId == lawId }
        }
    }
    
    fun isArticleFavorite(lawId: String, articleNumber: String): Flow<Boolean> {
        return favoriteArticles.map { articles ->
            articles.any { it.lawId == lawId && it.articleNumber == articleNumber }
        }
    }
    
    // Decodes from the Preferences snapshot handed to edit rather than from the data flow, so the
    // toggle works on the state it is about to replace.
    private fun getCurrentFavoriteLaws(prefs: Preferences): List<FavoriteLaw> {
        val json = prefs[FAVORITE_LAWS_KEY] ?: "[]"
        val type = object : TypeToken<List<FavoriteLaw>>() {}.type
        return gson.fromJson(json, type)
    }
    
    private fun getCurrentFavoriteArticles(prefs: Preferences): List<FavoriteArticle> {
        val json = prefs[FAVORITE_ARTICLES_KEY] ?: "[]"
        val type = object : TypeToken<List<FavoriteArticle>>() {}.type
        return gson.fromJson(json, type)
    }
}
