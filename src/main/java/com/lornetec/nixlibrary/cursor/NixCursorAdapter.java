/*
 * CursorAdapter that inflates one holder class per new row and binds it from the cursor positioned
 * at that row. newView returns the holder's tagged row view. bindView recovers the holder from the
 * tag, sets its id from the _id column and its position, attaches this adapter and passes the
 * holder the cursor.
 */
package com.lornetec.nixlibrary.cursor;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixAdapter;
import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixHolder;

public class NixCursorAdapter extends CursorAdapter implements NixAdapter<Cursor> {

    private final NixCreatorHolder creatorHolder;

    /**
     * 无cursor的构造，cursor为null
     */
    public NixCursorAdapter(Context context, @NonNull Class<? extends NixHolder> holderClass, @LayoutRes int layoutRes) {
        this(context, null, holderClass, layoutRes);
    }

    /**
     * @param holderClass 如 FruitAHolder.class
     * @param layoutRes   如 /res/layout/adapter_fruit.xml
     */
    public NixCursorAdapter(Context context, Cursor cursor, @NonNull Class<? extends NixHolder> holderClass, @LayoutRes int layoutRes) {
        super(context, cursor, false); //不自动requery

        creatorHolder = new NixCreatorHolder(holderClass, layoutRes);
    }

    @Deprecated
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return creatorHolder.newView(LayoutInflater.from(context), parent).getParentView();
    }

    @Deprecated
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        NixHolder viewHolder = (NixHolder) view.getTag();
        // CursorAdapter needs an _id column; if it is absent, getColumnIndex returns -1 and getInt
        // fails.
        viewHolder.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
        viewHolder.setPosition(cursor.getPosition());
        viewHolder.setAdapter(this);
        // The cursor is shared and moved for every row, so holders should read its values during
        // this call.
        viewHolder.bindView(cursor);
    }

    @Override
    public Cursor getData() {
        return getCursor();
    }
}
