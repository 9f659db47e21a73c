/*
 * Keeps a small SQLite database for the app with two tables: six sections, each with a name,
 * description, logo drawable, a second drawable and an unlock flag, and sixteen named games, each
 * with loss and win counters. A private SQLiteOpenHelper creates and seeds both tables the first
 * time the database is opened, and rebuilds them when upgrading from a version below 3. Callers
 * build the object with a Context and must call open() before any query or setStat. They then read
 * rows through the returned Cursors, write counters with setStat, and call close() when done.
 */
package com.dalvovex.children.dbase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvovex.children.R;

public class choose_db {
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_ISOPEN = "isopen";
    public static final String COLUMN_UNLOCK = "unlock";

    private static final String DB_NAME = "choose_db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and onUpgrade only
     * rebuilds the tables when the old version is below 3.
     */
    private static final int DB_VERSION = 3 ;
    private static final String DB_TABLE = "tab";
    private static final String DB_TABLE1 = "tab1";

    /**
     * Null until open() runs, so calling any query or setStat before open() throws a
     * NullPointerException.
     */
    private SQLiteDatabase mDB;
    private DBHelper mDBHelper;
    private final Context mCtx;

    private static final String DB_CREATE =
            "create table " + DB_TABLE + "(" +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_NAME + " text, " +
                    COLUMN_DESC + " text, "+
                    COLUMN_IMAGE + " integer, "+
                    COLUMN_ISOPEN + " integer," +
                    COLUMN_UNLOCK + " integer" +");";

    /**
     * Per-game counters; loses and wins are declared text, so under SQLite text affinity the
     * integer 0 seeded below is stored as text.
     */
    private static final String DB_CREATE1 =
            "create table " + DB_TABLE1 + "(" +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_NAME + " text, "+
            "loses" + " text, "+
            "wins" + " text" + " );";


    /**
     * Inner helper that the framework calls back on first open (onCreate) or on a version change
     * (onUpgrade), always inside its own transaction.
     */
    private class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables must exist before the seed inserts below, or the inserts would fail.
            db.execSQL(DB_CREATE);
            db.execSQL(DB_CREATE1);
            // One ContentValues is reused for all sixteen rows; each put replaces the value under
            // the same key, so every insert carries only the current name and zero counters.
            ContentValues cv1 = new ContentValues();
            cv1.put("name", "Продолжи цепочку");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            // On a freshly created table, the rows get _id 1 to 16 in insertion order, and getWL
            // and setStat address them by those ids.
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Подбери узор");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Сравни предметы");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Найди лишний");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Посчитай предметы");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Выполни сложение");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Выполни вычитание");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Учим буквы");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Назови животное");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Мозаика простая");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Мозаика сложная");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Запомни и покажи");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Сколько в ведре");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Животные и птицы");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Фрукты и овощи");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            cv1.put("name", "Музыкальные инструменты");
            cv1.put("loses", 0);
            cv1.put("wins", 0);
            db.insert(DB_TABLE1, null, cv1);

            ContentValues cv = new ContentValues();
            // Each pass matches exactly one branch, so the loop inserts six rows in the order i =
            // 1..6, and a fresh table gives them _id 1..6 in that order, matching getUnlock(id).
            for (int i = 1; i < 7; i++){
                if (i == 1){
                cv.put(COLUMN_NAME, "Расширяем кругозор");
                    cv.put(COLUMN_DESC, "В этом разделе собраны задания для расширения кругозора вашего ребенка. Здесь он сможет выучить животных, растения, музыкальные инструменты и т.д. ");
                    cv.put(COLUMN_IMAGE, R.drawable.world_logo);
                    // The isopen column receives a drawable resource id, the same one for all six
                    // sections, not a boolean.
                    cv.put(COLUMN_ISOPEN, R.drawable.c_lv_back1);
                    // Every section starts with unlock set to 1.
                    cv.put(COLUMN_UNLOCK, 1);
                db.insert(DB_TABLE, null, cv);
                }
                else if (i == 2){
                    cv.put(COLUMN_NAME, "Внимание и память");
                    cv.put(COLUMN_DESC, "Этот раздел состоит из заданий, развивающих внимание и память вашего ребенка. ");
                    cv.put(COLUMN_IMAGE, R.drawable.memory_logo);
                    cv.put(COLUMN_ISOPEN, R.drawable.c_lv_back1);
                    cv.put(COLUMN_UNLOCK, 1);
                    db.insert(DB_TABLE, null, cv);

                }
                else if (i == 3){
                    cv.put(COLUMN_NAME, "Грамматика");
                    cv.put(COLUMN_DESC, "Задания в этом разделе помогут развить вашему ребенку внимание и расширить его словарный запас.");
                    cv.put(COLUMN_IMAGE, R.drawable.book_logo);
                    cv.put(COLUMN_ISOPEN, R.drawable.c_lv_back1);
                    cv.put(COLUMN_UNLOCK, 1);
                    db.insert(DB_TABLE, null, cv);

                }
                else if (i == 4){
                    cv.put(COLUMN_NAME, "Развиваем логику");
                    cv.put(COLUMN_DESC, "Здесь вы найдете задания для развития у вашего ребенка логического мышления.");
                    cv.put(COLUMN_IMAGE, R.drawable.logic_logo);
                    cv.put(COLUMN_ISOPEN, R.drawable.c_lv_back1);
                    cv.put(COLUMN_UNLOCK, 1);
                    db.insert(DB_TABLE, null, cv);

                }
                else if (i == 5){
                    cv.put(COLUMN_NAME, "Мозаика");
                    cv.put(COLUMN_DESC, "Собирая мозаику, ваш ребенок развивает мелкую моторику, воображение и образное мышление.");
                    cv.put(COLUMN_IMAGE, R.drawable.puzzle_logo);
                    cv.put(COLUMN_ISOPEN, R.drawable.c_lv_back1);
                    cv.put(COLUMN_UNLOCK, 1);
                    db.insert(DB_TABLE, null, cv);

                }
                else if (i == 6){
                    cv.put(COLUMN_NAME, "Арифметика");
                    cv.put(COLUMN_DESC, "Задачи и упражнения этого раздела помогут развить математические способности у Вашего ребенка.");
                    cv.put(COLUMN_IMAGE, R.drawable.arif_logo);
                    cv.put(COLUMN_ISOPEN, R.drawable.c_lv_back1);
                    cv.put(COLUMN_UNLOCK, 1);
                    db.insert(DB_TABLE, null, cv);

                }
            }
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {

            // Dropping and recreating resets both tables, so any saved wins and losses are lost on
            // this upgrade path; from version 3 onward nothing is changed.
            if (oldVersion < 3) {
                db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE1);
                onCreate(db);
            }
            }}


    /**
     * Only stores the context; no database is opened until open().
     */
    public choose_db(Context ctx) {
        mCtx = ctx;

    }
    // открыть подключение
    public void open() {
        // getWritableDatabase creates the file and runs onCreate or onUpgrade on first use, so
        // seeding happens here, not in the constructor.
        mDBHelper = new DBHelper(mCtx, DB_NAME, null, DB_VERSION);
        mDB = mDBHelper.getWritableDatabase();
    }

    // закрыть подключение
    public void close() {
        // The guard covers close() without a prior open(); closing the helper also closes mDB.
        if (mDBHelper!=null) mDBHelper.close();
    }
    /**
     * Returns every column of all section rows; the caller owns the Cursor and must close it.
     */
    public Cursor getAllDataAch() {
        return mDB.query(DB_TABLE, null, null, null, null, null, null);
    }
    public Cursor getAllDataStat() {
        return mDB.query(DB_TABLE1, null,null,null, null, null, null);
    }

    /**
     * The id is a long formatted into the selection, so it cannot inject SQL; the Cursor holds one
     * row with the unlock column, or no rows if the id does not exist.
     */
    public Cursor getUnlock (long id) {
        String sid = "_id" + "=" + Long.toString(id);

        // запрос
        return mDB.query(DB_TABLE, new String[] {COLUMN_UNLOCK}, sid, null, null, null, null);
    }

    /**
     * Returns the loses and wins columns for one game row, for example id 1 for the first seeded
     * game; an unknown id gives an empty Cursor.
     */
    public Cursor getWL (long id) {
        String sid = "_id" + "=" + Long.toString(id);

        // запрос
        return mDB.query(DB_TABLE1, new String[] {"loses", "wins"}, sid, null, null, null, null);
    }

    /**
     * Updates only the columns present in cv, which must be column names of the games table; any
     * other key makes the update fail.
     */
    public void setStat (int id, ContentValues cv){
        String cur_id = "_id= ?";
        // The id is bound as an argument; if no row matches, nothing changes, and the returned row
        // count is ignored.
        mDB.update(DB_TABLE1, cv, cur_id, new String[] {Integer.toString(id)});
    }
}
