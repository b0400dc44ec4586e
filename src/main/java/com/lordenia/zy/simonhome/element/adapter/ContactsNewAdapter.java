/*
 * Binds contact rows: avatar, name and remark with optional keyword highlighting, age, gender
 * icon, user type and online status. It also implements SectionIndexer over the first character of
 * each contact's index string, read from contactData. The constructor makes contactData the same
 * list as the base adapter data; updateListView replaces contactData and redraws. setKeyWord only
 * stores the keyword, so the caller must refresh the list to see the highlighting.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.Contact;
import com.lordenia.zy.simonhome.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsNewAdapter  extends BaseQuickAdapter<Contact, BaseViewHolder> implements SectionIndexer {
    /**
     * The list used by the section lookups.
     */
    private List<Contact>contactData = new ArrayList<Contact>();
    /**
     * An empty keyword means no highlighting.
     */
    private String keyword = "";
    public ContactsNewAdapter(int layoutResId, @Nullable List<Contact> data) {
        super(layoutResId, data);
        this.contactData =data;
    }
    @Override
    protected void convert(BaseViewHolder helper, Contact item) {
        // An empty avatar string loads the default resource directly instead of a URL.
        if (!item.getAvatar().equals("")) {
            Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(((CircleImageView) helper.getView(R.id.friend_avatar)));
        } else {
            Glide.with(mContext).load(R.mipmap.img_default).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(((CircleImageView) helper.getView(R.id.friend_avatar)));
        }

        if (!keyword.equals("")) {
            // The name is highlighted only when it contains the keyword; if fillColor returns
            // null, the plain name is shown.
            if (item.getName().contains(keyword)) {
                StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, item.getName(), keyword, R.color.rong_themeadd).fillColor();
                if (stringFormatUtil != null) {
                    helper.setText(R.id.friend_name, stringFormatUtil.getResult());
                } else {
                    helper.setText(R.id.friend_name, item.getName());
                }
            } else {
                helper.setText(R.id.friend_name, item.getName());
            }
            if (item.getRemark().contains(keyword)) {
                // The remark is wrapped in full-width parentheses before highlighting, so the
                // highlight offsets refer to the wrapped text.
                StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, '（' + item.getRemark() + '）', keyword, R.color.rong_themeadd).fillColor();
                if (stringFormatUtil != null) {
                    TextView tv_remark = (TextView) helper.getView(R.id.remark_name);
                    tv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(stringFormatUtil.getResult());
                } else {
                    setRemarkName(item, helper);
                }

            } else {
                setRemarkName(item, helper);
            }
        } else {
            helper.setText(R.id.friend_name, item.getName());
            setRemarkName(item, helper);
        }

        helper.setText(R.id.tv_age,item.getAge());

        // Only sex "1" gets the boy icon; every other value shows the girl icon.
        if (item.getSex().equals("1")) {
            helper.setImageResource(R.id.iv_gender,R.mipmap.icon_gender_boy);
        } else {
            helper.setImageResource(R.id.iv_gender,R.mipmap.icon_gender_girl);
        }
        helper.setText(R.id.tv_sm,item.getUser_type());
        TextView tv_user_status = helper.getView(R.id.tv_user_status);
        // Status 1 and 2 each set text and color; any other value only clears the text and keeps
        // the last color.
        if (item.getOnlineStatus() == 1){
            tv_user_status.setText("本周活跃");
            tv_user_status.setTextColor(mContext.getResources().getColor(R.color.text_color_orange));
        }else if (item.getOnlineStatus() ==2){
            tv_user_status.setText("在线");
            tv_user_status.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
        }else {
            tv_user_status.setText("");
        }
        // The avatar tap goes to the base adapter's child-click callback.
        helper.addOnClickListener(R.id.friend_avatar);
    }

    private void setRemarkName(Contact item, BaseViewHolder holder) {
        // The remark view is hidden for an empty remark and shown again otherwise, because rows
        // are recycled.
        if (item.getRemark().isEmpty()) {
            holder.getView(R.id.remark_name).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.remark_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.remark_name, '（' + item.getRemark() + '）');
        }
    }

    @Override
    public int getPositionForSection(int section) {
        //根据分類的首字母的Char ascii值获取其第一次出现该首字母的位置
        for (int i = 0; i < contactData.size(); i++) {
            // The section is treated as a character code. The first contact whose index starts
            // with that character is returned, for example section 66 matches the first index
            // beginning with 'B'. The result is -1 when nothing matches, and each index string
            // must be non-empty.
            String sortStr = contactData.get(i).getIndex();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions past the end of the list map to section 0.
        if (position < contactData.size()) {
            String sortStr = contactData.get(position).getIndex();
            return sortStr.charAt(0);
        } else {
            return 0;
        }
    }

    public void updateListView(List<Contact> list) {
        this.contactData = list;
        notifyDataSetChanged();
    }

    public void setKeyWord(String key) {
        keyword = key;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied, so only the position lookups are used.
        return new Object[0];
    }
}
