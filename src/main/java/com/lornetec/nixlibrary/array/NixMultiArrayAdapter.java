/*
 * Array adapter whose rows use different holders, chosen by each item's view type from the
 * registry of a NixMultiCreatorHolder. ListView receives the registered type count and each item's
 * view type, so it recycles rows only between items of the same type.
 */
package com.lornetec.nixlibrary.array;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixArrayBean;
import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixException;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.NixMultiCreatorHolder;

import java.util.List;

public class NixMultiArrayAdapter extends NixArrayAdapter {

    private final SparseArray<NixCreatorHolder> typeItemArr;

    /**
     * @param typeMultiItemArr 多类型的Content-View
     */
    public NixMultiArrayAdapter(
            Context context,
            NixMultiCreatorHolder typeMultiItemArr,
            List<NixArrayBean> contentList) {
        // No single holder class is needed, since newView is overridden to pick a creator per
        // item.
        super(context, contentList, null, 0);
        // The array is held by reference, so later puts on the registry also reach this adapter.
        typeItemArr = typeMultiItemArr.getCreatorHolderSparseArray();
        if (typeItemArr.size() == 0) throw new NixException("SparseArray not valid length (maybe SparseArray == 0?)");
    }

    @Override
    public int getViewTypeCount() {
        return typeItemArr.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getContentList().get(position).getViewType();
    }

    @Deprecated
    @NonNull
    @Override
    protected NixHolder<NixMultiArrayAdapter, NixArrayBean> newView(LayoutInflater inflater, ViewGroup parent, int position) {
        int viewType = getContentList().get(position).getViewType();
        return typeItemArr.get(viewType).newView(inflater, parent);
    }

}
