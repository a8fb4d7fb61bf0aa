/*
 * Drives row and header layouts from one table of view-type creators. A subclass fills the table
 * once while the object is constructed. Each row's view type is its header type, and newHeaderView
 * picks the creator for that type, falling back to a blank view when none matches.
 */
package com.lornetec.nixlibrary.cursor.sticky;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixException;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.NixMultiCreatorHolder;

public abstract class NixDoubleMultiStickyCursorAdapter extends NixMultiStickyCursorAdapter {
    private final NixMultiCreatorHolder typeHeaderArr;

    public NixDoubleMultiStickyCursorAdapter(Context context) {
        // A null header holder class and layout 0 go to the parent, because newHeaderView is
        // overridden below and never uses the parent's single header creator.
        super(context, null, 0);
        typeHeaderArr = new NixMultiCreatorHolder();
        // fillTypeHeaderArr runs inside the constructor, before subclass field initializers have
        // run, so implementations must not rely on subclass fields.
        fillTypeHeaderArr(typeHeaderArr);
        if (typeHeaderArr.getCreatorHolderSparseArray().size() == 0)
            throw new NixException("SparseArray not valid length (maybe SparseArray == 0?)");
    }

    @Override
    protected int getItemViewType(Cursor cursor) {
        // Uses the header type of the cursor's current row, so each row's view type matches its
        // header's type.
        return getHeaderViewType(cursor, cursor.getPosition());
    }

    protected abstract void fillTypeHeaderArr(NixMultiCreatorHolder arrayHolder);

    @NonNull
    @Override
    public NixHolder newHeaderView(@NonNull LayoutInflater inflater, ViewGroup parent, int position, int viewType) {
        NixCreatorHolder creatorHolder = typeHeaderArr.getCreatorHolderSparseArray().get(viewType);
        // A missing creator yields an empty holder over a bare View instead of null. An example is
        // type -1, returned when the cursor could not be positioned.
        return creatorHolder == null ? new NixEmptyHolder(new View(inflater.getContext())) :
                creatorHolder.newView(inflater, parent);
    }

    private class NixEmptyHolder extends NixHolder {
        public NixEmptyHolder(View parentView) {
            super(parentView);
        }

        @Override
        public void bindView(Object o) {
            //Nothing
        }
    }
}
