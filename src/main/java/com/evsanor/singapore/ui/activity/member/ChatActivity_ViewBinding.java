/*
 * Wires the chat screen's views to ChatActivity fields and sends clicks from nine views to the
 * activity's single onClick handler, on top of the bindings made by the base recycler-view
 * binding. The two-argument constructor looks up each view under the given root and stores it on
 * the activity. For each clickable view it also keeps its own reference so the listener can be
 * removed later. unbind reverses this: it clears the activity fields, detaches and drops the nine
 * listeners, then lets the superclass release its part. Binding needs the layout already inflated,
 * and unbind may run only once.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseRecyclerViewActivity_ViewBinding;
import com.evsanor.singapore.widget.KeyBoardChangeLinearLayout;

public class ChatActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  /**
   * Activity bound by this object; set in the constructor and nulled by unbind, so null here means
   * the bindings were already released.
   */
  private ChatActivity target2;

  /**
   * Only views that get a click listener are kept in fields like this one, one per view, so unbind
   * can detach the listener; views bound only to activity fields are not stored here.
   */
  private View etSendmessageView;

  private View btnMoreView;

  private View btnSendView;

  private View btnSetModeVoiceView;

  private View btnSetModeKeyboardView;

  private View btnPressToSpeakView;

  /**
   * This view and the two below are bound only for their clicks and have no matching activity
   * field.
   */
  private View btnMoreDetailView;

  private View btnTakePictureView;

  private View btnPictureView;

  /**
   * Uses the window's decor view as root, so every id is searched across the whole window; the
   * activity's content view must already be set.
   */
  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ChatActivity target = target2;
    // A second unbind throws here instead of failing later on the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so the check above catches any repeat call.
    target2 = null;

    target.tv_name = null;
    target.more = null;
    target.mEditTextContent = null;
    target.edittext_layout = null;
    target.ll_keyboard = null;
    target.recordingContainer = null;
    target.micImage = null;
    target.tv_record_text = null;
    target.recordingHint = null;
    target.btnMore = null;
    target.buttonSend = null;
    target.buttonSetModeVoice = null;
    target.buttonSetModeKeyboard = null;
    target.buttonPressToSpeak = null;
    target.tv_voice_press = null;
    target.btnContainer = null;
    target.iv_emoticons_normal = null;
    target.iv_emoticons_checked = null;

    // Detaching the listeners matters because each anonymous listener captures the activity, and a
    // view outliving the screen would otherwise keep it reachable.
    etSendmessageView.setOnClickListener(null);
    etSendmessageView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnSetModeVoiceView.setOnClickListener(null);
    btnSetModeVoiceView = null;
    btnSetModeKeyboardView.setOnClickListener(null);
    btnSetModeKeyboardView = null;
    btnPressToSpeakView.setOnClickListener(null);
    btnPressToSpeakView = null;
    btnMoreDetailView.setOnClickListener(null);
    btnMoreDetailView = null;
    btnTakePictureView.setOnClickListener(null);
    btnTakePictureView = null;
    btnPictureView.setOnClickListener(null);
    btnPictureView = null;

    // The superclass is released last, the reverse of construction, where it binds first.
    super.unbind();
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    // Base bindings are made first, so a missing base view throws before any chat field is
    // assigned.
    super(target, source);

    target2 = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so no field is left silently null.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast for the field and
    // reused for the listener; the message names both uses so an error points at either.
    View view = Utils.findRequiredView(source, R.id.et_sendmessage, "field 'mEditTextContent' and method 'onClick'");
    target.mEditTextContent = Utils.castView(view, R.id.et_sendmessage, "field 'mEditTextContent'", EditText.class);
    etSendmessageView = view;
    // Every listener forwards to the same target.onClick, which tells sources apart by the clicked
    // view; DebouncingOnClickListener drops a second click that arrives before the first has been
    // released, so a fast double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.edittext_layout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'edittext_layout'", RelativeLayout.class);
    target.ll_keyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'll_keyboard'", KeyBoardChangeLinearLayout.class);
    target.recordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'recordingContainer'", RelativeLayout.class);
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.tv_record_text = Utils.findRequiredViewAsType(source, R.id.tv_record_text, "field 'tv_record_text'", TextView.class);
    target.recordingHint = Utils.findRequiredViewAsType(source, R.id.recording_hint, "field 'recordingHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", Button.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'buttonSend' and method 'onClick'");
    target.buttonSend = Utils.castView(view, R.id.btn_send, "field 'buttonSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice' and method 'onClick'");
    target.buttonSetModeVoice = Utils.castView(view, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice'", Button.class);
    btnSetModeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard' and method 'onClick'");
    target.buttonSetModeKeyboard = Utils.castView(view, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard'", Button.class);
    btnSetModeKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_press_to_speak, "field 'buttonPressToSpeak' and method 'onClick'");
    // The press-to-speak target is a LinearLayout, not a Button, and castView throws if the layout
    // declares another type for this id.
    target.buttonPressToSpeak = Utils.castView(view, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'", LinearLayout.class);
    btnPressToSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.tv_voice_press = Utils.findRequiredViewAsType(source, R.id.tv_voice_press, "field 'tv_voice_press'", TextView.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'btnContainer'", LinearLayout.class);
    target.iv_emoticons_normal = Utils.findRequiredViewAsType(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'", ImageView.class);
    target.iv_emoticons_checked = Utils.findRequiredViewAsType(source, R.id.iv_emoticons_checked, "field 'iv_emoticons_checked'", ImageView.class);
    // Found only for its click, so the error message names only the method.
    view = Utils.findRequiredView(source, R.id.btn_more_detail, "method 'onClick'");
    btnMoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_picture, "method 'onClick'");
    btnTakePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture, "method 'onClick'");
    btnPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }
}
