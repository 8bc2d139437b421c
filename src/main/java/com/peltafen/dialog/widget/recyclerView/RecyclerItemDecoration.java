/*
 * Adds grid spacing. getItemOffsets takes an item's column from its adapter position modulo
 * spanCount and splits space between neighbouring columns so that every column gives up the same
 * width. It also puts space above every row after the first.
 */
package com.peltafen.dialog.widget.recyclerView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距: 列与列之间、行与行之间都留 space, 每列宽度相同
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;

    /**
     * @param space     间距(px)
     * @param spanCount 列数
     */
    public RecyclerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items that have no adapter position, such as items being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // spanCount must be above zero, or this modulo throws.
        int column = position % spanCount;
        // 每列左右两边的间距之和相同, 所以各列一样宽; 两边不留间距
        outRect.left = column * space / spanCount;
        // Example with space 30 and spanCount 3: the left/right offsets are 0/20, 10/10 and 20/0.
        // Each column gives up 20px in total, and the outer edges get none.
        outRect.right = space - (column + 1) * space / spanCount;
        // 第一行之外, 每行上面留间距
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
