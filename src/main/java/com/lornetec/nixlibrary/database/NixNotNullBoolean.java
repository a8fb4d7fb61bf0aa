/*
 * Boolean column fixed as non-nullable: isNotNull and isNullableValue report that, and
 * setNullableValue ignores its argument and always passes false up.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NixNotNullBoolean extends NixBoolean {
    public NixNotNullBoolean(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        // Passes null in the default-value position.
        super(bean, columnName, null);
    }

    public NixNotNullBoolean(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Boolean defaultValue) {
        super(bean, columnName, defaultValue);
    }

    public NixNotNullBoolean(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable Boolean defaultValue, boolean index) {
        super(bean, columnName, defaultValue, index);
    }

    @Override
    @NonNull
    public Boolean get() {
        // Only the annotation narrows to non-null; the value is the parent's get() unchanged.
        return super.get();
    }

    @Override
    protected boolean isNotNull() {
        return true;
    }

    @Override
    public boolean isNullableValue() {
        return false;
    }

    @Override
    public void setNullableValue(boolean nullableValue) {
        super.setNullableValue(false);
    }
}
