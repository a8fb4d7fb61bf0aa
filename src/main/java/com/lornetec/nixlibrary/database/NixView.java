/*
 * A view assembled from the tables listed by a NixViewBean plus optional extra aliased names. Its
 * content URI is registered when it is constructed. getQueryForCreation builds the creation
 * statement in three parts. Every column of each table and alias becomes a field, each of them is
 * added to the FROM part, and a WHERE clause is added when getWhere returns non-empty text.
 */
package com.lornetec.nixlibrary.database;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lornetec.nixlibrary.database.utils.NixViewCreatorBuilder;
import com.lornetec.nixlibrary.database.utils.NixViewFromBuilder;
import com.lornetec.nixlibrary.utils.NixProjectionBuilder;

public class NixView extends NixTableOrView {

	@NonNull	private final NixViewBean<? extends NixViewBean> viewBean;
	@Nullable	private final NixNameTableAs[] nameTableAsArr;
	private final Uri contentUri;
    public NixView(@NonNull NixViewBean<? extends NixViewBean> nixViewBean, @Nullable NixNameTableAs ... nameTableAsArr) {
		this(nixViewBean, false, nameTableAsArr);
    }
	public NixView(@NonNull NixViewBean<? extends NixViewBean> nixViewBean, boolean notActualView, @Nullable NixNameTableAs ... nameTableAsArr) {
		// Without an explicit name, the view is named after the bean's simple class name.
		this(nixViewBean, nixViewBean.getClass().getSimpleName(), notActualView, nameTableAsArr);
	}
    public NixView(@NonNull NixViewBean<? extends NixViewBean> nixViewBean, @NonNull String nameTable,
                   @Nullable NixNameTableAs ... nameTableAsArr) {
	    this(nixViewBean, nameTable, false, nameTableAsArr);
    }
    public NixView(@NonNull NixViewBean<? extends NixViewBean> nixViewBean, @NonNull String nameTable,
                   boolean isNotActual, @Nullable NixNameTableAs ... nameTableAsArr) {
	    super(nameTable, isNotActual);
	    this.viewBean = nixViewBean;
	    this.nameTableAsArr = nameTableAsArr;
	    // Registration happens during construction, so every table in the bean's table list must
	    // already have its URI registered.
	    contentUri = NixProvider.URI_MATCHER.newUriView(this, nixViewBean);
    }

	@Override
	public String getQueryForCreation() {
		NixViewFromBuilder viewFromBuilder = new NixViewFromBuilder();
		NixViewCreatorBuilder viewCreatorBuilder = new NixViewCreatorBuilder(this, newViewFieldBuilder(), viewFromBuilder);
		// fillFrom runs after the creator builder is made with the same from-builder, so an
		// override can change the FROM part of the query.
		fillFrom(viewFromBuilder);
		String where = getWhere();
		if (TextUtils.isEmpty(where) == false) {
			viewCreatorBuilder.where(where);
		}
		return viewCreatorBuilder.toString();
	}
	private NixProjectionBuilder newViewFieldBuilder() {
		NixProjectionBuilder viewFieldBuilder = new NixProjectionBuilder();
		for (NixTableBean tableBean: viewBean.tableList){
			viewFieldBuilder.appendAll(tableBean.getTableOrView());
		}
		if (nameTableAsArr != null) {
			for (NixNameTableAs nameTableAs : nameTableAsArr) {
				viewFieldBuilder.appendAll(nameTableAs);
			}
		}
		return viewFieldBuilder;
	}
	@Nullable
	protected String getWhere() {
        return null;
    }

    protected void fillFrom(NixViewFromBuilder nixTableOrViewBuilder) {
	    for (NixTableBean tableBean: viewBean.tableList){
	    	nixTableOrViewBuilder.tableOrView(tableBean.getTableOrView());
	    }
	    if (nameTableAsArr != null) {
	    	for (NixNameTableAs nameTableAs : nameTableAsArr) {
	    		nixTableOrViewBuilder.tableOrView(nameTableAs);
	    	}
	    }
    }

	@Override
	public Uri getUri() {
		return contentUri;
	}
}
