/*
 * Builds sticky-list header views for a HeaderAdapter by moving the adapter's cursor to the row
 * position, asking the adapter for that row's header type, then creating and binding a holder for
 * it. The header type doubles as the header id, and -1 stands for no cursor or a position outside
 * it.
 */
package com.lornetec.nixlibrary.cursor;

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
        Context context = parent.getContext();
        int sectionHeader = getViewTypeHeader(adapter, position);

        LayoutInflater inflater = LayoutInflater.from(context);
        final NixHolder holder = adapter.newHeaderView(inflater, parent, position, sectionHeader);
        holder.getParentView().setTag(holder);
        holder.setViewType(sectionHeader);
        holder.setPosition(position);
        Cursor cursor = adapter.getCursor();
        // Binding happens only when the cursor can be placed on the row; otherwise the freshly
        // created view is returned unbound.
        if (cursor != null && cursor.moveToPosition(position))
            adapter.bindHeaderView(holder, adapter.getCursor());
        return holder.getParentView();
    }

    public static int getViewTypeHeader(@NonNull HeaderAdapter adapter, int position) {
        Cursor cursor = adapter.getCursor();
        if (cursor != null&&cursor.moveToPosition(position))
            return adapter.getHeaderViewType(cursor, position);

        // Нет курсора или позиция вне его пределов
        return -1;
    }
}
