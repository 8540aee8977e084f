/*
 * Persists the last monitoring session's summary, the hourly noise levels and a noise rating as
 * key-value pairs through MMKVUtils. Each value has its own key, so a reader gets a default for
 * any key that was never saved: 0 for times and decibels, false for completion and 1 for the
 * rating. Hourly noise is stored as one JSON array string of hour and db objects.
 */
package com.lanrania.module_custom.sleep

import com.lanrania.lib_base.mmkv.MMKVUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SleepMonitorSessionStore {
    private const val KEY_START_MS = "sleep_monitor_last_start_ms"
    private const val KEY_END_MS = "sleep_monitor_last_end_ms"
    private const val KEY_AVG_DB = "sleep_monitor_last_avg_db"
    private const val KEY_MAX_DB = "sleep_monitor_last_max_db"
    private const val KEY_COMPLETE = "sleep_monitor_last_complete"
    private const val KEY_HOURLY_NOISE = "sleep_monitor_hourly_noise"
    private const val KEY_NOISE_RATING = "sleep_monitor_noise_rating"

    fun save(
        startMs: Long,
        endMs: Long,
        avgDb: Double,
        maxDb: Double,
        complete: Boolean
    ) {
        MMKVUtils.save(KEY_START_MS, startMs)
        MMKVUtils.save(KEY_END_MS, endMs)
        MMKVUtils.save(KEY_AVG_DB, avgDb)
        MMKVUtils.save(KEY_MAX_DB, maxDb)
        MMKVUtils.save(KEY_COMPLETE, complete)
    }

    /** 保存各时分贝数据（小时 -> 分贝值） */
    @Throws(JSONException::class)
    fun saveHourlyNoise(hourlyNoiseMap: Map<Int, Double>) {
        val jsonArray = JSONArray()
        // For example, {23: 42.5} is stored as [{"hour":23,"db":42.5}]; org.json put rejects a NaN
        // or infinite db with JSONException.
        hourlyNoiseMap.forEach { (hour, db) ->
            val obj = JSONObject()
            obj.put("hour", hour)
            obj.put("db", db)
            jsonArray.put(obj)
        }
        MMKVUtils.save(KEY_HOURLY_NOISE, jsonArray.toString())
    }

    /** 获取各时分贝数据 */
    fun getHourlyNoise(): Map<Int, Double> {
        val json = MMKVUtils.get(KEY_HOURLY_NOISE, "")
        // Missing or empty data, and further down any malformed JSON, yield an empty map; a
        // repeated hour keeps its last value.
        if (json.isNullOrEmpty()) return emptyMap()
        return try {
            val jsonArray = JSONArray(json)
            val map = mutableMapOf<Int, Double>()
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                map[obj.getInt("hour")] = obj.getDouble("db")
            }
            map
        } catch (e: Exception) {
            emptyMap()
        }
    }

    /** 保存噪音评分 */
    fun saveNoiseRating(rating: Int) {
        MMKVUtils.save(KEY_NOISE_RATING, rating)
    }

    /** 获取噪音评分 */
    fun getNoiseRating(): Int {
        return MMKVUtils.get(KEY_NOISE_RATING, 1)
    }

    fun lastStartMs(): Long = MMKVUtils.get(KEY_START_MS, 0L)
    fun lastEndMs(): Long = MMKVUtils.get(KEY_END_MS, 0L)
    fun lastAvgDb(): Double = MMKVUtils.get(KEY_AVG_DB, 0.0)
    fun lastMaxDb(): Double = MMKVUtils.get(KEY_MAX_DB, 0.0)
    fun lastComplete(): Boolean = MMKVUtils.get(KEY_COMPLETE, false)
}
