/*
 * Registry mapping each view type to the creator that inflates its holder. The multi-type adapters
 * read the map to count types and to pick a creator per row.
 */
package com.lornetec.nixlibrary;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;

public class NixMultiCreatorHolder {

    private final SparseArray<NixCreatorHolder> creatorHolderSparseArray = new SparseArray<>();

    public SparseArray<NixCreatorHolder> getCreatorHolderSparseArray() {
        return creatorHolderSparseArray;
    }

    /**
     * @param nixViewHolderClass 如 FruitAHolder.class
     * @param layoutRes          如 /res/layout/adapter_fruit.xml
     * @param viewType           内容类型
     */
    public void put(int viewType, Class<? extends NixHolder> nixViewHolderClass, @LayoutRes int layoutRes) {
        // put on a SparseArray replaces any creator already registered for the same viewType.
        creatorHolderSparseArray.put(viewType, new NixCreatorHolder(nixViewHolderClass, layoutRes));
    }

    public void put(int viewType, NixCreatorHolder nixViewHolder) {
        creatorHolderSparseArray.put(viewType, nixViewHolder);
    }

}
