// Stand-in for IndexableRecyclerView's IndexableLayout: a list that sorts its adapter's items by the
// pinyin of their index field, groups them under letter titles (A-Z, "#" for the rest), shows the
// header adapters above them and an index bar at the side that jumps to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexableLayout extends FrameLayout {
    /** Sorts by pinyin within a letter. */
    public static final int MODE_FAST = 0;
    /** Sorts by pinyin, then by the index text, within a letter. */
    public static final int MODE_ALL_LETTERS = 1;
    /** Keeps the given order within a letter. */
    public static final int MODE_NONE = 2;

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private TextView overlay;
    private IndexableAdapter<IndexableEntity> adapter;
    private final List<IndexableHeaderAdapter<Object>> headers = new ArrayList<>();
    private int compareMode = MODE_FAST;
    private final List<Row> rows = new ArrayList<>();
    private final InnerAdapter inner = new InnerAdapter();

    private static class Row {
        int type;
        String title;
        Object data;
        int originalPosition = -1;
        IndexableHeaderAdapter<Object> header;
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> newAdapter) {
        adapter = (IndexableAdapter<IndexableEntity>) newAdapter;
        adapter.onChanged = new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        };
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(inner);
        rebuild();
    }

    @SuppressWarnings("unchecked")
    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        headers.add((IndexableHeaderAdapter<Object>) header);
        rebuild();
    }

    /** Shows the touched index letter large in the middle of the list. */
    public void setOverlayStyle_Center() {
        if (overlay != null) return;
        float d = getResources().getDisplayMetrics().density;
        overlay = new TextView(getContext());
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(32);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams((int) (70 * d), (int) (70 * d), Gravity.CENTER));
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    static String pinyin(String text) {
        if (text == null) return "";
        try {
            android.icu.text.Transliterator t = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            return t.transliterate(text).replace(" ", "").toUpperCase(Locale.ROOT);
        } catch (Throwable e) {
            return text.toUpperCase(Locale.ROOT);
        }
    }

    private static String letterOf(String pinyin) {
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private void rebuild() {
        rows.clear();
        List<String> indexes = new ArrayList<>();
        for (IndexableHeaderAdapter<Object> h : headers) {
            if (h.index != null) indexes.add(h.index);
            if (h.indexTitle != null) {
                Row title = new Row();
                title.type = TYPE_TITLE;
                title.title = h.indexTitle;
                rows.add(title);
            }
            for (Object o : h.datas) {
                Row row = new Row();
                row.type = h.getItemViewType();
                row.title = h.index;
                row.data = o;
                row.header = h;
                rows.add(row);
            }
        }
        if (adapter != null) {
            final List<Row> content = new ArrayList<>();
            final List<String> keys = new ArrayList<>();
            for (int i = 0; i < adapter.datas.size(); i++) {
                IndexableEntity e = adapter.datas.get(i);
                String py = pinyin(e.getFieldIndexBy());
                e.setFieldPinyinIndexBy(py);
                Row row = new Row();
                row.type = TYPE_CONTENT;
                row.data = e;
                row.originalPosition = i;
                row.title = letterOf(py);
                content.add(row);
                keys.add(py);
            }
            final List<Row> order = new ArrayList<>(content);
            Collections.sort(order, new Comparator<Row>() {
                @Override
                public int compare(Row a, Row b) {
                    // "#" goes after the letters.
                    int c = Boolean.compare(a.title.equals("#"), b.title.equals("#"));
                    if (c == 0) c = a.title.compareTo(b.title);
                    if (c != 0 || compareMode == MODE_NONE) return c;
                    c = keys.get(a.originalPosition).compareTo(keys.get(b.originalPosition));
                    if (c == 0 && compareMode == MODE_ALL_LETTERS) {
                        c = String.valueOf(((IndexableEntity) a.data).getFieldIndexBy())
                                .compareTo(String.valueOf(((IndexableEntity) b.data).getFieldIndexBy()));
                    }
                    return c;
                }
            });
            String last = null;
            for (Row row : order) {
                if (!row.title.equals(last)) {
                    last = row.title;
                    indexes.add(last);
                    Row title = new Row();
                    title.type = TYPE_TITLE;
                    title.title = last;
                    rows.add(title);
                }
                rows.add(row);
            }
        }
        indexBar.setIndexes(indexes);
        inner.notifyDataSetChanged();
    }

    private void scrollToIndex(String index) {
        for (int i = 0; i < rows.size(); i++) {
            if (index.equals(rows.get(i).title)) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    private class InnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return adapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) return adapter.onCreateContentViewHolder(parent);
            for (IndexableHeaderAdapter<Object> h : headers) {
                if (h.getItemViewType() == viewType) return h.onCreateContentViewHolder(parent);
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.contentClickListener != null) {
                            adapter.contentClickListener.onItemClick(v, row.originalPosition,
                                    holder.getAdapterPosition(), (IndexableEntity) row.data);
                        }
                    }
                });
            } else {
                row.header.onBindContentViewHolder(holder, row.data);
            }
        }
    }

    /** The column of index labels; touching one jumps to its group. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> indexes = new ArrayList<>();
        private final float d = getResources().getDisplayMetrics().density;

        IndexBar(Context context) {
            super(context);
            paint.setTextSize(12 * d);
            paint.setColor(Color.parseColor("#666666"));
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setIndexes(List<String> list) {
            indexes = list;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension((int) (24 * d), MeasureSpec.getSize(heightMeasureSpec));
        }

        private float step() {
            return indexes.isEmpty() ? 0 : Math.min(getHeight() / (float) indexes.size(), 18 * d);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float step = step(), top = (getHeight() - step * indexes.size()) / 2;
            for (int i = 0; i < indexes.size(); i++) {
                canvas.drawText(indexes.get(i), getWidth() / 2f, top + step * (i + 0.75f), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexes.isEmpty()) return false;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (overlay != null) overlay.setVisibility(GONE);
                return true;
            }
            float step = step(), top = (getHeight() - step * indexes.size()) / 2;
            int i = (int) ((event.getY() - top) / step);
            i = Math.max(0, Math.min(indexes.size() - 1, i));
            String index = indexes.get(i);
            if (overlay != null) {
                overlay.setText(index);
                overlay.setVisibility(VISIBLE);
            }
            scrollToIndex(index);
            return true;
        }
    }
}
