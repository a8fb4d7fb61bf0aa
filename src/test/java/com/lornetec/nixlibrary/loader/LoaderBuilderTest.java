/*
 * Tests NixCursorLoaderBuilder in Robolectric: it builds cursor loaders over a table and feeds the
 * result to a ListView, ExpandableListView, RecyclerView or StickyListHeadersListView, or to
 * listeners alone. The tests check reloads after a data change, a restart or a force. setUp seeds
 * the fruits and builds a FragmentActivity whose support LoaderManager runs each loader by id.
 * idleUntil waits for the asynchronous loads, and shownTexts reads what a list shows.
 */
package com.lornetec.nixlibrary.loader;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CursorTreeAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lornetec.nixlibrary.TestProvider;
import com.lornetec.nixlibrary.TestProvider.HeaderHolder;
import com.lornetec.nixlibrary.TestProvider.TextHolder;
import com.lornetec.nixlibrary.cursor.NixCursorAdapter;
import com.lornetec.nixlibrary.cursor.sticky.NixStickyCursorAdapter;
import com.lornetec.nixlibrary.recycler.cursor.NixCursorRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static android.R.layout.simple_list_item_1;
import static com.lornetec.nixlibrary.TestProvider.fill;
import static com.lornetec.nixlibrary.TestProvider.fruit;
import static com.lornetec.nixlibrary.TestProvider.idleUntil;
import static com.lornetec.nixlibrary.TestProvider.newFruit;
import static com.lornetec.nixlibrary.TestProvider.shownTexts;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoaderBuilderTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestProvider.start();
        fill();
        // setup() takes the activity through its lifecycle so that its loader manager can start
        // loaders.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void loaderFeedsAListAndItsListenersAndLoadsAgainOnChange() {
        ListView list = new ListView(activity);
        final NixCursorAdapter adapter = new NixCursorAdapter(activity, TextHolder.class, simple_list_item_1);
        list.setAdapter(adapter);
        final List<Cursor> before = new ArrayList<>();
        final List<Cursor> after = new ArrayList<>();
        // weight > 1 leaves out kiwi, and sorting by weight descending shows apple (3) and then
        // pear (2).
        NixCursorLoaderBuilder.create(fruit, activity)
                .projection("_id", "name", "weight").sortDesc("weight").where("weight > ?", "1")
                .changeCursorBeforeListener(cursor -> {
                    assertNotSame(cursor, adapter.getCursor());
                    before.add(cursor);
                })
                .changeCursorAfterListener(cursor -> {
                    assertSame(cursor, adapter.getCursor());
                    after.add(cursor);
                })
                .register(list, 1);
        idleUntil(() -> adapter.getCursor() != null);
        assertEquals(Arrays.asList("apple", "pear"), shownTexts(list));
        final Cursor first = adapter.getCursor();
        assertEquals(Arrays.asList(first), before);
        assertEquals(Arrays.asList(first), after);

        // Inserting into Fruit triggers a reload. The new cursor replaces the first one, which is
        // closed, and fig (5) comes first.
        newFruit("fig", 5, 1).insert();
        idleUntil(() -> adapter.getCursor() != first);
        assertTrue(first.isClosed());
        assertEquals(Arrays.asList("fig", "apple", "pear"), shownTexts(list));
        assertEquals(2, after.size());
    }

    @Test
    public void loaderFeedsEveryOtherTarget() {
        ExpandableListView expandable = new ExpandableListView(activity);
        final CursorTreeAdapter tree = TestProvider.namesTree(activity);
        expandable.setAdapter(tree);
        // Every register call uses its own loader id, 2, 3 and 4, so the three loaders run side by
        // side.
        NixCursorLoaderBuilder.create(fruit, activity).sortAsc("name").register(expandable, 2);

        RecyclerView recycler = new RecyclerView(activity);
        final NixCursorRecyclerAdapter recyclerAdapter = new NixCursorRecyclerAdapter(TextHolder.class, simple_list_item_1);
        recycler.setAdapter(recyclerAdapter);
        NixCursorLoader<RecyclerView> recyclerCallbacks = NixCursorLoaderBuilder.create(fruit, activity).register(recycler, 3);

        StickyListHeadersListView sticky = new StickyListHeadersListView(activity);
        final NixStickyCursorAdapter stickyAdapter = new NixStickyCursorAdapter(activity,
                TextHolder.class, simple_list_item_1, HeaderHolder.class, simple_list_item_1);
        sticky.setAdapter(stickyAdapter);
        NixCursorLoaderBuilder.create(fruit, activity).sortAsc("weight").register(sticky, 4);

        idleUntil(() -> tree.getCursor() != null && recyclerAdapter.getCursor() != null && stickyAdapter.getCursor() != null);
        assertEquals(3, tree.getGroupCount());
        assertEquals(3, recyclerAdapter.getItemCount());
        Cursor shown = recyclerAdapter.getCursor();
        // Calling initLoader again with the same id and callbacks hands back the cursor already
        // loaded, and the adapter must not close it.
        activity.getSupportLoaderManager().initLoader(3, null, recyclerCallbacks);
        assertFalse("the cursor handed again stays open", shown.isClosed());
        assertTrue(shownTexts(sticky).containsAll(Arrays.asList("w1", "kiwi", "pear", "apple")));
    }

    @Test
    public void listenersAloneAndTheWhereListenerOnEachLoad() {
        final List<Cursor> loaded = new ArrayList<>();
        final String[] name = {"kiwi"};
        // Registering with an id only and no view sends each cursor only to the listeners.
        NixCursorLoader callbacks = NixCursorLoaderBuilder.create(fruit, activity)
                .where("weight = ?", "3")
                .setWhereListener(new OnChangeSelectCursorLoader() {
                    @Override
                    public String getSelection() {
                        return name[0] == null ? null : "name = ?";
                    }

                    @Override
                    public String[] getArgs() {
                        return name[0] == null ? null : name;
                    }
                })
                .changeCursorAfterListener(loaded::add)
                .register(5);
        idleUntil(() -> loaded.size() == 1);
        assertEquals(1, loaded.get(0).getCount());

        LoaderManager manager = activity.getSupportLoaderManager();
        // With a null selection, the restart loads using the builder's where weight = 3, which
        // matches apple.
        name[0] = null;
        LoaderUtils.restartLoader(manager, callbacks, 5);
        idleUntil(() -> loaded.size() == 2);
        loaded.get(1).moveToFirst();
        assertEquals("null from the listener keeps the builder's where", 3, loaded.get(1).getInt(loaded.get(1).getColumnIndexOrThrow("weight")));

        // forceLoader produces a new load both for the running id 5 and for a new id 6.
        LoaderUtils.forceLoader(manager, callbacks, 5);
        idleUntil(() -> loaded.size() == 3);
        LoaderUtils.forceLoader(manager, callbacks, 6);
        idleUntil(() -> loaded.size() == 4);
    }

    @Test
    public void listenersAreSkippedOnceTheFragmentHasNoView() {
        // The fragment is added with no view. The adapter still gets all three rows, but the after
        // listener is never called.
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "no view").commitNow();
        ListView list = new ListView(activity);
        final NixCursorAdapter adapter = new NixCursorAdapter(activity, TextHolder.class, simple_list_item_1);
        list.setAdapter(adapter);
        final List<Cursor> loaded = new ArrayList<>();
        NixCursorLoaderBuilder.create(fruit, fragment).changeCursorAfterListener(loaded::add).register(list, 7);
        idleUntil(() -> adapter.getCursor() != null);
        assertEquals(3, adapter.getCount());
        assertTrue(loaded.isEmpty());
    }
}
