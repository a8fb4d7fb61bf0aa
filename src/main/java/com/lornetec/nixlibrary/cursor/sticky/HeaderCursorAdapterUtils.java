/*
 * Builds header views and header ids for any HeaderAdapter. It moves the adapter's cursor to the
 * requested row, then hands creation, binding and type lookup back to the adapter.
 */
package com.lornetec.nixlibrary.cursor.sticky;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixHolder;

final class HeaderCursorAdapterUtils {
    @NonNull
    public static View getHeaderView(@NonNull HeaderAdapter adapter, int position, @Nullable View parentView, ViewGroup parent) {
        final Context context = parent.getContext();
        // The type is worked out first because newHeaderView chooses the holder by it. It is -1
        // when there is no cursor or the position is out of range.
        final int viewType = getViewTypeHeader(adapter, position);
        final LayoutInflater inflater = LayoutInflater.from(context);
        NixHolder holder = adapter.newHeaderView(inflater, parent, position, viewType);
        holder.getParentView().setTag(holder);
        holder.setViewType(viewType);
        holder.setPosition(position);
        Cursor cursor = adapter.getCursor();
        // Binding happens only when the cursor reaches the row, so with a null cursor or a bad
        // position the unbound holder's view is still returned.
        if (cursor != null && cursor.moveToPosition(position)) {
            adapter.bindHeaderView(holder, adapter.getCursor());
        }
        return holder.getParentView();
    }

    public static int getViewTypeHeader(@NonNull HeaderAdapter adapter, int position) {
        Cursor cursor = adapter.getCursor();
        return cursor != null && cursor.moveToPosition(position) ? adapter.getHeaderViewType(cursor, position) : -1;
    }
}
