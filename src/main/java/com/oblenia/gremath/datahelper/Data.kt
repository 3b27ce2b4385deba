/*
 * Reads and updates a bundled SQLite quiz database in which each topic table holds questions,
 * options, answer, solution and the user's saved answer, while a Topics table lists those tables.
 * All methods share the one handle opened at construction. Questions come either straight from one
 * topic table, with saved answers, or from a temporary view that unions the LastRead topics with
 * fixed tables and is sampled at random. Answers flow back through setUserAns and are cleared
 * through resetQuestion, whose "All" key matches the first entry that resetList builds.
 */
package com.oblenia.gremath.datahelper

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

/**
 * SQLiteAssetHelper opens the database named by DATABASE_NAME, copying it from the app's assets on
 * first use.
 */
class Data(context: Context) : SQLiteAssetHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Opened eagerly, so constructing Data already opens or copies the database.
     */
    var db: SQLiteDatabase = this.writableDatabase

    /**
     * Topic names in alphabetical order, rebuilt on every read.
     */
    val catList: ArrayList<String>
        get() {
            val list = ArrayList<String>()
            val c = db.rawQuery("SELECT Topic FROM Topics ORDER BY Topic", null)
            while (c.moveToNext()) {
                list.add(c.getString(0))
            }
            c.close()
            return list
        }

    /**
     * Walks rows in numeric Ques_id order, since abs() turns text ids into numbers, counting up to
     * and including the first row whose User_Ans is null, then subtracts one. Example: answers A,
     * B, null, C reach 3 at the break and return 2; an empty table returns -1.
     */
    fun getTotalAnswer(tblName:String) : Int{
        var ans = 0
        val cur = db.rawQuery("SELECT * FROM `$tblName` order by abs(Ques_id)", null)
        while (cur.moveToNext()){
            val a = cur.getString(cur.getColumnIndex("User_Ans"))
            ans++
            if (a==null){
                break
            }
        }
        cur.close()
        return ans-1
    }

    /**
     * The answer is bound as a parameter while the table name and id are spliced into the SQL; an
     * SQLException is only logged, so the caller never learns the update failed.
     */
    fun setUserAns(tblName: String, id: Int, UserAns: String) {
        val query = "UPDATE `$tblName` SET User_Ans=? WHERE Ques_id=$id"
        try {
            db.execSQL(query, arrayOf<Any>(UserAns))
        } catch (e: SQLException) {
            e.printStackTrace()
        }

    }

    /**
     * fid is a running index from 1 in topic order, not a column, so it shifts when rows are added
     * or reordered.
     */
    val formula: ArrayList<allFormula>
        get() {
            val list: ArrayList<allFormula> = ArrayList<allFormula>()
            val c: Cursor =  db.rawQuery("SELECT * FROM `Formulas` ORDER BY Topic", null)
            var fid = 1
            while (c.moveToNext()) {

                val topic = c.getString(c.getColumnIndex("Topic"))
                val formula = c.getString(c.getColumnIndex("Formula"))

                list.add(allFormula(fid, topic, formula))
                fid++
            }
            c.close()
            return list
        }

    /**
     * Starts with the "All" entry at count 0, then each topic's count of rows where User_Ans <>
     * ''; in SQL, NULL <> '' yields NULL, so both cleared and empty answers are left out.
     */
    val resetList: ArrayList<getResetData>
        get() {

            val list:ArrayList<getResetData> = ArrayList<getResetData>()

            val c: Cursor =  db.rawQuery("SELECT Topic FROM `Topics` ORDER BY Topic", null)
            list.add(getResetData(0, "All"))
            while (c.moveToNext()) {
                val c1 = db.rawQuery("SELECT User_Ans FROM `" + c.getString(0) + "` WHERE User_Ans<>''  ", null)
                list.add(getResetData(c1.count, c.getString(0)))
                c1.close()
            }
            c.close()
            return list
        }

    /**
     * With "All", every table listed in Topics is cleared; a failing update is logged and the loop
     * carries on. Any other name clears only that table.
     */
    fun resetQuestion(tblName: String) {
        if (tblName == "All") {
            val c = db.rawQuery("SELECT Topic FROM Topics", null)
            while (c.moveToNext()) {
                val query = "UPDATE `" + c.getString(0) + "` SET User_Ans=NULL"
                try {
                    db.execSQL(query)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

            }
            c.close()
        } else {
            val query = "UPDATE `$tblName` set User_Ans=NULL"
            try {
                db.execSQL(query)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Counts items whose userAns is null; an empty list gives 0. Example: answered, null, null
     * gives 2.
     */
    fun chkAllAns(d: ArrayList<SingleItem>): Int {
        var c = 0
        val size = d.size
        if (size > 0){
            for (s in 0..size-1){
                if (d[s].userAns == null)
                    c++
            }
        }
        return c
    }

    fun getExamView(): ArrayList<SingleItem> {
        // Dropped first, so the view follows the topics marked LastRead now.
        db.execSQL("DROP VIEW IF EXISTS `examview`")
        var query = "CREATE VIEW IF NOT EXISTS `examview` AS "

        val cu = db.rawQuery("SELECT Topic FROM Topics WHERE LastRead='1' ", null)
        // Each LastRead topic adds a SELECT ending in UNION ALL, so the fixed tables appended
        // below always close the chain; with no LastRead topics the view holds only those three.
        while (cu.moveToNext()) {
            query = query + "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `" + cu.getString(
                0
            ) + "`UNION ALL "
        }
        cu.close()
        query = query + "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `Algebra`UNION ALL "
        query = query + "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `Area & Volume`UNION ALL "
        query = query + "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `Coordinate Geometry`"


        try {
            db.execSQL(query)
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        var i = 1
        val data: ArrayList<SingleItem> = ArrayList<SingleItem>()

        // DISTINCT drops rows repeated when a LastRead topic is also a fixed table; fewer than 25
        // rows come back if the view is smaller.
        val cur: Cursor = db.rawQuery("SELECT DISTINCT * FROM `examview` ORDER BY RANDOM() LIMIT 25", null)

        // Items are numbered 1, 2, 3 in draw order instead of by Ques_id, and start unanswered.
        while (cur.moveToNext()) {
            data.add(
                SingleItem(
                    i++,
                    cur.getString(cur.getColumnIndex("Question")),
                    cur.getString(cur.getColumnIndex("Option_1")),
                    cur.getString(cur.getColumnIndex("Option_2")),
                    cur.getString(cur.getColumnIndex("Option_3")),
                    cur.getString(cur.getColumnIndex("Option_4")),
                    cur.getString(cur.getColumnIndex("Answer")),
                    cur.getString(cur.getColumnIndex("Solution")),
                    null
                )
            )
        }
        cur.close()

        return data
    }

    /**
     * Works like getExamView, but the view is named after qType, LastRead topic rows are filtered
     * on Level = qType, the fixed tables join unfiltered along with Practice Test - qType, and qNo
     * caps the draw. Example: qType Q with qNo 10 builds Qview and returns at most 10 rows.
     */
    fun getView(qType: String, qNo: Int): ArrayList<SingleItem> {

        var viewName = qType + "view"

        // The view name is used without backticks, so qType plus "view" must form a plain
        // identifier.
        db.execSQL("DROP VIEW IF EXISTS $viewName")
        var query = "CREATE VIEW IF NOT EXISTS $viewName AS "

        val cursor = db.rawQuery("SELECT Topic FROM Topics WHERE LastRead='1' ", null)
        while (cursor.moveToNext()) {
            query += "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `" + cursor.getString(
                0
            ) + "` WHERE Level='" + qType + "'UNION ALL "
        }
        cursor.close()

        query += "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `Algebra`UNION ALL "
        query += "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `Area & Volume`UNION ALL "
        query += "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `Coordinate Geometry`UNION ALL "
        query += "SELECT Ques_id,Question,Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM `Practice Test - $qType`"

        try {
            db.execSQL(query)
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        var i = 1
        val data: ArrayList<SingleItem> = ArrayList<SingleItem>()

        val cur: Cursor = db.rawQuery("SELECT DISTINCT * FROM `$viewName` ORDER BY RANDOM() LIMIT $qNo", null)

        while (cur.moveToNext()) {
            data.add(
                SingleItem(
                    i++,
                    cur.getString(cur.getColumnIndex("Question")),
                    cur.getString(cur.getColumnIndex("Option_1")),
                    cur.getString(cur.getColumnIndex("Option_2")),
                    cur.getString(cur.getColumnIndex("Option_3")),
                    cur.getString(cur.getColumnIndex("Option_4")),
                    cur.getString(cur.getColumnIndex("Answer")),
                    cur.getString(cur.getColumnIndex("Solution")),
                    null
                )
            )
        }
        cur.close()

        return data

    }


    /**
     * Loads a whole topic table in numeric Ques_id order, keeping the stored Ques_id and User_Ans
     * so that saved progress appears; Question and Solution stay encrypted until SingleItem reads
     * them.
     */
    fun getQuestionData(tblName: String): ArrayList<SingleItem> {
        db = this.writableDatabase
        var res = db.rawQuery("SELECT * FROM `$tblName` order by abs(Ques_id)", null)
        val data: ArrayList<SingleItem> = ArrayList<SingleItem>()

        while (res.moveToNext()){

            data.add(
                SingleItem(
                    res.getInt(res.getColumnIndex("Ques_id")),
                    res.getString(res.getColumnIndex("Question")),
                    res.getString(res.getColumnIndex("Option_1")),
                    res.getString(res.getColumnIndex("Option_2")),
                    res.getString(res.getColumnIndex("Option_3")),
                    res.getString(res.getColumnIndex("Option_4")),
                    res.getString(res.getColumnIndex("Answer")),
                    res.getString(res.getColumnIndex("Solution")),
                    res.getString(res.getColumnIndex("User_Ans"))
                )
            )
        }
        res.close()

        return data
    }

    // Maps twice the number of correct answers to a scaled score; 0 when out of range
    fun getExamResult(ans: Int): Int {
        // Example: ans 10 doubles to 20 and gives 146; ans 25 gives 50 and 170; any ans above 25
        // or below 0 gives 0.
        return when (ans * 2) {
            0,1,2,3,4 -> 130
            5 -> 132
            6 -> 134
            7 -> 135
            8 -> 136
            9 -> 137
            10 -> 138
            11 -> 139
            12 -> 140
            13 -> 141
            14 -> 142
            15,16 -> 143
            17 -> 144
            18,19 -> 145
            20,21 -> 146
            22 -> 147
            23, 24 -> 148
            25,26 -> 149
            27,28 -> 150
            29 -> 151
            30,31 -> 152
            32,33 -> 153
            34 -> 154
            35,36 -> 155
            37 -> 156
            38,39 -> 157
            40 -> 158
            41 -> 159
            42 -> 160
            43 -> 161
            44 -> 162
            45 -> 163
            46 -> 164
            47 -> 165
            48 -> 167
            49 -> 169
            50 -> 170
            else -> 0

        }
    }

    companion object {

        /**
         * Passed to SQLiteAssetHelper as the database name and version.
         */
        private val DATABASE_NAME = "1"
        private val DATABASE_VERSION = 1
    }

}
