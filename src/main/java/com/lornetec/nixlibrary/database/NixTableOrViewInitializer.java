/*
 * Package-private helper whose init accepts a table or view and returns the same initializer
 * unchanged, so calls can be chained.
 */
package com.lornetec.nixlibrary.database;

public class NixTableOrViewInitializer {
	NixTableOrViewInitializer(){}
	public NixTableOrViewInitializer init(NixTableOrView tableOrView){
		return this;
	}
}
