/*
 * Holds one in-memory set of law categories and laws, filled from a bundled asset, a cache file in
 * filesDir or a remote download, and answers lookups and searches over it. All three loaders pass
 * their text to parseJsonContent, so whichever load runs last decides the data. Only a successful
 * download writes the cache file that loadFromCache later reads. Lookups and searches read the
 * current laws list.
 */
package com.example.flkcsc.data.repository

import android.content.Context
import com.example.flkcsc.data.model.Law
import com.example.flkcsc.data.model.LawCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 法律数据仓库
 *
 * 支持从远程仓库下载法律数据，
 * 使用本地缓存（filesDir/laws_cache.json）存储。
 */
object LawRepository {

    /**
     * Used only when the "laws.url" system property is unset.
     */
    private const val GITHUB_RAW_URL =
        "https://laws-data.example/laws/laws.json"

    // 默认法律类别（初始值，assets 加载失败时回退）
    private val defaultCategories = listOf(
        LawCategory("constitutional", "宪法类"),
        LawCategory("civil", "民商法类"),
        LawCategory("criminal", "刑法类"),
        LawCategory("administrative", "行政法类"),
        LawCategory("economic", "经济法类"),
        LawCategory("social", "社会法类"),
        LawCategory("procedure", "程序类"),
        LawCategory("international", "国际法类"),
    )

    private var _categories: List<LawCategory> = defaultCategories
    private var _laws: List<Law> = emptyList()
    /**
     * Set by loadFromAssets before it parses, so a failed asset read still counts as loaded and is
     * not retried; cache and remote loads leave it unchanged.
     */
    private var isLoaded = false

    val categories: List<LawCategory> get() = _categories
    val laws: List<Law> get() = _laws
    val isInitialized: Boolean get() = isLoaded

    /** 解析 JSON 字符串为 categories 和 laws 数据 */
    private fun parseJsonContent(jsonString: String) {
        val root = JSONObject(jsonString)
        root.optJSONArray("categories")?.let {
            // A missing array keeps the previous value, e.g. JSON holding only "laws" leaves the
            // categories already set.
            _categories = Gson().fromJson(it.toString(), object : TypeToken<List<LawCategory>>() {}.type)
        }
        root.optJSONArray("laws")?.let {
            _laws = Gson().fromJson(it.toString(), object : TypeToken<List<Law>>() {}.type)
        }
    }

    /** 从 Assets 加载初始数据（仅首次调用时加载） */
    fun loadFromAssets(context: Context) {
        if (isLoaded) return
        isLoaded = true
        try {
            val json = context.assets.open("laws/laws.json")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            parseJsonContent(json)
        } catch (_: Exception) {
            // Any read or parse failure resets both lists, even if categories had already been
            // replaced before the laws array failed.
            _categories = defaultCategories
            _laws = emptyList()
        }
    }

    private fun getCacheFile(context: Context) =
        File(context.filesDir, "laws_cache.json")

    /** 从本地缓存加载数据 */
    fun loadFromCache(context: Context): Boolean {
        val cache = getCacheFile(context)
        // Returns false without touching the data when no download has been cached yet.
        if (!cache.exists()) return false
        return try {
            val json = cache.readText()
            parseJsonContent(json)
            true
        } catch (_: Exception) {
            false
        }
    }

    /** 从远程下载最新数据并缓存到本地 */
    suspend fun fetchFromGitHub(context: Context): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = java.net.URL(System.getProperty("laws.url") ?: GITHUB_RAW_URL)
            val conn = url.openConnection() as java.net.HttpURLConnection
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"

            // Any other status, redirects included, counts as failure and leaves both data and
            // cache unchanged.
            if (conn.responseCode != 200) {
                conn.disconnect()
                return@withContext false
            }

            val json = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            conn.disconnect()

            // Parsing runs before writing, so a body that fails to parse is never cached; if the
            // write then fails, the result is false although the in-memory data is already
            // replaced.
            parseJsonContent(json)
            getCacheFile(context).writeText(json)
            true
        } catch (_: Exception) {
            false
        }
    }

    fun getLawsByCategory(categoryId: String): List<Law> =
        laws.filter { it.categoryId == categoryId }

    fun getLawById(lawId: String): Law? =
        laws.find { it.id == lawId }

    fun searchLaws(query: String): List<Law> {
        // A blank query returns every law.
        if (query.isBlank()) return laws
        // Only the title match ignores case; category name, article content and article number are
        // matched against the query as typed.
        val q = query.lowercase()
        return laws.filter { law ->
            law.title.lowercase().contains(q) ||
                    law.categoryName.contains(query) ||
                    law.articles.any {
                        it.content.contains(query) || it.number.contains(query)
                    }
        }
    }
}
