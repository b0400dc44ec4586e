/*
 * Backs one page of the gift grid. Each adapter holds the full gift list plus its own page index,
 * and maps grid positions to list positions at eight gifts per page. The flag tt picks between the
 * two gift bean types, with 2 meaning the party list, and getCount, getItem, setSelectPosition and
 * getView all branch on it the same way. getView binds the icon, name, price, VIP lock and tag
 * image. A tap either opens a VIP prompt or reports the gift to the listener from setOnListener,
 * which must be set before any tap.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.GiftDataBean;
import com.lordenia.zy.simonhome.element.beans.PartyGiftListBean;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message2Dialog;
import com.lordenia.zy.simonhome.utils.StringUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<GiftDataBean.DataBean.GiftBean> mDatas;
    private List<PartyGiftListBean.DataBean.GiftBean> bean;
    /**
     * pageSize must equal the page size used to compute the number of pages, or pages would
     * overlap or skip gifts; curIndex is this adapter's page number.
     */
    private int pageSize = 8, curIndex, tt;
    Context mContext;
    private OnItemListener mlistener;
    private FragmentActivity activity;

    void setOnListener(OnItemListener listener) {
        this.mlistener = listener;
    }

    /**
     * Walks the whole list, not just this page: it sets the flag on every gift whose id equals the
     * given id and clears it on all others. A null id throws here.
     */
    void setSelectPosition(String id) {
        if (tt != 2) {
            for (int i = 0; i < mDatas.size(); i++)
                mDatas.get(i).setSelect(id.equals(mDatas.get(i).getId()));
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < bean.size(); i++)
                bean.get(i).setSelect(id.equals(bean.get(i).getId()));
            notifyDataSetChanged();
        }
    }

    public interface OnItemListener {
        void onClickItem(String id, String type, int position, int curIndex);
    }

    public GridViewAdapter(Context context, FragmentActivity activity, List<GiftDataBean.DataBean.GiftBean> mDatas, List<PartyGiftListBean.DataBean.GiftBean> bean, int curIndex, int tt) {
        this.mDatas = mDatas;
        this.activity = activity;
        this.curIndex = curIndex;
        mContext = context;
        this.bean = bean;
        this.tt = tt;
    }

    @Override
    public int getCount() {
        if (tt != 2) {
            // Full pages return pageSize and the last page returns the remainder. With 17 gifts,
            // pages 0 and 1 return 8 because 17 exceeds both 8 and 16, and page 2 returns 17 - 16
            // = 1. With exactly 16 gifts, page 1 returns 16 - 8 = 8.
            return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;
        } else {
            return bean.size() > (curIndex + 1) * pageSize ? pageSize : bean.size() - curIndex * pageSize;
        }
    }

    @Override
    public Object getItem(int position) {
        if (tt != 2) {
            // position is relative to this page, so the page offset is added; on page 2, position
            // 0 maps to list index 16.
            return mDatas.get(position + curIndex * pageSize);
        } else {
            return bean.get(position + curIndex * pageSize);
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute list index, using the same offset as getItem.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (tt != 2) {
            ViewHolder holder;
            // Cells are recycled through the view tag, so child views are looked up only when a
            // new cell is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_grid_gift, null);
                holder.ivLocked = (ImageView) convertView.findViewById(R.id.ivLocked);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.ivTag = convertView.findViewById(R.id.ivTag);
                holder.parent = convertView.findViewById(R.id.parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GiftDataBean.DataBean.GiftBean itemBean = (GiftDataBean.DataBean.GiftBean) getItem(position);
            Glide.with(mContext).load(itemBean.getIcon()).into(holder.ivPic);
            holder.tvName.setText(itemBean.getTitle());
            holder.tvPrice.setText(itemBean.getPrice_nimeng());
            // A VIP gift always shows the lock view. Its icon depends on the stored vip_level,
            // where a missing value counts as 0 and shows the locked icon.
            if (itemBean.getIs_vip().equals("1")) {
                holder.ivLocked.setVisibility(View.VISIBLE);
                if (MyData.INSTANCE.getInt("vip_level", 0) == 0) {
                    holder.ivLocked.setImageResource(R.mipmap.icon_locked_16_black);
                } else {
                    holder.ivLocked.setImageResource(R.mipmap.icon_unlocked_16_black);
                }
            } else {
                holder.ivLocked.setVisibility(View.GONE);
            }
            // Clearing the tag image when the tag is empty stops a recycled cell from showing the
            // image of the gift it held before.
            if (StringUtils.isNotEmpty(itemBean.getTag())) {
                Glide.with(mContext).load(itemBean.getTag()).into(holder.ivTag);
            } else {
                Glide.with(mContext).clear(holder.ivTag);
            }
            // The highlight comes from the bean flag that setSelectPosition sets, so it survives
            // recycling and redraws.
            holder.parent.setSelected(itemBean.isSelect());
            holder.parent.setOnClickListener(v -> {
                // The stored level is read again at tap time, so the current value decides whether
                // the prompt appears.
                if (itemBean.getIs_vip().equals("1") && MyData.INSTANCE.getInt("vip_level", 0) == 0) {
                    // Auto-dismiss is off, so each button dismisses the dialog itself; the right
                    // button also opens VipCenterActivity with an entrance extra.
                    new Message2Dialog.Builder(activity).setTitle("会员专属礼物")
                            .setMessage("开通会员就能送专属礼物啦，其他礼物还有专属折扣，快去开通吧~")
                            .setBtnLeft("取消")
                            .setBtnRight("了解一下").setAutoDismiss(false).setListener(new Message2Dialog.OnListener() {
                        @Override
                        public void onBtnLeft(BaseDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onBtnRight(BaseDialog dialog) {
                            dialog.dismiss();
                            mContext.startActivity(new Intent(mContext, VipCenterActivity.class).putExtra("entrance", "gifts_members"));
                        }
                    }).show();
                } else {
                    // Reports the gift id, its game type, the position within this page and the
                    // page index.
                    mlistener.onClickItem(itemBean.getId(), itemBean.getGame_type(), position, curIndex);
                }
            });
        } else {
            // Same binding as the branch above, applied to party gift beans.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_grid_gift, null);
                holder.ivLocked = (ImageView) convertView.findViewById(R.id.ivLocked);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.ivTag = convertView.findViewById(R.id.ivTag);
                holder.parent = convertView.findViewById(R.id.parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PartyGiftListBean.DataBean.GiftBean itemBean = (PartyGiftListBean.DataBean.GiftBean) getItem(position);
            Glide.with(mContext).load(itemBean.getIcon()).into(holder.ivPic);
            holder.tvName.setText(itemBean.getTitle());
            holder.tvPrice.setText(itemBean.getPrice_nimeng());
            if (itemBean.getIs_vip().equals("1")) {
                holder.ivLocked.setVisibility(View.VISIBLE);
                if (MyData.INSTANCE.getInt("vip_level", 0) == 0) {
                    holder.ivLocked.setImageResource(R.mipmap.icon_locked_16_black);
                } else {
                    holder.ivLocked.setImageResource(R.mipmap.icon_unlocked_16_black);
                }
            } else {
                holder.ivLocked.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(itemBean.getTag())) {
                Glide.with(mContext).load(itemBean.getTag()).into(holder.ivTag);
            } else {
                Glide.with(mContext).clear(holder.ivTag);
            }
            holder.parent.setSelected(itemBean.isSelect());
            holder.parent.setOnClickListener(v -> {
                if (itemBean.getIs_vip().equals("1") && MyData.INSTANCE.getInt("vip_level", 0) == 0) {
                    new Message2Dialog.Builder(activity).setTitle("会员专属礼物")
                            .setMessage("开通会员就能送专属礼物啦，其他礼物还有专属折扣，快去开通吧~")
                            .setBtnLeft("取消")
                            .setBtnRight("了解一下").setAutoDismiss(false).setListener(new Message2Dialog.OnListener() {
                        @Override
                        public void onBtnLeft(BaseDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onBtnRight(BaseDialog dialog) {
                            dialog.dismiss();
                            mContext.startActivity(new Intent(mContext, VipCenterActivity.class).putExtra("entrance", "gifts_members"));
                        }
                    }).show();
                } else {
                    mlistener.onClickItem(itemBean.getId(), itemBean.getGame_type(), position, curIndex);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the child views of one grid cell so recycled cells skip the lookups.
     */
    private class ViewHolder {
        ImageView ivPic;
        ImageView ivLocked;
        ImageView ivTag;
        TextView tvName;
        TextView tvPrice;
        RelativeLayout parent;
    }
}
