// Stand-in for JiaoZiVideoPlayer 6.4's JZDataSource (here under com.wzn.videoplaylib): a video's
// urls by name (e.g. qualities; callers also keep their own values in the map), the one played
// (currentUrlIndex), its title and whether it loops.
package com.wzn.videoplaylib;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class JZDataSource {
    public int currentUrlIndex;
    public LinkedHashMap urlsMap = new LinkedHashMap();
    public String title = "";
    public boolean looping = false;

    public JZDataSource(String url) {
        this(url, "");
    }

    public JZDataSource(String url, String title) {
        urlsMap.put("URL_KEY_DEFAULT", url);
        this.title = title;
    }

    public JZDataSource(LinkedHashMap urlsMap) {
        this.urlsMap.clear();
        this.urlsMap.putAll(urlsMap);
    }

    /** The url at currentUrlIndex, or null. */
    public Object getCurrentUrl() {
        int i = 0;
        for (Object o : urlsMap.entrySet()) {
            if (i++ == currentUrlIndex) return ((Map.Entry) o).getValue();
        }
        return null;
    }

    public boolean containsTheUrl(Object url) {
        return url != null && urlsMap.containsValue(url);
    }
}
