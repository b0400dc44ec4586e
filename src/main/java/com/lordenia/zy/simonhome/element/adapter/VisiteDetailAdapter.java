/*
 * Builds a vertical timeline of visits: each row shows a visit number and its time, and the
 * connector lines above and below the dot are hidden at the ends so the line only joins
 * neighbouring rows.
 */
package com.lordenia.zy.simonhome.element.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.VisiteDetailBean;

public class VisiteDetailAdapter extends BaseQuickAdapter<VisiteDetailBean.DataBean.ListBean, BaseViewHolder> {

    public VisiteDetailAdapter() {
        super(R.layout.item_visite_detail_time_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisiteDetailBean.DataBean.ListBean item) {
        if (getData().size() == 1) {
            helper.setVisible(R.id.vTopLine, false)
                    .setVisible(R.id.vBottomLine, false);
        } else if (helper.getLayoutPosition() == 1) {
            helper.setVisible(R.id.vTopLine, false)
                    .setVisible(R.id.vBottomLine, true);
        } else if (helper.getLayoutPosition() == getData().size()) {
            helper.setVisible(R.id.vTopLine, true)
                    .setVisible(R.id.vBottomLine, false);
        } else {
            helper.setVisible(R.id.vTopLine, true)
                    .setVisible(R.id.vBottomLine, true);
        }
        // The number counts down from the list size. With 5 entries, id 2 gives 第4次 (5 - 2 + 1)
        // and id 5 gives 第1次.
        helper.setText(R.id.tvVisiteTimes, String.format("第%s次", getData().size() - item.getId() + 1))
                .setText(R.id.tvVisiteTime, item.getCreated_at());
    }
}
