package com.lordenia.zy.simonhome.element.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;

import java.util.List;
import java.util.Map;

/**
 * System announcements, one row each: its title above its text. The list's items are the notices
 * as parsed from the reply (JSON objects, read as maps).
 */
public class NoticeAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        Map<?, ?> notice = item instanceof Map ? (Map<?, ?>) item : null;
        helper.setText(R.id.notice_title, field(notice, "title"));
        helper.setText(R.id.notice_content, field(notice, "content"));
    }

    private static String field(Map<?, ?> notice, String name) {
        Object value = notice == null ? null : notice.get(name);
        return value == null ? "" : String.valueOf(value);
    }
}
