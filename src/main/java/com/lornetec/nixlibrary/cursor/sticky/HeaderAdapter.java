/*
 * Declares what the cursor-backed sticky-header adapters share with HeaderCursorAdapterUtils. Each
 * adapter exposes its current cursor, creates a header holder for a view type, binds that holder
 * from a cursor already moved to the row, and maps a row to a header type.
 */
package com.lornetec.nixlibrary.cursor.sticky;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixHolder;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

interface HeaderAdapter extends StickyListHeadersAdapter {
    @Nullable
    Cursor getCursor();

    @NonNull
    NixHolder newHeaderView(@NonNull LayoutInflater inflater, ViewGroup parent, int position, int viewType);

    void bindHeaderView(@NonNull NixHolder holder, Cursor cursor);

    int getHeaderViewType(Cursor cursor, int position);
}
