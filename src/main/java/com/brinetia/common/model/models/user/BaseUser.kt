/*
 * Models a user account built from a server JSON object and answers profile, timing and consent
 * questions about it. The primary constructor copies each server key into a mutable field through
 * JsonUtils helpers, and nearly everything else reads those fields. Time-based members compare
 * firstPlayed against the current Calendar time, so repeated calls can return different results.
 * Consent checks chain together: requireParentalConsent uses calculateAge and
 * requireExplicitConsent, and requireExplicitConsent by default uses isAnyCountryInEU over the
 * parsed countries array. Several members are open so subclasses can override them.
 */
package com.brinetia.common.model.models.user

import android.content.Context
import android.os.Bundle
import android.webkit.WebSettings
import app.json2.JsonUtils
import app.json2.JsonUtils.getStringOrEmpty
import app.time.units.TimeUnits
import com.brinetia.common.model.models.feature.Feature
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import country.EuCountries

open class BaseUser {
    /* basic fields */
    @JvmField var uid = ""
    var blocked = false
    var privacy = ""
    @JvmField var credits = 0
    var countries: JSONArray? = null
    @JvmField var totalTime = 0L
    @JvmField var totalGXP = 0
    @JvmField var totalGames = 0
    @JvmField var highestLevel = 0
    @JvmField var totalUnits = 0
    var anon = false
    var optOut: Boolean? = null
    @JvmField var consentToTerms = false
    @JvmField var parentalConsent = false
    @JvmField var consentVersion = 0
    var needsEmailValidation = false

    @JvmField var age = 0
    var inviteEventType = ""
    var rid = ""
    var email: String? = null
    var rewardEmail: String? = null
    @JvmField var bday: JSONObject? = null

    var ref = ""
    var fcm = ""
    var lctr = ""

    var isDev = false
    var isGuest = false
    var timezone: Long = 0
    @JvmField var username: String? = null
    var firstName = ""
    var lastName = ""

    var refType: String? = null
    var refLink: String? = null
    var refChannel: String? = null
    var refCampaign: String? = null
    var refExtra: String? = null
    var refGroup: Int? = null
    var refID: String? = null
    var isMe: Boolean? = null

    /* level fields */
    var firstPlayed = 0L
    @JvmField var pxp = 0
    @JvmField var pxpForLevel = 0

    var gxpBonusRate = 0
    var unitsForLevel = 0

    @JvmField var playerLevel = 0

    var hardCap = 0
    var economyVersion = 0
    @JvmField var totalPXP = 0

    var ltv = 0
    var ltc = 0

    @JvmField var avatarUrl = ""

    // server gender code plus one; 0 when missing
    @JvmField var gender = 0

    var inviteEventValue = 0
    var referrerUnitsNum = 0
    var referreeUnitsNum = 0
    var referralsRedeemed = 0
    var shareUnits = 0
    var abGroup = 0

    var invalidEmail = false

    var desc = ""
    var lsn: Long = 0
    var lpgn = ""
    var lpg = ""
    @JvmField var profileBan: Long = 0
    @JvmField var socialBan: Long = 0
    var newsletterBonus = false

    var nfg = 0

    var nfr = 0

    var userFollowsLocal = false

    var localFollowsUser = false
    var followStamp: Long = 0

    var numBadges = 0

    var numCompleted = 0
    @JvmField var gems = 0

    var totalEarnedGems = 0

    var loyaltyLevel = ""
    var hideLoyaltyStatus = false

    /**
     * Accepts null so the no-argument constructor can reuse this parse; each field then gets
     * whatever fallback its JsonUtils helper gives.
     */
    constructor(jsonUser: JSONObject?) {
        val json = JsonUtils
        uid = getStringOrEmpty(jsonUser, "uid")
        blocked = json.optBoolean(jsonUser, "blocked")
        privacy = getStringOrEmpty(jsonUser, "privacy")
        credits = json.optInt(jsonUser, "credits")
        countries = json.optJSONArray(jsonUser, "countries")
        totalTime = json.optLong(jsonUser, "ttime")
        totalGXP = json.optInt(jsonUser, "tgxp")
        totalGames = json.optInt(jsonUser, "tgp")
        highestLevel = json.optInt(jsonUser, "hgl")
        totalUnits = json.optInt(jsonUser, "tue")

        bday = json.optJSONObject(jsonUser, "bd")
        age = json.optInt(jsonUser, "age")

        inviteEventType = getStringOrEmpty(jsonUser, "inviteEventType")
        rid = getStringOrEmpty(jsonUser, "rid")
        email = getStringOrEmpty(jsonUser, "email")
        rewardEmail = getStringOrEmpty(jsonUser, "hyperwalletEmail")

        ref = getStringOrEmpty(jsonUser, "ref")
        fcm = getStringOrEmpty(jsonUser, "fcm")
        lctr = getStringOrEmpty(jsonUser, "country")
        isDev = json.optBoolean(jsonUser, "isdev")
        isGuest = json.optBoolean(jsonUser, "guest")
        timezone = json.optLong(jsonUser, "ltz")
        username = getStringOrEmpty(jsonUser, "uname")
        firstName = getStringOrEmpty(jsonUser, "fname")
        lastName = getStringOrEmpty(jsonUser, "lname")

        firstPlayed = json.optLong(jsonUser, "fpts")
        pxp = json.optInt(jsonUser, "pxp")
        pxpForLevel = json.optInt(jsonUser, "pxpfl")
        gxpBonusRate = json.optInt(jsonUser, "gxpbr")
        unitsForLevel = json.optInt(jsonUser, "ufl")
        playerLevel = json.optInt(jsonUser, "plv")
        hardCap = json.optInt(jsonUser, "hc")
        economyVersion = json.optInt(jsonUser, "e_ver")
        totalPXP = json.optInt(jsonUser, "tpxp")
        ltv = json.optInt(jsonUser, "ltv")
        ltc = json.optInt(jsonUser, "ltc")

        var av = json.optString(jsonUser, "av")
        // Treats a literal "null" text as no avatar, so avatarUrl holds an empty string and never
        // the word null.
        if (av == "null") av = ""
        avatarUrl = av

        gender = 0
        // getInt throws when "gn" is absent or not an int, leaving gender at 0. Otherwise it is
        // shifted up by one, so server code 1 (FEMALE) becomes 2, which getGenderFromUser reports
        // as "female".
        try {
            if (jsonUser != null) gender = jsonUser.getInt("gn") + 1
        } catch (e: JSONException) {
        }
        inviteEventValue = json.optInt(jsonUser, "inviteEventValue")
        referrerUnitsNum = json.optInt(jsonUser, "rrunits")
        referreeUnitsNum = json.optInt(jsonUser, "reunits")
        referralsRedeemed = json.optInt(jsonUser, "r_count")
        shareUnits = json.optInt(jsonUser, "share")
        abGroup = json.optInt(jsonUser, "abt")
        anon = json.optBoolean(jsonUser, "anon")
        optOut = json.optBoolean(jsonUser, "optout")
        // Consent can arrive as a string or a boolean, so parseConsent accepts either form.
        consentToTerms = parseConsent(jsonUser)
        parentalConsent = json.optBoolean(jsonUser, "pc", false)
        consentVersion = json.optInt(jsonUser, "ppr")
        // Only a "val" of exactly 1 flags the email as needing validation; any other number leaves
        // it false.
        needsEmailValidation = json.optInt(jsonUser, "val") == EMAIL_VALIDATION_REQUIRED
        invalidEmail = json.optBoolean(jsonUser, "eb")
        desc = getStringOrEmpty(jsonUser, "desc")
        lsn = json.optLong(jsonUser, "lsn")
        lpgn = getStringOrEmpty(jsonUser, "lpgn")
        lpg = getStringOrEmpty(jsonUser, "lpg")
        profileBan = json.optLong(jsonUser, "pbts")
        socialBan = json.optLong(jsonUser, "sbts")
        newsletterBonus = json.optBoolean(jsonUser, "news")
        nfg = json.optInt(jsonUser, "nfg")
        nfr = json.optInt(jsonUser, "nfr")
        localFollowsUser = json.optBoolean(jsonUser, "user_follows_other")
        userFollowsLocal = json.optBoolean(jsonUser, "other_follows_user")
        followStamp = json.optLong(jsonUser, "ts")
        // Passes -1 as the fallback so a missing count can be told apart from a real count of
        // zero.
        numBadges = json.optInt(jsonUser, "b_count", -1)
        numCompleted = json.optInt(jsonUser, "c_count", -1)
        gems = json.optInt(jsonUser, "gems")
        totalEarnedGems = json.optInt(jsonUser, "tge")
        loyaltyLevel = getStringOrEmpty(jsonUser, "loyalty")
        hideLoyaltyStatus = json.optBoolean(jsonUser, "hide_lf")
    }

    /**
     * Runs the parse on no object, then sets the nullable username, email and bday back to null
     * rather than keeping whatever the helpers returned.
     */
    constructor() : this(null) {
        username = null
        email = null
        bday = null
    }

    /**
     * Uses username when it is non-null and non-empty, otherwise firstName, which may itself be
     * empty.
     */
    val name: String
        get() = if (if (username == null) false else username!!.isNotEmpty()) username!! else if (firstName.isNotEmpty()) firstName else ""
    val allCapsName: String
        get() = name.uppercase(Locale.getDefault())
    /**
     * Falls back to the names when username is null or empty. For example, "Ana" plus "Lee" gives
     * "Ana Lee", while "Ana" plus "" gives "Ana" with no trailing space.
     */
    val fullName: String
        get() {
            var fullName = username
            if (fullName == null || fullName.isEmpty()) {
                fullName = if (firstName.isNotEmpty() && lastName.isNotEmpty()) "$firstName $lastName" else firstName + lastName
            }
            return fullName
        }

    /**
     * A positive server age takes priority. Otherwise the age comes from the bday object's y, m
     * and d keys, and any key that is missing stays 0. A zero year or day gives 0, meaning
     * unknown, but a zero month is not rejected.
     */
    fun calculateAge(): Int {
        if (age > 0) return age
        if (bday == null) return 0

        var year = 0
        var month = 0
        var day = 0

        try {
            year = bday!!.getInt("y")
        } catch (e: JSONException) {
        }

        try {
            month = bday!!.getInt("m")
        } catch (e: JSONException) {
        }

        try {
            day = bday!!.getInt("d")
        } catch (e: JSONException) {
        }

        if (year == 0 || day == 0) return 0
        // Despite its name, dob holds the current time. Calendar.MONTH counts from zero, so one is
        // added to match the server's month.
        val dob = Calendar.getInstance()

        val year2 = dob[Calendar.YEAR]
        val month2 = dob[Calendar.MONTH] + 1
        val day2 = dob[Calendar.DATE]

        // Example: with 10 years between the birth year and now, a birth month of 5, and a current
        // month of 3, the birthday has not come yet this year, so the result is 9.
        var age = year2 - year
        // birthday not reached yet this year
        if (!(month < month2 || month == month2 && day <= day2)) age--
        return age
    }

    /**
     * @return milliseconds from now until [hoursOffset] hours after the first play
     */
    fun getTimeFromSignUp(hoursOffset: Int): Long {
        // Example: with hoursOffset 24, the result is firstPlayed plus one day, minus now. It
        // turns negative once that moment has passed.
        return firstPlayed + TimeUnits.hoursToMillis(hoursOffset) - Calendar.getInstance().timeInMillis
    }

    open fun isNewishUser(): Boolean {
        // Counts the user as new only when the server reports no play time, no total GXP and no
        // games.
        return totalTime == 0L && totalGXP == 0 && totalGames == 0
    }

    /**
     * Day index counted from firstPlayed. msOffset shifts "now" so a caller can ask about a moment
     * other than the present.
     */
    fun isOnDay(day: Int, msOffset: Long = 0): Boolean {
        val now = Calendar.getInstance().timeInMillis + msOffset
        val firstUsedDay = TimeUnits.millisToDays(now - firstPlayed)
        return firstUsedDay == day
    }

    open val isAnyCountryInEU: Boolean
        get() {
            // A missing countries array, or an entry that cannot be read as a string, counts as
            // EU. Unknown data therefore leads to explicit consent being required.
            if (countries == null) return true
            val len = countries!!.length()
            for (i in 0 until len) {
                try {
                    val countryCode = countries!!.getString(i)
                    if (EuCountries.isEuCountry(countryCode)) return true
                } catch (e: JSONException) {
                    return true
                }
            }
            return false
        }

    fun requireParentalConsent(context: Context): Boolean {
        val age = calculateAge()
        if (age == 0) {
            val bundle = Bundle()
            bundle.putString("bday", if (bday == null) "empty" else bday.toString())
        }
        // An unknown age (0) falls under the limit of 16, so such users need parental consent
        // whenever explicit consent is required.
        return age < AGE_OF_NO_PARENT_CONSENT_NEEDED && requireExplicitConsent(context)
    }

    open fun requireExplicitConsent(context: Context): Boolean {
        return isAnyCountryInEU
    }

    val isOnlyMeUser: Boolean
        get() = privacy == PRIVACY_ONLY_ME

    open fun allowAppLockdown(feature: Feature): Boolean {
        // True only when this user's consentVersion appears in the feature's "lockdown_versions"
        // list.
        return feature.getIntegerList("lockdown_versions").contains(consentVersion)
    }

    fun parseConsent(jsonUser: JSONObject?): Boolean {
        val json = JsonUtils
        // "uc" counts as consent when its text form is anything other than "false", or when it
        // reads as boolean true. A missing key falls back to "false" and false.
        return json.optString(jsonUser, "uc", "false") != "false" || json.optBoolean(jsonUser, "uc", false)
    }

    /**
     * Reads the shifted gender value, not the MALE/FEMALE/OTHER constants: 1 is male, 2 is female,
     * 3 is other, and 0 or anything else is unknown.
     */
    fun getGenderFromUser(): String {
        return when (gender) {
            2 -> "female"
            1 -> "male"
            3 -> "other"
            else -> "unknown"
        }
    }

    val hoursSinceSignUp: Int
        get() = TimeUnits.millisToHours(Calendar.getInstance().timeInMillis - firstPlayed)

    companion object {
        const val PRIVACY_PUBLIC = "public"
        const val PRIVACY_ONLY_ME = "onlyMe"
        // Users aged at or above this value skip parental consent in requireParentalConsent.
        private const val AGE_OF_NO_PARENT_CONSENT_NEEDED = 16
        private const val EMAIL_VALIDATION_REQUIRED = 1
        const val MALE = 0
        const val FEMALE = 1
        const val OTHER = 2
        @JvmStatic
        fun getUserAgent(context: Context?): String {
            return try {
                WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
