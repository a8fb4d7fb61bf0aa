/*
 * Cursor adapter with several row types that also supplies sticky headers, leaving
 * getHeaderViewType to subclasses. Header views and ids both go through HeaderCursorAdapterUtils,
 * which positions the cursor on the row before asking for the type and before binding.
 */
package com.lornetec.nixlibrary.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixHolder;

public abstract class NixMultiStickyCursorAdapter extends NixMultiCursorAdapter implements HeaderAdapter {
    private final NixCreatorHolder creatorHeaderHolder;

    public NixMultiStickyCursorAdapter(Context context, @NonNull Class<? extends NixHolder> holderHeaderClass, @LayoutRes int headerLayoutRes) {
        super(context, null);
        this.creatorHeaderHolder = new NixCreatorHolder(holderHeaderClass, headerLayoutRes);
    }

    @Override
    public View getHeaderView(int position, View parentView, ViewGroup parent) {
        return HeaderCursorAdapterUtils.getHeaderView(this, position, parentView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the header type, so the sticky list treats neighbouring rows with equal
        // types as one section; -1 means no cursor or a row out of range.
        return HeaderCursorAdapterUtils.getViewTypeHeader(this, position);
    }

    @NonNull
    @Override
    public NixHolder newHeaderView(@NonNull LayoutInflater inflater, ViewGroup parent, int position, int headerType) {
        // One layout for every header here; position and headerType are ignored.
        return creatorHeaderHolder.newView(inflater, parent);
    }

    /**
     * По умолчанию привязывает holder заголовка к адаптеру и передаёт ему текущий cursor.
     *
     * @param holder      Holder для заголовка
     * @param cursor      Текущий cursor
     */
    @Deprecated
    @Override
    public void bindHeaderView(@NonNull NixHolder holder, Cursor cursor) {
        holder.setAdapter(this);
        holder.bindView(cursor);
    }
}
