/*
 * Binds PostFragment's post-editor views with ButterKnife. The constructor looks up each required
 * view in the source by id, casts it to the field's type and stores it on the fragment. Nine views
 * get a debounced click listener that passes the clicked view to the fragment's single onClick:
 * the content editor, the back and send icons, the address text and its delete icon, and the four
 * insert and contact icons. Each of those nine is also held in a private field here, so unbind can
 * detach every listener after it nulls the fragment's fields.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.RichEditText;
import com.evsanor.singapore.widget.TweetPicturesPreviewer;
import com.evsanor.singapore.widget.button.VariableStateButton;
import com.youth.banner.Banner;

public class PostFragment_ViewBinding implements Unbinder {
  private PostFragment target;

  /**
   * insertPhotoView, insertJiacuView and contactView are stored nowhere else, so these private
   * references are what let unbind clear their listeners.
   */
  private View editContentView;

  private View iconBackView;

  private View iconSendView;

  private View addressView;

  private View delAddressView;

  private View insertVideoView;

  private View insertPhotoView;

  private View insertJiacuView;

  private View contactView;

  /**
   * Lookups run in order. A view that is missing or of the wrong class throws before the later
   * fields are set, which leaves the fragment only partly bound.
   */
  @UiThread
  public PostFragment_ViewBinding(final PostFragment target, View source) {
    this.target = target;

    target.mNavtitle = Utils.findRequiredViewAsType(source, R.id.tv_navtitle, "field 'mNavtitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'mScrollView'", ScrollView.class);
    target.mEditSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'mEditSubject'", EditText.class);
    target.mLinerSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'mLinerSubject'", LinearLayout.class);
    // One lookup serves both the field and the click listener, so the field and the click source
    // are the same view object. The description names both for the error message.
    View view = Utils.findRequiredView(source, R.id.edit_content, "field 'mEditContent' and method 'onClick'");
    target.mEditContent = Utils.castView(view, R.id.edit_content, "field 'mEditContent'", RichEditText.class);
    editContentView = view;
    // Every listener in this constructor calls the same onClick with the clicked view, so the
    // fragment has to use that view argument to tell the clicks apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayImages = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mLayImages'", TweetPicturesPreviewer.class);
    // mIconBack is a plain View, so the found view is stored without a cast.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'mIconBack' and method 'onClick'");
    target.mIconBack = view;
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutOptions = Utils.findRequiredViewAsType(source, R.id.layout_option, "field 'mLayoutOptions'", LinearLayout.class);
    target.mLayoutOptionsWraper = Utils.findRequiredViewAsType(source, R.id.layout_option_wraper, "field 'mLayoutOptionsWraper'", LinearLayout.class);
    target.mTvSubjectRequired = Utils.findRequiredViewAsType(source, R.id.tv_subject_required, "field 'mTvSubjectRequired'", TextView.class);
    target.mLinerThreadTypes = Utils.findRequiredViewAsType(source, R.id.ll_threadtypes, "field 'mLinerThreadTypes'", LinearLayout.class);
    target.mTvThreadtypesRequired = Utils.findRequiredViewAsType(source, R.id.tv_threadtypes_required, "field 'mTvThreadtypesRequired'", TextView.class);
    target.mSpinnerThreadtypes = Utils.findRequiredViewAsType(source, R.id.spinner_threadtypes, "field 'mSpinnerThreadtypes'", Spinner.class);
    // Stored without a cast, because mTitleTopLine is a plain View.
    target.mTitleTopLine = Utils.findRequiredView(source, R.id.view_title_top_line, "field 'mTitleTopLine'");
    view = Utils.findRequiredView(source, R.id.icon_send, "field 'mIconSend' and method 'onClick'");
    target.mIconSend = Utils.castView(view, R.id.icon_send, "field 'mIconSend'", VariableStateButton.class);
    iconSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinerLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLinerLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAdress' and method 'onClick'");
    target.mTvAdress = Utils.castView(view, R.id.tv_address, "field 'mTvAdress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_address, "field 'mIvDelAdress' and method 'onClick'");
    target.mIvDelAdress = Utils.castView(view, R.id.iv_del_address, "field 'mIvDelAdress'", ImageView.class);
    delAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinerContentTitle = Utils.findRequiredViewAsType(source, R.id.ll_content_title, "field 'mLinerContentTitle'", LinearLayout.class);
    target.mLLGADBanner = Utils.findRequiredViewAsType(source, R.id.ll_gad_banner, "field 'mLLGADBanner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_insert_video_on_editor, "field 'mIvInsertVideo' and method 'onClick'");
    target.mIvInsertVideo = Utils.castView(view, R.id.img_insert_video_on_editor, "field 'mIvInsertVideo'", ImageView.class);
    insertVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLInfoBanner = Utils.findRequiredViewAsType(source, R.id.ll_info_banner, "field 'mLLInfoBanner'", LinearLayout.class);
    target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.info_ad_banner, "field 'mAdBanner'", Banner.class);
    // This view and the two after it are bound only for clicks. The description names just the
    // method because no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.img_insert_photo_on_editor, "method 'onClick'");
    insertPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_insert_jiacu_on_editor, "method 'onClick'");
    insertJiacuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields are cleared first and listeners second. The private view references make the second
   * step possible for the three views the fragment never stored.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostFragment target = this.target;
    // A second call throws, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavtitle = null;
    target.mScrollView = null;
    target.mEditSubject = null;
    target.mLinerSubject = null;
    target.mEditContent = null;
    target.mLayImages = null;
    target.mIconBack = null;
    target.mLayoutOptions = null;
    target.mLayoutOptionsWraper = null;
    target.mTvSubjectRequired = null;
    target.mLinerThreadTypes = null;
    target.mTvThreadtypesRequired = null;
    target.mSpinnerThreadtypes = null;
    target.mTitleTopLine = null;
    target.mIconSend = null;
    target.mLinerLocation = null;
    target.mTvAdress = null;
    target.mIvDelAdress = null;
    target.mLinerContentTitle = null;
    target.mLLGADBanner = null;
    target.mIvInsertVideo = null;
    target.mLLInfoBanner = null;
    target.mAdBanner = null;

    // Removing each listener drops the references that the anonymous listeners hold to the
    // fragment through the captured target.
    editContentView.setOnClickListener(null);
    editContentView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    iconSendView.setOnClickListener(null);
    iconSendView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    delAddressView.setOnClickListener(null);
    delAddressView = null;
    insertVideoView.setOnClickListener(null);
    insertVideoView = null;
    insertPhotoView.setOnClickListener(null);
    insertPhotoView = null;
    insertJiacuView.setOnClickListener(null);
    insertJiacuView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
