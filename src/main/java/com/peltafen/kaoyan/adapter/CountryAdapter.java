/*
 * Feeds CountryInfo entries to an indexablerv list, which groups rows under index titles. The
 * library picks which row kind to create and bind. Title rows show the index text, and content
 * rows show a country's name and number.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.CountryInfo;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CountryAdapter extends IndexableAdapter<CountryInfo> {
    /**
     * Made once from the constructor's context and reused for both row kinds.
     */
    private LayoutInflater mInflater;

    public CountryAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_country, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_country, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String title) {
        // Title holders come only from onCreateTitleViewHolder, so the cast matches.
        IndexVH indexVH = (IndexVH) holder;
        indexVH.indexText.setText(title);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CountryInfo info) {
        // Content holders come only from onCreateContentViewHolder, so the cast matches.
        ContentVH contentVH = (ContentVH) holder;
        contentVH.nameText.setText(info.getCountryName());
        contentVH.numberText.setText(info.getCountryNumber());
    }

    /**
     * 索引栏VH
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView indexText;

        public IndexVH(View view) {
            super(view);
            indexText = view.findViewById(R.id.tv_index);
        }
    }

    /**
     * Content row holder with the name and number views.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView nameText,numberText;

        public ContentVH(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            numberText = view.findViewById(R.id.tv_number);
        }
    }
}
