/*
 * Every field starts empty, so when Gson fills it from a reply missing a key, that field stays an
 * empty string or list rather than null.
 */
package com.tellavex.oldphone.ringtone.data.model.api

import com.google.gson.annotations.SerializedName
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import java.io.Serializable

/** A catalogue category with its ringtones (GET /api/categories). */
class FunnyRingInfo : Serializable {
    var cateId: String = ""
    var name: String = ""

    /** Category image URL. */
    @field:SerializedName("imgUrl")
    var imgUrl: String = ""

    var ringtones: List<Ringtone> = ArrayList()
}
