/*
 * Wraps the default MMKV instance as a typed key-value store whose getters fall back to a given
 * default, and stores objects as Gson JSON strings. getOldString moves values from the
 * PreferencesUtils store into MMKV on first read, and clearSp wipes one SharedPreferences file.
 */
package com.lordenia.zy.simonhome.element

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.utils.GsonUtil
import com.lordenia.zy.simonhome.utils.PreferencesUtils
import android.content.Context

object MyData {

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String {
        return MMKV.defaultMMKV().decodeString(key, defaultValue)
    }

    fun getNullString(key: String): String? {
        return MMKV.defaultMMKV().decodeString(key)
    }

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return MMKV.defaultMMKV().decodeFloat(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue)
    }

    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        return MMKV.defaultMMKV().decodeDouble(key, defaultValue)
    }

    fun put(key: String, value: String?): Boolean {
        // Null is written as an empty string, so the key then exists and getNullString returns
        // that string rather than null.
        return MMKV.defaultMMKV().encode(key, value ?: "")
    }

    fun put(key: String, value: Int): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    fun put(key: String, value: Boolean): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    fun put(key: String, value: Long): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    fun put(key: String, value: Float): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    fun put(key: String, value: Double): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    fun remove(key: String): SharedPreferences.Editor {
        return MMKV.defaultMMKV().remove(key)
    }

    fun putObj(key: String, t: Any?) {
        put(key, GsonUtil.gson().toJson(t))
    }

    inline fun <reified T> getObj(key: String): T? {
        return try {
            // A missing key reads as an empty string; any exception thrown while parsing is
            // swallowed and returned as null.
            GsonUtil.gson().fromJson(getString(key), T::class.java)
        } catch (e: Exception) {
            null
        }
    }

    inline fun <reified T> getListObj(key: String): T? {
        return try {
            // The anonymous TypeToken keeps T's generic arguments, such as List<Item>, which
            // T::class.java in getObj would lose; it works only because T is reified.
            GsonUtil.gson().fromJson<T>(getString(key), object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    fun clearAll() {
        MMKV.defaultMMKV().clearAll()
    }

    fun getOldString(key: String): String? {
        // The literal "defaultValue" marks a key absent from MMKV, so a stored value equal to it
        // is also treated as absent.
        var value = getString(key, "defaultValue")
        if ("defaultValue" == value) {
            value =
                PreferencesUtils.getString(AppContext.getInstance(), key, "defaultValue")
            if ("defaultValue" == value) {
                return null
            }
            // Copied into MMKV so later reads skip the fallback.
            put(key, value)
        }
        return value
    }

    fun translateData(key: String): Boolean {
        // True when either store has the key; as a side effect, moves it into MMKV.
        return getOldString(key) != null
    }

    fun clearSp() {
        val editor = AppContext.getInstance().getSharedPreferences("TS_ZDD", Context.MODE_PRIVATE).edit()
        editor.clear().apply()
    }
}
