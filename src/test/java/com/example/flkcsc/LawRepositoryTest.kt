/*
 * Tests how LawRepository loads laws from bundled assets, from the cache file laws_cache.json in
 * filesDir, and from a fetch. Each test reads the repository's laws and categories right after a
 * call and compares them with values saved from the assets load.
 */
package com.example.flkcsc

import com.example.flkcsc.data.model.LawCategory
import com.example.flkcsc.data.repository.LawRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LawRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val cache = File(context.filesDir, "laws_cache.json")

    @Test fun aFileWithoutLawsReplacesTheCategoriesAndKeepsTheLaws() {
        LawRepository.loadFromAssets(context)
        val laws = LawRepository.laws
        val categories = LawRepository.categories
        // A cache with categories but no laws key still loads: the categories are replaced and the
        // laws from assets stay.
        cache.writeText("""{"categories": [{"id": "x", "name": "X", "icon": "X"}]}""")
        try {
            assertTrue(LawRepository.loadFromCache(context))
            assertEquals(listOf(LawCategory("x", "X", "X")), LawRepository.categories)
            assertEquals(laws, LawRepository.laws)
        } finally {
            // Writes the saved categories back and reloads them, so the repository and the cache
            // file end this test with the categories it found.
            cache.writeText("""{"categories": ${com.google.gson.Gson().toJson(categories)}}""")
            LawRepository.loadFromCache(context)
        }
    }

    @Test fun aMissingOrBrokenCacheReturnsFalseAndKeepsTheLaws() {
        LawRepository.loadFromAssets(context)
        val laws = LawRepository.laws
        cache.delete()
        assertFalse(LawRepository.loadFromCache(context))
        cache.writeText("{broken")
        assertFalse(LawRepository.loadFromCache(context))
        assertEquals(laws, LawRepository.laws)
    }

    @Test fun aFetchThatFailsToParseWritesNoCache() {
        cache.delete()
        val server = startLawsServer("not json".toByteArray())
        try {
            // The stub server answers 200 with a body that is not JSON. The fetch returns false
            // and must leave no cache file behind.
            assertFalse(runBlocking { LawRepository.fetchFromGitHub(context) })
            assertFalse(cache.exists())
        } finally {
            server.stop(0)
        }
    }
}
