// Stand-in for the AMap search SDK's PoiResult: one page of places for a query.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class PoiResult {
    private final PoiSearch.Query query;
    private final int pageCount;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, int pageCount, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pageCount = pageCount;
        this.pois = pois;
    }

    public final int getPageCount() { return pageCount; }
    public final PoiSearch.Query getQuery() { return query; }
    public final ArrayList<PoiItem> getPois() { return pois; }
    /** Cities suggested when nothing was found: none here. */
    public final List<String> getSearchSuggestionCitys() { return new ArrayList<>(); }
}
