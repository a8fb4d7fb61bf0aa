package com.lornetec.nixlibrary.cursor;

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

/**
 * Single-type cursor adapter with sticky headers built from one header holder class and layout.
 */
public class NixStickyCursorAdapter extends NixCursorAdapter implements HeaderAdapter {
    private final NixCreatorHolder creatorHeaderHolder;

    /**
     * Starts with no cursor; header ids stay -1 until a cursor is set.
     */
    public NixStickyCursorAdapter(@NonNull Context context, @NonNull Class<? extends NixHolder> holderClass,
                                  @LayoutRes int layoutRes,
                                  @NonNull Class<? extends NixHolder> holderHeaderClass,
                                  @LayoutRes int layoutHeaderRes) {
        this(context, null, holderClass, layoutRes, holderHeaderClass, layoutHeaderRes);
    }

    public NixStickyCursorAdapter(Context context, @Nullable Cursor cursor, @NonNull Class<? extends NixHolder> holderClass,
                                  @LayoutRes int layoutRes, @NonNull Class<? extends NixHolder> holderHeaderClass,
                                  @LayoutRes int layoutHeaderRes) {
        super(context, cursor, holderClass, layoutRes);
        // The header creator is separate from the row creator given to the superclass.
        this.creatorHeaderHolder = new NixCreatorHolder(holderHeaderClass, layoutHeaderRes);
    }

    @Deprecated
    @Override
    public View getHeaderView(int position, View parentView, ViewGroup parent) {
        // Each call inflates a fresh header through the shared helper.
        return HeaderCursorAdapterUtils.getHeaderView(this, position, parentView, parent);
    }

    @Deprecated
    @Override
    public long getHeaderId(int position) {
        // With the default type of 0, every row with a reachable cursor shares id 0, giving one
        // header for the whole list.
        return HeaderCursorAdapterUtils.getViewTypeHeader(this, position);
    }

    /**
     * Тип заголовка используется для получения его позиции, и его самого.
     * Существует возможность изменения данного метода, чтобы получать разные holders/layouts по типам.
     *
     * @param cursor   Курсор, по которому можно распределять типы, от него зависит значение позиции
     * @param position Позиция в списке
     * @return Целое число, означающее тип заголовка
     */
    @Override
    public int getHeaderViewType(Cursor cursor, int position) {
        // Returning one constant makes a single section; return different values to split the list
        // into sections.
        return 0;
    }

    @Deprecated
    @NonNull
    @Override
    public NixHolder newHeaderView(@NonNull LayoutInflater inflater, ViewGroup parent, int position, int headerType) {
        // Ignores headerType; override to choose layouts by type.
        return creatorHeaderHolder.newView(inflater, parent);
    }

    /**
     * По умолчанию задаёт holder заголовка id и позицию из cursor, привязывает его к адаптеру
     * и передаёт ему текущий cursor.
     *
     * @param holder      Holder для заголовка
     * @param cursor      Текущий cursor
     */
    @Deprecated
    @Override
    public void bindHeaderView(@NonNull NixHolder holder, Cursor cursor) {
        // Requires a BaseColumns._ID column: getColumnIndex returns -1 when it is absent, and
        // reading index -1 fails.
        holder.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
        // Overwrites the position already set by the helper with the cursor's position, which is
        // the same after moveToPosition.
        holder.setPosition(cursor.getPosition());
        holder.setAdapter(this);
        holder.bindView(cursor);
    }
}
