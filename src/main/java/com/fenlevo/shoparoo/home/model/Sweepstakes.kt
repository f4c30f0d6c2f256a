/*
 * Models a monthly sweepstakes as a month name plus Info, which groups a monthly and a yearly
 * ContestInfo with a Prizes table. The companion parse feeds text to the JSON constructor, which
 * reads month_name and passes the sweepstakes_info object to Info. Info in turn passes its
 * monthly, yearly and prizes sub-objects to the nested constructors. Only ContestInfo and Prizes
 * are Parcelable; Sweepstakes and Info have no Parcel form, so they are built only from JSON or
 * from the value constructors.
 */
package com.fenlevo.shoparoo.home.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.util.optNonNullObject
import app.ui.util.optNonNullString
import app.ui.util.readStr as readNonNullString
import org.json.JSONException
import org.json.JSONObject

class Sweepstakes {
    val monthName: String
    val info: Info

    class Info {
        val monthly: ContestInfo
        val yearly: ContestInfo
        val prizes: Prizes

        constructor(monthly: ContestInfo, yearly: ContestInfo, prizes: Prizes) {
            this.monthly = monthly
            this.yearly = yearly
            this.prizes = prizes
        }

        /**
         * Each part is read from its own sub-object key, and the fields are non-null types, so an
         * Info always holds all three parts.
         */
        constructor(json: JSONObject) {
            monthly = ContestInfo(optNonNullObject(json, "monthly"))
            yearly = ContestInfo(optNonNullObject(json, "yearly"))
            prizes = Prizes(optNonNullObject(json, "prizes"))
        }

        class ContestInfo : Parcelable {
            val ourEntries: Int
            val allEntries: Int
            val prizeInfo: String
            val lastWinner: String

            constructor(ourEntries: Int, allEntries: Int, prizeInfo: String, lastWinner: String) {
                this.ourEntries = ourEntries
                this.allEntries = allEntries
                this.prizeInfo = prizeInfo
                this.lastWinner = lastWinner
            }

            /**
             * The entry counts come from the keys ours and everyone. JSONObject.optInt turns a
             * missing or non-numeric count into 0, so allEntries can be 0.
             */
            constructor(json: JSONObject) {
                ourEntries = json.optInt("ours")
                allEntries = json.optInt("everyone")
                prizeInfo = json.optNonNullString("prizeinfo")
                lastWinner = json.optNonNullString("last_winner")
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Two ints are written, then two strings. The private constructor reads them in
             * exactly this sequence, and any mismatch would misread the strings as well as the
             * counts.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(ourEntries)
                dest.writeInt(allEntries)
                dest.writeString(prizeInfo)
                dest.writeString(lastWinner)
            }

            private constructor(parcel: Parcel) {
                ourEntries = parcel.readInt()
                allEntries = parcel.readInt()
                prizeInfo = parcel.readNonNullString()
                lastWinner = parcel.readNonNullString()
            }

            /**
             * Naming the companion CREATOR makes it the static field Android requires to rebuild a
             * ContestInfo from a Parcel.
             */
            companion object CREATOR : Parcelable.Creator<ContestInfo> {
                override fun createFromParcel(parcel: Parcel): ContestInfo {
                    return ContestInfo(parcel)
                }

                override fun newArray(size: Int): Array<ContestInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class Prizes : Parcelable {
            val monthGrand: Int
            val yearThird: Int
            val yearSecond: Int
            val yearFirst: Int
            val yearGrand: Int

            constructor(monthGrand: Int, yearThird: Int, yearSecond: Int, yearFirst: Int, yearGrand: Int) {
                this.monthGrand = monthGrand
                this.yearThird = yearThird
                this.yearSecond = yearSecond
                this.yearFirst = yearFirst
                this.yearGrand = yearGrand
            }

            /**
             * Reads five prize amounts by snake_case key, and optInt gives 0 for any missing one;
             * for example, JSON without year_grand yields yearGrand 0.
             */
            constructor(json: JSONObject) {
                monthGrand = json.optInt("month_grand")
                yearThird = json.optInt("year_third")
                yearSecond = json.optInt("year_second")
                yearFirst = json.optInt("year_first")
                yearGrand = json.optInt("year_grand")
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The order monthGrand, yearThird, yearSecond, yearFirst, yearGrand must match the
             * reads below. Because all five are ints, a mismatch would not fail but would silently
             * shuffle the amounts.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(monthGrand)
                dest.writeInt(yearThird)
                dest.writeInt(yearSecond)
                dest.writeInt(yearFirst)
                dest.writeInt(yearGrand)
            }

            private constructor(parcel: Parcel) {
                monthGrand = parcel.readInt()
                yearThird = parcel.readInt()
                yearSecond = parcel.readInt()
                yearFirst = parcel.readInt()
                yearGrand = parcel.readInt()
            }

            companion object CREATOR : Parcelable.Creator<Prizes> {
                override fun createFromParcel(parcel: Parcel): Prizes {
                    return Prizes(parcel)
                }

                override fun newArray(size: Int): Array<Prizes?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    constructor(monthName: String, info: Info) {
        this.monthName = monthName
        this.info = info
    }

    constructor(json: JSONObject) {
        monthName = json.optNonNullString("month_name")
        // Info reads the nested sweepstakes_info object, not the top level, so the entry and prize
        // keys must sit under it.
        info = Info(optNonNullObject(json, "sweepstakes_info"))
    }


    companion object PARSER {
        /**
         * Returns null for null or empty text and when building the sweepstakes throws a
         * JSONException; other exceptions reach the caller.
         */
        fun parse(s: String?): Sweepstakes? {
            if (s == null || s.isEmpty()) {
                return null
            }

            var ret: Sweepstakes?
            try {
                ret = Sweepstakes(JSONObject(s))
            } catch (e: JSONException) {
                ret = null
            }
            return ret
        }
    }
}
