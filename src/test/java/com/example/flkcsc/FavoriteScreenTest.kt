/*
 * Drives the running app through the favorites screen: favorites are made on law detail pages,
 * then listed, opened and removed from its laws and articles tabs. Each test starts from cleared
 * stores and launches MainActivity itself. waitFor covers the delay before a DataStore write shows
 * on screen, and a relaunch checks what was kept.
 */
package com.example.flkcsc

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import com.example.flkcsc.data.model.FavoriteLaw
import com.example.flkcsc.data.repository.FavoriteRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoriteScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = clearStores()

    /**
     * Opens a law from the home list, presses the control with the given content description on
     * its detail page, then goes back home.
     */
    private fun favorite(title: String, description: String) {
        rule.openLaw(title)
        rule.clickDescription(description)
        rule.clickDescription("返回")
    }

    @Test fun theLawsTabListsInOrderOpensAndRemoves() {
        val scenario = launchApp()
        favorite("示例刑事规则", "收藏本法")
        favorite("示例民事通则", "收藏本法")
        rule.clickText("收藏")
        rule.waitFor(hasText("示例民事通则"))
        val top = { title: String -> rule.onNodeWithText(title).getBoundsInRoot().top }
        // A smaller top is higher on screen, so the law favorited first must be listed first.
        assertTrue(top("示例刑事规则") < top("示例民事通则"))
        rule.clickText("示例民事通则")
        // Tapping the entry opens that law's detail page, recognised by its head line.
        rule.onNodeWithText("公布日期：2020-05-28").assertExists()
        rule.clickDescription("返回")
        rule.clickDescription("移除示例刑事规则")
        rule.waitFor(hasText("示例刑事规则"), present = false)
        scenario.close()
        // After closing and relaunching, the removal must still hold, so it reached the store and
        // not only the screen state.
        launchApp()
        rule.clickText("收藏")
        rule.waitFor(hasText("示例民事通则"))
        rule.onNodeWithText("示例刑事规则").assertDoesNotExist()
    }

    @Test fun theArticlesTabOpensTheLawAtTheArticleAndRemoves() {
        launchApp()
        rule.openLaw("示例民事通则")
        // The favorite button for 第八条 is not on the first screen of the detail list, so the list
        // is scrolled to it before the click.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("收藏第八条"))
        rule.clickDescription("收藏第八条")
        rule.clickDescription("返回")
        favorite("示例刑事规则", "收藏第二条")
        rule.clickText("收藏")
        rule.clickText("条文")
        rule.waitFor(hasText("示例刑事规则 第二条"))
        rule.clickText("示例民事通则 第八条")
        // Opening an article favorite scrolls to that article: the head has left the list while
        // the article text is on screen.
        rule.onNodeWithText("公布日期：2020-05-28").assertDoesNotExist()
        rule.onNodeWithText("合同终止后，当事人仍应当遵循保密义务。").assertIsDisplayed()
        rule.clickDescription("返回")
        rule.clickDescription("移除第八条")
        rule.waitFor(hasText("示例民事通则 第八条"), present = false)
    }

    @Test fun aFavoriteWhoseLawIsGoneOpensAPlainMessage() {
        // Stores a favorite whose id matches no law, straight through a second repository, before
        // the app starts.
        runBlocking { FavoriteRepository(RuntimeEnvironment.getApplication()).toggleFavoriteLaw(FavoriteLaw("gone", "已废止的法", "类别")) }
        launchApp()
        rule.clickText("收藏")
        rule.waitFor(hasText("已废止的法"))
        rule.clickText("已废止的法")
        rule.onNodeWithText("未找到法律：gone").assertExists()
    }
}
