/*
 * Exercises the home screen in the running app: the category filter, the search field and
 * refreshing law data from a local HTTP server. startLawsServer points laws.url at that server.
 * waitFor is used wherever a fetch result arrives in the background.
 */
package com.example.flkcsc

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = clearStores()

    @Test fun choosingACategoryShowsItsLawsAndChoosingItAgainShowsAll() {
        launchApp()
        rule.clickText("刑")
        rule.onNodeWithText("示例刑事规则").assertExists()
        rule.onNodeWithText("示例民事通则").assertDoesNotExist()
        // Choosing the selected category again clears the filter, so laws of other categories come
        // back.
        rule.clickText("刑")
        rule.onNodeWithText("示例民事通则").assertExists()
    }

    @Test fun searchMatchesTitlesAndArticleTextAndClearShowsAll() {
        launchApp()
        val field = rule.onNode(hasSetTextAction())
        field.performTextReplacement("许可")
        rule.onNodeWithText("示例行政许可办法").assertExists()
        rule.onNodeWithText("示例民事通则").assertDoesNotExist()
        // The test expects this term to find 示例民事通则 by article text. While any query is active the
        // 法律分类 heading is hidden.
        field.performTextReplacement("法律地位")
        rule.onNodeWithText("示例民事通则").assertExists()
        rule.onNodeWithText("示例行政许可办法").assertDoesNotExist()
        rule.onNodeWithText("法律分类").assertDoesNotExist()
        rule.clickDescription("清除")
        rule.onNodeWithText("法律分类").assertExists()
        rule.onNodeWithText("示例行政许可办法").assertExists()
    }

    @Test fun refreshFromTheServerAddsItsLaw() {
        launchApp()
        // No server is running yet, so the update tried at launch is expected to report failure
        // before one is started.
        rule.waitFor(hasText("法律数据更新失败"))
        val server = startLawsServer(stubLaws)
        try {
            rule.clickDescription("更新数据库")
            rule.waitFor(hasText("法律数据已更新"))
            rule.onNodeWithText("示例基本法").assertExists()
        } finally {
            server.stop(0)
        }
    }

    @Test fun failedRefreshIsReportedAndKeepsTheLaws() {
        val server = startLawsServer(stubLaws)
        // Here the server runs before launch, so the launch update succeeds. Stopping it
        // afterwards makes the manual refresh fail, and the laws already shown must remain.
        launchApp()
        rule.waitFor(hasText("法律数据已更新"))
        server.stop(0)
        rule.clickDescription("更新数据库")
        rule.waitFor(hasText("法律数据更新失败"))
        rule.onNodeWithText("示例民事通则").assertExists()
    }
}
