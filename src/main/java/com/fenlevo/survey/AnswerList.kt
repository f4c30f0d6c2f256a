/*
 * Collects survey answers in insertion order and serializes them as one JSON array holding each
 * answer's own array.
 */
package com.fenlevo.survey

import org.json.JSONArray

internal class AnswerList {

    private val answers = ArrayList<SurveyAnswer>()

    fun addAnswer(answer: SurveyAnswer) {
        answers.add(answer)
    }

    override fun toString(): String {
        val answerArray = JSONArray()
        for (answer in answers) {
            answerArray.put(answer.json)
        }
        return answerArray.toString()
    }
}
