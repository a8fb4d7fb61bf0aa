/*
 * Checks under Robolectric that the library's list, cursor, sticky-header and RecyclerView
 * adapters build the views their holders describe. Each test starts the test provider and inserts
 * three fruits, so a cursor sorted by weight holds kiwi (1), pear (2) and apple (3) in that order.
 * kind() turns those rows into types 0, 1 and 1. Views are laid out through shownTexts before
 * their children or tags are read, because a list makes no row views until it is measured and laid
 * out. Multi-type adapters take their layouts from NixMultiCreatorHolder entries keyed by view
 * type, and the last test expects each of them to throw when that registry is empty.
 */
package com.lornetec.nixlibrary;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.lornetec.nixlibrary.TestProvider.FruitHolder;
import com.lornetec.nixlibrary.TestProvider.HeaderHolder;
import com.lornetec.nixlibrary.TestProvider.Item;
import com.lornetec.nixlibrary.TestProvider.OtherHolder;
import com.lornetec.nixlibrary.TestProvider.TextHolder;
import com.lornetec.nixlibrary.array.NixArrayAdapter;
import com.lornetec.nixlibrary.array.NixMultiArrayAdapter;
import com.lornetec.nixlibrary.cursor.NixCursorAdapter;
import com.lornetec.nixlibrary.cursor.NixMultiCursorAdapter;
import com.lornetec.nixlibrary.cursor.sticky.NixDoubleMultiStickyCursorAdapter;
import com.lornetec.nixlibrary.cursor.sticky.NixMultiStickyCursorAdapter;
import com.lornetec.nixlibrary.cursor.sticky.NixStickyCursorAdapter;
import com.lornetec.nixlibrary.database.utils.Sort;
import com.lornetec.nixlibrary.recycler.cursor.NixCursorRecyclerAdapter;
import com.lornetec.nixlibrary.recycler.cursor.NixMultiCursorRecyclerAdapter;
import com.lornetec.nixlibrary.recycler.list.NixMultiRecyclerAdapter;
import com.lornetec.nixlibrary.recycler.list.NixRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static android.R.layout.simple_list_item_1;
import static android.R.layout.simple_list_item_checked;
import static com.lornetec.nixlibrary.TestProvider.fill;
import static com.lornetec.nixlibrary.TestProvider.fruit;
import static com.lornetec.nixlibrary.TestProvider.shownTexts;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Fruit names in ascending weight, as fill() inserts them (kiwi 1, pear 2, apple 3); every
     * test that reads byWeight() compares against this list.
     */
    private static final List<String> BY_WEIGHT = Arrays.asList("kiwi", "pear", "apple");
    private Activity activity;
    private ListView list;

    /**
     * Runs before each test, so each one starts the provider and inserts the three fruits before
     * it builds an activity to host the views.
     */
    @Before
    public void setUp() {
        TestProvider.start();
        fill();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
    }

    /**
     * Opens a new cursor on the fruit table, sorted by weight ascending, with the second argument
     * left null; each caller gets its own cursor, which matters where a test later swaps or closes
     * one.
     */
    private static Cursor byWeight() {
        return fruit.getCursor(Sort.asc("weight"), null);
    }

    /**
     * Registers two row kinds: type 0 is TextHolder in a plain text row, and type 1 is OtherHolder
     * in the checked-text layout, so a type-1 row can be told apart by its class alone. One put
     * call takes a class and a layout, the other a ready NixCreatorHolder.
     */
    private static NixMultiCreatorHolder twoKinds() {
        NixMultiCreatorHolder creators = new NixMultiCreatorHolder();
        creators.put(0, TextHolder.class, simple_list_item_1);
        creators.put(1, new NixCreatorHolder(OtherHolder.class, simple_list_item_checked));
        return creators;
    }

    /** Rows heavier than 1 are of kind 1, and so are their sections. */
    private static int kind(Cursor cursor) {
        // Kiwi weighs 1 and gives 0, while pear (2) and apple (3) give 1, so the rows sorted by
        // weight are of kinds 0, 1, 1.
        return cursor.getInt(cursor.getColumnIndexOrThrow("weight")) > 1 ? 1 : 0;
    }

    /**
     * Array beans carry their own view type: b is made with type 1. The single-holder adapter
     * still reports that type through its holder, and the multi adapter uses it to choose
     * OtherHolder and the checked layout.
     */
    @Test
    public void arrayAdaptersShowBeansThroughHolders() {
        List<NixArrayBean> items = Arrays.<NixArrayBean>asList(new Item("a", 0), new Item("b", 1), new Item("c", 0));
        // One holder class and one layout serve every bean here, whatever its view type.
        NixArrayAdapter adapter = new NixArrayAdapter(activity, items, TextHolder.class, simple_list_item_1);
        list.setAdapter(adapter);
        assertEquals(Arrays.asList("a", "b", "c"), shownTexts(list));
        // Each row's tag is the holder that built it; the test expects the holder to know its
        // position, its bean's view type and the adapter that made it.
        TextHolder holder = (TextHolder) list.getChildAt(1).getTag();
        assertEquals(1, holder.getPosition());
        assertEquals(1, holder.getViewType());
        assertSame(adapter, holder.getAdapter());

        // The same beans go through the two-kind registry: b (type 1) becomes a CheckedTextView
        // with an OtherHolder, while c (type 0) stays a plain row.
        list.setAdapter(new NixMultiArrayAdapter(activity, twoKinds(), items));
        assertEquals(Arrays.asList("a", "b", "c"), shownTexts(list));
        assertTrue(list.getChildAt(1).getTag() instanceof OtherHolder);
        assertTrue(list.getChildAt(1) instanceof CheckedTextView);
        assertFalse(list.getChildAt(2) instanceof CheckedTextView);
    }

    @Test
    public void cursorAdaptersShowRows() {
        // The cursor is given at construction, so the rows show as soon as the list is laid out.
        NixCursorAdapter adapter = new NixCursorAdapter(activity, byWeight(), TextHolder.class, simple_list_item_1);
        list.setAdapter(adapter);
        assertEquals(BY_WEIGHT, shownTexts(list));
        // Position 2 is apple, the first fruit inserted, so the test expects its row id to be 1.
        TextHolder holder = (TextHolder) list.getChildAt(2).getTag();
        assertEquals(1, holder.getId());
        assertEquals(2, holder.getPosition());
        // The adapter's data is expected to be its cursor itself, not a copy of the rows.
        assertSame(adapter.getCursor(), adapter.getData());

        // The multi cursor adapter takes its kinds from fillTypeItemArr and picks one for each row
        // from getItemViewType. With kind() this gives kiwi a plain row, and pear and apple
        // checked rows.
        list.setAdapter(new NixMultiCursorAdapter(activity, byWeight()) {
            @Override
            protected void fillTypeItemArr(NixMultiCreatorHolder creatorHolders) {
                creatorHolders.put(0, TextHolder.class, simple_list_item_1);
                creatorHolders.put(1, OtherHolder.class, simple_list_item_checked);
            }

            @Override
            protected int getItemViewType(Cursor cursor) {
                return kind(cursor);
            }
        });
        assertEquals(BY_WEIGHT, shownTexts(list));
        assertFalse(list.getChildAt(0) instanceof CheckedTextView);
        assertEquals(1, ((NixHolder) list.getChildAt(1).getTag()).getViewType());
        assertTrue(list.getChildAt(2) instanceof CheckedTextView);
    }

    /**
     * A NixOrmHolder gets a bean read from its row. The first row's bean carries kiwi's weight 1
     * and the second carries pear's name. The two beans are different objects, so a bean is not
     * shared between rows.
     */
    @Test
    public void ormHolderBindsAFreshBeanForEachRow() {
        list.setAdapter(new NixCursorAdapter(activity, byWeight(), FruitHolder.class, simple_list_item_1));
        assertEquals(BY_WEIGHT, shownTexts(list));
        FruitHolder first = (FruitHolder) list.getChildAt(0).getTag();
        FruitHolder second = (FruitHolder) list.getChildAt(1).getTag();
        assertEquals(1, (int) first.getBean().weight.get());
        assertEquals("pear", second.getBean().name.get());
        assertNotSame(first.getBean(), second.getBean());
    }

    /**
     * Builds six sticky adapters in an order the test relies on. Indexes 0 and 1 are the
     * single-holder adapters from the sticky and cursor packages, and they get their cursor here.
     * Indexes 2 and 3 are multi sticky adapters with one row kind and header types from kind().
     * Indexes 4 and 5 are double multi adapters that also register two header layouts. Indexes 2
     * to 5 start without a cursor.
     */
    private StickyListHeadersAdapter[] stickyAdapters() {
        return new StickyListHeadersAdapter[]{
                new NixStickyCursorAdapter(activity, byWeight(), TextHolder.class, simple_list_item_1, HeaderHolder.class, simple_list_item_1),
                new com.lornetec.nixlibrary.cursor.NixStickyCursorAdapter(activity, byWeight(), TextHolder.class, simple_list_item_1,
                        HeaderHolder.class, simple_list_item_1),
                new NixMultiStickyCursorAdapter(activity, HeaderHolder.class, simple_list_item_1) {
                    @Override
                    protected void fillTypeItemArr(NixMultiCreatorHolder creatorHolders) {
                        creatorHolders.put(0, TextHolder.class, simple_list_item_1);
                    }

                    // Every row uses the single registered kind 0; only the header type varies
                    // with the row.
                    @Override
                    protected int getItemViewType(Cursor cursor) {
                        return 0;
                    }

                    // The test expects the header ids to follow these types: 0 for kiwi, and 1 for
                    // pear and apple.
                    @Override
                    public int getHeaderViewType(Cursor cursor, int position) {
                        return kind(cursor);
                    }
                },
                new com.lornetec.nixlibrary.cursor.NixMultiStickyCursorAdapter(activity, HeaderHolder.class, simple_list_item_1) {
                    @Override
                    protected void fillTypeItemArr(NixMultiCreatorHolder creatorHolders) {
                        creatorHolders.put(0, TextHolder.class, simple_list_item_1);
                    }

                    @Override
                    protected int getItemViewType(Cursor cursor) {
                        return 0;
                    }

                    @Override
                    public int getHeaderViewType(Cursor cursor, int position) {
                        return kind(cursor);
                    }
                },
                new NixDoubleMultiStickyCursorAdapter(activity) {
                    @Override
                    protected void fillTypeItemArr(NixMultiCreatorHolder creatorHolders) {
                        creatorHolders.put(0, TextHolder.class, simple_list_item_1);
                        creatorHolders.put(1, OtherHolder.class, simple_list_item_checked);
                    }

                    // Header type 1 uses the checked layout, so the class of a header view shows
                    // which header type was chosen.
                    @Override
                    protected void fillTypeHeaderArr(NixMultiCreatorHolder arrayHolder) {
                        arrayHolder.put(0, HeaderHolder.class, simple_list_item_1);
                        arrayHolder.put(1, HeaderHolder.class, simple_list_item_checked);
                    }

                    @Override
                    public int getHeaderViewType(Cursor cursor, int position) {
                        return kind(cursor);
                    }
                },
                new com.lornetec.nixlibrary.cursor.NixDoubleMultiStickyCursorAdapter(activity) {
                    @Override
                    protected void fillTypeItemArr(NixMultiCreatorHolder creatorHolders) {
                        creatorHolders.put(0, TextHolder.class, simple_list_item_1);
                        creatorHolders.put(1, OtherHolder.class, simple_list_item_checked);
                    }

                    @Override
                    protected void fillTypeHeaderArr(NixMultiCreatorHolder typeHeaderArr) {
                        typeHeaderArr.put(0, HeaderHolder.class, simple_list_item_1);
                        typeHeaderArr.put(1, HeaderHolder.class, simple_list_item_checked);
                    }

                    @Override
                    public int getHeaderViewType(Cursor cursor, int position) {
                        return kind(cursor);
                    }
                }};
    }

    /**
     * Runs each sticky adapter in its own StickyListHeadersListView and checks the rows, the
     * header ids of the three rows and which header texts appear.
     */
    @Test
    public void stickyAdaptersGiveRowsHeaderIdsAndHeaders() {
        StickyListHeadersAdapter[] adapters = stickyAdapters();
        for (int i = 0; i < adapters.length; i++) {
            StickyListHeadersAdapter adapter = adapters[i];
            // Only the adapters built without a cursor (indexes 2 to 5) are given one here; the
            // first two already hold theirs from construction.
            if (i >= 2) ((android.support.v4.widget.CursorAdapter) adapter).changeCursor(byWeight());
            StickyListHeadersListView sticky = new StickyListHeadersListView(activity);
            sticky.setAdapter(adapter);
            List<String> texts = shownTexts(sticky);
            assertTrue(texts.containsAll(BY_WEIGHT));
            assertTrue(texts.contains("w1"));
            long[] ids = {adapter.getHeaderId(0), adapter.getHeaderId(1), adapter.getHeaderId(2)};
            // The single-holder adapters put every row under header id 0, so only kiwi's header
            // "w1" shows. The typed adapters split at pear and show a second header "w2". Apple
            // shares that section, so "w3" never appears.
            if (i < 2) {
                assertArrayEquals(new long[]{0, 0, 0}, ids);
                assertFalse(texts.contains("w2"));
            } else {
                assertArrayEquals(new long[]{0, 1, 1}, ids);
                assertTrue(texts.contains("w2"));
                assertFalse(texts.contains("w3"));
            }
            // Only the double multi adapters register a checked header layout. Position 1 is pear,
            // with header type 1, and row 2 (apple) is expected to come from the checked item
            // layout too.
            if (i >= 4) {
                assertTrue(adapter.getHeaderView(1, null, sticky) instanceof CheckedTextView);
                assertTrue(adapter.getView(2, null, sticky) instanceof CheckedTextView);
            }
        }
    }

    /**
     * Covers the list-backed recycler adapters first, then the cursor recycler adapter's cursor
     * handling, then a multi-type cursor recycler adapter.
     */
    @Test
    public void recyclerAdaptersShowListsAndCursors() {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        List<NixArrayBean> items = Arrays.<NixArrayBean>asList(new Item("a", 0), new Item("b", 1));
        recycler.setAdapter(new NixRecyclerAdapter(items, TextHolder.class, simple_list_item_1));
        assertEquals(Arrays.asList("a", "b"), shownTexts(recycler));
        // With twoKinds(), b (type 1) is the second child and is expected to use the checked
        // layout.
        recycler.setAdapter(new NixMultiRecyclerAdapter(twoKinds(), items));
        assertEquals(Arrays.asList("a", "b"), shownTexts(recycler));
        assertTrue(recycler.getChildAt(1) instanceof CheckedTextView);

        // Made with no cursor, the adapter reports zero items until changeCursor gives it one.
        NixCursorRecyclerAdapter adapter = new NixCursorRecyclerAdapter(TextHolder.class, simple_list_item_1);
        recycler.setAdapter(adapter);
        assertEquals(0, adapter.getItemCount());
        Cursor first = byWeight();
        adapter.changeCursor(first);
        assertEquals(BY_WEIGHT, shownTexts(recycler));
        // Item ids come from the rows: apple, at position 2, has id 1.
        assertEquals(1, adapter.getItemId(2));
        assertNull("the same cursor again is no swap", adapter.swapCursor(first));
        Cursor second = byWeight();
        // swapCursor returns the cursor it replaces and leaves it open, while changeCursor closes
        // the cursor it replaces. So second is closed once null replaces it, and first stays open,
        // which lets the multi adapter below show it again.
        assertSame(first, adapter.swapCursor(second));
        assertFalse(first.isClosed());
        adapter.changeCursor(null);
        assertTrue(second.isClosed());
        assertEquals(0, adapter.getItemCount());

        // The kinds come from kind(), so the recycler shows kiwi as a plain row and pear as the
        // checked row.
        NixMultiCursorRecyclerAdapter multi = new NixMultiCursorRecyclerAdapter() {
            @Override
            protected void fillTypeItemArr(NixMultiCreatorHolder typeItems) {
                typeItems.put(0, TextHolder.class, simple_list_item_1);
                typeItems.put(1, OtherHolder.class, simple_list_item_checked);
            }

            @Override
            protected int getItemViewType(Cursor cursor) {
                return kind(cursor);
            }
        };
        recycler.setAdapter(multi);
        multi.changeCursor(first);
        assertEquals(BY_WEIGHT, shownTexts(recycler));
        assertFalse(recycler.getChildAt(0) instanceof CheckedTextView);
        assertTrue(recycler.getChildAt(1) instanceof CheckedTextView);
    }

    /**
     * Each multi adapter must throw while its type registry is empty. The double multi adapters
     * register a row kind and leave only the header registry empty, so that registry is checked as
     * well.
     */
    @Test
    public void multiAdaptersWithNothingRegisteredAreRefused() {
        final Context context = activity;
        List<Callable<?>> makers = Arrays.<Callable<?>>asList(
                () -> new NixMultiArrayAdapter(context, new NixMultiCreatorHolder(), Arrays.<NixArrayBean>asList()),
                () -> new NixMultiRecyclerAdapter(new NixMultiCreatorHolder(), Arrays.<NixArrayBean>asList()),
                () -> new NixMultiCursorAdapter(context) {
                    @Override
                    protected void fillTypeItemArr(NixMultiCreatorHolder creatorHolders) {
                    }

                    @Override
                    protected int getItemViewType(Cursor cursor) {
                        return 0;
                    }
                },
                () -> new NixMultiCursorRecyclerAdapter() {
                    @Override
                    protected void fillTypeItemArr(NixMultiCreatorHolder typeItems) {
                    }

                    @Override
                    protected int getItemViewType(Cursor cursor) {
                        return 0;
                    }
                },
                () -> new NixDoubleMultiStickyCursorAdapter(context) {
                    @Override
                    protected void fillTypeItemArr(NixMultiCreatorHolder creatorHolders) {
                        creatorHolders.put(0, TextHolder.class, simple_list_item_1);
                    }

                    @Override
                    protected void fillTypeHeaderArr(NixMultiCreatorHolder arrayHolder) {
                    }

                    @Override
                    public int getHeaderViewType(Cursor cursor, int position) {
                        return 0;
                    }
                },
                () -> new com.lornetec.nixlibrary.cursor.NixDoubleMultiStickyCursorAdapter(context) {
                    @Override
                    protected void fillTypeItemArr(NixMultiCreatorHolder creatorHolders) {
                        creatorHolders.put(0, TextHolder.class, simple_list_item_1);
                    }

                    @Override
                    protected void fillTypeHeaderArr(NixMultiCreatorHolder typeHeaderArr) {
                    }

                    @Override
                    public int getHeaderViewType(Cursor cursor, int position) {
                        return 0;
                    }
                });
        // fail throws AssertionError, which is an Error rather than an Exception, so the catch
        // does not swallow it when a maker succeeds; a thrown Exception must also carry the
        // SparseArray message.
        for (Callable<?> maker : makers) {
            try {
                maker.call();
                fail("made with nothing registered");
            } catch (Exception expected) {
                assertTrue(expected.getMessage().startsWith("SparseArray not valid length"));
            }
        }
    }
}
