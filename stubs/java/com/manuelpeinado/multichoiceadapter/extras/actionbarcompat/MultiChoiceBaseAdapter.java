/*
 * Stand-in for the multi-choice adapter library's ActionBarCompat flavour of MultiChoiceBaseAdapter
 * (the library is not served). Written for this project from its callers: a list adapter whose
 * rows can be checked; while any row is checked, the activity shows a support action mode whose
 * callbacks are the subclass's.
 */
package com.manuelpeinado.multichoiceadapter.extras.actionbarcompat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps checked row positions in a set, marks Checkable row views from it, and keeps a support
 * action mode titled with the count open while any row is checked; ending that mode clears every
 * check.
 */
public abstract class MultiChoiceBaseAdapter extends BaseAdapter implements ActionMode.Callback {

    private static final String CHECKED_POSITIONS = "multiChoiceCheckedPositions";

    private final Set<Long> checkedPositions = new LinkedHashSet<Long>();
    private AdapterView<? super BaseAdapter> adapterView;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ActionMode actionMode;

    /** Restores the checked rows that save() stored, if any. */
    public MultiChoiceBaseAdapter(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getLongArray(CHECKED_POSITIONS) != null) {
            for (long position : savedInstanceState.getLongArray(CHECKED_POSITIONS)) {
                checkedPositions.add(position);
            }
        }
    }

    protected abstract View getViewImpl(int position, View convertView, ViewGroup parent);

    public void setAdapterView(AdapterView<? super BaseAdapter> adapterView) {
        this.adapterView = adapterView;
        adapterView.setAdapter(this);
        // This stub only forwards clicks to the listener, unlike the library, which checks a row
        // on long press and toggles it on click while the action mode is open.
        adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        updateActionMode();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public Context getContext() {
        return adapterView.getContext();
    }

    public boolean isChecked(int position) {
        return checkedPositions.contains((long) position);
    }

    public void setItemChecked(int position, boolean checked) {
        if (checked) {
            checkedPositions.add((long) position);
        } else {
            checkedPositions.remove((long) position);
        }
        notifyDataSetChanged();
        updateActionMode();
    }

    /** The positions of the checked rows. */
    public Set<Long> getCheckedItems() {
        return new LinkedHashSet<Long>(checkedPositions);
    }

    public void save(Bundle outState) {
        long[] positions = new long[checkedPositions.size()];
        int i = 0;
        for (long position : checkedPositions) {
            positions[i++] = position;
        }
        outState.putLongArray(CHECKED_POSITIONS, positions);
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        checkedPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getViewImpl(position, convertView, parent);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(isChecked(position));
        }
        return view;
    }

    private void updateActionMode() {
        if (adapterView == null) {
            return;
        }
        if (checkedPositions.isEmpty()) {
            finishActionMode();
            return;
        }
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) getContext()).startSupportActionMode(this);
        }
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(checkedPositions.size()));
        }
    }
}
