/*
 * Pairs a topic table name with its count of answered rows.
 */
package com.oblenia.gremath.datahelper

class getResetData(count: Int, tblName: String) {
    var count = 0

    var tblName: String

    init {
        this.count = count
        this.tblName = tblName
    }
}
