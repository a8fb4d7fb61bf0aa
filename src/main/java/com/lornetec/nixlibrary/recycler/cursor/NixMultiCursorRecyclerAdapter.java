package com.lornetec.nixlibrary.recycler.cursor;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixException;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.NixMultiCreatorHolder;
import com.lornetec.nixlibrary.NixRecyclerViewHolder;

/**
 * Класс - обертка над {@link NixCursorRecyclerAdapter} с широким спектром функциональных возможностей для облегчения разработки
 * <p>Используйте {@link NixHolder} для отображения ветки из быза данных
 */
public abstract class NixMultiCursorRecyclerAdapter extends NixCursorRecyclerAdapter {

    /**
     * Filled by the subclass while the constructor runs, before the subclass's own fields are
     * initialised.
     */
    private final NixMultiCreatorHolder typeItemArr;
    /**
     * Переопределить данный метод для заполнения SparseArray в соответствии с ключами
     * Обязаельно присвоите значение SparseArray в параметр <code>typeItemArr</code>
     *
     * @param typeItems Передаваемый массив
     */
    protected abstract void fillTypeItemArr(NixMultiCreatorHolder typeItems);

    /**
     * Метод, которые вернет вид шаблона, который будет использован в преобразовании, метод
     * будет использован вместо {@link #getItemViewType(int)}
     *
     * @param cursor Cursor для обработки
     * @return Значение используемое для определения
     */
    protected abstract int getItemViewType(Cursor cursor);

    /**
     * Calls the abstract fillTypeItemArr from the constructor, so an override must not rely on
     * fields of its own class.
     */
    public NixMultiCursorRecyclerAdapter() {
        //super вызов обязателен
        super(null, 0);
        // Passes no holder class to super, because holders are created from typeItemArr by view
        // type.
        typeItemArr = new NixMultiCreatorHolder();
        fillTypeItemArr(typeItemArr);
        // Fails at construction if no view type was registered, rather than at the first bind.
        if (typeItemArr.getCreatorHolderSparseArray().size() == 0){
            throw new NixException("SparseArray not valid length (maybe SparseArray == 0?)");
        }
    }

    /**
     * Используйте getItemViewType(Cursor cursor); вмеcто данного метода
     */
    @Override
    @Deprecated
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        if (cursor != null){
            // Type 0 is returned when there is no cursor or the row cannot be reached, so a
            // creator for key 0 covers that case.
            if (cursor.moveToPosition(position)){
                return getItemViewType(cursor);
            }
        }
        return 0;
    }

    @Override
    @Deprecated
    public NixRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // A viewType with no registered creator gives null, and the following newView call then
        // fails.
        NixCreatorHolder creatorHolder = typeItemArr.getCreatorHolderSparseArray().get(viewType);
        NixHolder holder = creatorHolder.newView(inflater, parent);
        return new NixRecyclerViewHolder(holder.getParentView(), holder);
    }

    @Override
    @Deprecated
    public void onBindViewHolder(NixHolder holder, Cursor cursor) {
        // getItemViewType(Cursor) is called on the row the caller has already moved to, before
        // binding.
        holder.setViewType(getItemViewType(cursor));
        holder.setAdapter(this);
        holder.bindView(cursor);
    }
}
