/*
 * Stores and reads local SQLite data in five tables: readings keyed by a day text, saint entries
 * keyed by day, prayer entries per date, and two single-value tables that hold one text under id
 * 0. Callers get the shared helper through getInstance, then call the insert, has, get or update
 * methods; these usually fetch a connection from SQLiteOpenHelper, run one statement and close the
 * connection before returning. Table and column names live in the companion object and feed both
 * the CREATE statements run by onCreate and every query. Raising DATABASE_VERSION makes onUpgrade
 * drop and rebuild all tables.
 */
package com.fenrolin.sqlitehelper

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.model.YCauNguyen

// Each method closes the connection that every caller of the shared instance uses, so the
// methods are synchronized and run one at a time.
class LichCongGiaoSQLiteDBHelper(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Writes the given text as a row with id 0. The table has no key on id, so calling this twice
     * leaves two id-0 rows, and getLoiChua then returns whichever row its cursor reaches last. The
     * connection is fetched before the try, so a failure to open it reaches the caller.
     */
    @Synchronized
    fun insertLoiChua(strInput: String) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_5PHUTLOICHUA_ID, 0)
        values.put(KEY_5PHUTLOICHUA_CONTENT, strInput)
        try {
            db.insert(TABLE_5PHUTLOICHUA, null, values)
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the connection whether or not the insert threw.
            db.close()
        }
    }

    /**
     * Same as insertLoiChua for the audio table: it adds another id-0 row holding strInput rather
     * than replacing one; updateAudio is the call that rewrites existing id-0 rows.
     */
    @Synchronized
    fun insertAudio(strInput: String) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_AUDIO_ID, 0)
        values.put(KEY_AUDIO_CONTENT, strInput)
        try {
            db.insert(TABLE_AUDIO, null, values)
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            db.close()
        }
    }

    /**
     * Maps a HanhCacThanh onto one new row, leaving id for AUTOINCREMENT to assign. Inserting the
     * same day twice stores two rows, and getHanhCacThanh returns the one it reads last. Any
     * exception, not only SQLException, is printed and swallowed.
     */
    @Synchronized
    fun insertHanhCacThanh(hanhCacThanh: HanhCacThanh) {
        val database = this.writableDatabase

        try {
            val values = ContentValues()
            values.put(KEY_HANHCATHANH_NGAY, hanhCacThanh.day)
            values.put(KEY_HANHCATHANH_TENTHANH, hanhCacThanh.name)
            values.put(KEY_HANHCATHANH_TIEUSU, hanhCacThanh.biography)
            values.put(KEY_HANHCATHANH_NGUON, hanhCacThanh.source)
            values.put(KEY_HANHCATHANH_IMAGE, hanhCacThanh.image)
            database.insert(TABLE_HANHCATHANH, null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.close()
        }
    }

    /**
     * Adds one reading row built from the BaiDoc, leaving id to AUTOINCREMENT. ngay is NOT NULL in
     * the schema, so a BaiDoc with a null day is not stored.
     */
    @Synchronized
    fun insertBaiDoc(baiDoc: BaiDoc) {
        val database = this.writableDatabase

        try {
            val values = ContentValues()
            values.put(KEY_LICHCONGGIAO_NGAY, baiDoc.day)
            values.put(KEY_LICHCONGGIAO_TUAN, baiDoc.week)
            values.put(KEY_LICHCONGGIAO_NGAYLE, baiDoc.holiday)
            values.put(KEY_LICHCONGGIAO_TRICHPHUCAM, baiDoc.gospelExcerpt)
            values.put(KEY_LICHCONGGIAO_PHUCAM, baiDoc.gospelText)
            values.put(KEY_LICHCONGGIAO_TRICHBAIDOC1, baiDoc.readingExcerpt1)
            values.put(KEY_LICHCONGGIAO_TRICHBAIDOC2, baiDoc.readingExcerpt2)
            values.put(KEY_LICHCONGGIAO_NOIDUNGPHUCAM, baiDoc.gospelContent)
            values.put(KEY_LICHCONGGIAO_AOLE, baiDoc.vestment)
            database.insert(TABLE_LICHCONGGIAO, null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.close()
        }
    }

    /**
     * Adds one prayer row for yCauNguyen.prayerDay; a date can hold several rows, and
     * getYCauNguyenList reads back all of them.
     */
    @Synchronized
    fun insertYCauNguyen(yCauNguyen: YCauNguyen) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_YAUNGUYEN_NGAY, yCauNguyen.prayerDay)
        values.put(KEY_YAUNGUYEN_CONTENT, yCauNguyen.prayerIntention)
        try {
            db.insert(TABLE_YAUNGUYEN, null, values)
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            db.close()
        }
    }

    /**
     * Reports whether any row in the short-text table has the given id by counting the cursor's
     * rows: one or more gives true, zero gives false.
     */
    @Synchronized
    fun hasLoiChua(id: Int): Boolean {
        val db = this.readableDatabase
        val selectQuery =
            "SELECT * FROM " + TABLE_5PHUTLOICHUA + " WHERE id=" + id
        var c: Cursor? = null
        var count = 0
        try {
            c = db.rawQuery(selectQuery, null)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        // The count is read only while both cursor and connection are open; if the query failed,
        // count stays 0 and the result is false.
        if (c != null && !c.isClosed) {
            if (db.isOpen) {
                count = c.count
                c.close()
                db.close()
            }
        }

        return if (count <= 0) false else true
    }

    /**
     * Same count-based check as hasLoiChua against the audio table; for id 0 it turns true once
     * insertAudio has stored a row.
     */
    @Synchronized
    fun hasAudio(id: Int): Boolean {
        val db = this.readableDatabase
        val selectQuery =  "SELECT * FROM " + TABLE_AUDIO + " WHERE id=" + id
        var c: Cursor? = null
        var count = 0
        try {
            c = db.rawQuery(selectQuery, null)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        if (c != null && !c.isClosed) {
            if (db.isOpen) {
                count = c.count
                c.close()
                db.close()
            }
        }

        return if (count <= 0) false else true
    }

    /**
     * Checks for a saint entry on strDay, passing the day as a bound argument so its characters
     * are matched literally. A query error yields a null cursor and a false result, and the
     * connection is closed afterwards either way.
     */
    @Synchronized
    fun hasHanhCacThanhForDay(strDay: String): Boolean {
        val database = this.readableDatabase
        val selectQuery = "SELECT $KEY_HANHCATHANH_NGAY FROM $TABLE_HANHCATHANH WHERE $KEY_HANHCATHANH_NGAY= ?"
        var hasData = false

        val cursor: Cursor? = try {
            database.rawQuery(selectQuery, arrayOf(strDay))
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }

        // Reading count runs the query; a count above zero is the only way hasData becomes true.
        cursor?.let {
            if (database.isOpen) {
                val count = it.count
                if (count > 0) {
                    hasData = true
                }

                it.close()
            }
        }
        // Close database
        database.close()

        return hasData
    }

    /**
     * Returns the content of the id-0 row in the short-text table, or an empty string when there
     * is none or the query failed. With duplicate id-0 rows the loop overwrites text on each row,
     * so the last row visited wins.
     */
    @Synchronized
    fun getLoiChua(): String {
        var text = ""
        val database = this.readableDatabase
        val cursor: Cursor? = try {
            database.query(
                    TABLE_5PHUTLOICHUA, arrayOf(KEY_5PHUTLOICHUA_CONTENT), KEY_5PHUTLOICHUA_ID + "=?",
                    arrayOf("0"), null, null, null, null)
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }

        cursor?.let {
            if (database.isOpen) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs and text stays empty.
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    text = it.getString(0)
                    it.moveToNext()
                }
                cursor.close()
                database.close()
            }
        }
        return text
    }

    /**
     * Returns the reading whose ngay equals day exactly, or null if none matches; with several
     * matches the last row read is returned. Columns are looked up by name, so their order in the
     * table does not matter. The inner finally closes the cursor and the outer one the connection,
     * so both are released even when reading a row throws.
     */
    @Synchronized
    fun getBaiDocByDay(day: String): BaiDoc? {
        var baiDoc: BaiDoc? = null
        val db = this.readableDatabase
        val cursor: Cursor? = db.query(TABLE_LICHCONGGIAO, null, KEY_LICHCONGGIAO_NGAY + "=?",
                arrayOf(day), null, null, null)
        try {
            try {
                while (cursor!!.moveToNext()) {
                    val id = cursor.getInt(cursor.getColumnIndex(KEY_LICHCONGGIAO_ID))
                    // This local day shadows the parameter; from here on it is the value stored in
                    // the row.
                    val day = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_NGAY))
                    val week = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_TUAN))
                    val holiday = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_NGAYLE))
                    val gospelExcerpt = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_TRICHPHUCAM))
                    val gospelText = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_PHUCAM))
                    val readingExcerpt1 = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_TRICHBAIDOC1))
                    val readingExcerpt2 = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_TRICHBAIDOC2))
                    val gospelContent = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_NOIDUNGPHUCAM))
                    val vestment = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_AOLE))
                    baiDoc = BaiDoc(id, day, week, holiday, gospelExcerpt, gospelText,
                            readingExcerpt1, readingExcerpt2, gospelContent, vestment)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (cursor != null && !cursor.isClosed)
                    cursor.close()
            }
        } finally {
            db.close()
        }

        return baiDoc
    }

    /**
     * Called by SQLiteOpenHelper when the database file is first created, and by onUpgrade after
     * its drops; IF NOT EXISTS turns each statement into a no-op for a table that is already
     * there.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_LICHCONGGIAO_TABLE)
        db?.execSQL(CREATE_HANHCATHANH_TABLE)
        db?.execSQL(CREATE_AUDIO_TABLE)
        db?.execSQL(CREATE_5PHUTLOICHUA_TABLE)
        db?.execSQL(CREATE_YAUNGUYEN_TABLE)
    }

    /**
     * Runs when the file's stored version is lower than DATABASE_VERSION (4). Every table is
     * dropped and recreated empty, so all stored readings, saint entries, prayers and single
     * values are lost and must be inserted again.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if(oldVersion != newVersion) {
            db?.execSQL("DROP TABLE IF EXISTS $TABLE_LICHCONGGIAO")
            db?.execSQL("DROP TABLE IF EXISTS $TABLE_HANHCATHANH")
            db?.execSQL("DROP TABLE IF EXISTS $TABLE_AUDIO")
            db?.execSQL("DROP TABLE IF EXISTS $TABLE_5PHUTLOICHUA")
            db?.execSQL("DROP TABLE IF EXISTS $TABLE_YAUNGUYEN")
            onCreate(db)
        }
    }

    /**
     * Finds a reading by week text and day number, matching the day as a suffix of ngay through
     * LIKE: day 5 becomes the pattern %5, which matches any ngay ending in 5, including values
     * ending in 15 or 25, and the loop returns the last such row read.
     */
    @Synchronized
    fun getBaiDocByWeekAndDay(week: String, day: Int): BaiDoc? {
        var baiDoc: BaiDoc? = null
        val db = this.readableDatabase
        val cursor: Cursor? = db.query(TABLE_LICHCONGGIAO, null, "$KEY_LICHCONGGIAO_TUAN=? AND $KEY_LICHCONGGIAO_NGAY LIKE ?",
                arrayOf(week, "%$day"), null, null, null)
        try {
            try {
                while (cursor!!.moveToNext()) {
                    val id = cursor.getInt(cursor.getColumnIndex(KEY_LICHCONGGIAO_ID))
                    val day = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_NGAY))
                    val week = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_TUAN))
                    val holiday = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_NGAYLE))
                    val gospelExcerpt = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_TRICHPHUCAM))
                    val gospelText = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_PHUCAM))
                    val readingExcerpt1 = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_TRICHBAIDOC1))
                    val readingExcerpt2 = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_TRICHBAIDOC2))
                    val gospelContent = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_NOIDUNGPHUCAM))
                    val vestment = cursor.getString(cursor.getColumnIndex(KEY_LICHCONGGIAO_AOLE))
                    baiDoc = BaiDoc(id, day, week, holiday, gospelExcerpt, gospelText,
                            readingExcerpt1, readingExcerpt2, gospelContent, vestment)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (cursor != null && !cursor.isClosed)
                    cursor.close()
            }
        } finally {
            db.close()
        }
        return baiDoc
    }

    /**
     * Returns the saint entry stored for day, or null if none; with several rows for that day the
     * last one read wins. Fields reach HanhCacThanh in schema order: id, ngay, tenthanh, tieusu,
     * nguon, image.
     */
    @Synchronized
    fun getHanhCacThanh(day: String): HanhCacThanh? {
        var hanhCacThanh: HanhCacThanh? = null
        val db = this.readableDatabase
        val cursor: Cursor? = db.query(TABLE_HANHCATHANH, null,
                "$KEY_HANHCATHANH_NGAY=?", arrayOf(day), null, null, null)
        try {
            try {
                while (cursor!!.moveToNext()) {
                    hanhCacThanh = HanhCacThanh(
                            cursor.getInt(cursor.getColumnIndex(KEY_HANHCATHANH_ID)),
                            cursor.getString(cursor.getColumnIndex(KEY_HANHCATHANH_NGAY)),
                            cursor.getString(cursor.getColumnIndex(KEY_HANHCATHANH_TENTHANH)),
                            cursor.getString(cursor.getColumnIndex(KEY_HANHCATHANH_TIEUSU)),
                            cursor.getString(cursor.getColumnIndex(KEY_HANHCATHANH_NGUON)),
                            cursor.getString(cursor.getColumnIndex(KEY_HANHCATHANH_IMAGE)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The cursor is closed only while the connection is still open; the outer finally
                // then closes the connection.
                if (cursor != null && !cursor.isClosed)
                    if(db.isOpen)
                        cursor.close()
            }
        } finally {
            db.close()
        }

        return hanhCacThanh
    }

    /**
     * Returns the text in the audio table's id-0 row, or an empty string when no such row exists
     * or the query failed; with duplicate rows the last one visited is returned.
     */
    @Synchronized
    fun getAudio(): String {
        var strLink = ""
        val database = this.readableDatabase
        val cursor: Cursor? = try {
            database.query(
                    TABLE_AUDIO, arrayOf(KEY_AUDIO_CONTENT), KEY_AUDIO_ID + "=?",
                    arrayOf("0"), null, null, null, null)
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }

        cursor?.let {
            if (database.isOpen) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    strLink = it.getString(0)
                    it.moveToNext()
                }
                cursor.close()
                database.close()
            }
        }

        return strLink
    }

    /**
     * Collects every prayer row whose ngay equals dateSelect into a new list, in cursor order. An
     * empty table, no match or a query error all give an empty list rather than null.
     */
    @Synchronized
    fun getYCauNguyenList(dateSelect: String): ArrayList<YCauNguyen> {
        val database = this.readableDatabase
        val cursor: Cursor? = try {
            database.query(
                    TABLE_YAUNGUYEN.trim(), arrayOf(KEY_YAUNGUYEN_ID, KEY_YAUNGUYEN_NGAY, KEY_YAUNGUYEN_CONTENT),
                    KEY_YAUNGUYEN_NGAY + "=?", arrayOf(dateSelect), null, null, null, null)
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }

        val yCauNguyenList = ArrayList<YCauNguyen>()
        cursor?.let {
            if (database.isOpen) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    // Positions 0, 1 and 2 follow the projection passed to query: id, ngay,
                    // content.
                    val id = it.getInt(0)
                    val ngay = it.getString(1)
                    val content = it.getString(2)

                    yCauNguyenList.add(YCauNguyen(id, ngay, content))
                    it.moveToNext()
                }
                cursor.close()
                database.close()
            }
        }

        return yCauNguyenList
    }

    /**
     * Rewrites every reading row whose ngay equals baiDoc.day with the BaiDoc's fields; id is not
     * written, so rows keep their ids. If no row has that day, nothing changes and no row is
     * added.
     */
    @Synchronized
    fun updateBaiDoc(baiDoc: BaiDoc) {
        val database = this.writableDatabase

        try {
            val values = ContentValues()
            values.put(KEY_LICHCONGGIAO_NGAY, baiDoc.day)
            values.put(KEY_LICHCONGGIAO_TUAN, baiDoc.week)
            values.put(KEY_LICHCONGGIAO_NGAYLE, baiDoc.holiday)
            values.put(KEY_LICHCONGGIAO_TRICHPHUCAM, baiDoc.gospelExcerpt)
            values.put(KEY_LICHCONGGIAO_PHUCAM, baiDoc.gospelText)
            values.put(KEY_LICHCONGGIAO_TRICHBAIDOC1, baiDoc.readingExcerpt1)
            values.put(KEY_LICHCONGGIAO_TRICHBAIDOC2, baiDoc.readingExcerpt2)
            values.put(KEY_LICHCONGGIAO_NOIDUNGPHUCAM, baiDoc.gospelContent)
            values.put(KEY_LICHCONGGIAO_AOLE, baiDoc.vestment)

            database.update(TABLE_LICHCONGGIAO, values, KEY_LICHCONGGIAO_NGAY + " = ?",
                    arrayOf(baiDoc.day))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.close()
        }
    }

    /**
     * Replaces the content of all audio rows with id 0. With no such row the update matches
     * nothing, so a first value has to come from insertAudio; hasAudio(0) tells which case
     * applies.
     */
    @Synchronized
    fun updateAudio(strInput: String) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_AUDIO_ID, 0)
        values.put(KEY_AUDIO_CONTENT, strInput)
        try {
            db.update(TABLE_AUDIO, values, KEY_AUDIO_ID + " = ?", arrayOf("0"))
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            db.close()
        }
    }

    /**
     * Changing a column name here changes both the CREATE statements and the queries, but an
     * existing database keeps its old columns until DATABASE_VERSION is raised and onUpgrade
     * rebuilds the tables.
     */
    companion object {
        private const val DATABASE_VERSION = 4
        private const val DATABASE_NAME = "lichconggiao.sqlite"
        private const val TABLE_LICHCONGGIAO = "tbl_lichconggiao"
        private const val KEY_LICHCONGGIAO_ID = "id"
        private const val KEY_LICHCONGGIAO_NGAY = "ngay"
        private const val KEY_LICHCONGGIAO_TUAN = "tuan"
        private const val KEY_LICHCONGGIAO_NGAYLE = "ngayle"
        private const val KEY_LICHCONGGIAO_TRICHPHUCAM = "trichphucam"
        private const val KEY_LICHCONGGIAO_PHUCAM = "phucam"
        private const val KEY_LICHCONGGIAO_TRICHBAIDOC1 = "trichbaidoc1"
        private const val KEY_LICHCONGGIAO_TRICHBAIDOC2 = "trichbaidoc2"
        private const val KEY_LICHCONGGIAO_NOIDUNGPHUCAM = "noidungphucam"
        private const val KEY_LICHCONGGIAO_AOLE = "aole"

        private const val TABLE_HANHCATHANH = "tbl_hanhcathanh"
        private const val KEY_HANHCATHANH_ID = "id"
        private const val KEY_HANHCATHANH_NGAY = "ngay"
        private const val KEY_HANHCATHANH_TENTHANH = "tenthanh"
        private const val KEY_HANHCATHANH_TIEUSU = "tieusu"
        private const val KEY_HANHCATHANH_NGUON = "nguon"
        private const val KEY_HANHCATHANH_IMAGE = "image"

        private const val TABLE_AUDIO = "tbl_audio"
        private const val KEY_AUDIO_ID = "id"
        private const val KEY_AUDIO_CONTENT = "content"

        /**
         * Declared without private, so code outside this class can refer to this table name.
         */
        const val TABLE_5PHUTLOICHUA = "tbl_5phutloichua"
        private const val KEY_5PHUTLOICHUA_ID = "id"
        private const val KEY_5PHUTLOICHUA_CONTENT = "content"

        private const val TABLE_YAUNGUYEN = "tbl_yaunguyen"
        private const val KEY_YAUNGUYEN_ID = "id"
        private const val KEY_YAUNGUYEN_NGAY = "ngay"
        private const val KEY_YAUNGUYEN_CONTENT = "content"

        /**
         * Only id and ngay are constrained here: ngay is NOT NULL and id comes from AUTOINCREMENT;
         * the other columns accept null.
         */
        private val CREATE_LICHCONGGIAO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LICHCONGGIAO + "( " +
                KEY_LICHCONGGIAO_ID + " INTEGER primary key AUTOINCREMENT," +
                KEY_LICHCONGGIAO_NGAY + " VARCHAR(50) NOT NULL," +
                KEY_LICHCONGGIAO_TUAN + " VARCHAR(50)," +
                KEY_LICHCONGGIAO_NGAYLE + " VARCHAR(255)," +
                KEY_LICHCONGGIAO_PHUCAM + " VARCHAR(50)," +
                KEY_LICHCONGGIAO_TRICHBAIDOC1 + " VARCHAR(50)," +
                KEY_LICHCONGGIAO_TRICHBAIDOC2 + " VARCHAR(50)," +
                KEY_LICHCONGGIAO_TRICHPHUCAM + " VARCHAR(50)," +
                KEY_LICHCONGGIAO_NOIDUNGPHUCAM + " TEXT," +
                KEY_LICHCONGGIAO_AOLE + " VARCHAR(50)" +
                ");"

        /**
         * tenthanh is NOT NULL as well as ngay, so a HanhCacThanh with a null name is not stored.
         */
        private val CREATE_HANHCATHANH_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_HANHCATHANH + "( " +
                KEY_HANHCATHANH_ID + " INTEGER primary key AUTOINCREMENT," +
                KEY_HANHCATHANH_NGAY + " VARCHAR(50) NOT NULL," +
                KEY_HANHCATHANH_TENTHANH + " VARCHAR(255) NOT NULL," +
                KEY_HANHCATHANH_TIEUSU + " TEXT," +
                KEY_HANHCATHANH_NGUON + " VARCHAR(255)," +
                KEY_HANHCATHANH_IMAGE + " VARCHAR(255)" +
                ");"

        /**
         * No key or uniqueness on id, which is what allows the repeated id-0 rows that the insert
         * methods can create.
         */
        private val CREATE_AUDIO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_AUDIO + "( " +
                KEY_AUDIO_ID + " INTEGER," +
                KEY_AUDIO_CONTENT + " TEXT" +
                ");"

        /**
         * Same two-column shape as the audio table, with no key on id.
         */
        private val CREATE_5PHUTLOICHUA_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_5PHUTLOICHUA + "( " +
                KEY_5PHUTLOICHUA_ID + " INTEGER," +
                KEY_5PHUTLOICHUA_CONTENT + " TEXT" +
                ");"

        private val CREATE_YAUNGUYEN_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_YAUNGUYEN + "( " +
                KEY_YAUNGUYEN_ID + "  INTEGER primary key AUTOINCREMENT," +
                KEY_YAUNGUYEN_NGAY + " VARCHAR(50)," +
                KEY_YAUNGUYEN_CONTENT + " TEXT" +
                ");"

        /**
         * Holds the application context that getInstance passes, not an activity, which is why the
         * static-context lint warning is suppressed; Volatile makes a write by one thread visible
         * to the unlocked null check in getInstance on other threads.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: LichCongGiaoSQLiteDBHelper? = null

        /**
         * Double-checked locking: the outer check skips the lock once the helper exists, and the
         * inner check stops two threads that both saw null from building two helpers. Later calls
         * return the same helper whatever context they pass.
         */
        fun getInstance(context: Context?): LichCongGiaoSQLiteDBHelper? {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = LichCongGiaoSQLiteDBHelper(context?.applicationContext)
                }
            }
            return instance
        }
    }
}
