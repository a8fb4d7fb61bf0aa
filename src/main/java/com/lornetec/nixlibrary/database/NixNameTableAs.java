/*
 * Builds an aliased form of a table: the alias is the original name with a suffix appended. Each
 * column of the original table's bean gets the aliased name alias plus column. The constructor
 * fills the column map once, and as() then looks names up in it.
 */
package com.lornetec.nixlibrary.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NixNameTableAs extends NixNameTable {
    private final Map<String, String> nameColMap = new HashMap<>();
    private final NixTable originalTable;

    public String getOriginalName() {
        return originalTable.toString();
    }

    public Map<String, String> getNameColMap() {
        return nameColMap;
    }

    public NixNameTableAs(NixTable originalTable) {
        // NixWhere.AS trimmed is "as", so a table "user" gets the alias "useras".
        this(originalTable, NixWhere.AS.trim());
    }

    public NixNameTableAs(NixTable originalTable, Object suffix) {
        // The suffix is joined by string conversion, so a suffix of 2 on table "user" gives
        // "user2".
        super(originalTable.toString() + suffix);

        // Must be set before getCols runs, because getCols reads the columns through
        // originalTable.
        this.originalTable = originalTable;

        List<String> nameColList = getCols(new ArrayList<String>());

        for(String nameCol: nameColList) {
            // For example, alias "useras" and column "id" give "userasid".
            nameColMap.put(nameCol, this.toString()+nameCol);
        }
    }

    protected List<String> getCols(List<String> nameColList) {
        Map<String, NixColumnType> columnMap = originalTable.getBean().columnMap;
        for(String nameCol: columnMap.keySet()) {
            nameColList.add(nameCol);
        }

        return nameColList;
    }

    public String as(String originColName) {
        // Returns null for a column that was not in the original table's columnMap when the alias
        // was built.
        return getNameColMap().get(originColName);
    }
}
