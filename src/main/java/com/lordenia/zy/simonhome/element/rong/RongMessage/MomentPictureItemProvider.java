/*
 * Draws "flash photo" (MomentPictureMessage) rows. The message's extra string chooses the look:
 * "MOMENT_DESTROY" shows the grey mosaic with the first overlay, and anything else is marked
 * "LOADING" and loads into the normal mosaic view with the second overlay. Glide callbacks record
 * load progress in map, which the click step reads. Only a loaded, undestroyed photo opens
 * MomentPicturePagerActivity. That same click path registers the provider on the "Refresh_Message"
 * bus, and a later event there destroys the last clicked message through onChanged. Calls must
 * come in order: bind before click, so map has an entry, and click before onChanged.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.mengchat.MomentPicturePagerActivity;
import com.lordenia.zy.simonhome.ui.view.view.MosaicGreyView;
import com.lordenia.zy.simonhome.ui.view.view.MosaicView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One provider instance serves every row, so uiMessageNew and map are shared by all bound items.
 * map is keyed by message id, not by list position.
 */
public class MomentPictureItemProvider extends BaseMessageItemProvider<MomentPictureMessage> implements Observer<String> {
    /**
     * Last message clicked (or the first bound before any click); onChanged marks this one as destroyed.
     */
    private UiMessage uiMessageNew;
    /**
     * Message id to load state: "LOADING" on every bind, then "LOADING_SUCCESS" once Glide delivers
     * the image.
     */
    private Map<Integer, String> map = new HashMap<>();
    public MomentPictureItemProvider() {
        // Turns off the framework's content bubble for this message type, so the row draws only
        // this layout.
        mConfig.showContentBubble = false;
    }

    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.moment_picture_item_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(R.id.tv_content);
        holder.imgView = view.findViewById(R.id.mosaic_view);
        holder.imgGreyView = view.findViewById(R.id.mosaic_grey_view);
        holder.ivOverLayer = view.findViewById(R.id.iv_over_layer);
        holder.ivOverLayer2 = view.findViewById(R.id.iv_over_layer2);
        view.setTag(holder);
        return new io.rong.imkit.widget.adapter.ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder holder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, MomentPictureMessage momentPictureMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Only the first bind sets this; later binds leave it alone until a click replaces it.
        if (uiMessageNew == null) {
            uiMessageNew = uiMessage;
        }
        MomentPictureItemProvider.ViewHolder mHolder = (MomentPictureItemProvider.ViewHolder) holder.getConvertView().getTag();
        // A null extra is replaced with "" so the equals check below cannot throw.
        if (uiMessage.getMessage().getExtra()==null){
            uiMessage.getMessage().setExtra("");
        }
        // Every bind resets the state, including for a photo that loaded before. After a rebind,
        // clicks report "loading" until Glide calls onResourceReady again.
        map.put(uiMessage.getMessageId(), "LOADING");
        if (uiMessage.getMessage().getExtra().equals("MOMENT_DESTROY")){

            // The listener returns false so that Glide still places the image into the target
            // after the state is recorded.
            Glide.with(holder.getConvertView()).load(momentPictureMessage.getImageUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            map.put(uiMessage.getMessageId(), "LOADING_SUCCESS");
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.img_default).into(mHolder.imgGreyView);
            // The destroyed look is the grey mosaic plus the first overlay, with the normal view
            // and the second overlay hidden.
            mHolder.imgGreyView.setVisibility(View.VISIBLE);
            mHolder.imgView.setVisibility(View.GONE);
            mHolder.ivOverLayer.setVisibility(View.VISIBLE);
            mHolder.ivOverLayer2.setVisibility(View.GONE);
        }else {

            // Overwrites any extra that is not "MOMENT_DESTROY", so a message stays in this branch
            // until onChanged marks it.
            uiMessage.getMessage().setExtra("LOADING");
            Glide.with(holder.getConvertView()).load(momentPictureMessage.getImageUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.i("MomentPicture", "onResourceReady: ");
                            map.put(uiMessage.getMessageId(), "LOADING_SUCCESS");
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.img_default).into(mHolder.imgView);
            // The live look is the reverse of the destroyed branch: the normal mosaic plus the
            // second overlay.
            mHolder.imgGreyView.setVisibility(View.GONE);
            mHolder.imgView.setVisibility(View.VISIBLE);
            mHolder.ivOverLayer.setVisibility(View.GONE);
            mHolder.ivOverLayer2.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder viewHolder, MomentPictureMessage momentPictureMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        Log.i("MomentPicture", "MomentPictureItemProvider:onItemClick ");
        // Records the clicked message before any early return, so even a click on a destroyed or
        // loading photo becomes the next target of onChanged.
        uiMessageNew = uiMessage;
        if (uiMessage.getExtra().equals("MOMENT_DESTROY")){
            MyToast.showMessage("该闪照已被销毁");
            return true;
        }else {
            // The message must already hold a state; Objects.requireNonNull throws if this row
            // was never bound.
            switch (Objects.requireNonNull(map.get(uiMessage.getMessageId()))){
                case "LOADING":
                    MyToast.showMessage("闪照正努力加载中");
                    return true;
                case "LOADING_SUCCESS" :
                    break;
            }
            // The viewer receives the image URL and message id, so it can show this specific
            // photo.
            if (momentPictureMessage != null) {
                Intent intent = new Intent(viewHolder.getConvertView().getContext(), MomentPicturePagerActivity.class);
                intent.putExtra("IMG_URL", momentPictureMessage.getImageUrl());
                intent.putExtra("MSG_ID", uiMessage.getMessageId());
                viewHolder.getConvertView().getContext().startActivity(intent);
            }
        }
        // Removing first keeps a single forever-registration however often the user taps. This is
        // reached only when the photo is loaded, because the destroyed and loading cases return
        // earlier.
        LiveEventBus.get("Refresh_Message", String.class).removeObserver(this);
        LiveEventBus.get("Refresh_Message", String.class).observeForever(this);
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Unlike the gift provider, this claims self-destructing contents too.
        return messageContent instanceof MomentPictureMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MomentPictureMessage momentPictureMessage) {
        return new SpannableString("[闪照]");
    }

    class ViewHolder {
        TextView message;
        MosaicGreyView imgGreyView;
        MosaicView imgView;
        ImageView ivOverLayer;
        ImageView ivOverLayer2;
    }

    @Override
    public void onChanged(String s) {
        // Marks the last clicked message as destroyed and asks IMCenter to redraw it. The
        // next bind then takes the MOMENT_DESTROY branch.
        Log.i("MomentPicture", "observe: " + uiMessageNew.getMessage().getSentStatus());
        // The posted string s is not read; any event on the channel destroys the stored message.
        uiMessageNew.getMessage().setExtra("MOMENT_DESTROY");
        IMCenter.getInstance().refreshMessage(uiMessageNew.getMessage());
    }
}
