/*
 * Holds one titled list of games parsed from JSON: an ordered list of pids, parsed Game objects
 * and a set of dirty pids. Callers reorder pids, mark and clear dirty entries, and build Bundles
 * that record the positions of the list and the game. The private lists are exposed only as
 * copies.
 */
package com.brinetia.common.model.models.gamelist

import android.os.Bundle
import android.os.Parcelable
import com.brinetia.common.model.models.game.Game
import java.util.ArrayList
import java.util.UUID
import org.json.JSONObject
import app.json2.JsonUtils.getStringOrEmpty
import app.json2.JsonUtils.optBoolean
import app.json2.JsonUtils.optJSONArray
import app.json2.JsonUtils.optJSONObject
import app.json2.JsonUtils.optLong
import app.json2.JsonUtils.optString
import app.json2.JsonUtils.optStringAt

open class GameList(data: JSONObject?, val listPosition: Int) {
    /**
     * Each instance gets a new random UUID, so two lists built from the same JSON have different
     * ids.
     */
    var id: String = UUID.randomUUID().toString()
    var title:String = getStringOrEmpty(data, "title")
    var emoji:String = optString(data, "emoji")
    var type: String = getStringOrEmpty(data, "type")
    var large: Boolean = optBoolean(data, "large")
    var scrollState: Parcelable? = null
    var lastEvaluatedKey: JSONObject? = null
    val unlock: Long = optLong(data, "unlock")

    /**
     * Reading returns a copy, and writing replaces the contents of the same backing list.
     */
    var pids: List<String>
        get() = pidList.toList()
        set(value) {
            pidList.clear()
            pidList.addAll(value)
        }

    /**
     * Moves an existing pid to the front, so [a,b,c] with c gives [c,a,b], and a new pid d then
     * gives [d,c,a,b].
     */
    fun addPid(pid: String) {
        if (pidList.contains(pid)) pidList.removeAt(pidList.indexOf(pid))
        pidList.add(0, pid)
    }

   /**
    * Returns false and changes nothing when the pid is already present.
    */
   fun addPidEnd(pid: String): Boolean {
        return if (!pidList.contains(pid)) {
            pidList.add(pid)
            true
        } else false
    }

    fun removePids(pids: List<String>) {
        pidList.removeAll(pids)
    }

    /**
     * GAME_POSITION is -1 when the game's packageNumber is not in the pid list.
     */
    fun getListBundle(game: Game): Bundle {
        val bundle = game.gameBundle
        bundle.putInt("LIST_POSITION", listPosition)
        bundle.putInt("GAME_POSITION",getGamePosition(game))
        bundle.putString("LIST_TYPE", type)
        bundle.putString("LIST_TITLE", title)
        return bundle
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this list and
     * gameList must stay above init, which fills them.
     */
    private val pidList: MutableList<String> = ArrayList()

    /**
     * Keeps each pid at most once, in the order of its first addition.
     */
    private val dirtyList: MutableList<String> = ArrayList()

    val dirty: List<String>
        get() = dirtyList.toList()

    public fun addDirty(pid: String) {
        if (!dirtyList.contains(pid)) dirtyList.add(pid)
    }

    fun clearDirty() {
        dirtyList.clear()
    }
    fun getGamePosition(game: Game): Int {
        return pidList.indexOf(game.packageNumber)
    }


    private val gameList: MutableList<Game> = ArrayList()

    val games: List<Game>
        get() = gameList.toList()

    /**
     * Duplicate pids in the JSON are kept here, which does not happen through addPid or addPidEnd.
     */
    init {
        val jsonPids = optJSONArray(data, "pids")
        for (i in 0 until jsonPids.length()) {
            pidList.add(optStringAt(jsonPids, i))
        }

        val jsonGames = optJSONArray(data, "games")
        for (i in 0 until jsonGames.length()) {
            val jsonGame: JSONObject = optJSONObject(jsonGames, i)
            gameList.add(Game(jsonGame))
        }
    }


    companion object {
        const val LIST_ARG = "GAME_LIST_ARG"
        const val SIMILAR_GAMES = "sim"
        const val BECAUSE_YOU_PLAYED = "bec"
        const val CATEGORY = "cat"
        const val TRENDING_NOW = "trend"
        const val POPULAR = "pop"
        const val TAG = "tag"
        const val NEW_RELEASE = "new"
        const val BRINETIA_FAVORITE = "mist"
        const val NEW_ARRIVAL = "arr"
        const val COMING_SOON = "soon"
        const val DISCOVER_WEEKLY = "dw"
        const val BOOSTED = "boost"
        const val KEEP_PLAYING = "kp"
        const val SPECIAL_OFFER = "special"
    }

    /**
     * Returns -1 once the unlock time is reached: an unlock 5000 ms ahead gives 5000, and an
     * unlock at the current time gives -1.
     */
    val timeUntilUnlock: Long
        get(){
            val timeRemaining = unlock - System.currentTimeMillis()
            return if(timeRemaining <= 0) -1 else timeRemaining
        }
    /**
     * Covers ten of the type codes, so discover weekly, boosted, keep playing and special offer
     * lists are not standard.
     */
    val isStandardListType: Boolean
        get() = listOf(
            SIMILAR_GAMES,
            BECAUSE_YOU_PLAYED,
            CATEGORY,
            TRENDING_NOW,
            POPULAR,
            TAG,
            NEW_RELEASE,
            BRINETIA_FAVORITE,
            NEW_ARRIVAL,
            COMING_SOON
        ).contains(type)
}
