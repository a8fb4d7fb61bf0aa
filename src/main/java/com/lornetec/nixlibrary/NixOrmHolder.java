/*
 * Holder for cursor rows that turns each row into a typed bean before binding. A template bean is
 * built once by reflection; on every bind, its newEmptyBean() and get(cursor) produce the bean
 * passed to the abstract bindView and kept for getBean.
 */
package com.lornetec.nixlibrary;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.View;

import com.lornetec.nixlibrary.database.NixTableOrViewBean;

public abstract class NixOrmHolder<Adapter extends NixAdapter, Bean extends NixTableOrViewBean> extends NixHolder<Adapter, Cursor> {

    private final Bean emptyBean;
    private Bean bean;

    public NixOrmHolder(View parentView, Class<Bean> bean) {
        super(parentView);
        emptyBean = newEmptyBeanWithReflection(bean);
    }

    protected abstract void bindView(Cursor cursor, Bean bean);

    public final Bean newEmptyBeanWithReflection(@NonNull Class<Bean> beanClass) {
        try {
            // Needs a public no-argument constructor; any failure becomes a RuntimeException that
            // does not carry the original cause.
            return beanClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(beanClass.getSimpleName() + " Bean is not exist empty constructor");
        }
    }

    @Override
    public void bindView(Cursor data) {
        bean = (Bean) emptyBean.newEmptyBean().get(data);
        bindView(data, bean);
    }

    public Bean getBean() {
        return bean;
    }
}
