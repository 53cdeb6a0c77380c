/*
 * Checks how FavoriteRepository decides that a toggle hits an existing favorite, by toggling twice
 * and reading the first value of the stored flow. clearStores runs before each test, so each one
 * starts with no favorites.
 */
package com.example.flkcsc

import com.example.flkcsc.data.model.FavoriteArticle
import com.example.flkcsc.data.model.FavoriteLaw
import com.example.flkcsc.data.repository.FavoriteRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoriteRepositoryTest {
    private val repository = FavoriteRepository(RuntimeEnvironment.getApplication())

    @Before fun setUp() = clearStores()

    @Test fun aLawIsMatchedByItsIdAlone() = runBlocking {
        repository.toggleFavoriteLaw(FavoriteLaw("a", "标题", "类别"))
        // Same id with a new title and category still counts as the stored law, so this toggle
        // removes it and the list ends empty.
        repository.toggleFavoriteLaw(FavoriteLaw("a", "新标题", "新类别"))
        assertEquals(emptyList<FavoriteLaw>(), repository.favoriteLaws.first())
    }

    @Test fun anArticleIsMatchedByLawIdAndNumberTogether() = runBlocking {
        repository.toggleFavoriteArticle(FavoriteArticle("a", "甲", "第一条", "内容"))
        repository.toggleFavoriteArticle(FavoriteArticle("b", "乙", "第一条", "内容"))
        // Law "a", 第一条 again removes the first entry even with new content; law "b" with the same
        // number stays apart, so only "b" is left.
        repository.toggleFavoriteArticle(FavoriteArticle("a", "甲", "第一条", "新内容"))
        assertEquals(listOf("b"), repository.favoriteArticles.first().map { it.lawId })
    }
}
