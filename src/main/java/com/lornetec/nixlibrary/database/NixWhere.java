/*
 * Builds SQL text fragments for a query layer: conditions, IN lists, LIKE patterns, subqueries,
 * aggregates and a union-all select. Every helper is static and stateless; it either joins the
 * space-padded constants below or fills a MessageFormat template, so results can be nested freely,
 * as in and(equal(a), notNull(b)). Helpers built on ARG leave " ? " placeholders whose values the
 * caller binds in the order they appear. Literal helpers put values straight into the text:
 * numbers raw, other values in double quotes. Aggregate helpers alias their result with NixCols
 * names so callers can read it back under a known column name.
 */
package com.lornetec.nixlibrary.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lornetec.nixlibrary.NixException;
import com.lornetec.nixlibrary.database.utils.NixUnionBuilder;
import com.lornetec.nixlibrary.database.utils.NixViewFromBuilder;
import com.lornetec.nixlibrary.utils.NixProjectionBuilder;

import java.text.MessageFormat;
import java.util.Collection;

@SuppressWarnings("ALL")
public abstract class NixWhere {
    /**
     * Private because only simpleUnionAllWhere appends it; the trailing space lets the caller's
     * condition follow directly.
     */
    private static final String WHERE = " WHERE ";
    /**
     * Bound placeholder; the padding keeps it apart from the operator before it, as in "a =  ? ".
     */
    public static final String ARG = " ? ";
    public static final String ASC = " ASC ";
    public static final String DESC = " DESC ";
    public static final String AND = " AND ";
    public static final String OR = " OR ";
    private static final String LIKE_COL = " LIKE ? ";
    /**
     * Patterns for the LIKE argument, filled by MessageFormat: the value is wrapped in % on both
     * sides, on the left only, or on the right only.
     */
    private static final String LIKE_ARG_ANY = "%{0}%";
    private static final String LIKE_ARG_START = "%{0}";
    private static final String LIKE_ARG_END = "{0}%";
    private static final String LIKE_ARG = "{0}";
    public static final String EQUALS = " = ";
    public static final String NOT_EQUALS = " != ";
    public static final String LIMIT = " LIMIT ";
    public static final String LIMIT_ONE_ROW = " LIMIT 1 ";
    public static final String AS = " as ";
    public static final String ON = " ON ";
    protected static final String NULL = " NULL";
    public static final String IS_NULL = " IS NULL";
    public static final String IS_NOT_NULL = " IS NOT NULL";
    public static final String ORDER_BY = " ORDER BY ";
    public static final String GROUP_BY = " GROUP BY ";
    public static final String HAVING = " HAVING ";
    public static final String UNION = " UNION ";
    public static final String UNION_ALL = " UNION ALL ";
    public static final char COMMA = ',';
    public static final String COMMA_STR = ",";
    public static final char DOT = '.';
    public static final String DOT_STR = ".";
    /**
     * {1} receives a comma-joined value list built by whereIn; the subquery variants below add no
     * parentheses, so their argument must already be wrapped, as subquery(...) output is.
     */
    private static final String IN = "{0} IN ({1})";
    private static final String NOT_IN = "{0} NOT IN ({1})";
    private static final String IN_SUBQUERY = "{0} IN {1}";
    private static final String NOT_IN_SUBQUERY = "{0} NOT IN {1}";
    public static final String LESS = " < ";
    public static final String GREATER = " > ";
    public static final String LESS_OR_EQUALS = " <= ";
    public static final String GREATER_OR_EQUALS = " >= ";
    private static final String SUM = " SUM({0}) ";
    private static final String MAX = " MAX({0}) ";
    private static final String MIN = " MIN({0}) ";
    private static final String GROUP_CONCAT = " GROUP_CONCAT({0}) ";
    private static final String COUNT_COL = " COUNT({0}) ";
    /**
     * Counts all rows under the fixed alias, giving " COUNT(*)  as countRow".
     */
    public static final String COUNT = " COUNT(*) " + AS + NixCols.COUNT_ROW;
    private static final String CHECK = " CHECK({0})";
    public static final int TRUE = 1;
    public static final int FALSE = 0;
    public static final String TRUE_STR = "1";
    public static final String FALSE_STR = "0";
    /**
     * SQL empty-string literal, already quoted, so equal and notEqual insert it as is.
     */
    public static final String EMPTY = "''";
    private static final String RAW_SUBQUERY = "(SELECT {0} FROM {1}";
    /**
     * The subquery templates close their parenthesis, so the result can go straight into
     * inSubquery or notInSubquery.
     */
    private static final String SUBQUERY = "(SELECT {0} FROM {1})";
    private static final String SUBQUERY_WHERE = "(SELECT {0} FROM {1} WHERE {2})";
    private static final String SUBQUERY_GROUP_BY = "(SELECT {0} FROM {1} GROUP BY {2})";
    protected static final String JOIN = " JOIN ";
    public static final String LEFT_JOIN = " LEFT" + JOIN;
    public static final String INNER_JOIN = " INNER" + JOIN;

    public static String and(String colOrCondition1, String colOrCondition2) {
        return colOrCondition1 + AND + colOrCondition2;
    }

    /**
     * Adds a placeholder comparison: andEqual("a", "b") gives "a AND b =  ? ", which needs one
     * bound value.
     */
    public static String andEqual(String colOrCondition1, String col) {
        return colOrCondition1 + AND + equal(col);
    }

    public static String andNotEqual(String colOrCondition1, String col) {
        return colOrCondition1 + AND + notEqual(col);
    }

    /**
     * count("id") gives " COUNT(id)  as countRow", the same alias as COUNT, so readers need not
     * care which form was used.
     */
    public static String count(String col) {
        return MessageFormat.format(COUNT_COL, col) + AS + NixCols.COUNT_ROW;
    }

    public static String or(String colOrCondition1, String colOrCondition2) {
        return colOrCondition1 + OR + colOrCondition2;
    }

    public static String orEqual(String colOrCondition1, String col) {
        return colOrCondition1 + OR + equal(col);
    }

    public static String orNotEqual(String colOrCondition1, String col) {
        return colOrCondition1 + OR + notEqual(col);
    }

    /**
     * Double-quotes any value by its toString, doubling embedded double quotes: a"b becomes
     * "a""b".
     */
    public static String str(Object value) {
        return '\"' + value.toString().replace("\"", "\"\"") + '\"';
    }

    /**
     * Same quoting as str, written into an existing builder; String.valueOf turns a null into the
     * text null before quoting.
     */
    private static StringBuilder appendQuoted(StringBuilder builder, String value) {
        return builder.append('\"').append(String.valueOf(value).replace("\"", "\"\"")).append('\"');
    }

    /**
     * Parenthesises a condition so that mixed AND/OR chains group as intended when joined.
     */
    public static String wrap(String colOrCondition) {
        return "(" + colOrCondition + ")";
    }

    public static String equal(String column) {
        return equal(column, ARG);
    }

    public static String notEqual(String column) {
        return notEqual(column, ARG);
    }

    public static String equalsTrue(String column) {
        return equalValue(column, TRUE);
    }

    public static String notEqualsTrue(String column) {
        return notEqualValue(column, TRUE);
    }

    public static String equalsFalse(String column) {
        return equalValue(column, FALSE);
    }

    public static String notEqualsFalse(String column) {
        return notEqualValue(column, FALSE);
    }

    public static String equalsEmpty(String column) {
        return equal(column, EMPTY);
    }

    public static String notEqualsEmpty(String column) {
        return notEqual(column, EMPTY);
    }

    /**
     * Number overload: the value is written unquoted, so equalValue("n", 5) gives "n = 5"; any
     * other object goes through the quoting overload below.
     */
    public static String equalValue(String column, Number value) {
        return column + EQUALS + value;
    }
    public static String equalValue(String column, Object value) {
        return column + EQUALS + str(value);
    }

    /**
     * Compares two expressions as given, with no quoting; used with ARG, EMPTY or another column
     * name.
     */
    public static String equal(String column1, String column2) {
        return column1 + EQUALS + column2;
    }

    public static String notEqualValue(String column, Number value) {
        return column + NOT_EQUALS + value;
    }

    public static String notEqualValue(String column, Object value) {
        return column + NOT_EQUALS + str(value);
    }

    public static String notEqual(String column1, String column2) {
        return column1 + NOT_EQUALS + column2;
    }

    public static String notNull(String column) {
        return column + IS_NOT_NULL;
    }

    public static String nullable(String column) {
        return column + IS_NULL;
    }

    /**
     * The value is placed in the pattern as given; it becomes the bound argument for a likeCol
     * condition, so likeCol("name") with likeArgAny("ab") matches "%ab%".
     */
    public static String likeArgAny(CharSequence value) {
        return MessageFormat.format(LIKE_ARG_ANY, value);
    }

    public static String likeArgStart(CharSequence value) {
        return MessageFormat.format(LIKE_ARG_START, value);
    }

    public static String likeArgEnd(CharSequence value) {
        return MessageFormat.format(LIKE_ARG_END, value);
    }

    public static String likeArg(CharSequence value) {
        return MessageFormat.format(LIKE_ARG, value);
    }

    public static String likeCol(CharSequence col) {
        return col + LIKE_COL;
    }

    /**
     * Selects the given type from the table or view of that type's bean, for example "(SELECT col
     * FROM table)".
     */
    public static String subquery(NixColumnType type) {
        return MessageFormat.format(SUBQUERY, type, type.bean.getTableOrView());
    }

    public static String subqueryWhere(NixColumnType type, String where) {
        return MessageFormat.format(SUBQUERY_WHERE, type, type.bean.getTableOrView(), where);
    }

    public static String subqueryGroupBy(NixColumnType type, String groupBy) {
        return MessageFormat.format(SUBQUERY_GROUP_BY, type, type.bean.getTableOrView(), groupBy);
    }

    /**
     * Overloads that take an explicit field and view, filled into the same templates as the
     * column-type versions.
     */
    public static String subquery(String field, NixView view) {
        return MessageFormat.format(SUBQUERY, field, view);
    }

    public static String subqueryWhere(String field, NixView view, String where) {
        return MessageFormat.format(SUBQUERY_WHERE, field, view, where);
    }

    public static String subqueryGroupBy(String field, NixView view, String groupBy) {
        return MessageFormat.format(SUBQUERY_GROUP_BY, field, view, groupBy);
    }

    public static String inSubquery(String col, String subquery) {
        return MessageFormat.format(IN_SUBQUERY, col, subquery);
    }

    public static String notInSubquery(String col, String subquery) {
        return MessageFormat.format(NOT_IN_SUBQUERY, col, subquery);
    }

    /**
     * Varargs form: the first value is required and always quoted; empty or null extras are
     * skipped. in("name", "x", "", "y") gives name IN ("x","y").
     */
    public static String in(String col, String value, @Nullable String... valueArr) {
        return whereIn(col, IN, value, valueArr);
    }

    public static String notIn(String col, String value, @Nullable String... valueArr) {
        return whereIn(col, NOT_IN, value, valueArr);
    }

    /**
     * Array and collection forms throw NixException when empty rather than produce an empty list;
     * collections are first copied into an array.
     */
    public static String in(@NonNull String col, @NonNull String[] valueArr) {
        return whereIn(col, IN, valueArr);
    }

    public static String in(@NonNull String col, @NonNull Collection<String> valueList) {
        return whereIn(col, IN, valueList.toArray(new String[valueList.size()]));
    }

    public static String notIn(@NonNull String col, @NonNull String[] valueArr) {
        return whereIn(col, NOT_IN, valueArr);
    }

    public static String notIn(@NonNull String col, @NonNull Collection<String> valueList) {
        return whereIn(col, NOT_IN, valueList.toArray(new String[valueList.size()]));
    }

    private static String whereIn(@NonNull String col, @NonNull String whereIn, @NonNull String[] valueArr) {
        // An empty array would give "col IN ()", so it fails here, with the message showing the
        // column and the text null.
        if (valueArr.length == 0) {
            throw new NixException(MessageFormat.format(whereIn, col, "null"));
        }
        final StringBuilder builder = new StringBuilder();
        // The first element is quoted even when empty; only later empty elements are dropped, so
        // the list always has at least one entry.
        appendQuoted(builder, valueArr[0]);
        for (int i = 1; i < valueArr.length; ++i) {
            if (!TextUtils.isEmpty(valueArr[i])) {
                appendQuoted(builder.append(','), valueArr[i]);
            }
        }
        return MessageFormat.format(whereIn, col, builder);
    }

    /**
     * valueArr may be null when the caller passes a null array explicitly, in which case only the
     * first value goes into the list.
     */
    private static String whereIn(@NonNull String col, @NonNull String whereIn, @NonNull String value, @Nullable String... valueArr) {
        final StringBuilder builder = new StringBuilder();
        appendQuoted(builder, value);
        if (valueArr != null) {
            for (String str : valueArr) {
                if (!TextUtils.isEmpty(str)) {
                    appendQuoted(builder.append(','), str);
                }
            }
        }
        return MessageFormat.format(whereIn, col, builder);
    }

    /**
     * Numeric forms append values by toString, unquoted: in("id", 1, 2, 3) gives "id IN (1,2,3)".
     * Unlike the string forms, none are skipped.
     */
    public static String in(String col, Number value, @Nullable Number... valueArr) {
        return whereIn(col, IN, value, valueArr);
    }

    public static String notIn(String col, Number value, @Nullable Number... valueArr) {
        return whereIn(col, NOT_IN, value, valueArr);
    }

    public static String in(@NonNull String col, @NonNull Number[] valueArr) {
        return whereIn(col, IN, valueArr);
    }

    public static String notIn(@NonNull String col, @NonNull Number[] valueArr) {
        return whereIn(col, NOT_IN, valueArr);
    }

    private static String whereIn(@NonNull String col, @NonNull String whereIn, @NonNull Number[] valueArr) {
        // Same empty-array rule as the string version; otherwise every element is appended after a
        // comma.
        if (valueArr.length == 0) {
            throw new NixException(MessageFormat.format(whereIn, col, "null"));
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(valueArr[0]);
        for (int i = 1; i < valueArr.length; ++i) {
            builder.append(',').append(valueArr[i]);
        }
        return MessageFormat.format(whereIn, col, builder);
    }

    private static String whereIn(@NonNull String col, @NonNull String whereIn, @NonNull Number value, @Nullable Number... valueArr) {
        final StringBuilder builder = new StringBuilder();
        builder.append(value);
        if (valueArr != null) {
            for (Number number : valueArr) {
                builder.append(',').append(number);
            }
        }
        return MessageFormat.format(whereIn, col, builder);
    }

    /**
     * Ends with " WHERE ", so the caller must append a condition before the text is valid SQL.
     */
    public static String simpleUnionAllWhere(NixView view) {
        return simpleUnionAll(view) + WHERE;
    }

    /**
     * Builds the union text from a projection of every column of the view plus a FROM clause for
     * that view, via the union and from builders.
     */
    public static String simpleUnionAll(NixView view) {
        return new NixUnionBuilder(
                new NixProjectionBuilder().appendAll(view),
                new NixViewFromBuilder().tableOrView(view)).toString();
    }

    /**
     * Wraps an expression as a column constraint, as in " CHECK(age > 0)".
     */
    public static String check(String str) {
        return MessageFormat.format(CHECK, str);
    }

    /**
     * sum("qty") gives " SUM(qty)  as sumRow"; max and min below follow the same pattern with
     * their own aliases.
     */
    public static String sum(String nameCol) {
        StringBuilder builder = new StringBuilder();
        builder.append(MessageFormat.format(SUM, nameCol));
        builder.append(AS).append(NixCols.SUM_ROW);
        return builder.toString();
    }

    public static String max(String nameCol) {
        StringBuilder builder = new StringBuilder();
        builder.append(MessageFormat.format(MAX, nameCol ));
        builder.append(AS).append(NixCols.MAX_ROW);
        return builder.toString();
    }

    public static String min(String nameCol) {
        StringBuilder builder = new StringBuilder();
        builder.append(MessageFormat.format(MIN, nameCol));
        builder.append(AS).append(NixCols.MIN_ROW);
        return builder.toString();
    }

    /**
     * Concatenates the column's values of each group, aliased, for example
     * " GROUP_CONCAT(name)  as names".
     */
    public static String groupConcat(Object originalName, Object asName) {
        // Both arguments are turned to text by toString, so column-type objects or plain strings
        // work.
        return MessageFormat.format(GROUP_CONCAT, originalName.toString()) + AS + asName;
    }

    /**
     * Fixed alias names shared by the aggregate helpers and the code that reads their results.
     */
    public interface NixCols {
        String COLUMN_ID = "_id";
        String COUNT_ROW = "countRow";
        String SUM_ROW = "sumRow";
        String MAX_ROW = "maxRow";
        String MIN_ROW = "mixRow";
    }
}
