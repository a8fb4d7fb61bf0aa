package com.lornetec.nixlibrary.recycler.cursor;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.provider.BaseColumns;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixAdapter;
import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.NixRecyclerViewHolder;
import com.lornetec.nixlibrary.recycler.CursorRecyclerAdapter;

/**
 * Класс - обертка над RecyclerView.Adapter с широким спектром функциональных возможностей для облегчения разработки
 * <p>Используйте {@link NixHolder} для отображения ветки из быза данных
 */
public class NixCursorRecyclerAdapter extends RecyclerView.Adapter<NixRecyclerViewHolder> implements NixAdapter<Cursor>, CursorRecyclerAdapter {

    /**
     * Builds every holder from one holder class and layout, so this adapter has a single view
     * type; the multi-type subclass passes null and 0 here and never uses this creator.
     */
    private final NixCreatorHolder creatorHolder;
    private final DataSetObserver dataSetObserver = new NotifyingDataSetObserver();

    /**
     * Only true while a non-null cursor is set; getItemCount and getItemId read the cursor only
     * behind this flag, so no cursor means an empty list.
     */
    private boolean cursorValid = false;
    /**
     * Index of the BaseColumns._ID column in the current cursor, or -1 when there is no cursor.
     */
    private int rowIdColumn;

    @Nullable
    private Cursor cursor;

    public NixCursorRecyclerAdapter(@NonNull Class<? extends NixHolder> holderClass, @LayoutRes int layoutRes) {
        creatorHolder = new NixCreatorHolder(holderClass, layoutRes);
    }

    @Nullable
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        // With no cursor the list reports zero rows rather than touching a null reference.
        return cursorValid ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when there is no cursor or the row cannot be reached, so 0 is also the id of a
        // missing row.
        return (cursorValid && cursor.moveToPosition(position))
                ? cursor.getLong(rowIdColumn) : 0;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Stable ids are always on whatever the caller passes, because getItemId supplies the row
        // _ID.
        super.setHasStableIds(true);
    }

    /**
     * Создает объект ViewHolder - обертку над элеметрами из шаблона <code>layoutRes</code> для создания единор
     * Передаваемый в параметре <code>layoutRes</code>. Проверьте инлфейтинг (inflate) и fByID (findViewById)
     * всех объектов, объявленных в шаблоне
     *
     * @param viewType Тип используемого шаблона для формирования
     * @return Созданный ViewHolder
     */
    @Deprecated
    public NixRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater,ViewGroup parent, int viewType) {
        // The viewType is ignored here; every row gets a holder from the same creator.
        NixHolder holder = creatorHolder.newView(inflater, parent);
        return new NixRecyclerViewHolder(holder.getParentView(), holder);
    }

    /**
     * Привязывает два объекта {@link NixHolder} и {@link Cursor}
     *
     * <p>Не используйте getCursor().moveToPosition() или подобные методы, NixHolder даст доступ к запросу
     * в любом методе при регистрации NixHolder
     *
     * @param holder   Созданный NixHolder
     * @param cursor   Созданный {@link Cursor}
     */
    @Deprecated
    public void onBindViewHolder(NixHolder holder, Cursor cursor) {
        holder.setAdapter(this);
        holder.bindView(cursor);
    }

    @Override
    @Deprecated
    public NixRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    @Deprecated
    public void onBindViewHolder(NixRecyclerViewHolder holder, int position) {
        // Unlike getItemCount, this reads the cursor without checking cursorValid, so it relies on
        // the adapter being empty when no cursor is set.
        if (cursor.moveToPosition(position)) {
            NixHolder nixHolder = holder.getHolder();
            // The id is taken as an int by looking the column up again, while getItemId reads it
            // as a long through the cached index.
            nixHolder.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
            nixHolder.setPosition(position);
            onBindViewHolder(nixHolder, cursor);
        }
    }

    /**
     * Меняет текущий cursor и закрывает ранее использованный.
     *
     * @param newCursor Новый курсор для использования
     */
    public void changeCursor(@Nullable Cursor newCursor) {
        // The old cursor is closed only after it has been swapped out and its observer removed; a
        // null result means nothing to close.
        Cursor oldCursor = swapCursor(newCursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    /**
     * Меняет текущий cursor и возвращает прежнее значение.
     *
     * @param newCursor Новый курсор для использования
     * @return Возвращает ранее выбранный курсор это не был, если новый курсор тот же, что и прежний, возвращается null.
     */
    public @Nullable
    Cursor swapCursor(@Nullable Cursor newCursor) {
        // Setting the same cursor again is a no-op and returns null, so changeCursor will not
        // close the cursor still in use.
        if (cursor != null && cursor.equals(newCursor)) {
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
            // Throws if the new cursor has no _ID column; the cursor has already been assigned and
            // its observer registered at that point.
            rowIdColumn = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
            cursorValid = true;
        } else {
            rowIdColumn = -1;
            cursorValid = false;
        }
        // Called on every real swap, including a swap to null, so the list refreshes to the new
        // contents or to empty.
        notifyDataSetChanged();
        return oldCursor;
    }

    @Override
    public Cursor getData(){
        return getCursor();
    }

    /**
     * Passes cursor content changes and invalidation on as a full refresh; cursorValid is left as
     * it is.
     */
    private class NotifyingDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            notifyDataSetChanged();
        }
    }
}
