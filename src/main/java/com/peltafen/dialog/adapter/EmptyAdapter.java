/*
 * Wraps another RecyclerView adapter and shows a single placeholder row when that adapter is null
 * or has no items. Counting, view-type choice, holder creation and binding all test the same
 * condition, so they always agree on which mode is active. In list mode every call is forwarded to
 * the inner adapter; in empty mode the row is inflated from layout_empty_view and shows the text
 * set by setContent. This class registers no observer on the inner adapter, so callers must call
 * notifyAdapter after the inner data changes.
 */
package com.peltafen.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.mylibrary.R;

public class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;
    private RecyclerView.Adapter mAdapter;
    private Context mContext;
    private String content = "";

    public EmptyAdapter(RecyclerView.Adapter mAdapter, Context context) {
        this.mAdapter = mAdapter;
        this.mContext = context;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_base_content);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty inner adapter still yields one row, the placeholder.
        return mAdapter != null && mAdapter.getItemCount() > 0 ? mAdapter.getItemCount() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // In list mode every position reports view type 1, so the inner adapter's
        // onCreateViewHolder receives 1 rather than its own types.
        return mAdapter != null && mAdapter.getItemCount() > 0 ? NOT_EMPTY_VIEW : EMPTY_VIEW;
    }

    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The mode is read from the holder's class rather than from the position.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.contentText.setText(content);
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, parent, false));
        } else {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * The new text appears only at the next bind, so call notifyAdapter after this.
     */
    public void setContent(String mcontent) {
        this.content = mcontent;
    }
}
