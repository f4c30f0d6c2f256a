/*
 * Holds a month name, a school name and two ranked leader lists, built either from JSON or from a
 * Parcel. The companion parse turns text into a JSONObject and hands it to the JSON constructor,
 * which maps the monthly_leaders and yearly_leaders arrays into BoardLeader objects. Both classes
 * are Parcelable, so each writeToParcel and its matching private Parcel constructor must handle
 * fields in the same order.
 */
package com.fenlevo.shoparoo.home.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.util.optNonNullArray
import app.ui.util.optNonNullString
import app.ui.util.readStr as readNonNullString
import app.ui.util.toArrayList
import org.json.JSONException
import org.json.JSONObject

class Leaderboard : Parcelable {
    val monthName: String
    val schoolName: String
    val monthlyLeaders: ArrayList<BoardLeader>
    val yearlyLeaders: ArrayList<BoardLeader>

    class BoardLeader : Parcelable {
        val name: String
        val rank: String
        val points: Int

        constructor(name: String, rank: String, points: Int) {
            this.name = name
            this.rank = rank
            this.points = points
        }

        // points comes from JSONObject.optInt, which gives 0 when the key is missing or not
        // numeric; rank is kept as a string.
        constructor(json: JSONObject) {
            name = json.optNonNullString("name")
            rank = json.optNonNullString("rank")
            points = json.optInt("points")
        }

        override fun describeContents(): Int {
            return 0
        }

        // The order name, rank, points must match the reads in the private constructor; swapping
        // the two writeString calls would silently swap name and rank on the reading side.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(rank)
            dest.writeInt(points)
        }

        private constructor(parcel: Parcel) {
            name = parcel.readNonNullString()
            rank = parcel.readNonNullString()
            points = parcel.readInt()
        }

        // Naming the companion CREATOR makes it the static CREATOR field Android looks up when
        // rebuilding a BoardLeader, including inside readTypedList.
        companion object CREATOR : Parcelable.Creator<BoardLeader> {
            override fun createFromParcel(parcel: Parcel): BoardLeader {
                return BoardLeader(parcel)
            }

            override fun newArray(size: Int): Array<BoardLeader?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(
        monthName: String,
        schoolName: String,
        monthlyLeaderList: ArrayList<BoardLeader>,
        yearlyLeaderList: ArrayList<BoardLeader>
    ) {
        this.monthName = monthName
        this.schoolName = schoolName
        this.monthlyLeaders = monthlyLeaderList
        this.yearlyLeaders = yearlyLeaderList
    }

    constructor(json: JSONObject) {
        monthName = json.optNonNullString("month_name")
        // The school name is read from the JSON key name.
        schoolName = json.optNonNullString("name")
        monthlyLeaders = optNonNullArray(json, "monthly_leaders").toArrayList { BoardLeader(it) }
        yearlyLeaders = optNonNullArray(json, "yearly_leaders").toArrayList { BoardLeader(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(monthName)
        dest.writeString(schoolName)
        // The monthly list goes first and the Parcel constructor reads in the same order;
        // reordering either side would swap the two boards.
        dest.writeTypedList(monthlyLeaders)
        dest.writeTypedList(yearlyLeaders)
    }

    private constructor(parcel: Parcel) {
        monthName = parcel.readNonNullString()
        schoolName = parcel.readNonNullString()
        // readTypedList fills the fresh list in place, creating each element through
        // BoardLeader.CREATOR.
        monthlyLeaders = ArrayList<BoardLeader>().apply { parcel.readTypedList(this, BoardLeader.CREATOR) }
        yearlyLeaders = ArrayList<BoardLeader>().apply { parcel.readTypedList(this, BoardLeader.CREATOR) }
    }

    companion object CREATOR : Parcelable.Creator<Leaderboard> {
        override fun createFromParcel(parcel: Parcel): Leaderboard {
            return Leaderboard(parcel)
        }

        override fun newArray(size: Int): Array<Leaderboard?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for null or empty text and when building the board throws a JSONException;
         * other exceptions propagate.
         */
        fun parse(s: String?): Leaderboard? {
            if (s == null || s.isEmpty()) {
                return null
            }

            var ret: Leaderboard?
            try {
                ret = Leaderboard(JSONObject(s))
            } catch (e: JSONException) {
                ret = null
            }

            return ret
        }
    }
}
