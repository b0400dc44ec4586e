// Stand-in for GuideView (com.binioter.guideview.Component): a view shown next to the highlighted
// target. getAnchor: 1 left of it, 2 above, 3 right of it, 4 below, 5 over it; getFitPosition:
// 16 aligned to its start, 32 to its end, 48 centred on it; offsets in dp.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
