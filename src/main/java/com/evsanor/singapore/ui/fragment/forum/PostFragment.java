/*
 * Lets the user write a forum post (new thread, reply or edit) and hands the form to a presenter
 * that loads, uploads and publishes it. onAttach reads a FormPostBean from the fragment arguments
 * and attaches a new PostPresenter. bindListeners wires the image previewer and content editor.
 * initData asks the presenter for the pre-post page unless a restored bundle says it was already
 * loaded, then loads both ad banners. onPrePostLoaded replaces formPostBean with the server's post
 * info, fills the fields, and builds thread-type and option widgets whose listeners write every
 * change back into optionList and formPostBean. Sending copies the subject and calls publish;
 * onPostSuccess returns the result to the host activity and closes the page.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity3;
import com.evsanor.singapore.bean.AdBean;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.OptionBean;
import com.evsanor.singapore.bean.PageForumPrePostBean;
import com.evsanor.singapore.bean.PostResultBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.module.forum.post.publish.PostContract;
import com.evsanor.singapore.module.forum.post.publish.PostDraftHelper;
import com.evsanor.singapore.module.forum.post.publish.PostPresenter;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.support.image.BannerImageLoader;
import com.evsanor.singapore.ui.activity.forum.PostChoosePoiActivity;
import com.evsanor.singapore.ui.activity.member.ContactActivity;
import com.evsanor.singapore.ui.activity.member.UserSelectFriendsActivity;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.StringUtils;
import com.evsanor.singapore.util.UrlUtils;
import com.evsanor.singapore.widget.RichEditText;
import com.evsanor.singapore.widget.SWebView;
import com.evsanor.singapore.widget.TextLinkPatterns;
import com.evsanor.singapore.widget.ToastUtils;
import com.evsanor.singapore.widget.TweetPicturesPreviewer;
import com.evsanor.singapore.widget.button.VariableStateButton;
import com.evsanor.singapore.widget.rich.OnKeyArrivedHandler;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;

import net.oschina.common.adapter.TextWatcherAdapter;

/**
 * 发表回帖页面
 */
public class PostFragment extends BaseFragment implements View.OnClickListener, PostContract.IPostView {

    /**
     * Image paths passed in through formPostBean at attach time; onPrePostLoaded uploads them
     * through the presenter once the server form has arrived.
     */
    private String[] srcImages;
    @BindView(R.id.icon_back)
    View mIconBack;
    @BindView(R.id.icon_send)
    VariableStateButton mIconSend;
    @BindView(R.id.recycler_images)
    TweetPicturesPreviewer mLayImages;
    @BindView(R.id.ll_subject)
    LinearLayout mLinerSubject;

    @BindView(R.id.ll_content_title)
    LinearLayout mLinerContentTitle;
    @BindView(R.id.ll_threadtypes)
    LinearLayout mLinerThreadTypes;
    @BindView(R.id.spinner_threadtypes)
    Spinner mSpinnerThreadtypes;
    @BindView(R.id.view_title_top_line)
    View mTitleTopLine;

    @BindView(R.id.et_subject)
    EditText mEditSubject;
    @BindView(R.id.tv_subject_required)
    TextView mTvSubjectRequired;
    @BindView(R.id.tv_threadtypes_required)
    TextView mTvThreadtypesRequired;
    @BindView(R.id.edit_content)
    RichEditText mEditContent;
    @BindView(R.id.layout_scroll)
    ScrollView mScrollView;
    @BindView(R.id.img_insert_video_on_editor)
    ImageView mIvInsertVideo;
    @BindView(R.id.info_ad_banner)
    Banner mAdBanner;

    @BindView(R.id.tv_navtitle)
    TextView mNavtitle;
    @BindView(R.id.ll_info_banner)
    LinearLayout mLLInfoBanner;
    @BindView(R.id.ll_gad_banner)
    LinearLayout mLLGADBanner;
    @BindView(R.id.layout_option)
    LinearLayout mLayoutOptions;
    @BindView(R.id.layout_option_wraper)
    LinearLayout mLayoutOptionsWraper;

    @BindView(R.id.tv_address)
    TextView mTvAdress;

    /**
     * Coordinates from the place picker result, kept as strings; an empty value means no usable
     * coordinate was returned.
     */
    private String latitude, longitude;

    /**
     * Place name from the picker; the label "显示位置" is treated as "no location chosen".
     */
    private String poiName;

    @BindView(R.id.iv_del_address)
    ImageView mIvDelAdress;

    @BindView(R.id.ll_location)
    LinearLayout mLinerLocation;
    /**
     * Replaced by the server option list in buildOptionViews. Every generated widget's listener
     * finds its entry here by comparing the parsed option id with the widget's view id, then
     * stores the chosen values on that entry with setText.
     */
    private List<OptionBean> optionList = new ArrayList<>();

    private long draftId;

    /**
     * Top-level index for select options that have sub-choices; set during building and updated by
     * the first spinner. One field is shared by every such option on the page.
     */
    private int selectedThreadIndex = 0;

    /**
     * Created in onAttach, attached with the argument bean there, and attached again at the end of
     * onPrePostLoaded with the bean that came from the server.
     */
    private PostContract.IPostPresenter presenter;

    /**
     * Server response for the form page; saved and restored under the key "mbean".
     */
    private PageForumPrePostBean prePostBean;

    /**
     * Starts as the bean from the fragment arguments and is replaced by prePostBean.getPostinfo()
     * once the page loads. Widgets, the content watcher and the send click write into it, and the
     * presenter reads it back through getFormPostBean.
     */
    private FormPostBean formPostBean;

    /**
     * Set only by the place picker result: true when both latitude and longitude are non-empty.
     */
    private boolean hasLocation = false;
    /**
     * Set in onPrePostLoaded and kept in the saved bundle, so a recreated fragment skips
     * loadPrePost in initData.
     */
    private boolean hasLoadedData = false;
    /**
     * Time of the last click onClick accepted, used for its 500 ms debounce.
     */
    private long lastClickTime;

    /**
     * Created only when banner ads are enabled, so lifecycle methods check it for null before use.
     */
    private AdView adView;

    private int loadState;
    private long lastSaveTime;
    /**
     * Fetched in bindListeners; getUrlFromClipboard uses it, so the video dialog can only work
     * after listeners are bound.
     */
    private ClipboardManager clipboardManager;

    private String getUrlFromClipboard() {
        if (!clipboardManager.hasPrimaryClip())
            return "";
        if (clipboardManager.getPrimaryClip().getItemCount() > 0) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            CharSequence clip = item.getText();
            // The cheap "://" check skips the regex for plain text that cannot hold a link.
            if (clip != null && clip.toString().contains("://")) {
                Matcher matcher = TextLinkPatterns.URL.matcher(clip);
                if (matcher.find()) {
                    // subSequence uses the matcher's start and end, so only the first match is
                    // returned even if the text holds several links.
                    return clip.subSequence(matcher.start(), matcher.end()).toString();
                }
            }
        }
        return "";
    }


    /**
     * 强制隐藏输入法键盘
     */
    private void hideKeyboard() {
        // Delegates to NetworkUtils with the host activity; used before touching the image strip,
        // opening the place picker and closing the page.
        NetworkUtils.hideKeyboard(getHostActivity());
    }

    /**
     * 强制隐藏输入法键盘
     */
    private void hideContentKeyboard() {
        mEditContent.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
        }
    }

    /**
     * Requests the ad list for slot 19 when the action is "newthread" and slot 21 for every other
     * action (reply and edit). It also logs an analytics event after the request is sent.
     */
    private void loadAdBanner() {
        ApiClient.getAdList(formPostBean.getAction().equals("newthread") ? 19 : 21, "1", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    // A TypeToken carries the nested generic type so Gson can build
                    // ResultBean<PageBean<AdBean>> instead of raw maps.
                    ResultBean<PageBean<AdBean>> resultBean = JsonParser.getGson().fromJson(arg2, new TypeToken<ResultBean<PageBean<AdBean>>>() {
                    }.getType());
                    if (resultBean != null && resultBean.isSuccess()) {
                        List<String> imageUrls = new ArrayList<String>();
                        List<String> idString = new ArrayList<String>();
                        if (resultBean.getResult().getItems() != null) {
                            // Items are kept final so the click listener can map a banner position
                            // back to its ad's link; positions line up because imageUrls was built
                            // in the same order.
                            final List<AdBean> items = resultBean.getResult().getItems();
                            for (int i = 0; i < items.size(); i++) {
                                imageUrls.add(items.get(i).getImgurl());
                            }
                            // Only a non-empty URL list starts the carousel. An empty list hides
                            // the banner container, while a null item list, a failed result or a
                            // parse error leaves the container as it was.
                            if (imageUrls.size() > 0) {
                                mAdBanner.setImageLoader(new BannerImageLoader());
                                mAdBanner.setImages(imageUrls);
                                mAdBanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // Ads with an empty or missing link are not clickable.
                                        if (items.get(position).getLink() != null && !TextUtils.isEmpty(items.get(position).getLink())) {
                                            UrlUtils.openUrl(mContext, items.get(position).getLink());
                                        }
                                    }
                                });
                                // Each slide stays for 10000 ms, i.e. ten seconds.
                                mAdBanner.setDelayTime(10000);
                                mAdBanner.start();
                            } else {
                                mLLInfoBanner.setVisibility(View.GONE);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any parsing or view error is only printed, so a bad response never reaches
                    // the user.
                    e.printStackTrace();
                }
            }

            // A network failure does nothing; the banner container keeps its initial state.
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {

            }
        });

        Bundle event = new Bundle();
        event.putString("action", formPostBean.getAction());
        // Edits share the reply event name, because any action other than "newthread" is logged as
        // "android_post_reply".
        String eventName = formPostBean.getAction().equals("newthread") ? "android_post_newthread" : "android_post_reply";
        mAnalytics.logEvent(eventName, event);
    }

    /**
     * When AdConfig disables banners the container is hidden and no AdView is made, so adView
     * stays null. Otherwise a full-width AdView with the configured height replaces the
     * container's children and starts loading.
     */
    private void loadGoogleAd() {
        if (!AdConfig.getInstance(mContext).isBannerEnabled()) {
            mLLGADBanner.setVisibility(View.GONE);
            return;
        }
        //Admob广告
        adView = new AdView(mContext);
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, AdConfig.getInstance(mContext).getBannerHeight()));
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first keeps only one ad view even if this method runs again.
        mLLGADBanner.removeAllViews();
        mLLGADBanner.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container is made visible only once an ad has actually loaded.
                mLLGADBanner.setVisibility(View.VISIBLE);
                LogUtils.debug("PostFragment", "GAD success load");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On a failed load the container is hidden and the AdView removed, so no empty
                // space is left in the layout.
                mLLGADBanner.setVisibility(View.GONE);
                mLLGADBanner.removeAllViews();
                LogUtils.debug("PostFragment", "GAD fail to load");
            }
        });
    }

    /**
     * Inflates one widget per server option and appends them to mLayoutOptions in list order.
     * Radio and checkbox choices are laid out in two columns. Option ids and choice values must be
     * integer strings, because they are parsed into view ids and compared as ints by every
     * listener; a non-numeric one makes Integer.parseInt throw.
     */
    private void buildOptionViews() {
        View lay = null;
        //计算单个控件宽度
        int singleWidth = (getHostActivity().getWindowManager().getDefaultDisplay().getWidth() - 200 - 16 * 2) / 2;
        // No options (null or empty list) hides the whole options section and builds nothing.
        if (prePostBean.getForumOptionlist() == null || prePostBean.getForumOptionlist().size() <= 0) {
            mLayoutOptionsWraper.setVisibility(View.GONE);
            return;
        } else {

            // optionList now points at the same list as prePostBean, so values written by
            // listeners are seen through both references.
            optionList = prePostBean.getForumOptionlist();
            for (int i = 0; i < optionList.size(); i++) {
                final OptionBean optionItem = optionList.get(i);
                // The type checks are separate ifs, not else-ifs; each option matches only one
                // because its type is a single string. An unknown type gets no widget but can
                // still get its description row.
                if (optionList.get(i).getType().equals("radio")) {
                    lay = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_radiogroup, null);
                    ((TextView) lay.findViewById(R.id.tv_1)).setText(optionItem.getTitle() + ":");
                    ((TextView) lay.findViewById(R.id.tv_required)).setVisibility(optionItem.getRequired() == 1 ? View.VISIBLE : View.GONE);

                    RadioGroup radioGroup = (RadioGroup) lay.findViewById(R.id.radiogroup);
                    // The group's view id becomes the option id so its change listener can find
                    // the matching OptionBean.
                    radioGroup.setId(Integer.parseInt(optionItem.getOptionid()));
                    // Values of choices the server marked checked become the option's initial
                    // text. Text is set only when at least one is checked, so an option with no
                    // defaults keeps whatever text it already had.
                    ArrayList<String> defaultValue = new ArrayList<>();
                    for (int k = 0; k < optionList.get(i).getChoices_items().size(); k++) {
                        if (optionList.get(i).getChoices_items().get(k).isChecked()) {
                            defaultValue.add(optionItem.getChoices_items().get(k).getValue() + "");
                        }
                    }
                    if (defaultValue.size() > 0) {
                        optionItem.setText(defaultValue);
                        optionList.get(i).setText(defaultValue);
                        formPostBean.setOptionlist(optionList);
                    }
                    for (int k = 0; k < optionItem.getChoices_items().size(); k++) {
                        View radioItem = LayoutInflater.from(this.mContext).inflate(R.layout.item_option_radio, null);
                        RadioButton radio = (RadioButton) radioItem.findViewById(R.id.radio_items);

                        radioGroup.addView(radioItem);
                        // Each radio's id is its choice value, so the checkedId the group reports
                        // is the value itself, e.g. a choice with value "7" reports 7.
                        radio.setId(Integer.parseInt(optionItem.getChoices_items().get(k).getValue()));
                        radio.setChecked(optionItem.getChoices_items().get(k).isChecked());

                        radio.setText(optionItem.getChoices_items().get(k).getName());
                        // Two-column layout: items at odd k (k+1 even) get a left margin of one
                        // column width and a top margin of -100, pulling them up beside the
                        // previous 100-px-high item. With k = 0, 1, 2, item 1 sits to the right of
                        // item 0 and item 2 starts a new row.
                        if ((k + 1) % 2 == 0) {
                            LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            radioParams.height = 100;
                            radioParams.width = singleWidth;
                            radioParams.leftMargin = singleWidth;
                            radioParams.topMargin = -100;
                            radio.setLayoutParams(radioParams);
                        } else {
                            LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            radioParams.height = 100;
                            radioParams.gravity = Gravity.LEFT;
                            radioParams.width = singleWidth;
                            radio.setLayoutParams(radioParams);
                        }

                    }
                    mLayoutOptions.addView(lay);
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Reacts only when checkedId is the group's current checked button,
                            // then stores a one-element list holding that id. Checking the radio
                            // with value 7 sets the option's text to ["7"].
                            if (group.getCheckedRadioButtonId() == checkedId) {
                                OptionBean optionBean = new OptionBean();
                                ArrayList<String> str = new ArrayList<String>();
                                for (int k = 0; k < optionList.size(); k++) {
                                    if (Integer.parseInt(optionList.get(k).getOptionid()) == group.getId()) {
                                        str.add(checkedId + "");
                                        optionList.get(k).setText(str);
                                        formPostBean.setOptionlist(optionList);
                                    }
                                }
                            }
                        }
                    });

                }
                // Each checkbox carries a tag "optionid|value" so its listener can find its option
                // without the enclosing group.
                if (optionList.get(i).getType().equals("checkbox")) {

                    lay = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_checkbox, null);
                    ((TextView) lay.findViewById(R.id.tv_1)).setText(optionItem.getTitle() + ":");
                    ((TextView) lay.findViewById(R.id.tv_required)).setVisibility(optionItem.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    LinearLayout check_group = (LinearLayout) lay.findViewById(R.id.textbox_group);
                    check_group.setId(Integer.parseInt(optionItem.getOptionid()));
                    ArrayList<String> defaultValue = new ArrayList<>();
                    for (int k = 0; k < optionList.get(i).getChoices_items().size(); k++) {
                        if (optionList.get(i).getChoices_items().get(k).isChecked()) {
                            defaultValue.add(optionItem.getChoices_items().get(k).getValue() + "");
                        }
                    }
                    if (defaultValue.size() > 0) {
                        optionItem.setText(defaultValue);
                        optionList.get(i).setText(defaultValue);
                        formPostBean.setOptionlist(optionList);
                    }
                    for (int k = 0; k < optionItem.getChoices_items().size(); k++) {
                        View checkItem = LayoutInflater.from(this.mContext).inflate(R.layout.item_option_checkbox, null);
                        CheckBox checkbox = (CheckBox) checkItem.findViewById(R.id.check_item);
                        check_group.addView(checkItem);
                        checkbox.setTag(optionItem.getOptionid() + "|" + optionItem.getChoices_items().get(k).getValue());
                        // As with radios, the checkbox id is its choice value, so the id is what
                        // is added to and removed from the selection.
                        checkbox.setId(Integer.parseInt(optionItem.getChoices_items().get(k).getValue()));
                        checkbox.setChecked(optionItem.getChoices_items().get(k).isChecked());
                        checkbox.setText(optionItem.getChoices_items().get(k).getName());
                        if ((k + 1) % 2 == 0) {

                            LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            radioParams.height = 100;
                            radioParams.width = singleWidth;
                            radioParams.leftMargin = singleWidth;
                            radioParams.topMargin = -100;
                            checkbox.setLayoutParams(radioParams);
                        } else {
                            LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            radioParams.height = 100;
                            radioParams.gravity = Gravity.LEFT;
                            radioParams.width = singleWidth;
                            checkbox.setLayoutParams(radioParams);
                        }

                        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {

                                OptionBean optionBean = new OptionBean();
                                ArrayList<String> str = new ArrayList<String>();
                                // tags[0] is the option id; the split uses an escaped pipe because
                                // split takes a regex.
                                String[] tags = buttonView.getTag().toString().split("\\|");
                                for (int k = 0; k < optionList.size(); k++) {
                                    if (Integer.parseInt(optionList.get(k).getOptionid()) == Integer.parseInt(tags[0])) {
                                        // The option's existing list is reused in place when it
                                        // has entries, so selections accumulate; otherwise a fresh
                                        // list starts.
                                        if (optionList.get(k).getText() != null && optionList.get(k).getText().size() > 0)
                                            str = optionList.get(k).getText();
                                        if (ischecked) {
                                            // At most three boxes per option. With ["2","5","9"]
                                            // stored, checking 11 gives size 3 >= 3, so the box is
                                            // unchecked again and a toast shows the limit. The
                                            // unchecking fires this listener again with ischecked
                                            // false, which finds no "11" to remove.
                                            int max = 3;
                                            if (str.size() >= max) {
                                                String msg = String.format(getContext().getResources()
                                                        .getString(R.string.publish_checkbox_max_checked), String.valueOf(max));

                                                buttonView.setChecked(false);
                                                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            str.add(buttonView.getId() + "");
                                        } else {
                                            // Unchecking removes the entry equal to this box's id
                                            // from the stored list.
                                            for (int n = 0; n < str.size(); n++) {
                                                if (str.get(n).equals(String.valueOf(buttonView.getId()))) {
                                                    str.remove(n);
                                                }
                                            }
                                        }
                                        optionList.get(k).setText(str);
                                        formPostBean.setOptionlist(optionList);
                                    }
                                }
                            }
                        });
                    }
                    mLayoutOptions.addView(lay);
                }
                // Builds one or two spinners. Whether an option has sub-choices is decided only by
                // its first choice, so the choice list must not be empty and every choice must
                // then have a sub-choice list.
                if (optionList.get(i).getType().equals("select")) {

                    lay = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_spinner, null);
                    ((TextView) lay.findViewById(R.id.tv_1)).setText(optionItem.getTitle() + ":");
                    ((TextView) lay.findViewById(R.id.tv_required)).setVisibility(optionItem.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    final Spinner spinner_select_first = (Spinner) lay.findViewById(R.id.spin_first);
                    // The first spinner's id is the option id, which both spinner listeners use to
                    // find the option.
                    spinner_select_first.setId(Integer.parseInt(optionItem.getOptionid()));
                    final Spinner spinner_select_second = (Spinner) lay.findViewById(R.id.spin_second);
                    if (optionItem.getChoices_items().get(0).getSubChoicesItems() != null) {//有二级分类
                        ArrayList<String> defaultValue = new ArrayList<>();
                        // The option's plain value is the initial text here, before any spinner
                        // selection changes it.
                        defaultValue.add(optionItem.getValue() + "");
                        optionItem.setText(defaultValue);
                        spinner_select_first.setVisibility(View.VISIBLE);//加载一级下拉菜单
                        spinner_select_second.setVisibility(View.VISIBLE);//加载二级下拉菜单
                        // optionLabel and choicesLabel are parallel to the choice list:
                        // choicesLabel.get(k) holds the sub-choice names under top-level choice k.
                        final List<String> optionLabel = new ArrayList<String>();
                        final List<List<String>> choicesLabel = new ArrayList<List<String>>();
                        for (int k = 0; k < optionItem.getChoices_items().size(); k++) {
                            List<String> choiceLabels = new ArrayList<String>();
                            optionLabel.add(optionItem.getChoices_items().get(k).getName());
                            for (int m = 0; m < optionItem.getChoices_items().get(k).getSubChoicesItems().size(); m++) {
                                choiceLabels.add(optionItem.getChoices_items().get(k).getSubChoicesItems().get(m).getName());
                            }
                            choicesLabel.add(choiceLabels);
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this.mContext, R.layout.layout_option_spinner_item, optionLabel);
                        spinner_select_first.setAdapter(arrayAdapter);

                        // The first checked top-level choice becomes the start index. When none is
                        // checked, the field keeps its earlier value. The second spinner is first
                        // filled from the choice at this index.
                        for (int k = 0; k < optionList.get(i).getChoices_items().size(); k++) {
                            if (optionList.get(i).getChoices_items().get(k).isChecked()) {
                                selectedThreadIndex = k;
                                break;
                            }
                        }
                        spinner_select_first.setSelection(selectedThreadIndex, true);

                        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this.mContext, R.layout.layout_option_spinner_item, choicesLabel.get(selectedThreadIndex));
                        spinner_select_second.setAdapter(arrayAdapter2);
                        int n;
                        // The loop stops at the first checked sub-choice under the chosen
                        // top-level choice; n equals the list size when none is checked.
                        for (n = 0; n < optionList.get(i).getChoices_items().get(selectedThreadIndex).getSubChoicesItems().size(); n++) {
                            if (optionList.get(i).getChoices_items().get(selectedThreadIndex).getSubChoicesItems().get(n).isChecked()) {
                                break;
                            }
                        }
                        // 没有选中项时默认第一项
                        if (n == optionList.get(i).getChoices_items().get(selectedThreadIndex).getSubChoicesItems().size()) {
                            n = 0;
                        }
                        spinner_select_second.setSelection(n, true);

                        // Picking a top-level choice swaps the second spinner's adapter to that
                        // choice's sub-names, moves it to position 0, and stores the top-level
                        // choice's value as the option's text.
                        spinner_select_first.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                       int index1, long arg3) {
                                // The shared field is updated so later code sees the current
                                // top-level index.
                                selectedThreadIndex = index1;
                                ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(mContext, R.layout.layout_option_spinner_item, choicesLabel.get(index1));
                                spinner_select_second.setAdapter(arrayAdapter2);
                                spinner_select_second.setSelection(0, true);
                                ArrayList<String> defaultValue = new ArrayList<>();
                                for (int m = 0; m < optionList.size(); m++) {
                                    if (Integer.parseInt(optionList.get(m).getOptionid()) == spinner_select_first.getId()) {
                                        defaultValue.add(optionList.get(m).getChoices_items().get(index1).getValue() + "");
                                        optionList.get(m).setText(defaultValue);
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        spinner_select_second.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                       int position, long arg3) {

                                ArrayList<String> defaultValue = new ArrayList<>();
                                for (int k = 0; k < optionList.size(); k++) {
                                    if (Integer.parseInt(optionList.get(k).getOptionid()) == spinner_select_first.getId()) {
                                        // The stored value is the sub-choice at this position
                                        // under the top-level choice selected in the first spinner.
                                        defaultValue.add(optionList.get(k).getChoices_items().get(spinner_select_first.getSelectedItemPosition()).getSubChoicesItems().get(position).getValue() + "");
                                        optionList.get(k).setText(defaultValue);
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(
                                    AdapterView<?> parent) {

                            }
                        });

                    } else {//没有二级分类，直接正常选择即可
                        // Without sub-choices, i_s is the index of the first checked choice, and
                        // equals the list size when none is checked.
                        int i_s;
                        for (i_s = 0; i_s < optionList.get(i).getChoices_items().size(); i_s++) {
                            if (optionList.get(i).getChoices_items().get(i_s).isChecked()) {
                                break;
                            }
                        }
                        // 没有选中项时默认第一项
                        if (i_s == optionList.get(i).getChoices_items().size()) {
                            i_s = 0;
                        }

                        ArrayList<String> defaultValue = new ArrayList<>();
                        // The stored default is that choice's value; with no checked choice it is
                        // the first choice's value.
                        defaultValue.add(optionItem.getChoices_items().get(i_s).getValue());
                        optionItem.setText(defaultValue);
                        final List<String> optionLabel = new ArrayList<String>();
                        for (int k = 0; k < optionItem.getChoices_items().size(); k++) {
                            optionLabel.add(optionItem.getChoices_items().get(k).getName());
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this.mContext, R.layout.layout_option_spinner_item, optionLabel);
                        spinner_select_first.setAdapter(arrayAdapter);
                        spinner_select_first.setSelection(i_s, true);
                        spinner_select_first.setVisibility(View.VISIBLE);//加载一级下拉菜单
                        spinner_select_second.setVisibility(View.GONE);

                        // Each selection replaces the option's text with a one-element list
                        // holding the selected choice's value.
                        spinner_select_first.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                       int index1, long arg3) {

                                ArrayList<String> defaultValue = new ArrayList<>();
                                for (int k = 0; k < optionList.size(); k++) {
                                    if (Integer.parseInt(optionList.get(k).getOptionid()) == spinner_select_first.getId()) {
                                        defaultValue.add(optionList.get(k).getChoices_items().get(index1).getValue() + "");
                                        optionList.get(k).setText(defaultValue);
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                    }


                    mLayoutOptions.addView(lay);
                }
                // The four text-like types share one single-line layout and differ only in
                // keyboard input type; "url" falls into the plain-text branch.
                if (optionList.get(i).getType().equals("text") || optionList.get(i).getType().equals("email") ||
                        optionList.get(i).getType().equals("number") || optionList.get(i).getType().equals("url")) {

                    View textboxLayout = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_edittext, null);
                    TextView textView = (TextView) textboxLayout.findViewById(R.id.text_title);
                    EditText editText = (EditText) textboxLayout.findViewById(R.id.text_edit);
                    ((TextView) textboxLayout.findViewById(R.id.tv_required)).setVisibility(optionItem.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    if (optionItem.getRequired() == 1) {
                        editText.setHint("（必填）");
                    }
                    if (optionList.get(i).getType().equals("number")) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (optionList.get(i).getType().equals("email")) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    } else if (optionList.get(i).getType().equals("text")) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    // The edit's id is the option id so the text watcher can find its option.
                    editText.setId(Integer.parseInt(optionItem.getOptionid()));
                    editText.setText(optionItem.getValue());
                    textView.setText(optionItem.getTitle() + ":");
                    ArrayList<String> defaultValue = new ArrayList<>();
                    // An existing server value becomes the initial text; an empty value leaves the
                    // option's text untouched.
                    if (!TextUtils.isEmpty(optionItem.getValue())) {
                        defaultValue.add(optionItem.getValue() + "");
                        optionItem.setText(defaultValue);
                        optionList.get(i).setText(defaultValue);
                        formPostBean.setOptionlist(optionList);
                    }
                    mLayoutOptions.addView(textboxLayout);
                    // After every edit the option's text becomes a fresh one-element list with the
                    // trimmed input; typing "  abc " stores ["abc"].
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable arg0) {
                            ArrayList<String> str = new ArrayList<String>();
                            for (int k = 0; k < optionList.size(); k++) {
                                if (Integer.parseInt(optionList.get(k).getOptionid()) == editText.getId()) {
                                    str.add(editText.getText().toString().trim());
                                    optionList.get(k).setText(str);
                                    formPostBean.setOptionlist(optionList);
                                }
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }
                    });
                }
                // Same wiring as the text types but on a multi-line layout, with no input type set
                // here.
                if (optionList.get(i).getType().equals("textarea")) {

                    View textboxLayout = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_textarea, null);
                    TextView textView = (TextView) textboxLayout.findViewById(R.id.text_title);
                    EditText editText = (EditText) textboxLayout.findViewById(R.id.text_editmuli);
                    ((TextView) textboxLayout.findViewById(R.id.tv_required)).setVisibility(optionItem.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    if (optionItem.getRequired() == 1) {
                        editText.setHint("（必填）");
                    }
                    editText.setId(Integer.parseInt(optionItem.getOptionid()));
                    editText.setText(optionItem.getValue());
                    textView.setText(optionItem.getTitle() + ":");
                    ArrayList<String> defaultValue = new ArrayList<>();
                    if (!TextUtils.isEmpty(optionItem.getValue())) {
                        defaultValue.add(optionItem.getValue() + "");
                        optionItem.setText(defaultValue);
                        optionList.get(i).setText(defaultValue);
                        formPostBean.setOptionlist(optionList);
                    }
                    mLayoutOptions.addView(textboxLayout);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable arg0) {
                            ArrayList<String> str = new ArrayList<String>();
                            for (int k = 0; k < optionList.size(); k++) {
                                if (Integer.parseInt(optionList.get(k).getOptionid()) == editText.getId()) {
                                    str.add(editText.getText().toString().trim());
                                    optionList.get(k).setText(str);
                                    formPostBean.setOptionlist(optionList);
                                }
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }
                    });
                }
                // Shows the date in a TextView whose id is the option id; tapping it opens a date
                // picker with confirm, cancel and clear buttons.
                if (optionList.get(i).getType().equals("calendar")) {
                    View textboxLayout = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_calendar, null);
                    TextView textView = (TextView) textboxLayout.findViewById(R.id.text_title);
                    TextView tv_datetime = (TextView) textboxLayout.findViewById(R.id.tv_datetime);
                    ((TextView) textboxLayout.findViewById(R.id.tv_required)).setVisibility(optionItem.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    tv_datetime.setId(Integer.parseInt(optionItem.getOptionid()));
                    tv_datetime.setText(optionItem.getValue());
                    textView.setText(optionItem.getTitle() + ":");
                    ArrayList<String> defaultValue = new ArrayList<>();
                    if (!TextUtils.isEmpty(optionItem.getValue())) {
                        defaultValue.add(optionItem.getValue() + "");
                        optionItem.setText(defaultValue);
                        optionList.get(i).setText(defaultValue);
                        formPostBean.setOptionlist(optionList);
                    }

                    mLayoutOptions.addView(textboxLayout);
                    // Captured once while building, so the picker always opens at the server's
                    // value (or today when empty), not at a date confirmed later.
                    final String defaultDate = optionItem.getValue();
                    tv_datetime.setOnClickListener(new View.OnClickListener() {

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onClick(View v) {
                            int year;
                            int month;
                            int day;
                            if (!TextUtils.isEmpty(defaultDate)) {
                                // The value is split on "-" as year-month-day; the month is
                                // lowered by one because DatePicker months count from zero, so a
                                // month part of 3 opens at index 2.
                                String[] DateSelect = defaultDate.split("\\-");
                                year = Integer.parseInt(DateSelect[0]);
                                month = Integer.parseInt(DateSelect[1]) - 1;
                                day = Integer.parseInt(DateSelect[2]);

                            } else {
                                Calendar calendar = Calendar.getInstance();
                                year = calendar.get(Calendar.YEAR);
                                month = calendar.get(Calendar.MONTH);
                                day = calendar.get(Calendar.DAY_OF_MONTH);

                            }

                            // The date-set callback is empty; the chosen date is read from the
                            // picker inside the button listener instead.
                            final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                }
                            }, year, month, day);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {

                                        case DialogInterface.BUTTON_POSITIVE:// "确认"按钮
                                            // The month is raised by one back to calendar
                                            // numbering and nothing is zero-padded, so year Y,
                                            // picker month 2 and day 5 give "Y-3-5".
                                            String date = datePickerDialog.getDatePicker().getYear() + "-"
                                                    + (datePickerDialog.getDatePicker().getMonth() + 1) + "-" + datePickerDialog.getDatePicker().getDayOfMonth();
                                            tv_datetime.setText(date);
                                            ArrayList<String> str = new ArrayList<String>();
                                            for (int k = 0; k < optionList.size(); k++) {
                                                if (Integer.parseInt(optionList.get(k).getOptionid()) == tv_datetime.getId()) {
                                                    str.add(date);
                                                    optionList.get(k).setText(str);
                                                    formPostBean.setOptionlist(optionList);
                                                }
                                            }
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:// "取消"按钮
                                            break;
                                        // Clearing empties the label and stores a one-element list
                                        // holding "", not an empty list.
                                        case DialogInterface.BUTTON_NEUTRAL:// "清除"按钮，清空已选日期
                                            tv_datetime.setText("");
                                            ArrayList<String> strClear = new ArrayList<String>();
                                            for (int k = 0; k < optionList.size(); k++) {
                                                if (Integer.parseInt(optionList.get(k).getOptionid()) == tv_datetime.getId()) {
                                                    strClear.add("");
                                                    optionList.get(k).setText(strClear);
                                                    formPostBean.setOptionlist(optionList);
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            // The three buttons share one listener that tells them apart by the
                            // which code.
                            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);// 设置取消按钮
                            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "清除", listener);// 设置清除按钮
                            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", listener);//设置确认按钮
                            datePickerDialog.show();

                        }

                    });
                }
                // Reuses the single-line layout. The server value has the form "imageid|text": the
                // edit shows only the text part and the option stores both parts.
                if (optionList.get(i).getType().equals("image")) {

                    View textboxLayout = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_edittext, null);
                    TextView textView = (TextView) textboxLayout.findViewById(R.id.text_title);
                    EditText editText = (EditText) textboxLayout.findViewById(R.id.text_edit);
                    ((TextView) textboxLayout.findViewById(R.id.tv_required)).setVisibility(optionItem.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    editText.setId(Integer.parseInt(optionItem.getOptionid()));

                    textView.setText(optionItem.getTitle() + ":");
                    String value = "";
                    String imageid = "";
                    if (!TextUtils.isEmpty(optionItem.getValue())) {
                        // For "12|caption" imageid is "12" and value "caption"; a value without
                        // "|" gives the whole string as imageid and an empty text.
                        String[] values = optionItem.getValue().split(
                                "\\|");
                        if (values != null && values.length > 0) {
                            imageid = values[0];
                            value = values.length > 1 ? values[1] : "";
                        }
                    }

                    editText.setText(value);
                    ArrayList<String> defaultValue = new ArrayList<>();
                    // The stored list is [imageid, text], two elements, unlike the other types.
                    if (!TextUtils.isEmpty(optionItem.getValue())) {
                        defaultValue.add(imageid + "");
                        defaultValue.add(value + "");
                        optionList.get(i).setText(defaultValue);
                        formPostBean.setOptionlist(optionList);
                    }
                    mLayoutOptions.addView(textboxLayout);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable arg0) {
                            ArrayList<String> str = new ArrayList<String>();
                            for (int k = 0; k < optionList.size(); k++) {
                                if (Integer.parseInt(optionList.get(k).getOptionid()) == editText.getId()) {
                                    // The image id is taken again from the server value, not from
                                    // the stored list, and paired with the trimmed edit text.
                                    String[] values = optionItem.getValue().split(
                                            "\\|");
                                    if (values != null && values.length > 0) {
                                        str.add(values[0]);
                                        str.add(editText.getText().toString().trim());
                                        optionList.get(k).setText(str);
                                        formPostBean.setOptionlist(optionList);
                                    }

                                }
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }
                    });
                }
                // Any option type with a non-empty description gets a description row added right
                // after its widget.
                if (optionItem.getDescription() != null && !optionItem.getDescription().equals("")) {

                    //显示选项的说明文字
                    View textboxLayout = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_desc, null);
                    TextView textView = (TextView) textboxLayout.findViewById(R.id.tv_post_option_desp);
                    textView.setText(optionList.get(i).getDescription());
                    mLayoutOptions.addView(textboxLayout);
                }
            }
            // Shown only after every option has been added; the early return above leaves it
            // hidden.
            mLayoutOptionsWraper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The spinner's position 0 is the placeholder "请选择", so thread type i sits at position i+1. If
     * the post's typeid matches types[2], selection starts at 3; no match starts at 0. Picking
     * position 0 stores typeid 0, any other position stores the typeid of types[position - 1].
     */
    private void initThreadTypes() {

        int selectedTypeIndex = 0;
        for (int i = 0; i < prePostBean.getForum().getThreadtypes().getTypes().size(); i++) {
            if (prePostBean.getForum().getThreadtypes().getTypes().get(i).getTypeid() == prePostBean.getPostinfo().getTypeid()) {
                selectedTypeIndex = i + 1;
                break;
            }
        }
        final List<String> threadTypesLabel = new ArrayList<>();
        threadTypesLabel.add("请选择");
        for (int i = 0; i < prePostBean.getForum().getThreadtypes().getTypes().size(); i++) {
            threadTypesLabel.add(prePostBean.getForum().getThreadtypes().getTypes().get(i).getName());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.layout_option_spinner_item, threadTypesLabel);
        mSpinnerThreadtypes.setAdapter(arrayAdapter);
        LogUtils.debug("first_select_index", selectedTypeIndex + "");
        mSpinnerThreadtypes.setSelection(selectedTypeIndex, true);
        mSpinnerThreadtypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int index1, long arg3) {
                if (index1 == 0) {
                    formPostBean.setTypeid(0);
                } else {
                    formPostBean.setTypeid(prePostBean.getForum().getThreadtypes().getTypes().get(index1 - 1).getTypeid());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * 插入文本事件
     *
     * @param strategy
     */
    private void insertText(String strategy) {
        // Trims the text, then inserts it at the cursor. A cursor that is missing (negative) or at
        // the end appends instead, which gives the same result at the end.
        strategy = strategy.trim();
        int i = mEditContent.getSelectionStart();
        Editable editable = mEditContent.getEditableText();
        if (i < 0 || i >= editable.length()) {
            mEditContent.getText().append(strategy);
        } else {
            mEditContent.getText().insert(i, strategy);
        }
    }

    // 监控EditView 内容变化，动态enable 发送按钮
    private void updateSendButton(boolean hasText, String fileName) {
        // Whitespace-only content counts as empty. Only clickability changes, not the button's
        // look.
        if (hasText) {
            fileName = fileName.trim();
            hasText = !TextUtils.isEmpty(fileName);
        }
        mIconSend.setClickable(hasText);
    }

    /**
     * Asks for text and inserts it wrapped as [b]text[/b]. Empty input shows a toast and keeps the
     * dialog open. insertText trims only the outer string, so " hi " becomes "[b] hi [/b]" with
     * its inner spaces kept.
     */
    private void showBoldDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getHostActivity());
        builder.setTitle("加粗").setPlaceholder("请输入要加粗的文本")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        QMUIKeyboardHelper.hideKeyboard(builder.getEditText());
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        QMUIKeyboardHelper.hideKeyboard(builder.getEditText());
                        String url = builder.getEditText().getText().toString();

                        if (url != null && url.length() > 0) {
                            url = "[b]" + builder.getEditText().getText() + "[/b]";
                            insertText(url);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getHostActivity(), "请填入文本", Toast.LENGTH_SHORT).show();
                        }

                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Reads a clipboard URL before building the dialog and pre-fills the input with it. On
     * confirm, non-blank input containing "://" is cut down to its first URL match, otherwise used
     * as typed, and the trimmed result goes to presenter.submitVideoUrl. The dialog closes on
     * confirm even for blank input.
     */
    private void showVideoDialog() {
        String clipboardStr = getUrlFromClipboard();
        final VideoUrlDialog builder = new VideoUrlDialog(getHostActivity());
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                QMUIKeyboardHelper.hideKeyboard(builder.getUrlInput());
                dialog.dismiss();
            }
        }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                QMUIKeyboardHelper.hideKeyboard(builder.getUrlInput());
                if (builder.getUrlInput().getText().toString().trim().length() > 0) {
                    CharSequence inputContent = builder.getUrlInput().getText();
                    String url = inputContent.toString();
                    if (inputContent.toString().contains("://")) {
                        Matcher matcher = TextLinkPatterns.URL.matcher(inputContent);
                        if (matcher.find()) {
                            url = inputContent.subSequence(matcher.start(), matcher.end()).toString();
                        }
                    }
                    presenter.submitVideoUrl(url.trim());
                }
                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
        // The input field is assigned only in onBuildContent, so it is filled after create has
        // built the dialog.
        if (clipboardStr != null && clipboardStr.length() > 0)
            builder.urlInput.setText(clipboardStr);
        QMUIKeyboardHelper.showKeyboard(builder.getUrlInput(), true);
    }

    /**
     * Dialog builder whose content is a URL input above HTML help text taken from AppConfig under
     * the key "post_video_url_suport". urlInput is null until onBuildContent runs.
     */
    class VideoUrlDialog extends QMUIDialog.AutoResizeDialogBuilder {
        private Context context;
        private EditText urlInput;

        public VideoUrlDialog(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View onBuildContent(QMUIDialog dialog, ScrollView scrollView) {
            String tips = AppConfig.getInstance(context).getString("post_video_url_suport");

            LinearLayout uiGroup = new LinearLayout(context);
            uiGroup.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            uiGroup.setLayoutParams(matchParent);
            // 20 dp of padding on every side of the content column.
            int padding = QMUIDisplayHelper.dp2px(context, 20);
            uiGroup.setPadding(padding, padding, padding, padding);

            urlInput = new AppCompatEditText(context);
            urlInput.setHintTextColor(PostFragment.this.getResources().getColor(R.color.gray));
            QMUIViewHelper.setBackgroundKeepingPadding(urlInput, QMUIResHelper.getAttrDrawable(context, R.attr.qmui_list_item_bg_with_border_bottom));
            urlInput.setHint("请粘贴分享得到的视频URL");
            // The input is 50 dp tall with a 15 dp bottom margin separating it from the help page.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
            lp.bottomMargin = QMUIDisplayHelper.dp2px(PostFragment.this.getContext(), 15);
            urlInput.setLayoutParams(lp);
            uiGroup.addView(urlInput);

            SWebView page = new SWebView(context);
            // The help text is treated as HTML and shown in an SWebView below the input.
            page.loadData(tips, "text/html", "UTF-8");
            page.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            uiGroup.addView(page);
            return uiGroup;
        }

        public EditText getUrlInput() {
            return this.urlInput;
        }

    }

    /**
     * Gives the edit focus, then asks the input method to show with SHOW_FORCED. A null edit or a
     * missing input method manager is skipped.
     */
    private void showKeyboard(final EditText edit) {
        if (edit == null) {
            return;
        }
        edit.requestFocus();
        final InputMethodManager imeManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 提及好友
     */
    private void mentionFriend() {
        Context context = getContext();
        if (context == null)
            return;
        //先判断是否已经登录
        if (!LoginHelper.isLoggedIn()) {
            ForumNavigator.toLogin(context);
        } else {
            UserSelectFriendsActivity.start(this, mEditContent);
        }
    }

    /**
     * A non-empty server message is shown as is; otherwise a generic success toast appears, and
     * only then is the last reply time recorded for a reply. The post ids, fast-reply HTML and
     * post bean go back to the host activity with RESULT_OK before the page closes.
     */
    @Override
    public void onPostSuccess(ResultBean<PostResultBean> result) {
        if (!TextUtils.isEmpty(result.getResult().getMsg())) {
            ToastUtils.showMessage(mContext, result.getResult().getMsg());
        } else {
            ToastUtils.showResource(mContext, R.string.operation_success);
            if (formPostBean.getAction().equals("reply")) {
                UpdateManager.getInstance().setLastReplyTime(System.currentTimeMillis());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("action", formPostBean.getAction());
        intent.putExtra("fast_reply_pid", result.getResult().getPid());
        intent.putExtra("fast_reply_html", result.getResult().getFastReplyHtml());
        intent.putExtra("fid", formPostBean.getFid());
        intent.putExtra("tid", result.getResult().getTid());
        intent.putExtra("postbean", result.getResult().getPost());
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        closePage();
    }

    @Override
    public FormPostBean getFormPostBean() {
        return formPostBean;
    }

    /**
     * 保存草稿
     *
     * @param post
     */
    @Override
    public void saveDraft(FormPostBean post) {
        if (post == null) {
            PostDraftHelper.clearDraft(mContext);
        } else {
            PostDraftHelper.saveDraft(mContext, post);
        }
    }

    /**
     * 插入视频标签
     *
     * @param videoPath
     */
    @Override
    public void insertVideo(String videoPath) {
        if (videoPath != null && videoPath.length() > 0)
            insertText("[video]" + videoPath + "[/video]");
    }

    /**
     * Shows the notice area. The title is the text between "[color=#999999]" and "[/color]", where
     * 15 is the length of the opening tag, so "[color=#999999]Rules[/color]" shows "Rules".
     * Carriage returns and newlines are removed from the author message.
     */
    public void showNotice() {
        showView(R.id.lay_about);
        String noticetitle = formPostBean.getNoticetrimstr();
        if (noticetitle != null && !TextUtils.isEmpty(noticetitle)) {
            noticetitle = noticetitle.substring(noticetitle.indexOf("[color=#999999]") + 15, noticetitle
                    .indexOf("[/color]"));
            ((TextView) findView(R.id.txt_about_title)).setText(noticetitle);
        }
        if (formPostBean.getNoticeauthormsg() != null && !TextUtils.isEmpty(formPostBean.getNoticeauthormsg())) {
            ((TextView) findView(R.id.txt_about_content)).setText(formPostBean.getNoticeauthormsg()
                    .replaceAll("\r|\n*", ""));
        }
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void closePage() {
        NetworkUtils.hideKeyboard(getHostActivity());
        hideKeyboard();
        Activity activity = getHostActivity();
        if (activity != null && activity instanceof BaseActivity3) {
            ((BaseActivity3) activity).onSupportNavigateUp();
        }
    }


    /**
     * 获取要上传的图片
     *
     * @return
     */
    @Override
    public String[] getImagePaths() {
        // Paths come from the previewer, so the presenter uploads whatever pictures it currently
        // holds.
        return mLayImages.getPaths();
    }

    @Nullable
    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    protected void initData() {
        super.initData();
        if (!hasLoadedData) {
            presenter.loadPrePost();
        }
        //加载广告条
        loadAdBanner();

        loadGoogleAd();
    }

    @Override
    protected void bindListeners(View viewFet) {
        super.bindListeners(viewFet);
        // Touching the image strip hides the keyboard; returning false lets the previewer still
        // handle the touch.
        mLayImages.setOnTouchListener(new View.OnTouchListener() {// new Touch
            // listener to the
            // ImagesLayout for
            // hiding keyboard

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        mLayImages
                .setOnTweetPicturesChangeListener(new TweetPicturesPreviewer.OnPicturesChangeListener() {

                    @Override
                    public void onPictureClick(int pos) {
                        // Temp attachment ids are position-aligned with the previewer's pictures.
                        // A null id inserts nothing; otherwise an [attachimg]id[/attachimg] tag
                        // goes in with the same cursor rule as insertText but without trimming.
                        String aid = formPostBean.getTempaids().get(pos);
                        if (aid == null) {
                            return;
                        }
                        // 将附图片的标签插入到文中
                        int i = mEditContent.getSelectionStart();
                        String strategy = "[attachimg]" + aid + "[/attachimg]";
                        Editable editable = mEditContent.getEditableText();
                        if (i < 0 || i >= editable.length()) {
                            mEditContent.getText().append(strategy);
                        } else {
                            mEditContent.getText().insert(i, strategy);
                        }

                    }

                    @Override
                    public void onPictureDelete(int pos) {
                        // Removal and uploads are left to the presenter, which owns the attachment
                        // state.
                        presenter.removeImage(pos);
                    }

                    @Override
                    public void onPicturesChanged(String[] pathList) {
                        presenter.uploadImages(pathList);
                    }
                });
        // 编辑框内容变化监听
        mEditContent
                .addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // update send btn when editTextView content changed
                        int length = s.length();
                        // Each edit refreshes the send button and copies the full content into the
                        // form, so formPostBean.message always matches the editor.
                        updateSendButton(length > 0, s.toString());
                        // update messageContent
                        formPostBean.setMessage(s.toString());
                    }
                });
        // Key events from the rich editor go to a handler given this fragment.
        mEditContent.setOnKeyArrivedListener(new OnKeyArrivedHandler(this));
        // The location row stays visible only for forum id 1344.
        if (formPostBean.getFid() != 1344) {
            mLinerLocation.setVisibility(View.GONE);
        }
        /*使用系统自带剪切板管理工具*/
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }


    @Override
    protected void restoreFromBundle(Bundle savedInstanceState) {
        super.restoreFromBundle(savedInstanceState);
        if (savedInstanceState != null) {
            prePostBean = (PageForumPrePostBean) savedInstanceState.getSerializable("mbean");
            formPostBean = (FormPostBean) savedInstanceState.getSerializable("formPostBean");
            hasLoadedData = savedInstanceState.getBoolean("hasLoadedData");
        }
        presenter.restoreState(savedInstanceState);
    }

    /**
     * 插入图片
     *
     * @param path
     */
    @Override
    public void addImage(String path) {
        mLayImages.addPicture(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    poiName = data.getExtras().getString("poi_name");
                    latitude = data.getExtras().getString("latitude", "");
                    longitude = data.getExtras().getString("longitude", "");
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_address);
                    if (poiName.equals("显示位置")) {
                        mIvDelAdress.setVisibility(View.GONE);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvAdress.setCompoundDrawables(drawable, null, null, null);
                        mTvAdress.setText(poiName);
                    }else {
                        mIvDelAdress.setVisibility(View.VISIBLE);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvAdress.setCompoundDrawables(drawable, null, null, null);
                        mTvAdress.setText(poiName);
                    }
                    // Location is cleared when either coordinate is empty or the "no location"
                    // label came back, even if a name was given.
                    if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude) || poiName.equals("显示位置")) {
                        formPostBean.setLocation("");
                    } else {
                        formPostBean.setLocation(longitude + "|" + latitude + "|" + poiName);
                    }
                    if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude)) {
                        hasLocation = false;
                    } else {
                        hasLocation = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        presenter = new PostPresenter();

        Bundle bundle = getArguments();
        if (bundle != null) {
            formPostBean = (FormPostBean) bundle.getSerializable("formPostBean");
        }

        presenter.attach(this, formPostBean);
        if (formPostBean.getSrcImages() != null
                && formPostBean.getSrcImages().length > 0) {
            srcImages = formPostBean.getSrcImages();
        }
        super.onAttach(context);
    }

    @OnClick({2131362253, 2131362259, 2131362120, 2131363073, 2131362312, 2131362274, 2131362273, 2131362272,
            2131362254})
    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last accepted one are dropped: after a click at t=1000, one
        // at 1300 is ignored and one at 1600 is accepted. Any exception from a handler is only
        // printed.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        try {
            switch (v.getId()) {
                case R.id.icon_back:
                    presenter.back();
                    break;
                case R.id.icon_contact:  //联系人
                    ContactActivity.start(mContext);
                    break;
                case R.id.icon_send:
                    // The subject field has no watcher, so its trimmed text is copied into the
                    // form just before publishing.
                    formPostBean.setSubject(mEditSubject.getText().toString().trim());
                    presenter.publish();
                    break;
                case R.id.img_insert_photo_on_editor:
                    mLayImages.selectPicture();
                    break;
                case R.id.img_insert_video_on_editor:
                    showVideoDialog();
                    break;
                case R.id.img_insert_jiacu_on_editor:
                    showBoldDialog();
                    break;
                case R.id.tv_address:  //选择地址
                    hideKeyboard();
                    // Request code 3 is the one onActivityResult handles.
                    startActivityForResult(new Intent(mContext, PostChoosePoiActivity.class), 3);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is destroyed only if loadGoogleAd created it.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onDetach() {
        // Reads the context before super.onDetach and writes it back afterward, so mContext keeps
        // its value after detaching.
        Context ctx = getContext();
        super.onDetach();
        mContext = ctx;
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and resumed after super.onResume below.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in restoreFromBundle; the presenter adds its own state to the
        // same bundle.
        outState.putSerializable("mbean", prePostBean);
        outState.putSerializable("formPostBean", formPostBean);
        outState.putBoolean("hasLoadedData", hasLoadedData);
        presenter.saveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post;
    }

    @Override
    public void onPrePostLoaded(PageForumPrePostBean pageBean) {
        hasLoadedData = true;
        prePostBean = pageBean;
        if (prePostBean.getSetting().isShow_title()) {
            showKeyboard(mEditSubject);
        } else {
            showKeyboard(mEditContent);
        }

        mNavtitle.setText(prePostBean.getSetting().getNav_title());
        formPostBean = prePostBean.getPostinfo();
        LogUtils.debug("mFormPostBean", formPostBean.toString());

        if (srcImages != null && srcImages.length > 0) {
            presenter.uploadImages(srcImages);
        }
        if (!TextUtils.isEmpty(formPostBean.getNoticeauthormsg())) {//显示通知
            showNotice();
        }
        boolean show_title = prePostBean.getSetting().isShow_title();
        if (show_title) {
            //加载标题
            mLinerSubject.setVisibility(View.VISIBLE);
            if (prePostBean.getSetting().isTitle_required()) {
                mTvSubjectRequired.setVisibility(View.VISIBLE);
            }

        } else {
            mLinerSubject.setVisibility(View.GONE);
        }
        // Subject and content are filled even when the subject row is hidden; setting the content
        // fires the content watcher, which updates the send button and the form's message.
        mEditSubject.setText(prePostBean.getPostinfo().getSubject());
        mEditContent.setText(prePostBean.getPostinfo().getMessage());
        // Thread types are shown only when the server sends a non-empty list and the setting
        // allows them.
        if (prePostBean.getForum().getThreadtypes() == null || prePostBean.getForum().getThreadtypes().getTypes() == null
                || prePostBean.getForum().getThreadtypes().getTypes().size() <= 0 || !prePostBean.getSetting().isShow_threadtypes()) {
            mLinerThreadTypes.setVisibility(View.GONE);
            mTitleTopLine.setVisibility(View.GONE);
        } else {
            mLinerThreadTypes.setVisibility(View.VISIBLE);
            mTitleTopLine.setVisibility(View.VISIBLE);
            if (prePostBean.getForum().getThreadtypes().isRequired()) {
                mTvThreadtypesRequired.setVisibility(View.VISIBLE);
            }
            initThreadTypes();
        }

        // Editing hides the attribute and location rows, copies attachment ids into the form, and
        // loads the existing attachments into the previewer. Temp ids are added in the same order
        // so a picture position maps to its id.
        if (formPostBean.getAction().equals("edit")) {
            findView(R.id.lay_attr).setVisibility(View.GONE);
            mLinerLocation.setVisibility(View.GONE);
            formPostBean.setAttachids(formPostBean.getAttach().getAttachids());
            setImages(formPostBean.getAttach().getAttachments().toArray(
                    new String[formPostBean.getAttach().getAttachments().size()]));
            for (int i = 0; i < formPostBean.getAttach().getAttachmentsaids().size(); i++) {
                formPostBean.addTempaids(formPostBean.getAttach().getAttachmentsaids()
                        .get(i));
            }
        }

        // 创建选项
        buildOptionViews();

        // 加载完成后请求软键盘
        if (formPostBean.getAction().equals("newthread")) {
            NetworkUtils.showKeyboard(mEditSubject);
        } else if (formPostBean.getAction().equals("reply")) {
            mLinerContentTitle.setVisibility(View.GONE);
            NetworkUtils.showKeyboard(mEditContent);
        } else if (formPostBean.getAction().equals("edit") && formPostBean.getFirst() == 0) {
            mLinerContentTitle.setVisibility(View.GONE);
            NetworkUtils.showKeyboard(mEditContent);
        }
        presenter.attach(this, formPostBean);
    }

    @Override
    public PostContract.IPostPresenter getPresenter() {
        return presenter;
    }


    @Override
    public String getDraftContent() {
        return PostDraftHelper.getDraftContent(mContext);
    }

    @Override
    public void setImages(String[] pathList) {
        mLayImages.set(pathList);
    }

    @Override
    public boolean isPostEnabled() {
        return true;
    }

}
