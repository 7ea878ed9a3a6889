/*
 * Builds a SHA-1 request signature. It stamps both maps with the current time as hts, joins the
 * hash map's sorted entries with the secret, and writes the hex digest into paramsToAdd as hid.
 * Both maps are changed in place.
 */
package signing

import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap
import text.ascii.AsciiValidator

// リクエストパラメータ検証用シグネチャ生成処理
object ParamsSigner {
    fun signParams(
        paramsToHash: MutableMap<String, String>,
        paramsToAdd: MutableMap<String, String>,
        secret: String
    ) {
        val timeStampString = System.currentTimeMillis().toString()
        // hts追加（hid生成用とリクエスト用それぞれに追加）
        paramsToHash["hts"] = timeStampString
        paramsToAdd["hts"] = timeStampString
        val sb = StringBuilder()
        // TreeMap orders keys by natural String order, so {b=2, a=x%20y, hts=1000} gives "a=x
        // y&b=2&hts=1000&", followed by the secret.
        val map = TreeMap(paramsToHash)
        for (key in map.keys) {
            // hid・uid・didは除く
            if (key == "hid" || key == "uid" || key == "did") continue
            // URLエンコードされてたらデコードする（デコードできない値はそのまま使う）
            val param = try {
                URLDecoder.decode(map[key], "UTF-8")
            } catch (e: IllegalArgumentException) {
                map[key]
            }
            sb.append(key)
            sb.append("=")
            sb.append(param)
            sb.append("&")
        }
        sb.append(secret)
        // ASCII以外の文字は"0"に置き換える
        for (index in sb.indices) {
            val nextIndex = index + 1
            if (!AsciiValidator.isAscii(sb[index].toString())) {
                sb.replace(index, nextIndex, "0")
            }
        }
        val baseString = sb.toString()
        val hid = try {
            // パラメータ用のハッシュを生成
            val messageDigest = MessageDigest.getInstance("SHA-1").run {
                // After the ASCII pass, every char fits in a single ISO-8859-1 byte.
                val bytes = baseString.toByteArray(charset = Charsets.ISO_8859_1)
                this.update(bytes, 0, bytes.size)
                this.digest()
            }
            // HEXに変換して返す
            messageDigest.joinToString(separator = "", transform = ByteHexFormatter)
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
        // リクエストにhid追加
        paramsToAdd["hid"] = hid
    }
}
