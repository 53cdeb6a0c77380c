package com.example.flkcsc.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** 收藏数据仓库 */
internal val Context.favoriteDataStore: DataStore<Preferences> by preferencesDataStore(name = "favorites")
