/*
 * Holds one formula row: its running index, topic and formula text.
 */
package com.oblenia.gremath.datahelper

class allFormula(fid: Int, topic: String, formula: String) {
    var fid = 0
    var topic: String
    var formula: String

    init {

        this.fid = fid
        this.topic = topic
        this.formula = formula
    }
}
