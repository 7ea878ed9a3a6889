/*
 * Builds a game entry from a JSON object with short keys, and is open so subclasses can override
 * getGameBundle and isLoader. Every property is filled in the init block at the bottom, which runs
 * after the declarations and overwrites their defaults. Several flags are derived rather than
 * copied: converted, unitsDropped, badgesUnlocked and isSecretDiscover. The score and timezone are
 * clamped or replaced. The remaining members only read these fields to build an intent, a bundle,
 * image fallbacks, shortened titles and countdowns. setGameValues is the one path that writes gxp
 * and gxpForLevel back.
 */
package com.brinetia.common.model.models.game

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.json2.JsonUtils
import org.json.JSONObject
import java.io.Serializable
import java.util.TimeZone

/**
 * The JSON argument defaults to null, so Game() takes the same init path and every value then
 * comes from the JsonUtils fallbacks.
 */
open class Game(jsonGame: JSONObject? = null) : Serializable {
    var packageNumber: String
    var title: String
    var desc: String
    var rating = 0.0
    var ratingCount = 0
    var coolRank = 0.0
    var mlRank = 0.0
    var offerId: String
    var networkId: String
    var converted: Boolean = false
    var category: String
    var categoryEnglish: String
    var revenue = 0.0
    var isNewArrival = false
    var did: String
    var imgURL: String
    var mixHigh: String
    var detailsHigh: String
    var loadImg: String
    var portraitImg: String
    var largePortraitImg: String
    var fullImg: String
    var videoURL: String
    var appLink: String
    var economyVersion: Int = 0
    var gameLevel = 0
    var gxp = 0
    var gxpForLevel = 0
    var unitsRewardedAtLevelUp = 0
    var maxGameLevel = 0
    var fpts: Long = 0
    var lpl: Long = 0
    var unitMultiplier = 0.0
    var pxpMultiplier = 0.0
    var appURL: String
    var impressionUrl: String
    var frontEnd = false
    var isDiscover = false
    var isSecretDiscover = false
    var isSearchResult: Boolean = false
    var imgList: MutableList<String>
    var latestMessage: Long = 0
    var userLastSaw: Long = 0
    var minChatLevel = 0
    var comingSoonUnlock: Long = 0
    var gameTimeForLevel: Long = 0
    var gameTime: Long = 0
    var pxpForLevel = 0
    var totalUnitsAvailable = 0
    var unitsForLevel = 0
    var isNew = false
    var pinUrl: String
    var pinUrlWide: String
    var selected = false
    var unitsDropped = false
    var badgesStatus = 0
    var badgesUnlocked = false
    var numBadges = 0
    var numCompleted = 0
    var badgeUpdated: String
    var achievementsEnabled = false
    var isLoyalty = false
    /**
     * Holds -1.0 unless the parsed score falls in the accepted range checked at the end of init.
     */
    var blackPantherScore = 0.0
    var campaignId: String? = null
    var isInstall = false
    var unlockTime: Long = 0
    var timezone = 0
    @JvmField
    var campaign: Campaign? = null


    fun createPlayStoreIntent(): Intent {

        // The market URI is built from packageNumber, so an empty package yields a details link
        // with no id.
        val marketIntent =
            Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=$packageNumber"))
        // Assigning flags replaces any flags already on the intent instead of adding to them.
        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP

        return marketIntent
    }

    fun getChoppedTitle(): String {
        // Cuts at the first hyphen, en dash, em dash, horizontal bar, then colon, and trims. For
        // example, "Space Quest: Origins - HD" becomes "Space Quest: Origins " after the hyphen,
        // then "Space Quest". A title that starts with a separator gives an empty string.
        return title.split("-").toTypedArray()[0]
            .split("–").toTypedArray()[0]
            .split("—").toTypedArray()[0]
            .split("―").toTypedArray()[0]
            .split(":").toTypedArray()[0]
            .trim { it <= ' ' }
    }

    open fun getGameBundle(): Bundle {
        val gameBundle = Bundle()
        gameBundle.putString("OFFER_ID", offerId)
        gameBundle.putString("TITLE", title)
        gameBundle.putString("PID", packageNumber)
        gameBundle.putString("NETWORK_ID", networkId)
        // The boolean is stored as the text "true" or "false", not as a Bundle boolean.
        gameBundle.putString("IS_DW", "" + isDiscover)
        // Falls back to "NONE" when no campaign object was parsed from "camp".
        gameBundle.putString("CAMPAIGN", campaign?.campID ?: "NONE")
        return gameBundle
    }

    val displayGameLevel: Int
        get() = gameLevel
    val gameValue: Long
        get() = gxp.toLong()
    val gameValueForLevel: Long
        get() = gxpForLevel.toLong()

    fun getPortraitImage(large: Boolean): String {
        // Fallback order: the large portrait, only when requested and non-empty, then the normal
        // portrait, then imgURL.
        return if (large && largePortraitImg.isNotEmpty()) largePortraitImg else if (this.portraitImg.isNotEmpty()) this.portraitImg else imgURL
    }

    val fullNetflixImage: String
        get() = if (fullImg.isNotEmpty()) fullImg else mixHigh

    fun getShortTitle(): String {
        var tempTitle = title
        // Truncation happens before the line-break check. A 30-character title becomes its first
        // 22 characters plus "...", and a break after character 22 is never seen.
        if (tempTitle.length > SHORT_TITLE_LENGTH) {
            tempTitle = tempTitle.substring(0, SHORT_TITLE_LENGTH)
            tempTitle += "..."
        }
        // splits on any line break
        val lines = tempTitle.split(Regex("\r\n|\r|\n")).toTypedArray()
        // When a break exists, the result is the second line plus "...". The first line, any later
        // lines and the earlier suffix are dropped, so "Alpha\nBeta" gives "Beta...".
        if (lines.size > 1) {
            tempTitle = ""
            tempTitle += lines[1] + "..."
        }

        return tempTitle
    }

    /**
     * Clamped at zero, so a time already passed, or a missing value of 0, reports no wait.
     */
    val timeUntilDelayedGameUnlocked: Long
        get() = Math.max(comingSoonUnlock - System.currentTimeMillis(), 0L)

    val timeUntilGXPUnlocked: Long
        get() = Math.max(unlockTime - System.currentTimeMillis(), 0L)

    open fun isLoader(): Boolean {
        return false
    }

    fun isURLCorrect(url: String?): Boolean {
        if (url == null) return false
        return if (url.contains("play.google.com") || url.contains("market")) !url.contains(
            "id=" //market://details?id=" + PID
        ) || url.contains(packageNumber) else false
    }

    fun nextGameLevel(): String {
        // Not capped at maxGameLevel.
        return (gameLevel + 1).toString()
    }

    // Updates the game values.
    fun setGameValues(gameValue: Long, gameValueForLevel: Long) {
        // Values beyond the Int range keep only their low 32 bits after toInt.
        gxp = gameValue.toInt()
        gxpForLevel = gameValueForLevel.toInt()
    }

    companion object {
        const val SHORT_TITLE_LENGTH = 22
        const val BADGES_CREATED = 1
        const val BADGES_UNLOCKED = 2
        const val BADGES_ACKNOWLEDGED = 3
    }

    /**
     * Every non-null String property without an initializer must be assigned here, or the class
     * will not compile.
     */
    init {
        val jsonUtils = JsonUtils
        packageNumber = jsonUtils.getStringOrEmpty(jsonGame, "pid")
        title = jsonUtils.getStringOrEmpty(jsonGame, "tit")
        desc = jsonUtils.getStringOrEmpty(jsonGame, "des")
        rating = jsonUtils.optDouble(jsonGame, "rt")
        ratingCount = jsonUtils.optInt(jsonGame, "rtc")
        coolRank = jsonUtils.optDouble(jsonGame, "cr")
        mlRank = jsonUtils.optDouble(jsonGame, "mlr")
        offerId = jsonUtils.getStringOrEmpty(jsonGame, "oid")
        networkId = jsonUtils.getStringOrEmpty(jsonGame, "nid")
        // Only a status of exactly 2 counts as converted.
        converted = jsonUtils.optInt(jsonGame, "sta") == 2
        category = jsonUtils.getStringOrEmpty(jsonGame, "cat")
        categoryEnglish = jsonUtils.getStringOrEmpty(jsonGame, "tcat")
        revenue = jsonUtils.optDouble(jsonGame, "rev")
        isNewArrival = jsonUtils.optBoolean(jsonGame, "na")
        did = jsonUtils.getStringOrEmpty(jsonGame, "did")
        imgURL = jsonUtils.optString(jsonGame, "url_img")
        mixHigh = jsonUtils.optString(jsonGame, "tgimg_h")
        detailsHigh = jsonUtils.optString(jsonGame, "tdimg_h")
        loadImg = jsonUtils.optString(jsonGame, "tlimg_h")
        portraitImg = jsonUtils.optString(jsonGame, "port_img")
        largePortraitImg = jsonUtils.optString(jsonGame, "lport_img")
        fullImg = jsonUtils.optString(jsonGame, "full_img")
        videoURL = jsonUtils.optString(jsonGame, "vurl")
        appLink = jsonUtils.getStringOrEmpty(jsonGame, "app_link")
        economyVersion = jsonUtils.optInt(jsonGame, "e_ver")
        gameLevel = jsonUtils.optInt(jsonGame, "clv")
        gxp = jsonUtils.optInt(jsonGame, "cgxp")
        gxpForLevel = jsonUtils.optInt(jsonGame, "tgxp")
        unitsRewardedAtLevelUp = jsonUtils.optInt(jsonGame, "nlu")
        maxGameLevel = jsonUtils.optInt(jsonGame, "mglv")
        fpts = jsonUtils.optLong(jsonGame, "fpts")
        lpl = jsonUtils.optLong(jsonGame, "lpl")
        unitMultiplier = jsonUtils.optDouble(jsonGame, "um")
        pxpMultiplier = jsonUtils.optDouble(jsonGame, "pxpm")
        appURL = jsonUtils.getStringOrEmpty(jsonGame, "trk")
        impressionUrl = jsonUtils.getStringOrEmpty(jsonGame, "imp_trk")
        frontEnd = jsonUtils.optInt(jsonGame, "fe") == 1
        isDiscover = jsonUtils.optInt(jsonGame, "dw") == 1
        // Derived from the offer id text, not from a JSON flag.
        isSecretDiscover = offerId.contains("discoverweekly")
        imgList = ArrayList()
        latestMessage = jsonUtils.optLong(jsonGame, "gcgts")
        userLastSaw = jsonUtils.optLong(jsonGame, "gcts")
        // Int.MAX_VALUE is passed as the fallback for a missing "min_level".
        minChatLevel = jsonUtils.optInt(
            jsonGame,
            "min_level",
            Int.MAX_VALUE
        )
        comingSoonUnlock = jsonUtils.optLong(jsonGame, "comingSoonUnlock")
        pinUrl = jsonUtils.optString(jsonGame, "pinurl")
        pinUrlWide = jsonUtils.optString(jsonGame, "pinurlw")
        // Depends on isDiscover being set above, so a discover game never reports dropped units.
        unitsDropped = jsonUtils.optInt(jsonGame, "ud") == 1 && !isDiscover
        badgesStatus = jsonUtils.optInt(jsonGame, "badge")
        // Statuses above BADGES_CREATED, such as 2 or 3, count as unlocked.
        badgesUnlocked = badgesStatus > BADGES_CREATED
        numBadges = jsonUtils.optInt(jsonGame, "bcount")
        numCompleted = jsonUtils.optInt(jsonGame, "ccount")
        badgeUpdated = jsonUtils.getStringOrEmpty(jsonGame, "bupdated")
        achievementsEnabled = jsonUtils.optInt(jsonGame, "achievements") == 1
        isLoyalty = jsonUtils.optInt(jsonGame, "lu") == 1
        // Placeholder that is overwritten by the range check below.
        blackPantherScore = -1.0
        campaignId = jsonUtils.getStringOrEmpty(jsonGame, "campaignId")
        val jsonArr = jsonUtils.optJSONArray(jsonGame, "imgList")
        // Entries containing "undefined" are skipped. Each kept entry is read twice through
        // optStringAt.
        for (i in 0 until jsonArr.length()) {
            // The cast relies on imgList having just been set to a fresh ArrayList.
            if (!jsonUtils.optStringAt(jsonArr, i).contains("undefined")) (imgList as ArrayList<String?>).add(
                jsonUtils.optStringAt(jsonArr, i)
            )
        }
        isInstall = jsonUtils.optInt(jsonGame, "kp") == 1
        // unlockTime is read only when "kp" is 1. Otherwise it stays 0, and timeUntilGXPUnlocked
        // returns 0.
        if (isInstall) {
            unlockTime = jsonUtils.optLong(jsonGame, "uts")
        } else {
            isInstall = false
        }
        val tzString = jsonUtils.getStringOrEmpty(jsonGame, "tz")
        // An empty or "-1" value falls back to the device's default-zone raw offset. Any other
        // value is read as an int from the same key.
        timezone =
            if (tzString == "" || tzString == "-1") TimeZone.getDefault().rawOffset else jsonUtils.optInt(
                jsonGame,
                "tz"
            )

        //keep list_points_orig only if it is in a reasonable range, otherwise set to -1
        blackPantherScore = jsonUtils.optDouble(jsonGame, "list_points_orig")
        // The bounds are inclusive: 0.5 and 1.0 are kept, while 0.0 and 1.2 become -1.0.
        blackPantherScore =
            if (blackPantherScore in 0.0001..1.0) blackPantherScore else -1.0
        val campJson: JSONObject? = jsonUtils.optJSONObject(jsonGame, "camp")
        // campaign stays null when "camp" is absent, which makes getGameBundle report "NONE".
        if (campJson != null) {
            campaign = Campaign(campJson, false)
        }
    }
}
