/*
 * Builds an SQLite table of programs from a text asset when the database is first created, then
 * serves lists and source text from it. onCreate parses the asset line by line and inserts one row
 * per header, and onUpgrade drops the table and runs onCreate again. getProgramsList feeds a
 * topic's list, getAllPrograms feeds the search list, and getShareText returns a program's stored
 * source.
 */
package com.norveria.cppprograms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norveria.cppprograms.Model.ProgramSubListModel;
import com.norveria.cppprograms.Model.SearchProgramListModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The programs, loaded on first use from assets/programs.txt. There a line
 * "@@tag|file name|title|pro|reading list" starts a program and the lines up to the next such
 * line are its source text.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The column order fixes the cursor indexes the readers use: 0 tag, 1 file_name, 2 title, 3
     * is_pro, 4 reading_list.
     */
    private static final String SELECT = "SELECT tag, file_name, title, is_pro, reading_list FROM programs";
    private final Context context;

    public DatabaseHelper(Context context) {
        // Raising the version from 1 makes SQLiteOpenHelper call onUpgrade, which reloads the
        // whole table from the asset.
        super(context, "cpp_programs.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE programs (id INTEGER PRIMARY KEY, tag TEXT, file_name TEXT, title TEXT,"
                + " is_pro TEXT, reading_list TEXT, code TEXT)");
        // SQLiteOpenHelper calls onCreate only when the database file is new, so edits to
        // programs.txt reach existing installs only through a version bump.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("programs.txt")))) {
            ContentValues values = null;
            StringBuilder code = new StringBuilder();
            // At end of file the loop runs once more with line null, so the last program is
            // inserted before the break.
            for (String line = reader.readLine(); ; line = reader.readLine()) {
                if (line == null || line.startsWith("@@")) {
                    // values stays null until the first header, so any text before it is dropped.
                    if (values != null) {
                        values.put("code", code.toString().trim());
                        db.insert("programs", null, values);
                    }
                    if (line == null) {
                        break;
                    }
                    // Each header must give at least five fields or fields[4] throws. String.split
                    // also drops trailing empty strings, so an empty reading-list field at the end
                    // counts as missing.
                    String[] fields = line.substring(2).split("\\|");
                    values = new ContentValues();
                    values.put("tag", fields[0]);
                    values.put("file_name", fields[1]);
                    values.put("title", fields[2]);
                    values.put("is_pro", fields[3]);
                    values.put("reading_list", fields[4]);
                    // Clears the buffer so one program's text never runs into the next.
                    code.setLength(0);
                } else {
                    code.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read programs.txt", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS programs");
        onCreate(db);
    }

    /** The programs of one topic tag, in the order of the data file. */
    public ArrayList<ProgramSubListModel> getProgramsList(String tag) {
        ArrayList<ProgramSubListModel> list = new ArrayList<>();
        // The tag is bound as a parameter, and ids rise in insert order, so ORDER BY id keeps the
        // asset's order.
        try (Cursor cursor = getReadableDatabase().rawQuery(SELECT + " WHERE tag = ? ORDER BY id", new String[]{tag})) {
            while (cursor.moveToNext()) {
                ProgramSubListModel model = new ProgramSubListModel();
                model.setSubTopicFileName(cursor.getString(1));
                model.setSubTopicDefinition(cursor.getString(2));
                model.setSubTopicIsPro(cursor.getString(3));
                model.setSubTopicIsInReadingList(cursor.getString(4));
                list.add(model);
            }
        }
        return list;
    }

    public ArrayList<SearchProgramListModel> getAllPrograms() {
        ArrayList<SearchProgramListModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(SELECT + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                SearchProgramListModel model = new SearchProgramListModel();
                model.setSearchTopic(cursor.getString(0));
                model.setSearchTopicFileName(cursor.getString(1));
                model.setSearchTopicDefinition(cursor.getString(2));
                model.setSearchTopicIsInReadingList(cursor.getString(4));
                list.add(model);
            }
        }
        return list;
    }

    /** The source text of the program with this file name, or "" when there is none. */
    public String getShareText(String fileName) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT code FROM programs WHERE file_name = ?", new String[]{fileName})) {
            // When several rows share a file name, the first row the cursor returns wins.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }
}
