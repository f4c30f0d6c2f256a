/*
 * Describes a change to stored receipts as a type plus the affected receipts. The companion
 * factories build one event per type, and subscribers such as the receipt list adapter branch on
 * the type or on the isAdd, isUpdate and isDelete checks.
 */
package com.fenlevo.receipts

import com.fenlevo.storage.ReceiptDAO

class ReceiptChangeEvent(val type: Type, val receipts: List<ReceiptDAO>) {

    enum class Type {
        ADD, UPDATE, DELETE, NONE
    }

    val isAdd: Boolean
        get() = type == Type.ADD
    val isUpdate: Boolean
        get() = type == Type.UPDATE
    val isDelete: Boolean
        get() = type == Type.DELETE

    companion object ReceiptChangeEventFactory {
        @JvmStatic
        fun createAdd(receipts: List<ReceiptDAO>): ReceiptChangeEvent {
            return ReceiptChangeEvent(Type.ADD, receipts)
        }

        @JvmStatic
        fun createDelete(receipts: List<ReceiptDAO>): ReceiptChangeEvent {
            return ReceiptChangeEvent(Type.DELETE, receipts)
        }

        @JvmStatic
        fun createUpdate(receipts: List<ReceiptDAO>): ReceiptChangeEvent {
            return ReceiptChangeEvent(Type.UPDATE, receipts)
        }

        @JvmStatic
        fun createNone(): ReceiptChangeEvent {
            // NONE carries a fresh empty list rather than any receipts.
            return ReceiptChangeEvent(Type.NONE, ArrayList())
        }
    }
}
