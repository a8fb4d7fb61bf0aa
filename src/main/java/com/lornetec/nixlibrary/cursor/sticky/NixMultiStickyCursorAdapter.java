/*
 * Adds sticky headers to a multi-type cursor adapter. Header views are inflated from one holder
 * class and layout. Header ids and header types come from the subclass's getHeaderViewType,
 * reached through HeaderCursorAdapterUtils.
 */
package com.lornetec.nixlibrary.cursor.sticky;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.cursor.NixMultiCursorAdapter;

public abstract class NixMultiStickyCursorAdapter extends NixMultiCursorAdapter
        implements HeaderAdapter {
    @NonNull
    private final NixCreatorHolder creatorHeaderHolder;

    public NixMultiStickyCursorAdapter(Context context, @NonNull Class<? extends NixHolder> holderHeaderClass,
                                       @LayoutRes int headerLayoutRes) {
        super(context, null);
        creatorHeaderHolder = new NixCreatorHolder(holderHeaderClass, headerLayoutRes);
    }

    @Override
    public View getHeaderView(int position, View parentView, ViewGroup parent) {
        return HeaderCursorAdapterUtils.getHeaderView(this, position, parentView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the header view type, so neighbouring rows with equal types fall under
        // one header. It is -1 when no cursor is set or the position is out of range.
        return HeaderCursorAdapterUtils.getViewTypeHeader(this, position);
    }

    @NonNull
    @Override
    public NixHolder newHeaderView(@NonNull LayoutInflater inflater, ViewGroup parent, int position, int viewType) {
        return creatorHeaderHolder.newView(inflater, parent);
    }

    @Override
    @Deprecated
    public void bindHeaderView(@NonNull NixHolder holder, Cursor cursor) {
        // The cursor has already been moved to the header's row by HeaderCursorAdapterUtils. The
        // adapter is attached before bindView so the holder can reach it while binding.
        holder.setAdapter(this);
        holder.bindView(cursor);
    }
}
