/*
 * Lets the user reorder favourites by dragging rows, then stores the new order. refresh runs
 * LoadData, which reads every favourite into listOfRecords and binds an LDragAdapter. The
 * DragSortRecycler set up in onActivityCreated moves entries within listOfRecords as rows are
 * dragged. onStop calls updateOrder, which writes each record's list index back as its stored
 * order, so the in-memory list order is the source of truth until then.
 */
package com.prilelix.arabic.name.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.LDragAdapter;
import com.prilelix.arabic.name.common.AsyncTaskExecutor;
import com.prilelix.arabic.name.common.DragSortRecycler;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Fav;
import com.prilelix.arabic.name.progress.BasicProgressFragment;

import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

public class SortFragment extends BasicProgressFragment
{
    public RecyclerView recyclerView;
    /**
     * Its order is both the displayed order and the order that updateOrder saves.
     */
    public List<Fav> listOfRecords;


    public static Fragment newInstance()
    {
        Bundle args = new Bundle();

        SortFragment fragment = new SortFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A configChange of 1 skips the database read and rebinds the list already held. Any other
     * value, such as the 0 from onActivityCreated, reloads favourites first.
     */
    public void refresh(int configChange)
    {
        AsyncTaskExecutor.executeConcurrently(new LoadData(), new Integer[]{configChange});
    }

    private class LoadData extends AsyncTask<Integer, Integer, Integer>
    {
        @Override
        protected Integer doInBackground(Integer... params)
        {
            // params[0] carries refresh's configChange. When it is 1, listOfRecords is left as it
            // is.
            if (getActivity() != null && !isCancelled() && (params[0] != 1))
                listOfRecords = FavouriteProvider.getAllFav(getActivity());

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            if (getActivity() != null && !isCancelled() && getView() != null)
            {
                // Stays null for an empty or missing list, so the RecyclerView is given no adapter
                // and shows no rows.
                RecyclerView.Adapter<LDragAdapter.MainViewHolder> adapter = null;
                if (listOfRecords != null && !listOfRecords.isEmpty())
                    adapter = new LDragAdapter(getActivity(), listOfRecords);

                // The animation wrappers read the adapter that they wrap, so no adapter is set bare.
                if (Utility.isPostHoneyComb() && adapter != null)
                {
                    // The alpha wrapper sits inside the scale wrapper, so both animations apply to
                    // the LDragAdapter rows.
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(adapter)));
                } else
                    recyclerView.setAdapter(adapter);

                setContentShown(true);
            }
        }
    }

    /**
     * Reuses one ContentValues, overwriting orderList with the index on each pass. For example, a
     * record dragged to the top is saved with orderList 0, and the next one with 1. An empty list
     * issues no updates.
     */
    public void updateOrder(Context ctx)
    {
        ContentValues values = new ContentValues();
        for (int k = 0; k < listOfRecords.size(); k++)
        {
            Fav fav = listOfRecords.get(k);

            values.put("orderList", k);
            ctx.getContentResolver().update(FavouriteProvider.CONTENT_FAVOURITE_URI, values, "_id=?", new String[]{String.valueOf(fav.getId())});
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        AppBarLayout mToolbarContainer = getActivity().findViewById(R.id.appbar);

        setContentView(R.layout.fragment_sort);
        setEmptyText("البيانات غير متوفره");

        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        if (toolbar != null)
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("ترتيب البيانات");

        // Setup your RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView = getView().findViewById(android.R.id.list);
        // Keeps the left, right and bottom padding and replaces only the top with the value from
        // Utility.getToolbarHeight.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), Utility.getToolbarHeight(getActivity()), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom()); // LEFT TOP RIGHT BOTTOM
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, the notifyDataSetChanged after each move redraws rows without
        // RecyclerView's default item animations.
        recyclerView.setItemAnimator(null);

        // Setup the dragging effects for the floating card that appears under the user's finger
        // while dragging.
        DragSortRecycler dragSortRecycler = new DragSortRecycler();
        dragSortRecycler.setViewHandleId(R.id.list_row_draganddrop_textview_3);
        dragSortRecycler.setFloatingAlpha(0.4f);
        dragSortRecycler.setFloatingBgColor(0x800000FF);
        dragSortRecycler.setAutoScrollSpeed(0.3f);
        dragSortRecycler.setAutoScrollWindow(0.1f);

        dragSortRecycler.setOnItemMovedListener(new DragSortRecycler.OnItemMovedListener()
        {
            @Override
            public void onItemMoved(int from, int to)
            {
                // Update the backing dataset for your RecyclerView on row moves.
                Fav temp = listOfRecords.remove(from);
                // For example, moving from 0 to 2 in [A, B, C, D] removes A to leave [B, C, D],
                // then inserts it at 2 to give [B, C, A, D].
                listOfRecords.add(to, temp);

                // Notifies whichever adapter is set, which is the animation wrapper on
                // post-Honeycomb devices.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        dragSortRecycler.setOnDragStateChangedListener(new DragSortRecycler.OnDragStateChangedListener()
        {
            @Override
            public void onDragStart()
            {
            }

            @Override
            public void onDragStop()
            {
            }
        });

        // The same DragSortRecycler is registered three times: as a decoration to draw the
        // floating row, as a touch listener to track the drag, and through its scroll listener.
        recyclerView.addItemDecoration(dragSortRecycler);
        recyclerView.addOnItemTouchListener(dragSortRecycler);
        recyclerView.addOnScrollListener(dragSortRecycler.getScrollListener());

        refresh(0);
    }

    @Override
    public void onStop()
    {
        // Persists the order before the superclass stops, issuing one provider update per row on
        // the main thread.
        // Nothing is stored while the list has not loaded yet.
        if (listOfRecords != null)
            updateOrder(getActivity());
        super.onStop();
    }
}
