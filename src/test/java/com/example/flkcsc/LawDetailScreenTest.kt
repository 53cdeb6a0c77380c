/*
 * Tests the detail page of 示例民事通则 in the running app: favorites, copying, in-text search, the
 * contents panel, font size and scroll-to-top. setUp clears the stores, launches MainActivity and
 * opens the law from the home list. It keeps the scenario so a test can close it to simulate a
 * restart. head is the law's publication date line, found only while the top of the page is
 * composed in the lazy list.
 */
package com.example.flkcsc

import android.content.ClipboardManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.height
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LawDetailScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val head = "公布日期：2020-05-28"

    @Before fun setUp() {
        clearStores()
        scenario = launchApp()
        rule.openLaw("示例民事通则")
    }

    @Test fun showsTheHeadAndTheArticles() {
        rule.onNodeWithText(head).assertExists()
        rule.onNodeWithText("为保护当事人的合法权利，制定本示例法。").assertExists()
    }

    @Test fun theFavoritedLawAndArticleShowOnTheFavoritesScreen() {
        rule.clickDescription("收藏本法")
        rule.clickDescription("收藏第一条")
        rule.clickDescription("返回")
        // The favorite writes land in DataStore in the background. Waiting for a node described
        // 已收藏 after returning home makes sure they are stored before the favorites screen is read.
        rule.waitFor(hasContentDescription("已收藏"))
        rule.clickText("收藏")
        rule.waitFor(hasText("示例民事通则"))
        rule.clickText("条文")
        rule.waitFor(hasText("示例民事通则 第一条"))
    }

    @Test fun copyPutsTheArticleOnTheClipboard() {
        rule.clickDescription("复制第一条")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        // Expected clip: law title, a line break, then article number and text joined by one
        // space.
        assertEquals("示例民事通则\n第一条 为保护当事人的合法权利，制定本示例法。", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test fun searchStepsThroughTheMatchesRoundTheEnds() {
        rule.clickDescription("搜索条文")
        rule.onNode(hasSetTextAction()).performTextInput("权利")
        rule.onNodeWithText("1/2").assertExists()
        rule.clickDescription("下一个")
        rule.onNodeWithText("2/2").assertExists()
        // With two matches the counter wraps: next from 2/2 goes back to 1/2, and previous from
        // 1/2 goes to 2/2.
        rule.clickDescription("下一个")
        rule.onNodeWithText("1/2").assertExists()
        rule.clickDescription("上一个")
        rule.onNodeWithText("2/2").assertExists()
    }

    @Test fun contentsFoldAChapterAndJumpToAnArticle() {
        rule.clickDescription("目录")
        // The ▾ and ▸ prefixes mark an expanded or a folded entry. Folding the part hides its
        // chapter entry 第二章 自然人.
        rule.clickText("▾ 第一编 总则")
        rule.onNodeWithText("▾ 第二章 自然人").assertDoesNotExist()
        rule.clickText("▸ 第一编 总则")
        rule.onNodeWithText("▾ 第二章 自然人").assertExists()
        rule.clickText("▾ 第一编 总则")
        // The ancestor matcher limits the click to the entry inside the node tagged toc, so other
        // nodes with the text 第八条 are not matched.
        rule.onNode(hasText("第八条") and hasAnyAncestor(hasTestTag("toc"))).performClick()
        // Choosing an entry closes the contents panel and scrolls the article onto the screen,
        // past the head.
        rule.onNodeWithTag("toc").assertDoesNotExist()
        rule.onNodeWithText(head).assertDoesNotExist()
        rule.onNodeWithText("合同终止后，当事人仍应当遵循保密义务。").assertIsDisplayed()
    }

    @Test fun theFontSizeIsKeptWhenTheLawIsOpenedAgainAndAfterRestart() {
        val article = rule.onNodeWithText("为保护当事人的合法权利，制定本示例法。")
        val before = article.getBoundsInRoot().height
        rule.clickDescription("字号")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(24f) }
        assertTrue(article.getBoundsInRoot().height > before)
        rule.clickDescription("返回")
        // Reopening the same law must show 字号 24 again, and so must a new launch after the
        // activity is closed.
        rule.openLaw("示例民事通则")
        rule.clickDescription("字号")
        rule.waitFor(hasText("字号 24"))
        scenario.close()
        launchApp()
        rule.openLaw("示例民事通则")
        rule.clickDescription("字号")
        rule.waitFor(hasText("字号 24"))
    }

    @Test fun theScrollToTopButtonReturnsToTheHead() {
        // The test expects index 9 of the lazy list to lie far enough down that the head leaves
        // composition.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(9)
        rule.onNodeWithText(head).assertDoesNotExist()
        rule.clickDescription("返回顶部")
        rule.onNodeWithText(head).assertExists()
    }
}
