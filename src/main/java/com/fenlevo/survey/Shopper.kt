package com.fenlevo.survey

import app.core.res.ViewIds

/**
 * Provides mapping of view ids to person, with the key used for the survey answer.
 */
enum class Shopper( val idResArray: IntArray, val key: String) {
    /**
     * Each shopper has three view ids. key names its entry in the saved selections.
     */
    ADULT_MALE(intArrayOf(ViewIds.man1, ViewIds.man2, ViewIds.man3), "male"),
    ADULT_FEMALE(intArrayOf(ViewIds.woman1, ViewIds.woman2, ViewIds.woman3), "female"),
    BOY(intArrayOf(ViewIds.boy1, ViewIds.boy2, ViewIds.boy3), "boy"),
    GIRL(intArrayOf(ViewIds.girl1, ViewIds.girl2, ViewIds.girl3), "girl")
}
