/*
 * Abstract CursorAdapter whose rows use different holders per view type. A subclass registers its
 * creators in fillTypeItemArr during construction, and maps a positioned cursor to a type in
 * getItemViewType(Cursor). The adapter reports the registered count to ListView and inflates the
 * matching holder in newView. In bindView it sets the holder's id, type and position before
 * binding the holder to the cursor.
 */
package com.lornetec.nixlibrary.cursor;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixAdapter;
import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixException;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.NixMultiCreatorHolder;

public abstract class NixMultiCursorAdapter extends CursorAdapter implements NixAdapter<Cursor> {

    private final NixMultiCreatorHolder typeItemArr = new NixMultiCreatorHolder();

    public NixMultiCursorAdapter(Context context) {
        this(context, null);
    }

    public NixMultiCursorAdapter(Context context, Cursor cursor) {
        //不自动requery
        super(context, cursor, false);

        // This runs inside the constructor, before subclass fields are initialised, so the
        // override should only use its argument.
        fillTypeItemArr(typeItemArr);
        if (typeItemArr.getCreatorHolderSparseArray().size() == 0)
            throw new NixException("SparseArray not valid length (maybe SparseArray == 0?)");
    }

    protected abstract void fillTypeItemArr(NixMultiCreatorHolder creatorHolders);

    /**
     * Called with the cursor already moved to the row; it should return a type registered in
     * fillTypeItemArr.
     */
    protected abstract int getItemViewType(Cursor cursor);

    @Deprecated
    @Override
    public int getViewTypeCount() {
        return typeItemArr.getCreatorHolderSparseArray().size();
    }

    @Deprecated
    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        // This moves the shared cursor; IGNORE_ITEM_VIEW_TYPE tells ListView not to recycle the row
        // when the position cannot be reached.
        return cursor.moveToPosition(position) ? getItemViewType(cursor) : IGNORE_ITEM_VIEW_TYPE;
    }

    @Deprecated
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // CursorAdapter has already positioned the cursor at the row being created, so the type
        // read here matches that row.
        NixCreatorHolder nixCreatorHolder = typeItemArr.getCreatorHolderSparseArray().get(getItemViewType(cursor));
        // The plain View has no tag, so bindView leaves it empty.
        if (nixCreatorHolder == null) return new View(context); //未注册的类型返回空View

        return nixCreatorHolder.newView(LayoutInflater.from(context), parent).getParentView();
    }

    @Deprecated
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        NixHolder<NixMultiCursorAdapter, Cursor> viewHolder = (NixHolder) view.getTag();
        if (viewHolder == null) return;

        viewHolder.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
        // The type is set on every bind because a recycled view may last have shown another row.
        viewHolder.setViewType(getItemViewType(cursor));
        viewHolder.setPosition(cursor.getPosition());

        viewHolder.setAdapter(this);
        viewHolder.bindView(cursor);
    }

    @Override
    public Cursor getData() {
        return getCursor();
    }
}
