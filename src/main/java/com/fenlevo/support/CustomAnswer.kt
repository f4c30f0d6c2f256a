/*
 * Pairs a custom field id with the user's answer text.
 */
package com.fenlevo.support

class CustomAnswer(val customFieldId: Long, var answer: String)
