/*
 * Common contract letting holders reach their adapter's data source.
 */
package com.lornetec.nixlibrary;

public interface NixAdapter<Data> {

    /**
     * 获取数据源
     */
    Data getData();
}
