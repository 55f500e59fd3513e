/*
 * Keeps the app's local SQLite store in two tables. One table caches a JSON text per row, keyed by
 * an auto-assigned integer id. The other holds bookmarked news items in twelve text columns, the
 * last of them a flag. SQLiteOpenHelper runs the static CREATE statements when the file is first
 * made, and drops and rebuilds both tables when the version changes. Callers must call open()
 * before any data method, because each one uses the db field that open() fills, and then call
 * close(); the fragment opens and closes around each use. The order of COLS_MISC and COLS_BOOKMARK
 * fixes the cursor indices the read methods use.
 */
package com.evvevo.vimarshnews.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database_BarhaKhari extends SQLiteOpenHelper {

    /**
     * Built once in the static block below; onCreate and both alterTable methods run these same
     * statements.
     */
    static String CREATE_TABLE_MISC;
    static String CREATE_TABLE_BOOKMARK;
    long id;

    private final static String db_name = "_db_vimarsha_news.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops both tables, so cached JSON
     * and bookmarks do not survive the change.
     */
    private final static int db_version = 1;

    /* Table Names */
    private static final String TABLE_MISC = "_MISC_table";
    private static final String TABLE_BOOKMARK_LIST = "_BOOKMARK_table";

    /* Common Keys*/
    private static final String ID_MISC     = "_id_MISC";
    private static final String MISC_TITLE = "_MISC_TITLE";
    private static final String MISC_JSON  = "_MISC_JSON";

    private static final String ID_BOOKMARK     = "_idBOOKMARK";
    private static final String BOOKMARK_TITLE = "_BOOKMARK_TITLE";
    private static final String BOOKMARK_SUB_TITLE = "_BOOKMARK_SUB_TITLE";
    private static final String BOOKMARK_REPORTER = "_BOOKMARK_REPORTER";
    private static final String BOOKMARK_DESC = "_BOOKMARK_DESC";
    private static final String BOOKMARK_DATE = "_BOOKMARK_DATE";
    private static final String BOOKMARK_TIME = "_BOOKMARK_TIME";
    private static final String BOOKMARK_IMG_URL = "_BOOKMARK_IMG_URL";
    private static final String BOOKMARK_LINK = "_BOOKMARK_LINK";
    private static final String BOOKMARK_LOADMORE = "_BOOKMARK_LOADMORE";
    private static final String BOOKMARK_TOP_AD = "_BOOKMARK_KTMSUNSET";
    private static final String BOOKMARK_BOTTOM_AD = "_BOOKMARK_DINMAN";
    private static final String BOOKMARK_FLAG = "_BOKKMARK_FLAG";

    //Create Table:
    static {
        // Every data column is NOT NULL, so an insert that puts null into any of them fails, and
        // SQLiteDatabase.insert then returns -1 instead of throwing.
        CREATE_TABLE_MISC = "Create table if not exists " + TABLE_MISC
                + "(" + ID_MISC + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + "," + MISC_TITLE + " Text not null "
                + "," + MISC_JSON + " Text not null "
                + ")";

        CREATE_TABLE_BOOKMARK = "Create table if not exists " + TABLE_BOOKMARK_LIST
                + "(" + ID_BOOKMARK + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + "," + BOOKMARK_TITLE + " Text not null "
                + "," + BOOKMARK_SUB_TITLE + " Text not null"
                + "," + BOOKMARK_REPORTER + " Text not null"
                + "," + BOOKMARK_DESC + " Text not null "
                + "," + BOOKMARK_DATE + " Text not null"
                + "," + BOOKMARK_TIME + " Text not null"
                + "," + BOOKMARK_IMG_URL + " Text not null"
                + "," + BOOKMARK_LINK + " Text not null"
                + "," + BOOKMARK_LOADMORE + " Text not null"
                + "," + BOOKMARK_TOP_AD + " Text not null"
                + "," + BOOKMARK_BOTTOM_AD + " Text not null"
                + "," + BOOKMARK_FLAG + " Text not null "
                + ")";

    }

    /**
     * Order matters: return_List_Misc reads cursor index 1 as the title and index 2 as the JSON.
     */
    String[] COLS_MISC = new String[] {ID_MISC,MISC_TITLE,MISC_JSON};

    /**
     * return_BOOKMARKList_ID relies on this order: index 0 is the row id, and indices 1 to 12
     * follow the same column order insertIntoTableBOOKMARKList writes.
     */
    String[] COLS_BOOKMARK = new String[] {ID_BOOKMARK,BOOKMARK_TITLE,BOOKMARK_SUB_TITLE,BOOKMARK_REPORTER,BOOKMARK_DESC,BOOKMARK_DATE,BOOKMARK_TIME,BOOKMARK_IMG_URL,BOOKMARK_LINK,BOOKMARK_LOADMORE,BOOKMARK_TOP_AD,BOOKMARK_BOTTOM_AD,BOOKMARK_FLAG};


    /**
     * Null until open() runs; every data method dereferences it, so calling one before open()
     * throws NullPointerException.
     */
    SQLiteDatabase db = null;

    Context con;

    public Database_BarhaKhari(Context context) {
        super(context, db_name, null, db_version);
        con=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; 'if not exists' lets the alterTable
        // methods reuse the same statements on a live database.
        db.execSQL(CREATE_TABLE_MISC);
        db.execSQL(CREATE_TABLE_BOOKMARK);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops before recreating, so a version change starts both tables empty.
        db.execSQL(DROP_TABLE_MISC);
        db.execSQL(DROP_TABLE_BOOKMARK);
        onCreate(db);
    }

    static final String DROP_TABLE_MISC = "DROP TABLE IF EXISTS " + TABLE_MISC + ";";
    static final String DROP_TABLE_BOOKMARK = "DROP TABLE IF EXISTS " + TABLE_BOOKMARK_LIST + ";";

    public void open() throws SQLException {
        // The first call creates the file and triggers onCreate; later calls return the open
        // database.
        db = this.getWritableDatabase();
    }

    public void close() {
        // Closes only the handle filled by open(), so a later data call needs open() again first.
        db.close();
    }

    /**
     * Changes only the JSON column of an existing row and returns how many rows changed. With no
     * row for that id it inserts nothing and returns 0, so each row must first be created by
     * insertInto_Misc.
     */
    public int updateMiscData(String json, int id) {
        ContentValues values = new ContentValues();
        values.put(MISC_JSON, json);
        int ret = db.update(TABLE_MISC, values, ID_MISC+"=" + "'"+id+"'", null);
        return ret;
    }

    public long insertInto_Misc(String json)
    {
        Log.e("before inserting main","  "+json);
        ContentValues values = new ContentValues();
        // The title is always the fixed text "Title"; rows are told apart only by the
        // auto-assigned id, which is returned, or -1 if the insert fails.
        values.put(MISC_TITLE, "Title");
        values.put(MISC_JSON, json);

        long id = db.insert(TABLE_MISC, null, values);

        return id;
    }

    public String return_List_Misc(int id)
    {
        // If several rows matched, the loop would keep the last one; if none match, name[1] stays
        // null and null is returned.
        Cursor cursor = db.query(TABLE_MISC, COLS_MISC,ID_MISC + "=" + "'"+id+" ' ", null, null, null, null);
        String [] name=new String[2];
        try{
            while (cursor.moveToNext())
            {
                name[0]=cursor.getString(1);
                name[1]=cursor.getString(2);
            }
        }
        finally{
            cursor.close();
        }


        // Only the JSON is returned; the title read into name[0] is dropped.
        return name[1];
    }

    public int returnTotalNoof_MISC()
    {
        Cursor cursor = db.query(TABLE_MISC, COLS_MISC,
                null, null, null, null, null);
        // Counts by querying every row and taking the cursor's row count.
        int i = cursor.getCount();
        cursor.close();
        return i;
    }

    public void alterTable_Misc(){
        // Empties the table by dropping it. SQLite removes the table's AUTOINCREMENT counter with
        // it, so the next insert gets id 1 again.
        db.execSQL(DROP_TABLE_MISC);
        db.execSQL(CREATE_TABLE_MISC);
    }

    public boolean is_TABLE_MISC_Empty()
    {
        Cursor cursor = db.query(TABLE_MISC, COLS_MISC,
                null, null, null, null, null);

        boolean empty;
        // moveToFirst is false when there are zero rows, so an empty table gives true.
        if (cursor != null && cursor.moveToFirst()) {
            empty = false;
        } else {
            empty = true;
        }
        cursor.close();
        return empty;
    }

    /**
     * list needs at least 12 entries, or the method throws ArrayIndexOutOfBoundsException. Indices
     * 0 to 11 map in order to title, sub title, reporter, desc, date, time, image URL, link,
     * load-more, the two ad columns and the flag.
     */
    public long insertIntoTableBOOKMARKList(String[]list){
        ContentValues initialValues = new ContentValues();
        initialValues.put(BOOKMARK_TITLE,list[0]);
        initialValues.put(BOOKMARK_SUB_TITLE,list[1]);
        initialValues.put(BOOKMARK_REPORTER,list[2]);
        initialValues.put(BOOKMARK_DESC,list[3]);
        initialValues.put(BOOKMARK_DATE,list[4]);
        initialValues.put(BOOKMARK_TIME,list[5]);
        initialValues.put(BOOKMARK_IMG_URL,list[6]);
        initialValues.put(BOOKMARK_LINK,list[7]);
        initialValues.put(BOOKMARK_LOADMORE,list[8]);
        initialValues.put(BOOKMARK_TOP_AD,list[9]);
        initialValues.put(BOOKMARK_BOTTOM_AD,list[10]);
        initialValues.put(BOOKMARK_FLAG,list[11]);

        // Returns the new row id, or -1 if a constraint such as NOT NULL rejects the row.
        long id = db.insert(TABLE_BOOKMARK_LIST, null, initialValues);
        return id;
    }

    public boolean isBOOKMARKTableEmpty()
    {
        Cursor cursor = db.query(TABLE_BOOKMARK_LIST, COLS_BOOKMARK,
                null, null, null, null, null);

        boolean empty;
        if (cursor != null && cursor.moveToFirst()) {
            empty = false;
        } else {
            empty = true;
        }
        cursor.close();
        return empty;
    }

    public String[] return_BOOKMARKList_ID(String id)
    {
        // The id is bound as a parameter; because it is the primary key, at most one row matches.
        Cursor cursor = db.query(TABLE_BOOKMARK_LIST, COLS_BOOKMARK,ID_BOOKMARK + "=?" , new String[]{id}, null, null, null);
        // Every entry stays null when no row has that id.
        String[] name=new String[13];
        try{
            while (cursor.moveToNext())
            {
                name[0]=cursor.getString(1);
                name[1]=cursor.getString(2);
                name[2]=cursor.getString(3);
                name[3] = cursor.getString(4);
                name[4] = cursor.getString(5);
                name[5] = cursor.getString(6);
                name[6] = cursor.getString(7);
                name[7] = cursor.getString(8);
                name[8] = cursor.getString(9);
                name[9] = cursor.getString(10);
                name[10] = cursor.getString(11);
                name[11] = cursor.getString(12);
                // The row id goes last, at index 12, after the twelve data columns.
                name[12] = cursor.getString(0);

            }
        }
        finally{
            cursor.close();
        }
        return name;
    }

    public int returnTotalNoofBOOKMARK()
    {
        Cursor cursor = db.query(TABLE_BOOKMARK_LIST, COLS_BOOKMARK,
                null, null, null, null, null);
        int i = cursor.getCount();
        cursor.close();
        return i;
    }

    public void alterTableBOOKMARKList(){
        // Drops and rebuilds the bookmark table, deleting every bookmark.
        db.execSQL(DROP_TABLE_BOOKMARK);
        db.execSQL(CREATE_TABLE_BOOKMARK);
    }

    public int updateBookMarked(String flag, String id) {
        ContentValues values = new ContentValues();
        values.put(BOOKMARK_FLAG, flag);
        // Returns 1 when a bookmark with that id exists and 0 otherwise.
        int ret = db.update(TABLE_BOOKMARK_LIST, values, ID_BOOKMARK + "=?", new String[]{id});
        return ret;
    }
}
