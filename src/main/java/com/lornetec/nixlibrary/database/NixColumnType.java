/*
 * Models one typed column of a table or view bean: it keeps an in-memory value for writes and runs
 * content-provider queries that read the same column back. The constructor registers the column
 * with its bean. Writes go from set or update into ContentValues through fillContentValue, and
 * update then pushes the result through the table's updateRow. Reads pass through many overloads
 * that all end in one private worker each for arrays, lists, JSON arrays and single values. Each
 * worker opens a Cursor with the static getCursor, finds the column by name, converts rows with
 * the subclass's getValue and closes the cursor in a finally block. Subclasses supply the value
 * conversion, typed arrays, defaults and the SQL type name.
 */
package com.lornetec.nixlibrary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lornetec.nixlibrary.database.utils.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue", "DanglingJavadoc", "UnusedReturnValue"})
public abstract class NixColumnType<NixType extends NixColumnType, ValueType> {
	// The leading and trailing spaces let these type names be concatenated straight between other
	// SQL text without adding separators.
	static final String INTEGER = " INTEGER ";
	static final String REAL = " REAL ";

	// The owning bean. It is used as the query target for every overload that takes no explicit
	// view bean, and it is cast to NixTable when update runs.
	@SuppressWarnings("WeakerAccess")
	final NixTableOrViewBean bean;

	// Also returned by toString, and every read looks the column up in the cursor by that string,
	// so this must match the column name the provider returns.
	private final String columnName;
	// The last non-null value passed to set. It stays null until then, and a later set(null) does
	// not clear it.
	private ValueType value;
	// Marks that a null should still be written. With this flag, fillContentValues includes the
	// column even when value is null.
	private boolean nullableValue;
	private final boolean unique;

	// The declared default, kept apart from getStandardDefaultValue, which is the type's own
	// fallback used by the not-null readers.
	@Nullable
	private final ValueType defaultValue;

	private final boolean index;

	public NixColumnType(@NonNull NixTableOrViewBean bean, @NonNull String columnName) {
		this(bean, columnName, null, false, false);
	}

	public NixColumnType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique) {
		this(bean, columnName, null, unique, false);
	}

	public NixColumnType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, boolean unique, boolean index) {
		this(bean, columnName, null, unique, index);
	}

	public NixColumnType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable ValueType defaultValue) {
		this(bean, columnName, defaultValue, false, false);
	}

	public NixColumnType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable ValueType defaultValue, boolean unique) {
		this(bean, columnName, defaultValue, unique, false);
	}

	// Every other constructor ends here, with null for any default they omit and false for unique
	// and index.
	public NixColumnType(@NonNull NixTableOrViewBean bean, @NonNull String columnName, @Nullable ValueType defaultValue, boolean unique, boolean index) {
		this.bean = bean;
		this.columnName = columnName;
		this.unique = unique;
		this.defaultValue = defaultValue;
		this.index = index;

		// Registration happens inside the base constructor, so the bean receives the column before
		// any subclass constructor body has run.
		bean.putColumn(this);
	}

	// Defaults to false, and subclasses may override it. Nothing else in this class reads it.
	protected boolean isNotNull() {
		return false;
	}

	public void setNullableValue() {
		setNullableValue(true);
	}

	public void setNullableValue(boolean nullableValue) {
		this.nullableValue = nullableValue;
	}

	// A null argument sets the nullable flag and leaves the stored value untouched. A non-null
	// argument replaces the value but does not reset the flag.
	public NixType set(@Nullable ValueType value) {
		if (value == null)
			setNullableValue();
		else
			this.value = value;
		// This unchecked cast enables fluent chaining. It returns the right type only when a
		// subclass passes itself as NixType.
		return (NixType) this;
	}

	@Override
	public String toString() {
		return columnName;
	}

	// Returns the in-memory value set on this object, not anything read from the database.
	public ValueType get() {
		return value;
	}

	// Subclasses read the row at the cursor's current position from the given column index and
	// turn it into ValueType.
	@SuppressWarnings("WeakerAccess")
	@Nullable
	public abstract ValueType getValue(Cursor cursor, int columnId);

	// Columns that were never set and not marked nullable are left out of the ContentValues, so an
	// insert or update does not touch them.
	void fillContentValues(ContentValues values) {
		if (this.value != null || isNullableValue())
			fillContentValue(values);
	}

	// Puts this column's entry into the ContentValues unconditionally. The null and nullable check
	// lives in fillContentValues.
	abstract void fillContentValue(ContentValues values);

	public void update(ValueType value) {
		// The null binds to where, and whereParams becomes an empty array, so the rows affected
		// depend on how updateRow handles a null selection.
		update(value, null);
	}

	// Stores the value and then writes a ContentValues that holds only this column. It requires
	// that the bean's getTableOrView returns a NixTable, because of the cast below.
	public void update(ValueType value, String where, String... whereParams) {
		if (value == null)
			setNullableValue();
		else set(value);
		ContentValues values = new ContentValues();
		// This calls fillContentValue directly instead of fillContentValues, so the column is
		// always written, including after a null value has turned on the nullable flag.
		fillContentValue(values);
		((NixTable) bean.getTableOrView()).updateRow(values, where, whereParams);
	}

	public boolean isNullableValue() {
		return nullableValue;
	}

	// Checks only the stored value. A column marked nullable with no value still reports empty.
	public boolean isEmptyValue() {
		return value == null;
	}

	public boolean hasValue() {
		return value != null;
	}

	@NonNull
	public ValueType[] getArray() {
		// With a single null after a NixTableOrViewBean, this resolves to the private (bean, Sort)
		// overload, which means no sort, filter or projection.
		return getArray(bean, null);
	}

	@NonNull
	public ValueType[] getArray(@NonNull NixViewBean viewBean) {
		return getArray(viewBean, (Sort) null);
	}

	@NonNull
	private ValueType[] getArray(@NonNull NixTableOrViewBean bean) {
		return getArray(bean, (Sort) null);
	}

	@NonNull
	public ValueType[] getArray(@Nullable Sort sort) {
		return getArray(bean, null, sort, null);
	}

	@NonNull
	public ValueType[] getArray(@NonNull NixViewBean viewBean, @Nullable Sort sort) {
		// The explicit empty array makes the call match the public five-argument view overload
		// without falling back to varargs.
		return getArray(viewBean, null, sort, null, new String[0]);
	}

	@NonNull
	private ValueType[] getArray(@NonNull NixTableOrViewBean bean, @Nullable Sort sort) {
		return getArray(bean, null, sort, null);
	}

	@NonNull
	public ValueType[] getArray(@Nullable String where, @Nullable String... whereParams) {
		return getArray(bean, null, null, where, whereParams);
	}

	@NonNull
	public ValueType[] getArray(@NonNull NixViewBean viewBean, @Nullable String where, @Nullable String... whereParams) {
		return getArray(viewBean, null, null, where, whereParams);
	}

	@NonNull
	private ValueType[] getArray(@NonNull NixTableOrViewBean bean, @Nullable String where, @Nullable String... whereParams) {
		return getArray(bean, null, null, where, whereParams);
	}

	@NonNull
	public ValueType[] getArray(@Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getArray(bean, projection, null, where, whereParams);
	}

	@NonNull
	public ValueType[] getArray(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getArray(viewBean, projection, (Sort) null, where, whereParams);
	}

	@NonNull
	private ValueType[] getArray(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getArray(bean, projection, (Sort) null, where, whereParams);
	}

	@NonNull
	public ValueType[] getArray(@Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getArray(bean, null, sort, where, whereParams);
	}

	@NonNull
	public ValueType[] getArray(@NonNull NixViewBean viewBean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getArray(viewBean, null, sort, where, whereParams);
	}

	@NonNull
	private ValueType[] getArray(@NonNull NixTableOrViewBean bean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getArray(bean, null, sort, where, whereParams);
	}

	@NonNull
	public ValueType[] getArray(@Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getArray(bean, projection, sort, where, whereParams);
	}

	@NonNull
	public ValueType[] getArray(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		// The cast sends the call to the private NixTableOrViewBean worker. Without it, overload
		// resolution would pick this same method again and recurse.
		return getArray((NixTableOrViewBean) viewBean, projection, sort, where, whereParams);
	}

	// Reads the column from every matching row into a typed array in cursor order.
	@NonNull
	private ValueType[] getArray(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		Cursor cursor = getCursor(bean, projection, sort, where, whereParams);

		// The array is sized from getCount up front, and rows are stored by cursor position. For
		// example, 3 rows fill indexes 0, 1 and 2, and an empty result gives a zero-length array.
		ValueType[] array = newArrayForValues(cursor.getCount());
		try {
			if (cursor.moveToFirst()) {
				// The index is looked up once per query by column name. If a projection leaves the
				// column out, Cursor returns -1, and what getValue does with that depends on the
				// subclass.
				int columnId = cursor.getColumnIndex(toString());
				do {
					array[cursor.getPosition()] = getValue(cursor, columnId);
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			// Closing the cursor in finally releases it even when getValue throws partway through
			// the rows.
			cursor.close();
		}
		return array;
	}

	// Java cannot create an array of a type variable, so each subclass returns a real array of its
	// concrete value type.
	abstract ValueType[] newArrayForValues(int size);

	@NonNull
	public List<ValueType> getList() {
		return getList(bean, null);
	}

	@NonNull
	public List<ValueType> getList(@NonNull NixViewBean viewBean) {
		return getList(viewBean, null);
	}

	@NonNull
	private List<ValueType> getList(@NonNull NixTableOrViewBean bean) {
		return getList(bean, null);
	}

	@NonNull
	public List<ValueType> getList(@Nullable Sort sort) {
		return getList(bean, null, sort, null);
	}

	@NonNull
	public List<ValueType> getList(@NonNull NixViewBean viewBean, @Nullable Sort sort) {
		return getList(viewBean, null, sort, null, new String[0]);
	}

	@NonNull
	private List<ValueType> getList(@NonNull NixTableOrViewBean bean, @Nullable Sort sort) {
		return getList(bean, null, sort, null);
	}

	@NonNull
	public List<ValueType> getList(@Nullable String where, @Nullable String... whereParams) {
		return getList(bean, null, null, where, whereParams);
	}

	@NonNull
	public List<ValueType> getList(@NonNull NixViewBean viewBean, @Nullable String where, @Nullable String... whereParams) {
		return getList(viewBean, null, null, where, whereParams);
	}

	@NonNull
	private List<ValueType> getList(@NonNull NixTableOrViewBean bean, @Nullable String where, @Nullable String... whereParams) {
		return getList(bean, null, null, where, whereParams);
	}

	@NonNull
	public List<ValueType> getList(@Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getList(bean, projection, null, where, whereParams);
	}

	@NonNull
	public List<ValueType> getList(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getList(viewBean, projection, (Sort) null, where, whereParams);
	}

	@NonNull
	private List<ValueType> getList(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getList(bean, projection, (Sort) null, where, whereParams);
	}

	@NonNull
	public List<ValueType> getList(@Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getList(bean, null, sort, where, whereParams);
	}

	@NonNull
	public List<ValueType> getList(@NonNull NixViewBean viewBean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getList(viewBean, null, sort, where, whereParams);
	}

	@NonNull
	private List<ValueType> getList(@NonNull NixTableOrViewBean bean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getList(bean, null, sort, where, whereParams);
	}

	@NonNull
	public List<ValueType> getList(@Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getList(bean, projection, sort, where, whereParams);
	}

	@NonNull
	private List<ValueType> getList(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		// The cast steers the call to the private worker below instead of back to this overload.
		return getList((NixTableOrViewBean) viewBean, projection, sort, where, whereParams);
	}

	@NonNull
	private List<ValueType> getList(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		// Works like the array worker but appends to a growing list, so it needs no count from the
		// cursor.
		Cursor cursor = getCursor(bean, projection, sort, where, whereParams);

		List<ValueType> list = new ArrayList<>();
		try {
			if (cursor.moveToFirst()) {
				int columnId = cursor.getColumnIndex(toString());
				do {
					list.add(getValue(cursor, columnId));
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			cursor.close();
		}
		return list;
	}

	@NonNull
	public JSONArray getJArray(@Nullable Sort sort) throws JSONException {
		return getJArray(bean, null, sort, null);
	}

	@NonNull
	public JSONArray getJArray(@NonNull NixViewBean viewBean, @Nullable Sort sort) throws JSONException {
		return getJArray(viewBean, null, sort, null, new String[0]);
	}

	@NonNull
	private JSONArray getJArray(@NonNull NixTableOrViewBean bean, @Nullable Sort sort) throws JSONException {
		return getJArray(bean, null, sort, null);
	}

	@NonNull
	public JSONArray getJArray(@Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(bean, null, null, where, whereParams);
	}

	@NonNull
	public JSONArray getJArray(@NonNull NixViewBean viewBean, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(viewBean, null, null, where, whereParams);
	}

	@NonNull
	private JSONArray getJArray(@NonNull NixTableOrViewBean bean, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(bean, null, null, where, whereParams);
	}

	@NonNull
	public JSONArray getJArray(@Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(bean, projection, null, where, whereParams);
	}

	@NonNull
	public JSONArray getJArray(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(viewBean, projection, (Sort) null, where, whereParams);
	}

	@NonNull
	private JSONArray getJArray(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(bean, projection, (Sort) null, where, whereParams);
	}

	@NonNull
	public JSONArray getJArray(@Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(bean, null, sort, where, whereParams);
	}

	@NonNull
	public JSONArray getJArray(@NonNull NixViewBean viewBean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(viewBean, null, sort, where, whereParams);
	}

	@NonNull
	private JSONArray getJArray(@NonNull NixTableOrViewBean bean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(bean, null, sort, where, whereParams);
	}

	@NonNull
	public JSONArray getJArray(@Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		return getJArray(bean, projection, sort, where, whereParams);
	}

	@NonNull
	public JSONArray getJArray(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		// The cast selects the private JSON worker and avoids infinite self-recursion.
		return getJArray((NixTableOrViewBean) viewBean, projection, sort, where, whereParams);
	}

	@NonNull
	private JSONArray getJArray(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) throws JSONException {
		// Same loop as the list worker, but each converted value is appended to a JSONArray.
		Cursor cursor = getCursor(bean, projection, sort, where, whereParams);

		JSONArray array = new JSONArray();
		try {
			if (cursor.moveToFirst()) {
				int columnId = cursor.getColumnIndex(toString());
				do {
					array.put(getValue(cursor, columnId));
				}
				while (cursor.moveToNext());
			}
		}
		finally {
			cursor.close();
		}
		return array;
	}

	@Nullable
	public ValueType getValue(@Nullable Sort sort) {
		return getValue(bean, null, sort, null);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @Nullable Sort sort) {
		return getNotNullCustomValue(defaultVal, bean, null, sort, null);
	}

	@NonNull
	public ValueType getNotNullValue(@Nullable Sort sort) {
		// Passing null as the custom default makes the not-null path fall through to
		// getStandardDefaultValue when no row or value is found.
		return getNotNullCustomValue(null, bean, null, sort, null);
	}

	@Nullable
	public ValueType getValue(@NonNull NixViewBean viewBean, @Nullable Sort sort) {
		return getValue(viewBean, null, sort, null, new String[0]);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @NonNull NixViewBean viewBean, @Nullable Sort sort) {
		return getNotNullCustomValue(defaultVal, viewBean, null, sort, null, new String[0]);
	}

	@NonNull
	public ValueType getNotNullValue(@NonNull NixViewBean viewBean, @Nullable Sort sort) {
		return getNotNullCustomValue(null, viewBean, null, sort, null, new String[0]);
	}

	@Nullable
	private ValueType getValue(@NonNull NixTableOrViewBean bean, @Nullable Sort sort) {
		return getValue(bean, null, sort, null);
	}

	@Nullable
	public ValueType getValue(@Nullable String where, @Nullable String... whereParams) {
		return getValue(bean, null, null, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @Nullable String where, @Nullable String... whereParams) {
		// The casts on the null arguments pin the call to the six-parameter private worker rather
		// than a shorter overload.
		return getNotNullCustomValue(defaultVal, bean, (String[]) null, (Sort) null, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullValue(@Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(null, bean, (String[]) null, (Sort) null, where, whereParams);
	}

	@Nullable
	public ValueType getValue(@NonNull NixViewBean viewBean, @Nullable String where, @Nullable String... whereParams) {
		return getValue(viewBean, null, null, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @NonNull NixViewBean viewBean, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(defaultVal, viewBean, (String[]) null, (Sort) null, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullValue(@NonNull NixViewBean viewBean, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(null, viewBean, (String[]) null, (Sort) null, where, whereParams);
	}

	@Nullable
	private ValueType getValue(@NonNull NixTableOrViewBean bean, @Nullable String where, @Nullable String... whereParams) {
		return getValue(bean, null, null, where, whereParams);
	}

	@Nullable
	public ValueType getValue(@Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getValue(bean, projection, null, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(defaultVal, bean, projection, null, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullValue(@Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(null, bean, projection, null, where, whereParams);
	}

	@Nullable
	public ValueType getValue(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getValue(viewBean, projection, (Sort) null, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(defaultVal, viewBean, projection, (Sort) null, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullValue(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(null, viewBean, projection, (Sort) null, where, whereParams);
	}

	@Nullable
	private ValueType getValue(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable String where, @Nullable String... whereParams) {
		return getValue(bean, projection, null, where, whereParams);
	}

	@Nullable
	public ValueType getValue(@Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getValue(bean, (String[]) null, sort, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(defaultVal, bean, (String[]) null, sort, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullValue(@Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(null, bean, (String[]) null, sort, where, whereParams);
	}

	@Nullable
	public ValueType getValue(@NonNull NixViewBean viewBean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getValue(viewBean, (String[]) null, sort, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @NonNull NixViewBean viewBean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(defaultVal, viewBean, (String[]) null, sort, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullValue(@NonNull NixViewBean viewBean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(null, viewBean, (String[]) null, sort, where, whereParams);
	}

	@Nullable
	private ValueType getValue(@NonNull NixTableOrViewBean bean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getValue(bean, null, sort, where, whereParams);
	}

	@NonNull
	private ValueType getNotNullCustomValue(@Nullable ValueType defaultVal, @NonNull NixTableOrViewBean bean, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(defaultVal, bean, null, sort, where, whereParams);
	}

	@Nullable
	public ValueType getValue(@Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getValue(bean, projection, sort, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultValue, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(defaultValue, bean, projection, sort, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullValue(@Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(null, bean, projection, sort, where, whereParams);
	}

	@Nullable
	public ValueType getValue(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getValue((NixTableOrViewBean) viewBean, projection, sort, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullCustomValue(@Nullable ValueType defaultValue, @NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		// The cast routes to the private NixTableOrViewBean worker, which holds the fallback
		// logic.
		return getNotNullCustomValue(defaultValue, (NixTableOrViewBean) viewBean, projection, sort, where, whereParams);
	}

	@NonNull
	public ValueType getNotNullValue(@NonNull NixViewBean viewBean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getNotNullCustomValue(null, (NixTableOrViewBean) viewBean, projection, sort, where, whereParams);
	}

	// Runs the single-value query and then replaces a null result with a fallback.
	@NonNull
	private ValueType getNotNullCustomValue(@Nullable ValueType defaultValue, @NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		ValueType value = getValue(bean, projection, sort, where, whereParams);
		// The order is the query result, then the caller's default, then the type's standard
		// default. For example, no row with defaultValue 7 gives 7, no row with a null default
		// gives getStandardDefaultValue(), and a found value of 3 gives 3.
		return value == null ? defaultValue == null ? getStandardDefaultValue() : defaultValue : value;
	}

	@Nullable
	private ValueType getValue(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		// Queries the same way as the list readers but converts only the first row, so the Sort
		// decides which row is returned. For example, sorting descending yields the largest value.
		Cursor cursor = getCursor(bean, projection, sort, where, whereParams);
		ValueType value = null;
		try {
			// If no row matches, moveToFirst fails and the method returns null.
			if (cursor.moveToFirst()) {
				int columnId = cursor.getColumnIndex(toString());
				value = getValue(cursor, columnId);
			}
		}
		finally {
			cursor.close();
		}
		return value;
	}

	@NonNull
	public Cursor getCursor(@Nullable String[] projection, @Nullable Sort sort, @Nullable String where, @Nullable String... whereParams) {
		return getCursor(bean, projection, sort, where, whereParams);
	}

	@NonNull
	public static Cursor getCursor(@NonNull NixTableOrViewBean bean, @Nullable String[] projection, @Nullable Sort sort, @Nullable String selection, @Nullable String... selectionArgs) {
		// Queries NixProvider's ContentResolver at the bean's table or view Uri. A null Sort
		// passes a null order-by, which leaves the row order to the provider.
		return NixProvider
				.getContentResolver()
				.query(bean.getTableOrView().getUri(), projection, selection, selectionArgs, sort != null ? sort.getOrderBy() : null);
	}

	@Nullable
	public ValueType getValue(Cursor cursor) {
		return getValue(cursor, false);
	}

	// Reads the current row of an existing cursor without querying again. The cursor is closed
	// only when close is true and it was still open.
	@Nullable
	public ValueType getValue(Cursor cursor, boolean close) {
		ValueType value = null;
		// An already closed cursor yields null and is not touched.
		if (!cursor.isClosed()) {
			if (cursor.getCount() > 0) {
				// Position -1 means the cursor has not moved yet, so it is advanced to the first
				// row. Otherwise the row the caller is already on is read.
				if (cursor.getPosition() == -1)
					cursor.moveToFirst();

				value = getValue(cursor, cursor.getColumnIndex(toString()));
			}
			if (close)
				cursor.close();
		}
		return value;
	}

	public Long getMinLong() {
		// The single null binds to where, and whereParams becomes empty, so no filter is applied.
		return getMinLong(null);
	}

	public Long getMinLong(@Nullable String where, @Nullable String... whereParams) {
		// Passes a one-element projection built by NixWhere.min around this column's name,
		// together with a NixCols constant, to the long aggregate helper of the table or view.
		return bean.getTableOrView().getLongAggregateFunction(NixWhere.NixCols.MIN_ROW, new String[]{NixWhere.min(columnName)}, where, whereParams);
	}

	public Double getMinDouble() {
		return getMinDouble(null);
	}

	public Double getMinDouble(@Nullable String where, @Nullable String... whereParams) {
		// Same as the long minimum, but through the double aggregate helper.
		return bean.getTableOrView().getDoubleAggregateFunction(NixWhere.NixCols.MIN_ROW, new String[]{NixWhere.min(columnName)}, where, whereParams);
	}

	public Long getMaxLong() {
		return getMaxLong(null);
	}

	public Long getMaxLong(@Nullable String where, @Nullable String... whereParams) {
		// Builds the projection with NixWhere.max and uses the long aggregate helper.
		return bean.getTableOrView().getLongAggregateFunction(NixWhere.NixCols.MAX_ROW, new String[]{NixWhere.max(columnName)}, where, whereParams);
	}

	public Double getMaxDouble() {
		return getMaxDouble(null);
	}

	public Double getMaxDouble(@Nullable String where, @Nullable String... whereParams) {
		// Builds the projection with NixWhere.max and uses the double aggregate helper.
		return bean.getTableOrView().getDoubleAggregateFunction(NixWhere.NixCols.MAX_ROW, new String[]{NixWhere.max(columnName)}, where, whereParams);
	}

	public Long getSumLong(@Nullable String where, @Nullable String... whereParams) {
		// Builds the projection with NixWhere.sum and uses the long aggregate helper. Unlike min
		// and max, the sums have no overload without arguments.
		return bean.getTableOrView().getLongAggregateFunction(NixWhere.NixCols.SUM_ROW, new String[]{NixWhere.sum(columnName)}, where, whereParams);
	}

	public Double getSumDouble(@Nullable String where, @Nullable String... whereParams) {
		// Builds the projection with NixWhere.sum and uses the double aggregate helper.
		return bean.getTableOrView().getDoubleAggregateFunction(NixWhere.NixCols.SUM_ROW, new String[]{NixWhere.sum(columnName)}, where, whereParams);
	}

	// Copies another column object's in-memory value. A null there goes through set's nullable
	// path instead of clearing this column's value.
	public NixType set(NixType cv) {
		return set((ValueType) cv.get());
	}

	boolean isIndex() {
		return index;
	}

	public boolean isUnique() {
		return unique;
	}

	// Reflects only the default given to the constructor, not getStandardDefaultValue.
	public boolean hasDefValue() {
		return defaultValue != null;
	}

	public @Nullable
	ValueType getDefaultValue() {
		return defaultValue;
	}

	// The last-resort value for the not-null readers, so it must never return null.
	@NonNull
	protected abstract ValueType getStandardDefaultValue();

	// The default in the form the database uses, which may be null. It is separate from the typed
	// defaultValue above.
	@Nullable
	abstract String getDBDefValue();

	// Subclasses return the SQL type name for this column, such as the INTEGER or REAL constants
	// above.
	public abstract String getType();
}
