/*
 * Draws one group member per row, with avatar, name and a check button, in one of three modes
 * chosen by type: picking admins ("1"), picking members to remove ("0"), or marking contacts
 * already in the group ("2"). For each row, convert decides whether the button is shown and
 * enabled, then sets its selected state and icon. A tap on the button or the row goes to
 * setSelectClick, which flips the selection, writes it to the Contact's ischeck and passes the
 * Contact to the listener. setkey must be called before rows are bound, because convert calls
 * key.equals.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.Contact;
import com.lordenia.zy.simonhome.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class QunMemberAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    private List<Contact> list = new ArrayList<>();
    private String type, key;//type 1,选择群管理,0：群主或者管理员选成员移除群,2显示是否在群内
    /**
     * User ids of current members, read only in mode "2" and set through setlist.
     */
    private List<String> qlist = new ArrayList<>();
    private QunMemberAdapter.clickitemLisenter clickitemLisenter;

    public QunMemberAdapter(int layoutResId, List<Contact> data, String type) {
        super(layoutResId);
        list = data;
        this.type = type;
    }

    public void setlist(List<String> qlist) {
        this.qlist = qlist;
    }

    public void setkey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Contact item) {
        ImageView image = helper.getView(R.id.m_heads);
        Glide.with(mContext).load(item.getAvatar()).into(image);
        // A non-empty remark is added in full-width parentheses, e.g. name "Ann" and remark "Bo"
        // give "Ann（Bo）", and the span from "（" to one past "）" colors "（Bo）".
        String name = item.getName() + (item.getRemark().isEmpty() ? "" : "（" + item.getRemark() + "）");
        SpannableString str1 = new SpannableString(name);
        if (!item.getRemark().isEmpty()) {
            str1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.remark_name_color)),
                    name.indexOf("（"), name.indexOf("）") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!key.equals("")) {
            // The highlighted text is built from str1.toString(), which drops the remark color.
            // Without a match, or when fillColor returns null, the remark-colored str1 is shown.
            if (str1.toString().contains(key)) {
                StringFormatUtil str = new StringFormatUtil(mContext, str1.toString(), key, R.color.tab_yellow).fillColor();
                if (str != null) {
                    helper.setText(R.id.m_names, str.getResult());
                } else {
                    helper.setText(R.id.m_names, str1);
                }
            } else {
                helper.setText(R.id.m_names, str1);
            }
        } else {
            helper.setText(R.id.m_names, str1);
        }
        final ImageButton button = helper.getView(R.id.img_check);
        final RelativeLayout relativeLayout = helper.getView(R.id.item_layout);
        if (type.equals("1")) {
            if (item.isIscheck()) {
                button.setImageResource(R.mipmap.icon_yixuanzhong);
                button.setSelected(true);
            } else {
                button.setImageResource(R.mipmap.icon_meixuan);
                button.setSelected(false);
            }
            // The group owner's own row (user id equals qzid) has no button and cannot be tapped.
            if (item.getUserId().equals(item.getQzid())) {
                button.setVisibility(View.GONE);
                button.setEnabled(false);
                relativeLayout.setEnabled(false);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                relativeLayout.setEnabled(true);
            }
            // A member who is already an admin shows as selected, and every bind of that row sets
            // ischeck to true.
            if (!TextUtils.isEmpty(item.getIsadmin())&&(item.getIsadmin().equals("1") && !item.getUserId().equals(item.getQzid()))) {
                button.setSelected(true);
                item.setIscheck(true);
            }
        } else if (type.equals("0")) {
            // The owner's row is locked. When the logged-in user is not the owner, admin rows are
            // locked too, so only plain members can be picked; the owner can pick every other row.
            if (item.getUserId().equals(item.getQzid())) {
                button.setVisibility(View.GONE);
                button.setEnabled(false);
                relativeLayout.setEnabled(false);
            } else if (!MyData.INSTANCE.getString("user_id", "").equals(item.getQzid())) {
                //登录用户不是群主
                if (item.getIsadmin().equals("1")) {
                    button.setVisibility(View.GONE);
                    button.setEnabled(false);
                    relativeLayout.setEnabled(false);
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setEnabled(true);
                    relativeLayout.setEnabled(true);
                }
            } else {
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                relativeLayout.setEnabled(true);
            }
            if (item.isIscheck()) {
                button.setImageResource(R.mipmap.icon_yixuanzhong);
                button.setSelected(true);
            } else {
                button.setImageResource(R.mipmap.icon_meixuan);
                button.setSelected(false);
            }

        } else if (type.equals("2")) {//显示是否已在群内
            // Contacts whose id is in qlist are marked present (cunzai "1"), selected and locked;
            // all others get "0" and stay selectable.
            if (qlist.contains(item.getUserId())) {
                item.setCunzai("1");
                button.setSelected(true);
                //禁用选择事件
                button.setEnabled(false);
                relativeLayout.setEnabled(false);
            } else {
                item.setCunzai("0");
                button.setSelected(false);
                button.setEnabled(true);
                relativeLayout.setEnabled(true);
            }
        }
        // ischeck overrides the mode branches, so a checked contact shows as selected in every
        // mode.
        if (item.isIscheck()) {
            button.setImageResource(R.mipmap.icon_yixuanzhong);
            button.setSelected(true);
        }

        // Sets the final icon. In mode "2", a selected contact already in the group gets the
        // present icon, while one selected through ischeck keeps the selected icon set just above.
        // In the other modes, any selected row shows the selected icon.
        if (button.isSelected()) {
            if (type.equals("2")) {
                if (item.getCunzai().equals("1")) {
                    button.setImageResource(R.mipmap.icon_yicunzai);
                }
            } else {
                button.setImageResource(R.mipmap.icon_yixuanzhong);
            }

        } else {
            button.setImageResource(R.mipmap.icon_meixuan);
        }
        // The button and the whole row run the same toggle; once setEnabled(false) has been
        // called, neither responds to taps.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectClick(button, item);
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectClick(button, item);
            }
        });
    }

    /**
     * A contact with is_pull 0 cannot be toggled: its desc is shown as a toast, and the button,
     * the item and the listener are left alone.
     */
    private void setSelectClick(ImageButton button, Contact item) {
        if (item.getIs_pull() == 0) {
            MyToast.showMessage(item.getDesc());
            return;
        }
        if (button.isSelected()) {
            button.setSelected(false);
            item.setIscheck(false);
            button.setImageResource(R.mipmap.icon_meixuan);
        } else {
            button.setSelected(true);
            item.setIscheck(true);
            button.setImageResource(R.mipmap.icon_yixuanzhong);
        }
        // The listener runs after the Contact has been updated, so it sees the new ischeck.
        if (clickitemLisenter!=null){
            clickitemLisenter.clickItem(item);
        }
    }
    public interface clickitemLisenter{
        void clickItem(Contact contact);
    }
    public void setClickitemLisenter(clickitemLisenter clickitemLisenter){
        this.clickitemLisenter=clickitemLisenter;
    }
}
