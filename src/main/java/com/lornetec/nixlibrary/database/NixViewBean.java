/*
 * Bean for a view whose columns are the union of the columns of the table beans listed by
 * fillView. The constructor calls fillView before the subclass's own field initializers run, then
 * merges each table's column map in list order. A later table's column overrides an earlier one
 * with the same name.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NixViewBean<Bean extends NixViewBean> extends NixTableOrViewBean<Bean>{

	final List<NixTableBean> tableList = new ArrayList<>();
	protected static final int NONEXISTENT_COLUMN_ID = -1;
	public NixViewBean(){
		fillView(tableList);
		for (NixTableBean table:tableList){
			columnMap.putAll(table.columnMap);
		}
	}

	@Override
	public abstract @NonNull NixView getTableOrView();
	protected abstract void fillView(List<NixTableBean> tableList);
	public List<NixTableBean> getTableList() {
		// Callers get a read-only view of the list, which itself stays modifiable inside this
		// package.
		return Collections.unmodifiableList(tableList);
	}
}
