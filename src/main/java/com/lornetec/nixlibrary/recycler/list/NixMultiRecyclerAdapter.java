package com.lornetec.nixlibrary.recycler.list;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixArrayBean;
import com.lornetec.nixlibrary.NixCreatorHolder;
import com.lornetec.nixlibrary.NixException;
import com.lornetec.nixlibrary.NixHolder;
import com.lornetec.nixlibrary.NixMultiCreatorHolder;
import com.lornetec.nixlibrary.NixRecyclerViewHolder;

import java.util.List;

/**
 * Класс адаптера для {@link RecyclerView}, служит оберткой, упрощающей работу.
 * Используйте для връзки используемого списка и ViewHolder
 */
public class NixMultiRecyclerAdapter extends NixRecyclerAdapter{

    /**
     * Maps each view type returned by NixArrayBean.getViewType to the creator that builds its
     * holder.
     */
    private final SparseArray<NixCreatorHolder> typeItemArr;

    /**
     * Базовый конструктор, который использует ArrayList и ключ типа итема для поля
     * <code>viewType</code>: {@link NixArrayBean}
     * @param creatorHolder Шаблоны для каждого <code>viewType</code>
     * @param contentList Используемый список
     */
    public NixMultiRecyclerAdapter(NixMultiCreatorHolder creatorHolder, List<NixArrayBean> contentList){
        //super вызов обязателен
        super(contentList, null, 0);
        // The array is taken from the creator holder itself and is not copied, so later changes to
        // it show up here.
        typeItemArr = creatorHolder.getCreatorHolderSparseArray();
        // Fails at construction if no view type is registered.
        if (typeItemArr.size() == 0){
            throw new NixException("SparseArray not valid length (maybe SparseArray == 0?)");
        }
    }

    @Override
    @Deprecated
    public NixRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each viewType returned by an item must have an entry here; a missing one gives null and
        // newView then fails.
        NixCreatorHolder creatorHolder = typeItemArr.get(viewType);
        NixHolder holder = creatorHolder.newView(inflater, parent);
        return new NixRecyclerViewHolder(holder.getParentView(), holder);
    }

    /**
     * УБедитесь, что вы не выдаете ошибки в качестве аргумента в функции
     * @param position Позиция из OnCreateViewHolder
     * @return Возвращает значение <code>viewType</code> из {@link NixArrayBean}
     */
    @Override
    public int getItemViewType(int position) {
        // The position must be within the list, otherwise List.get throws.
        return getContentList().get(position).getViewType();
    }
}
