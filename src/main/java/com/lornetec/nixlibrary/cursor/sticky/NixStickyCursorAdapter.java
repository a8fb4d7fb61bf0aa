/*
 * Single-layout cursor adapter with one kind of sticky header. Rows come from the parent's holder
 * class and layout, and headers from a second holder class and layout. Because getHeaderViewType
 * always returns 0, every reachable row gets header id 0, so the whole list forms one header
 * group.
 */
package com.lornetec.nixlibrary.cursor.sticky;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.cursor.NixCursorAdapter;

public class NixStickyCursorAdapter extends NixCursorAdapter implements HeaderAdapter {
    @NonNull
    private final NixCreatorHolder creatorHeaderHolder;

    public NixStickyCursorAdapter(@NonNull Context context,
                                  @NonNull Class<? extends NixHolder> holderClass, @LayoutRes int layoutRes,
                                  @NonNull Class<? extends NixHolder> holderHeaderClass, @LayoutRes int headerLayoutRes) {
        // Passes a null cursor on, so until a cursor is set getHeaderId returns -1 and header
        // views are returned unbound.
        this(context, null, holderClass, layoutRes, holderHeaderClass, headerLayoutRes);
    }

    public NixStickyCursorAdapter(Context context, @Nullable Cursor cursor,
                                  @NonNull Class<? extends NixHolder> holderClass, @LayoutRes int layoutRes,
                                  @NonNull Class<? extends NixHolder> holderHeaderClass, @LayoutRes int headerLayoutRes) {
        super(context, cursor, holderClass, layoutRes);
        creatorHeaderHolder = new NixCreatorHolder(holderHeaderClass, headerLayoutRes);
    }

    @Override
    @Deprecated
    public View getHeaderView(int position, View parentView, ViewGroup parent) {
        return HeaderCursorAdapterUtils.getHeaderView(this, position, parentView, parent);
    }

    @Override
    @Deprecated
    public long getHeaderId(int position) {
        // For example, with a three-row cursor, positions 0, 1 and 2 all give 0. Position 5 gives
        // -1 because moveToPosition fails.
        return HeaderCursorAdapterUtils.getViewTypeHeader(this, position);
    }

    @NonNull
    @Override
    @Deprecated
    public NixHolder newHeaderView(@NonNull LayoutInflater inflater, ViewGroup parent, int position, int viewType) {
        return creatorHeaderHolder.newView(inflater, parent);
    }

    @Override
    @Deprecated
    public void bindHeaderView(@NonNull NixHolder holder, Cursor cursor) {
        // The cursor must contain a BaseColumns._ID column, read as an int. The holder's position
        // is taken from wherever HeaderCursorAdapterUtils left the cursor.
        holder.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
        holder.setPosition(cursor.getPosition());
        holder.setAdapter(this);
        holder.bindView(cursor);
    }

    @Override
    public int getHeaderViewType(Cursor cursor, int position) {
        return 0;
    }
}
