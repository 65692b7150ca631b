/*
 * Supplies sticky section headers for the article list. Each article's type picks both its header
 * label and its header id, so neighbouring articles of the same type share one header.
 */
package com.prilelix.arabic.name.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.objects.Article;
import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import java.util.List;

public class LHeaderListAdapter implements StickyHeadersAdapter<LHeaderListAdapter.ViewHolder> {

    private List<Article> listOfRecords;

    /**
     * Three header labels indexed by Article.getType. A type must be 0, 1 or 2, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] ITEMS_DIR = {"أخبار اليوم", "أخبار الأمس", "أخبار من الأرشيف"};

    public LHeaderListAdapter(List<Article> listOfRecords) {
        this.listOfRecords = listOfRecords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_header, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder headerViewHolder, int position) {
        headerViewHolder.letter.setText(ITEMS_DIR[getItem(position).getType()]);
    }

    @Override
    public long getHeaderId(int position) {
        // The header id equals the type; for example, an article of type 1 gets header id 1 and
        // the label ITEMS_DIR[1].
        return getItem(position).getType();
    }

    public Article getItem(int position) {
        return listOfRecords.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView letter;

        public ViewHolder(View itemView) {
            super(itemView);

            letter = (TextView) itemView.findViewById(R.id.letter);
        }
    }

}
