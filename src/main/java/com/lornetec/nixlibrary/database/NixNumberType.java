/*
 * Generic base for numeric column types that limits the value type to a Number subclass and
 * forwards all six constructor forms to NixColumnType. It adds setNotZero, which stores a value
 * through the inherited set() unless it is a zero of one of the six boxed number types.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class NixNumberType<NixType extends NixColumnType, ValType extends Number> extends NixColumnType<NixType, ValType> {

    public NixNumberType(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
        super(bean, columnName);
    }

    public NixNumberType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
        super(bean, columnName, unique);
    }

    public NixNumberType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
        super(bean, columnName, unique, index);
    }

    public NixNumberType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable ValType defValue) {
        super(bean, columnName, defValue);
    }

    public NixNumberType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable ValType defValue, boolean unique) {
        super(bean, columnName, defValue, unique);
    }

    public NixNumberType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable ValType defValue, boolean unique, boolean index) {
        super(bean, columnName, defValue, unique, index);
    }

    /**
     * Метод установки, который кинет нулл, если полученый объект является числом, который равен нулю.
     * В противном случае кинет полученый объект.
     * */
    public void setNotZero(ValType value) {
        // Each clause can fail only for the wrapper class that matches the value. Integer 0 or
        // Long 0L becomes null, 7 is kept, and Double -0.0 becomes null because it equals zero.
        // NaN is kept because NaN != 0 is true. A Number of another class, such as BigDecimal
        // zero, passes every clause and is kept.
        this.set((value != null
                && (!(value instanceof Integer) || value.intValue() != 0)
                && (!(value instanceof Long) || value.longValue() != 0)
                && (!(value instanceof Short) || value.shortValue() != 0)
                && (!(value instanceof Double) || value.doubleValue() != 0)
                && (!(value instanceof Float) || value.floatValue() != 0)
                && (!(value instanceof Byte) || value.byteValue() != 0)) ? value : null);
    }
}
