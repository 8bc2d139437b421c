// Stand-in for Phoenix's entry point (com.guoxiaoxing.phoenix.picker.Phoenix): opens the picker with
// options and reads the media it returned.
package com.guoxiaoxing.phoenix.picker;

import android.content.Intent;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.List;

public final class Phoenix {
    static final String EXTRA_RESULT = "phoenix_result";

    private Phoenix() {
    }

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    /** The media the picker returned, or null when it returned none (e.g. closed with back). */
    @SuppressWarnings("unchecked")
    public static List<MediaEntity> result(Intent data) {
        if (data == null) return null;
        return (List<MediaEntity>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
