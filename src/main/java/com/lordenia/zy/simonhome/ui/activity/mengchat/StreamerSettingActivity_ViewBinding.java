/*
 * Connects the streamer settings screen's views to the activity's fields and sends taps to the
 * activity. The constructor looks up each view by resource id under a root view, casts it to the
 * field's type and stores it on the activity. Ten of those views also get a click listener that
 * forwards to the activity's single onViewClicked, so the activity must tell them apart by the
 * clicked view. Those ten views are kept here so that unbind can detach their listeners. unbind
 * nulls every field the constructor filled and may run only once.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView;
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton;

public class StreamerSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  private StreamerSettingActivity target;

  /**
   * Each view that received a click listener is kept so unbind can remove that listener; it is the
   * same object as the matching activity field.
   */
  private View tvTypeClick;

  private View tvPriceClick;

  private View pushClick;

  private View llVideoClick;

  private View sbVoiceLineClick;

  private View llVoiceClick;

  private View llToVoiceClick;

  private View llToVideoClick;

  private View sbVideoLineClick;

  private View llToAvatorClick;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups below find nothing and throw.
   */
  public StreamerSettingActivity_ViewBinding(StreamerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required and the lookups run in this order, so the first missing id throws and
   * leaves the fields assigned before it already set on the activity.
   */
  public StreamerSettingActivity_ViewBinding(final StreamerSettingActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the field if the id is absent under
    // source, and castView throws if the view is not of the given class, so a layout change that
    // drops or retypes a view fails at bind time rather than later as a null.
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeClick = view;
    // The debouncing listener ignores clicks that arrive before clicking is re-enabled after the
    // previous one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view holds a reference to the activity
        // until unbind removes the listener.
        target.onViewClicked(p0);
      }
    });
    target.tvTypeDesc = Utils.findRequiredViewAsType(source, R.id.tvTypeDesc, "field 'tvTypeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPrice, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = Utils.castView(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    tvPriceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push, "field 'push' and method 'onViewClicked'");
    target.push = Utils.castView(view, R.id.push, "field 'push'", LinearLayout.class);
    pushClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    target.halfTrans = Utils.findRequiredViewAsType(source, R.id.halfTrans, "field 'halfTrans'", LinearLayout.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatar'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tvVideo, "field 'tvVideo'", TextView.class);
    target.tvBottomAgreement = Utils.findRequiredViewAsType(source, R.id.tvBottomAgreement, "field 'tvBottomAgreement'", SpanTextView.class);
    view = Utils.findRequiredView(source, R.id.llVideo, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    llVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voiceDesc = Utils.findRequiredViewAsType(source, R.id.voiceDesc, "field 'voiceDesc'", TextView.class);
    // Both switch buttons are bound for clicks as well, so toggling one reaches the same
    // onViewClicked as the layout rows.
    view = Utils.findRequiredView(source, R.id.sbVoiceLine, "field 'sbVoiceLine' and method 'onViewClicked'");
    target.sbVoiceLine = Utils.castView(view, R.id.sbVoiceLine, "field 'sbVoiceLine'", MySwitchButton.class);
    sbVoiceLineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVoice, "field 'llVoice' and method 'onViewClicked'");
    target.llVoice = Utils.castView(view, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    llVoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llToVoice, "field 'llToVoice' and method 'onViewClicked'");
    target.llToVoice = Utils.castView(view, R.id.llToVoice, "field 'llToVoice'", FrameLayout.class);
    llToVoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llToVideo, "field 'llToVideo' and method 'onViewClicked'");
    target.llToVideo = Utils.castView(view, R.id.llToVideo, "field 'llToVideo'", FrameLayout.class);
    llToVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoDesc = Utils.findRequiredViewAsType(source, R.id.videoDesc, "field 'videoDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sbVideoLine, "field 'sbVideoLine' and method 'onViewClicked'");
    target.sbVideoLine = Utils.castView(view, R.id.sbVideoLine, "field 'sbVideoLine'", MySwitchButton.class);
    sbVideoLineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llToAvator, "field 'llToAvator' and method 'onViewClicked'");
    target.llToAvator = Utils.castView(view, R.id.llToAvator, "field 'llToAvator'", RelativeLayout.class);
    llToAvatorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only looked up and cast and get no listener, so unbind only nulls
    // their fields.
    target.mzOnline = Utils.findRequiredViewAsType(source, R.id.mz_online, "field 'mzOnline'", ImageView.class);
    target.mzOnlineText = Utils.findRequiredViewAsType(source, R.id.mz_online_text, "field 'mzOnlineText'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", FrameLayout.class);
    target.backbut = Utils.findRequiredViewAsType(source, R.id.back_but, "field 'backbut'", ImageView.class);
    target.tvStreamerType = Utils.findRequiredViewAsType(source, R.id.tvStreamerType, "field 'tvStreamerType'", TextView.class);
  }

  @Override
  public void unbind() {
    StreamerSettingActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these view fields gets null, and the activity no longer
    // holds the views.
    target.tvVoice = null;
    target.tvType = null;
    target.tvTypeDesc = null;
    target.tvPrice = null;
    target.push = null;
    target.civAvatar = null;
    target.halfTrans = null;
    target.tvAvatar = null;
    target.tvVideo = null;
    target.tvBottomAgreement = null;
    target.llVideo = null;
    target.voiceDesc = null;
    target.sbVoiceLine = null;
    target.llVoice = null;
    target.llToVoice = null;
    target.llToVideo = null;
    target.videoDesc = null;
    target.sbVideoLine = null;
    target.llToAvator = null;
    target.mzOnline = null;
    target.mzOnlineText = null;
    target.price = null;
    target.backbut = null;
    target.tvStreamerType = null;

    // The ten click views are never null here, because the constructor sets all of them or throws;
    // removing each listener drops that view's captured activity reference.
    tvTypeClick.setOnClickListener(null);
    tvTypeClick = null;
    tvPriceClick.setOnClickListener(null);
    tvPriceClick = null;
    pushClick.setOnClickListener(null);
    pushClick = null;
    llVideoClick.setOnClickListener(null);
    llVideoClick = null;
    sbVoiceLineClick.setOnClickListener(null);
    sbVoiceLineClick = null;
    llVoiceClick.setOnClickListener(null);
    llVoiceClick = null;
    llToVoiceClick.setOnClickListener(null);
    llToVoiceClick = null;
    llToVideoClick.setOnClickListener(null);
    llToVideoClick = null;
    sbVideoLineClick.setOnClickListener(null);
    sbVideoLineClick = null;
    llToAvatorClick.setOnClickListener(null);
    llToAvatorClick = null;
  }
}
