/*
 * Supplies search-box suggestions from a local database. As the user types,
 * runQueryOnBackgroundThread asks DBManager for matching rows, the cursor adapter binds the one
 * named column to the one view id, and convertToString gives the text placed in the box when a
 * suggestion is chosen.
 */
package com.drarolor.adapter.search;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

import com.drarolor.datebase.DBManager;

/**
 * 用作搜索框的提示关键字 适配器
 */
public class AutoCompleteTextViewAdapter extends SimpleCursorAdapter {
    /**
     * Created by getDbManager on the first query and then reused.
     */
    private DBManager dbManager = null;
    private Context context;
    /**
     * Column name used both for binding and for reading the chosen suggestion.
     */
    private String value;

    public AutoCompleteTextViewAdapter(Context context, int layout, Cursor c,
                                       String from, int to) {
        // Wraps the single column name and view id into the arrays the parent expects.
        super(context, layout, c, new String[]{from}, new int[]{to});
        this.context = context;
        this.value = from;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        if (constraint != null) {
            return getDbManager().selectAutoValues(constraint.toString());
        }
        // With no typed text, no cursor is returned.
        return null;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // The column is looked up by name, so the cursor from selectAutoValues must contain a
        // column named as the from argument.
        final int columnIndex = cursor.getColumnIndex(value);
        return cursor.getString(columnIndex);
    }

    /**
     * Builds the manager once and returns that same instance on every later call.
     */
    public DBManager getDbManager() {
        if (dbManager == null) {
            return dbManager = new DBManager(context);
        } else {
            return dbManager;
        }
    }

}
