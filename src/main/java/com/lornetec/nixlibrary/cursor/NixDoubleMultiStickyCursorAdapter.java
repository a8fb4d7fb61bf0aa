/*
 * Sticky-header cursor adapter whose header layout depends on the header type: a subclass
 * registers one NixCreatorHolder per type in fillTypeHeaderArr, and newHeaderView looks the
 * creator up by the type that the subclass's getHeaderViewType returns. Rows report the same type
 * as their header, so row types and header types share one key space.
 */
package com.lornetec.nixlibrary.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.NixMultiCreatorHolder;
import com.lornetec.nixlibrary.utils.NixException;

public abstract class NixDoubleMultiStickyCursorAdapter extends NixMultiStickyCursorAdapter {
    private final NixMultiCreatorHolder typeHeaderArr;

    public NixDoubleMultiStickyCursorAdapter(Context context) {
        super(context, null, 0);
        typeHeaderArr = new NixMultiCreatorHolder();

        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and must not depend on them; an empty result aborts construction.
        fillTypeHeaderArr(typeHeaderArr);

        if (typeHeaderArr.getCreatorHolderSparseArray().size() == 0)
            throw new NixException("SparseArray not valid length (maybe SparseArray == 0?)");
    }

    /**
     * Используйте данный метод, чтобы заполнить typeHeaderArr.
     * Если после вызова он останется пустым, конструктор выбросит NixException.
     *
     * @param typeHeaderArr Хранилище NixCreatorHolder по типам заголовков
     */
    protected abstract void fillTypeHeaderArr(NixMultiCreatorHolder typeHeaderArr);

    protected int getItemViewType(Cursor cursor) {
        return getHeaderViewType(cursor, cursor.getPosition());
    }

    @NonNull
    @Override
    public NixHolder newHeaderView(@NonNull LayoutInflater inflater, ViewGroup parent, int position, int headerType) {
        NixCreatorHolder creatorHolder = typeHeaderArr.getCreatorHolderSparseArray().get(headerType);
        if (creatorHolder == null)
            return new NixEmptyHolder(new View(inflater.getContext()));
        return creatorHolder.newView(inflater, parent);

    }

    private class NixEmptyHolder extends NixHolder {
        public NixEmptyHolder(View parentView) {
            super(parentView);
        }

        @Override
        public void bindView(Object o) {

        }
    }
}
