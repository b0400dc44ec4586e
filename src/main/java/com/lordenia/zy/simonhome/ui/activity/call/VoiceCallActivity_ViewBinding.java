/*
 * Wires VoiceCallActivity's views. The constructor looks up each view by id under a root and
 * writes it into the activity's field with the expected type. It also hooks six of them
 * (breakLine, publiceVoice, report, minimize, answer, hangUp) to the activity's single
 * onViewClicked, which receives the clicked view. unbind undoes this: it nulls every bound field
 * in the activity and removes the six listeners. The constructor runs once, and unbind may be
 * called only once after it.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.imageView.CircleImageView;

public class VoiceCallActivity_ViewBinding implements Unbinder {
  private VoiceCallActivity target;
  /**
   * Click views are kept here so unbind can detach their listeners after the activity's fields are
   * cleared.
   */
  private View breakLineClickView;
  private View publiceVoiceClickView;
  private View reportClickView;
  private View minimizeClickView;
  private View answerClickView;
  private View hangUpClickView;

  public VoiceCallActivity_ViewBinding(VoiceCallActivity target) {
    // Uses the window's decor view as root, so the layout must already be set; otherwise the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceCallActivity_ViewBinding(final VoiceCallActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so one findRequiredView followed by castView serves both the
    // field and the listener.
    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that message.
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.ivPubliceVoice = Utils.findRequiredViewAsType(source, R.id.ivPubliceVoice, "field 'ivPubliceVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.breakLine, "field 'breakLine' and method 'onViewClicked'");
    target.breakLine = Utils.castView(view, R.id.breakLine, "field 'breakLine'", LinearLayout.class);
    breakLineClickView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so it must tell the buttons apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    target.ivBreakLine = Utils.findRequiredViewAsType(source, R.id.ivBreakLine, "field 'ivBreakLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publiceVoice, "field 'publiceVoice' and method 'onViewClicked'");
    target.publiceVoice = Utils.castView(view, R.id.publiceVoice, "field 'publiceVoice'", LinearLayout.class);
    publiceVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report, "field 'report' and method 'onViewClicked'");
    target.report = Utils.castView(view, R.id.report, "field 'report'", TextView.class);
    reportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // time is bound as a Chronometer; a view of another class at that id makes the constructor
    // throw.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.minimize, "field 'minimize' and method 'onViewClicked'");
    target.minimize = Utils.castView(view, R.id.minimize, "field 'minimize'", ImageView.class);
    minimizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialing = Utils.findRequiredViewAsType(source, R.id.dialing, "field 'dialing'", LinearLayout.class);
    target.onLine = Utils.findRequiredViewAsType(source, R.id.onLine, "field 'onLine'", LinearLayout.class);
    // perch is looked up as a plain View with no cast, so any view type under that id passes.
    target.perch = Utils.findRequiredView(source, R.id.perch, "field 'perch'");
    view = Utils.findRequiredView(source, R.id.answer, "field 'answer' and method 'onViewClicked'");
    target.answer = Utils.castView(view, R.id.answer, "field 'answer'", LinearLayout.class);
    answerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hangUp, "field 'hangUp' and method 'onViewClicked'");
    target.hangUp = Utils.castView(view, R.id.hangUp, "field 'hangUp'", LinearLayout.class);
    hangUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.cView = Utils.findRequiredViewAsType(source, R.id.cView, "field 'cView'", RelativeLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VoiceCallActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding itself stops referring to the activity.
    this.target = null;

    target.avator = null;
    target.tvNickName = null;
    target.duration = null;
    target.ivPubliceVoice = null;
    target.breakLine = null;
    target.ivBreakLine = null;
    target.publiceVoice = null;
    target.price = null;
    target.report = null;
    target.time = null;
    target.minimize = null;
    target.dialing = null;
    target.onLine = null;
    target.perch = null;
    target.answer = null;
    target.hangUp = null;
    target.parent = null;
    target.cView = null;
    target.rlToolbar = null;

    // Listeners are removed through the kept click views, because the activity's fields were
    // nulled just above.
    breakLineClickView.setOnClickListener(null);
    breakLineClickView = null;
    publiceVoiceClickView.setOnClickListener(null);
    publiceVoiceClickView = null;
    reportClickView.setOnClickListener(null);
    reportClickView = null;
    minimizeClickView.setOnClickListener(null);
    minimizeClickView = null;
    answerClickView.setOnClickListener(null);
    answerClickView = null;
    hangUpClickView.setOnClickListener(null);
    hangUpClickView = null;
  }
}
