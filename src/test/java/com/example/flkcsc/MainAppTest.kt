/*
 * Smoke tests of MainActivity: the home screen at launch, switching screens with the 收藏 and 首页
 * entries, and dark mode kept across a restart.
 */
package com.example.flkcsc

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainAppTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun setUp() = clearStores()

    @Test fun launchShowsHomeAndBottomBarSwitchesScreens() {
        launchApp()
        rule.onNodeWithText("法律分类").assertExists()
        rule.onNodeWithText("示例民事通则").assertExists()
        // Prints the semantics tree to the test output so node texts and descriptions can be read;
        // it asserts nothing.
        println(rule.onRoot().printToString())
        rule.clickText("收藏")
        rule.onNodeWithText("条文").assertExists()
        rule.onNodeWithText("法律分类").assertDoesNotExist()
        rule.clickText("首页")
        rule.onNodeWithText("法律分类").assertExists()
    }

    @Test fun darkModeTogglesAndIsKeptAfterRestart() {
        // use closes the scenario at the end of the block, so the next launch is a fresh activity.
        // The description 浅色模式 in place of 深色模式 shows the toggle took effect.
        launchApp().use {
            rule.clickDescription("深色模式")
            rule.waitFor(hasContentDescription("浅色模式"))
        }
        launchApp()
        rule.waitFor(hasContentDescription("浅色模式"))
    }
}
