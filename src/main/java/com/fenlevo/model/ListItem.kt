/*
 * Base for list rows; itemId matches an item across list updates.
 */
package com.fenlevo.model

abstract class ListItem {
    abstract val itemId: Int
}
