/*
 * Lists the stages a law database load can reach, as the UI sees them.
 */
package com.example.flkcsc.viewmodel

enum class DatabaseStatus { LOADING, READY, UPDATED, UPDATE_FAILED }
