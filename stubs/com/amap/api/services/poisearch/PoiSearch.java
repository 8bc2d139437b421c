// Stand-in for the AMap search SDK's PoiSearch (with its Query, SearchBound and OnPoiSearchListener). AMap's place
// search can't be reached here: the places are the small list below. A search with a bound gives the places within
// its range of the centre (nearest first when the bound asks for it); one without gives those in the query's city
// (all when it names none). Only places whose name holds the keyword count; the page asked for (from 1) reaches the
// listener on the main thread with code 1000, AMap's success.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** name, address, province, city, latitude, longitude */
    private static final String[][] PLACES = {
            {"科技园大厦", "南山区科苑路15号", "广东省", "深圳市", "22.5400", "113.9525"},
            {"深南大厦", "南山区深南大道9688号", "广东省", "深圳市", "22.5410", "113.9600"},
            {"海岸大厦", "南山区海德三道", "广东省", "深圳市", "22.5250", "113.9420"},
            {"后海公园", "南山区后海大道", "广东省", "深圳市", "22.5230", "113.9480"},
            {"福田中心大厦", "福田区福华路", "广东省", "深圳市", "22.5370", "114.0570"},
            {"天河大厦", "天河区天河路", "广东省", "广州市", "23.1370", "113.3260"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<String[]> found = new ArrayList<>();
        for (String[] p : PLACES) {
            if (!p[0].contains(query.keyword)) continue;
            if (bound != null ? metres(bound.center, p) <= bound.range
                    : query.city == null || query.city.isEmpty() || p[3].startsWith(query.city)) found.add(p);
        }
        if (bound != null && bound.distanceSort) found.sort(Comparator.comparingDouble(p -> metres(bound.center, p)));
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (query.pageNum - 1) * query.pageSize;
        for (int i = Math.max(from, 0); i < found.size() && i < from + query.pageSize; i++) {
            String[] p = found.get(i);
            page.add(new PoiItem(p[0], p[1], p[2], p[3]));
        }
        PoiResult result = new PoiResult(query, (found.size() + query.pageSize - 1) / query.pageSize, page);
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }

    private static double metres(LatLonPoint a, String[] p) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(Double.parseDouble(p[4]));
        double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(p[5]) - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        /** keyword, category (not used here), city ("" or null: all) */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int range;
        final boolean distanceSort;

        /** a circle: centre, radius in metres, nearest first */
        public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
            this.center = center;
            this.range = range;
            this.distanceSort = distanceSort;
        }
    }
}
