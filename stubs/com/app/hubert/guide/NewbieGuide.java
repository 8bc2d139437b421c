// Stand-in for NewbieGuide 2.4.x's entry point (com.app.hubert.guide.NewbieGuide): builds a guide
// shown over a fragment's activity.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
