package com.example.flkcsc

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import com.example.flkcsc.data.repository.dataStore
import com.example.flkcsc.data.repository.favoriteDataStore
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

val stubLaws: ByteArray get() = File("stubs/laws-server/laws/laws.json").readBytes()

/** Serves [body] (or status 500 when null) on 127.0.0.1 and points laws.url at it. */
fun startLawsServer(body: ByteArray?): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/laws/laws.json") { exchange ->
            exchange.sendResponseHeaders(if (body == null) 500 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
        System.setProperty("laws.url", "http://127.0.0.1:${address.port}/laws/laws.json")
    }

/** The stores outlive a test in Robolectric's sandbox, so each test starts from empty ones. */
fun clearStores() {
    runBlocking {
        val context = RuntimeEnvironment.getApplication()
        context.dataStore.edit { it.clear() }
        context.favoriteDataStore.edit { it.clear() }
    }
}

fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

/** Scrolls the home list to the law's card and opens it. */
fun ComposeTestRule.openLaw(title: String) {
    onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(title))
    clickText(title)
}

fun ComposeTestRule.clickText(text: String) = onNodeWithText(text).performClick()

fun ComposeTestRule.clickDescription(description: String) = onNodeWithContentDescription(description).performClick()

/** Waits for what a background write (DataStore, the fetch) brings to the screen. */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
    waitUntil(10_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }
