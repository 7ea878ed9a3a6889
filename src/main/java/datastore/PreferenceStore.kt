/*
 * Wraps a preferences DataStore, named by the current process name, with generic suspend read and
 * write helpers on the IO dispatcher and with String and Boolean shortcuts that build typed keys
 * from plain names. Reads take the first snapshot of the data flow and fall back to a default when
 * the key is absent. loadString turns its sentinel default back into null. The runBlocking
 * wrappers hold the calling thread until the DataStore read or write finishes.
 */
package datastore

import android.content.Context
import android.os.Bundle
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.process.ProcessNameResolver
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object PreferenceStore {
    // データストアを定義
    internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        ProcessNameResolver.getCurrentProcessName()
    )

    // 取得したPreferencesから値を読み出す
    fun <T> readPreference(
        context: Context,
        value: Preferences,
        key: Preferences.Key<T>,
        defaultValue: T
    ): T {
        val text = try {
            // A missing key yields defaultValue, so callers cannot tell a stored default from an
            // absent entry.
            value[key] ?: defaultValue
        } catch (e: IOException) {
            // dbアクセス失敗時のエラーハンドル
            Bundle().apply {
                putString("message", e.message)
            }
            defaultValue
        }

        return text
    }

    // preferenceを読み出す処理(suspendは呼び出し先でも付く)
    suspend fun <T> loadPreference(
        context: Context,
        key: Preferences.Key<T>,
        defaultValue: T
    ): T {
        return withContext(Dispatchers.IO) {
            // first() takes only the current snapshot and then stops collecting, so edits made
            // later are not seen by this call.
            val preferences = context.dataStore.data.first()
            readPreference(context, preferences, key, defaultValue)
        }
    }

    // preferenceに値を書き込む処理
    suspend fun <T> writePreference(
        context: Context,
        key: Preferences.Key<T>,
        value: T
    ) {
        withContext(Dispatchers.IO) {
            context.dataStore.edit {
                // edit applies the change as one transaction and replaces any value already stored
                // under the same key.
                it[key] = value
            }
        }
    }


    // stringを読み取ってそれを返す
    fun loadString(context: Context, key: String): String? {
        // 対応するkeyを生成
        val preferencesKey = stringPreferencesKey(key)
        // 非同期関数の結果を同期的に処理
        val text = runBlocking {
            loadPreference(
                context,
                preferencesKey, "no_value_stored値が保存されていません"
            )
        }
        // The sentinel default marks an absent key, so a stored string equal to the sentinel is
        // also reported as null.
        return if (text == "no_value_stored値が保存されていません") {
            null
        } else {
            text
        }
    }

    // preference dataStoreにstringを保存
    fun saveString(context: Context, key: String, string: String) {
        // 対応するkeyを生成
        val preferencesKey = stringPreferencesKey(key)
        // 非同期関数の結果を同期的に処理
        runBlocking { writePreference(context, preferencesKey, string) }
    }

    // 指定したkeyに対応するbooleanのデータを読み取る
    fun loadBoolean(context: Context, key: String): Boolean {
        // 対応するkeyを生成
        val preferencesKey = booleanPreferencesKey(key)
        // runBlocking holds the calling thread until the read ends, and an absent key gives false.
        val text = runBlocking {
            loadPreference(
                context,
                preferencesKey, false
            )
        }
        return text
    }

    // preference dataStoreにBooleanを保存
    suspend fun saveBoolean(context: Context, tag: String, value: Boolean) {
        // 対応するkeyを生成
        val key = booleanPreferencesKey(tag)
        // Unlike saveString, this does not block, so it must be called from a coroutine.
        writePreference(context, key, value)
    }
}
