/*
 * Supplies a guide overlay component whose view offers two sort choices and reports the choice
 * through a callback. The four overrides give the guideview library fixed placement values.
 * getView builds a fresh view each time it is called.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.lordenia.zy.simonhome.R;

public class VisiteFilterComponent implements Component {

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return -16;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    /**
     * Receives 1 for the tvSortTime choice and 2 for the tvSortTimes choice.
     */
    private ClickListener mClickListener;

    public interface ClickListener {
        void onClick(int model);
    }

    public VisiteFilterComponent(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public View getView(LayoutInflater li) {
        // Inflated with no parent, so layout parameters declared on the XML root are not applied
        // here.
        View v = li.inflate(R.layout.view_visite_record_filter, null);
        TextView tvSortTime = v.findViewById(R.id.tvSortTime);
        TextView tvSortTimes = v.findViewById(R.id.tvSortTimes);
        tvSortTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClick(1);
            }
        });
        tvSortTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClick(2);
            }
        });
        return v;
    }
}
