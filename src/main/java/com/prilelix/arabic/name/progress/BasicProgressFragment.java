package com.prilelix.arabic.name.progress;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A fragment that shows a progress indicator until its content is shown. Subclasses inflate
 * their layout with setContentView, then call setContentShown(true) once their data is bound.
 * The empty text is drawn over the content, so a toolbar in the content stays usable.
 */
public class BasicProgressFragment extends Fragment {

    private View progressView;
    private FrameLayout contentContainer;
    private View contentView;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);

        contentContainer = new FrameLayout(context);
        contentContainer.setVisibility(View.INVISIBLE);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(32, 32, 32, 32);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progressView = new ProgressBar(context);
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onDestroyView() {
        progressView = null;
        contentContainer = null;
        contentView = null;
        emptyView = null;
        super.onDestroyView();
    }

    /** Inflates the layout into the content area, replacing any earlier content. */
    public void setContentView(int layoutResId) {
        contentContainer.removeAllViews();
        contentView = LayoutInflater.from(getActivity()).inflate(layoutResId, contentContainer, false);
        contentContainer.addView(contentView);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    /** Hides the progress indicator and shows the content, or the reverse. */
    public void setContentShown(boolean shown) {
        progressView.setVisibility(shown ? View.GONE : View.VISIBLE);
        contentContainer.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the empty text, or hides it.
     *
     * @throws IllegalStateException while no content view is set.
     */
    public void setContentEmpty(boolean isEmpty) {
        if (contentView == null) {
            throw new IllegalStateException("Content view must be set before setContentEmpty");
        }
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
