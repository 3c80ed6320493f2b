/*
 * Lets the user publish a classified post in a forum board. On start it fetches the option
 * definitions for the category passed in the intent, then builds a radio group, a spinner pair or
 * a text field for each option; each widget writes its current value into a shared OptionBean
 * list. Images taken with the camera (confirmed through ConfirmPicActivity) or picked from the
 * album are saved to external storage and listed in a grid. On publish they are uploaded one by
 * one, and a Handler counts the replies; once every image has answered, it joins the attachment
 * ids and calls postNewAD. postNewAD creates the thread, and the thread id in its reply drives
 * postClass, which sends the option values serialized at tap time. Every request is a POST to the
 * same endpoint, signed with an MD5 over its text parameters in alphabetical key order.
 */
package com.evsanor.singapore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.AdDetailInfo;
import com.evsanor.singapore.bean.AdDetailJson;
import com.evsanor.singapore.bean.Choice;
import com.evsanor.singapore.bean.NewTopicJson;
import com.evsanor.singapore.bean.OptionBean;
import com.evsanor.singapore.bean.SubChoice;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.ImageTools;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.ToastUtils;
import com.evsanor.singapore.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布分类信息页面
 *
 */
public class NewAdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid of thumbnails for the images queued in pics, filled by MyGVAdapter.
     */
    private GridView gr_addlivelypic;
    private MyGVAdapter adapter;
    private TextView tv_tzxqback;
    private TextView tv_fabu;
    /**
     * One HttpUtils instance carries all four kinds of request made by this screen.
     */
    private HttpUtils httpUtils;
    private CheckBox cb_fenxiang;
    private EditText content_text;
    private EditText et_biaoti;
    private ImageView iv_paizhao;
    private ImageView iv_xiangce;
    /**
     * Board id read from the launching intent; it is sent with the image uploads, the new thread
     * and the option values.
     */
    private String fid;
    /**
     * Category id read from the intent; it is sent as typeid when loading options and when
     * creating the thread, and as sortid with the option values.
     */
    private String sortid;
    /**
     * Attachment ids from successful uploads, in the order the replies arrive rather than the
     * order of pics; the Handler joins them into attachid.
     */
    private List<String> aids = new ArrayList<String>();
    /**
     * Thread id taken from the do_newthread reply; postClass sends it, so postClass runs only
     * after this is set.
     */
    private String tid;
    /**
     * The most recently shown ProgressDialog; dialog() replaces it on every call, so each
     * dismiss() acts only on the latest one.
     */
    private ProgressDialog dialog;
    /**
     * Container that receives one inflated row per server option.
     */
    private LinearLayout linearLayout1;
    /**
     * One OptionBean per server option, appended in server order. Each widget's listener finds its
     * bean by comparing the bean's numeric optionid with the widget's own view id, then replaces
     * the bean's text list with the current value. Stays null until the option request succeeds.
     */
    private List<OptionBean> optionlist;
    /**
     * Snapshot of optionlist as JSON, taken when the publish button is tapped; postClass sends
     * this snapshot, so edits made after the tap are not included.
     */
    private String jsonString;
    private List<AdDetailInfo> adDetailInfolist;
    private ArrayList<String> pics = new ArrayList<String>();
    private List<String> strList = new ArrayList<String>();
    private ArrayAdapter<String> spinner_fristAdapter;
    private ArrayAdapter<String> spinner_secondAdapter;
    //二级下拉列表每个item
    private List<SubChoice> lists;
    //二级下拉列表
    private List<List<SubChoice>> lists2;
    //二级下拉列表
    private List<List<String>> listar;
    /**
     * Position chosen in the first spinner of a two-level select; the second spinner's listener
     * uses it to index lists2. The field is shared by every select on the screen.
     */
    int first_select = 0;
    /**
     * Camera output file, created when the camera button is tapped; onActivityResult case 2 uses
     * it to find the shot.
     */
    private File file;
    /**
     * Size target passed to ImageTools.getResizedBitmap for album images.
     */
    private static final int target = 800;
    private Bitmap bitmap;
    private RelativeLayout adlayout;
    private Bitmap output;
    private String testfileName;
    public static final int REQUEST_CODE_FROM_ALBUM_ZOOM = 2205;

    private final int SYS_INTENT_REQUEST = 0xff01;
    private final int CAMERA_INTENT_REQUEST = 0xff02;
    /**
     * Request code for ConfirmPicActivity after a camera shot; the confirmed image comes back
     * under the matching case in onActivityResult.
     */
    public static final int REQUEST_CODE_FROM_TAKE_PIC = 2207;
    /**
     * Attachment ids joined with "|" by the Handler. postNewAD sends it as _attachids and hashes
     * it into the signature; it stays empty when no image is queued.
     */
    private StringBuffer attachid = new StringBuffer("");


    /**
     * Builds the views first so that linearLayout1 and the grid exist before the option reply
     * arrives. It then reads fid and sortid, shows the loading dialog and requests the option
     * definitions; the success callback dismisses that dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ad);
        httpUtils = new HttpUtils();
        initView();
        Intent i = getIntent();
        // A missing extra gives null, and the signature strings concatenate it as the text null.
        fid = i.getStringExtra("fid");
        sortid = i.getStringExtra("sortid");
        dialog("正在获取数据请稍候....");
        getDetailInfomation(sortid);
    }

    /**
     * 获取分类具体信息
     *
     * @param sortid
     */
    public void getDetailInfomation(String sortid) {
        // Body of the option-definition request; all the form building happens later in the
        // success callback.
        RequestParams params = new RequestParams();
        params.addBodyParameter("typeid", sortid);
        params.addBodyParameter("method", "get_classified_option");
        params.addBodyParameter("module", "forum");
        params.addBodyParameter("oauth_key", "testkey");
        params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
        params.addBodyParameter("uri", Constant.uri);

        // Signature input: the body parameters joined in alphabetical key order with raw,
        // unencoded values, followed by a fixed oauth_signature pair. Its MD5 is sent as
        // oauth_signature, so any parameter added to the body must also be added here in its
        // sorted place.
        String str = "method=get_classified_option&module=forum&oauth_key=testkey&oauth_token=" +
                MainApplication.OAUTH_TOKEN + "&typeid=" + sortid + "&uri=" + Constant.uri + "&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            // Nothing happens on failure, so the loading dialog stays up until the user cancels it
            // with back.
            @Override
            public void onFailure(HttpException arg0,
                                  String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    //单选或复选 布局宽
                    int itemWidth = (getWindowManager().getDefaultDisplay().getWidth() - 200) / 2;
                    // fastjson maps the reply onto AdDetailJson; rows are built only when its data
                    // list is non-null.
                    AdDetailJson addetailJson = JSONObject.parseObject(result, AdDetailJson.class);

                    if (addetailJson.getData() != null) {
                        adDetailInfolist = addetailJson.getData();
                        //把从服务器端获取到的数据放进一个OptionBean集合中
                        optionlist = new ArrayList<OptionBean>();
                        // Each server option yields one OptionBean and, by type, at most one row.
                        // A type other than radio, checkbox, select, text or number gets a bean
                        // but no row.
                        for (int i = 0; i < adDetailInfolist.size(); i++) {
                            OptionBean optionBean = new OptionBean();
                            optionBean.setOptionid(adDetailInfolist.get(i).getOptionid());
                            optionBean.setType(adDetailInfolist.get(i).getType());
                            optionBean.setExpiration(adDetailInfolist.get(i).getExpiration());
                            // Both radio and checkbox options render as one RadioGroup, so either
                            // kind records exactly one choice id.
                            if (adDetailInfolist.get(i).getType().equals("radio") || adDetailInfolist.get(i).getType().equals("checkbox")) {
                                View view = LayoutInflater.from(NewAdActivity.this).inflate(R.layout.layout_item, null);
                                TextView tView = (TextView) view.findViewById(R.id.tv_1);
                                tView.setText(adDetailInfolist.get(i).getTitle() + " :");
                                RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
                                // The group's view id is the numeric optionid, which the listener
                                // below uses to find the bean; a non-numeric optionid makes
                                // parseInt throw.
                                radioGroup.setId(Integer.parseInt(adDetailInfolist.get(i).getOptionid()));

                                //radioGroup的单选默认选中操作
                                ArrayList<String> list3 = new ArrayList<String>();
                                // The default value is the first choice's id, matching the button
                                // checked below, so the bean has a value even if the user never
                                // touches the group. An empty choices list throws here.
                                list3.add(adDetailInfolist.get(i).getChoices().get(0).getChoice_id());
                                optionBean.setText(list3);

                                for (int j = 0; j < adDetailInfolist.get(i).getChoices().size(); j++) {
                                    View radio_view = LayoutInflater.from(NewAdActivity.this).inflate(R.layout.radio_item, null);
                                    RadioButton radio_item = (RadioButton) radio_view.findViewById(R.id.radio_items);
                                    radioGroup.addView(radio_view);
                                    // Each button's view id is its choice id, so the checkedId
                                    // passed to the listener is the choice id itself.
                                    radio_item.setId(Integer.parseInt(adDetailInfolist.get(i).getChoices().get(j).getChoice_id()));
                                    if (radio_item.getId() == Integer.parseInt(adDetailInfolist.get(i).getChoices().get(0).getChoice_id())) {
                                        radio_item.setChecked(true);

                                    } else {
                                        radio_item.setChecked(false);
                                    }
                                    radio_item.setText(adDetailInfolist.get(i).getChoices().get(j).getChoice_name());
                                    // Buttons alternate between two columns. Even j (first, third,
                                    // ...) start a new row at the left with height 80. Odd j get a
                                    // left margin of itemWidth and a top margin of -80, which
                                    // pulls them up beside the previous button. With three
                                    // choices: j=0 at left, j=1 to its right, j=2 on a new left
                                    // row.
                                    if ((j + 1) % 2 == 0) {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.height = 80;
                                        params.width = itemWidth;
                                        params.leftMargin = itemWidth;
                                        params.topMargin = -80;
                                        radio_item.setLayoutParams(params);
                                    } else {
                                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        param.height = 80;
                                        param.gravity = Gravity.LEFT;
                                        param.width = itemWidth;
                                        radio_item.setLayoutParams(param);
                                    }
                                }

                                linearLayout1.addView(view);

                                // Attached only after the default button is checked, so that
                                // initial check does not reach the listener. Each later check
                                // replaces the bean's text with a one-element list holding the
                                // checked choice id.
                                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(RadioGroup group,
                                                                 int checkedId) {
                                        if (group.getCheckedRadioButtonId() == checkedId) {
                                            OptionBean optionBean = new OptionBean();
                                            ArrayList<String> list = new ArrayList<String>();
                                            for (int z = 0; z < optionlist.size(); z++) {
                                                if (Integer.parseInt(optionlist.get(z).getOptionid()) == group.getId()) {
                                                    list.add(checkedId + "");
                                                    optionlist.get(z).setText(list);
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                            if (adDetailInfolist.get(i).getType().equals("select")) {
                                View view = LayoutInflater.from(NewAdActivity.this).inflate(R.layout.layout_spinner, null);
                                TextView tView = (TextView) view.findViewById(R.id.tv_1);
                                tView.setText(adDetailInfolist.get(i).getTitle() + " :");

                                final Spinner spinner_frist = (Spinner) view.findViewById(R.id.spin_first);
                                // The first spinner's view id is the optionid; the listeners use
                                // it to find this option's bean.
                                spinner_frist.setId(Integer.parseInt(adDetailInfolist.get(i).getOptionid()));
                                final Spinner spin_second = (Spinner) view.findViewById(R.id.spin_second);

                                //判断一级下拉菜单的具体item是否有对应的二级下拉列表
                                if (adDetailInfolist.get(i).getChoices().get(0).getSub_choice() != null) {

                                    //初始化下拉列表默认选中的查找信息
                                    ArrayList<String> liststr = new ArrayList<String>();
                                    // The default is the first sub-choice of the first choice,
                                    // matching the starting position 0 of both spinners.
                                    liststr.add(adDetailInfolist.get(i).getChoices().get(0).getSub_choice().get(0).getChoice_id());
                                    optionBean.setText(liststr);

                                    //一级下拉列表
                                    spinner_frist.setVisibility(View.VISIBLE);
                                    //二级下拉列表
                                    spin_second.setVisibility(View.VISIBLE);

                                    //一级下拉列表集合
                                    List<String> list3 = new ArrayList<String>();
                                    //二级下拉列表
                                    lists2 = new ArrayList<List<SubChoice>>();
                                    lists = new ArrayList<SubChoice>();
                                    //二级下拉列表名称集合
                                    listar = new ArrayList<List<String>>();

                                    //循环解析具体数据，并把数据放进对应集合中
                                    // 二级下拉选中初始化选中信息
                                    for (int l = 0; l < adDetailInfolist.get(i).getChoices().size(); l++) {

                                        //二级
                                        ArrayList<String> listitem = new ArrayList<String>();
                                        // For each first-level choice l, list3 gets its name,
                                        // listar gets its sub-choice names and lists2 gets its
                                        // SubChoice id/name pairs, so index l in all three
                                        // describes the same choice. lists, lists2 and listar are
                                        // fields, and the listeners read whatever they hold when
                                        // they fire.
                                        lists = new ArrayList<SubChoice>();

                                        list3.add(adDetailInfolist.get(i).getChoices().get(l).getChoice_name());

                                        //二级数据
                                        for (int k = 0; k < adDetailInfolist.get(i).getChoices().get(l).getSub_choice().size(); k++) {
                                            SubChoice sub_choice = new SubChoice();
                                            listitem.add(adDetailInfolist.get(i).getChoices().get(l).getSub_choice().get(k).getChoice_name());
                                            sub_choice.setChoice_id(adDetailInfolist.get(i).getChoices().get(l).getSub_choice().get(k).getChoice_id());
                                            sub_choice.setChoice_name(adDetailInfolist.get(i).getChoices().get(l).getSub_choice().get(k).getChoice_name());
                                            lists.add(sub_choice);
                                        }
                                        listar.add(listitem);
                                        lists2.add(lists);
                                    }

                                    // 适配一级下拉列表
                                    spinner_fristAdapter = new ArrayAdapter<String>(NewAdActivity.this, android.R.layout.simple_spinner_item, list3);
                                    spinner_frist.setAdapter(spinner_fristAdapter);
                                    // Both spinners are positioned before their listeners are
                                    // attached below.
                                    spinner_frist.setSelection(0, true);

                                    //刚默认一级下拉列表进入程序，选择的一级item是第0个，那么二级spinner_second也就适配第0个
                                    spinner_secondAdapter = new ArrayAdapter<String>(NewAdActivity.this, android.R.layout.simple_spinner_item, listar.get(0));
                                    spin_second.setAdapter(spinner_secondAdapter);
                                    spin_second.setSelection(0, true);

                                    //一级下拉点击事件
                                    spinner_frist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                        // Choosing a first-level item stores its position in
                                        // first_select and reloads the second spinner with that
                                        // item's sub-choice names at position 0. The bean itself
                                        // is written only by the second spinner's listener.
                                        @Override
                                        public void onItemSelected(
                                                AdapterView<?> parent, View view,
                                                int select, long id) {

                                            //记录spinner_frist之前所在的item选中第几
                                            first_select = select;

                                            //select表示spinner_frist下拉选中第几
                                            spinner_secondAdapter = new ArrayAdapter<String>(NewAdActivity.this, android.R.layout.simple_spinner_item, listar.get(select));
                                            //适配二级下拉菜单
                                            spin_second.setAdapter(spinner_secondAdapter);
                                            spin_second.setSelection(0, true);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {

                                        }

                                    });
                                    //二级下拉点击事件
                                    spin_second.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                        // Stores the chosen sub-choice's id as
                                        // lists2.get(first_select).get(select). For example,
                                        // first-level position 1 and second-level position 2 store
                                        // the id of the third sub-choice under the second choice.
                                        @Override
                                        public void onItemSelected(
                                                AdapterView<?> parent, View view,
                                                int select, long id) {
                                            ArrayList<String> list = new ArrayList<String>();
                                            for (int z = 0; z < optionlist.size(); z++) {
                                                //找到要选中的信息：查找信息的optionid值与spinner_frist的id值相同
                                                if (Integer.parseInt(optionlist.get(z).getOptionid()) == spinner_frist.getId()) {

                                                    //select表示spin_second所在的item选中第几
                                                    Log.d("cj", "22222222=====>>>" + lists2.get(first_select).get(select).toString() + select);
                                                    list.add(lists2.get(first_select).get(select).getChoice_id());
                                                    optionlist.get(z).setText(list);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {

                                        }
                                    });

                                } else {

                                    //记录初始化的默认的数据
                                    ArrayList<String> liststr = new ArrayList<String>();
                                    // Single-level select: the default is the first choice's id.
                                    liststr.add(adDetailInfolist.get(i).getChoices().get(0).getChoice_id());
                                    optionBean.setText(liststr);

                                    //一级下拉列表集合
                                    List<String> list3 = new ArrayList<String>();
                                    lists = new ArrayList<SubChoice>();
                                    //循环解析具体数据，并把数据放进对应集合中
                                    for (int l = 0; l < adDetailInfolist.get(i).getChoices().size(); l++) {
                                        list3.add(adDetailInfolist.get(i).getChoices().get(l).getChoice_name());
                                        SubChoice sub_choice = new SubChoice();
                                        sub_choice.setChoice_id(adDetailInfolist.get(i).getChoices().get(l).getChoice_id());
                                        sub_choice.setChoice_name(adDetailInfolist.get(i).getChoices().get(l).getChoice_name());
                                        lists.add(sub_choice);
                                    }
                                    // 适配一级下拉列表
                                    ArrayAdapter<String> spinner_fristAdapter = new ArrayAdapter<String>(NewAdActivity.this, android.R.layout.simple_spinner_item, list3);
                                    //spinner  适配
                                    spinner_frist.setAdapter(spinner_fristAdapter);
                                    spinner_frist.setSelection(0, true);
                                    spinner_frist.setVisibility(View.VISIBLE);
                                    // INVISIBLE hides the unused second spinner while keeping its
                                    // space in the row.
                                    spin_second.setVisibility(View.INVISIBLE);


                                    //spinner 点击事件
                                    spinner_frist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                        @Override
                                        public void onItemSelected(
                                                AdapterView<?> parent, View view,
                                                int select, long id) {
                                            // Stores the position plus one rather than a choice
                                            // id: picking the third entry (select 2) stores "3".
                                            ArrayList<String> list = new ArrayList<String>();
                                            for (int z = 0; z < optionlist.size(); z++) {
                                                if (Integer.parseInt(optionlist.get(z).getOptionid()) == spinner_frist.getId()) {
                                                    Log.d("cj", "22222222=====>>>" + select);
                                                    list.add((select + 1) + "");
                                                    optionlist.get(z).setText(list);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {

                                        }

                                    });


                                }

                                // The select row is added after both of its listeners are set.
                                linearLayout1.addView(view);

                            }

                            //输入框输入文本类型
                            if (adDetailInfolist.get(i).getType().equals("text")) {
                                // Free-text option; the EditText's view id is the optionid, which
                                // the watcher uses to find the bean.
                                View text_view = LayoutInflater.from(NewAdActivity.this).inflate(R.layout.title_item, null);
                                final TextView text_title = (TextView) text_view.findViewById(R.id.text_title);
                                final EditText text_edit = (EditText) text_view.findViewById(R.id.text_edit);
                                text_edit.setId(Integer.parseInt(adDetailInfolist.get(i).getOptionid()));
                                text_title.setText(adDetailInfolist.get(i).getTitle() + ": ");
                                linearLayout1.addView(text_view);

                                // Every edit replaces the bean's text with the trimmed content. No
                                // default is recorded, so the bean has no text from here until the
                                // first edit.
                                text_edit.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence s,
                                                              int start, int before, int count) {

                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s,
                                                                  int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        ArrayList<String> list = new ArrayList<String>();
                                        for (int z = 0; z < optionlist.size(); z++) {
                                            if (Integer.parseInt(optionlist.get(z).getOptionid()) == text_edit.getId()) {
                                                list.add(text_edit.getText().toString().trim());
                                                optionlist.get(z).setText(list);
                                            }
                                        }

                                    }
                                });
                            }
                            //输入框输入数字类型
                            if (adDetailInfolist.get(i).getType().equals("number")) {
                                // Number option, handled exactly like text but inflated from the
                                // text_num layout.
                                View text_view = LayoutInflater.from(NewAdActivity.this).inflate(R.layout.text_num, null);
                                final TextView text_title = (TextView) text_view.findViewById(R.id.text_title);
                                final EditText text_edit = (EditText) text_view.findViewById(R.id.text_edit);
                                text_edit.setId(Integer.parseInt(adDetailInfolist.get(i).getOptionid()));
                                text_title.setText(adDetailInfolist.get(i).getTitle() + ": ");
                                linearLayout1.addView(text_view);

                                text_edit.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence s,
                                                              int start, int before, int count) {

                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s,
                                                                  int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        ArrayList<String> list = new ArrayList<String>();
                                        for (int z = 0; z < optionlist.size(); z++) {
                                            if (Integer.parseInt(optionlist.get(z).getOptionid()) == text_edit.getId()) {
                                                list.add(text_edit.getText().toString().trim());
                                                optionlist.get(z).setText(list);
                                            }
                                        }
                                    }
                                });
                            }

                            // The bean is appended after its row is built. The listeners search
                            // optionlist by optionid only when they fire, and by then the bean is
                            // in the list.
                            optionlist.add(optionBean);
                        }

                    }
                }
                // Runs for any successful response, including a null result or null data, so the
                // loading dialog always closes on success.
                dialog.dismiss();
            }
        });

    }

    /**
     * Creates a new spinner-style ProgressDialog with the given message and shows it at once; back
     * cancels it, a touch outside does not.
     */
    private void dialog(String str) {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(str);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Binds the views and routes their clicks to onClick. The grid adapter reads pics directly, so
     * changes to pics appear after notifyDataSetChanged.
     */
    private void initView() {
        gr_addlivelypic = (GridView) findViewById(R.id.gr_addlivelypic);

        adapter = new MyGVAdapter();
        gr_addlivelypic.setAdapter(adapter);

        content_text = (EditText) findViewById(R.id.content_text);
        tv_tzxqback = (TextView) findViewById(R.id.tv_tzxqback);
        tv_tzxqback.setOnClickListener(this);

        tv_fabu = (TextView) findViewById(R.id.tv_fabu);
        tv_fabu.setOnClickListener(this);
        et_biaoti = (EditText) findViewById(R.id.titleEditText);
        cb_fenxiang = (CheckBox) findViewById(R.id.cb_fenxiang);

        iv_paizhao = (ImageView) findViewById(R.id.iv_paizhao);
        iv_paizhao.setOnClickListener(this);
        iv_xiangce = (ImageView) findViewById(R.id.iv_xiangce);
        iv_xiangce.setOnClickListener(this);
        linearLayout1 = (LinearLayout) findViewById(R.id.layout);
        adlayout = (RelativeLayout) findViewById(R.id.adlayout);
        adlayout.setOnClickListener(this);
    }

    /**
     * Shows each image path in pics as a thumbnail with a delete icon. It inflates a new view on
     * every call and never uses convertView.
     */
    private class MyGVAdapter extends BaseAdapter {
        /**
         * Overwritten on every getView call, so these only refer to the last row bound.
         */
        private ImageView iv_hot_item;
        private ImageView iv_guides7delimg;

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getApplicationContext(), R.layout.item_addlivelypic, null);
            iv_hot_item = (ImageView) view.findViewById(R.id.iv_addlivelyitempic);
            iv_guides7delimg = (ImageView) view.findViewById(R.id.iv_guides7delimg);
            iv_guides7delimg.setVisibility(View.VISIBLE);
            // A new BitmapUtils per row loads the thumbnail from the saved file path.
            BitmapUtils utils = new BitmapUtils(getApplicationContext());
            //pics.get(position)--当前图片的路径
            utils.display(iv_hot_item, pics.get(position));
            System.out.println(" pics.get(position) =     " + pics.get(position));
            // position is captured when the row is bound. Removing it shifts later paths down by
            // one, and notifyDataSetChanged rebinds every row so the captured positions line up
            // again. Only the path is removed; the saved file stays on storage.
            iv_guides7delimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pics.remove(position);
                    MyGVAdapter.this.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Left empty; every request on this screen is handled in its own RequestCallBack instead.
     */
    @Override
    public void PostHandleResult(String method, Object object, HashMap<String, Object> parameters) {

    }

    @Override
    public void GetHandleResult(String method, Object object) {

    }

    /**
     * Handles back, publish, camera and album taps by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tzxqback:
                //返回
                finish();
                break;
            case R.id.tv_fabu:
                dialog("正在上传数据请稍候....");
                // Serialized before validation, so the snapshot matches the form at the moment of
                // this tap.
                jsonString = JSON.toJSONString(optionlist);
                //标题 发布内容 输入不能为空
                if (et_biaoti.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else if (content_text.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

                else if (pics != null && pics.size() > 0) {
                    for (int i = 0; i < pics.size(); i++) {
                        uploadImage(pics.get(i));
                    }
                } else {
                    postNewAD();
                }
                break;
            case R.id.iv_paizhao:
                //照相
                Intent i = new Intent();

                i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                //把拍照内容放在字符串 路径变为图片uri
                file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

                //判断sd卡是否存在
                String state = Environment.getExternalStorageState();
                // Without mounted external storage the camera is not started, since the output
                // file could not be written.
                if (!Environment.MEDIA_MOUNTED.equals(state)) {
                    Toast.makeText(this, "SD Card Error! Please check it!", Toast.LENGTH_SHORT).show();
                } else {
                    // Request code 2 pairs with case 2 in onActivityResult.
                    startActivityForResult(i, 2);
                }
                break;
            case R.id.iv_xiangce:
                //相册
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.addCategory(Intent.CATEGORY_OPENABLE);
                getImage.setType("image/jpeg");
                startActivityForResult(getImage, 1);
                break;

            default:
                break;
        }

    }

    /**
     * Creates the thread from the title, body, board, category and joined attachment ids. On a
     * reply with data it stores tid and starts postClass, then closes the dialog and the screen
     * without waiting for postClass.
     */
    private void postNewAD() {
        Log.d("lx", "postNewTopic...");
        RequestParams params = new RequestParams();
        params.addBodyParameter("_attachids", attachid.toString());
        params.addBodyParameter("_message", content_text.getText().toString());
        //标题
        params.addBodyParameter("_subject", et_biaoti.getText().toString());

        //板块id
        params.addBodyParameter("fid", fid);
        params.addBodyParameter("method", "do_newthread");
        params.addBodyParameter("module", "thread");
        params.addBodyParameter("oauth_key", "testkey");

        params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
        params.addBodyParameter("typeid", sortid);
        params.addBodyParameter("uri", Constant.uri);

        // Same key-sorted scheme as the other signatures; the message and subject enter the hash
        // as raw text.
        String str = "_attachids=" + attachid.toString() + "&_message=" + content_text.getText().toString() + "&_subject="
                + et_biaoti.getText().toString() + "&fid=" + fid + "&method=do_newthread&module=thread&oauth_key=testkey&oauth_token="
                + MainApplication.OAUTH_TOKEN + "&typeid=" + sortid + "&uri=" + Constant.uri + "&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0,
                                  String arg1) {
                // A failed post keeps the screen open with the form intact, so the user can tap
                // publish again.
                ToastUtils.show(NewAdActivity.this, "发布失败...");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("lx", "fabu...result" + result);

                if (result != null) {
                    //解析result中的jsonData数据
                    NewTopicJson newTopicJson = JSONObject.parseObject(result,
                            NewTopicJson.class);
                    // When the reply has no data, postClass is skipped, but the dialog still
                    // closes and the screen still finishes.
                    if (newTopicJson.getData() != null) {
                        tid = newTopicJson.getData().getTid();
                        postClass();
                    }
                    dialog.dismiss();
                    // finish() does not wait for postClass, so postClass's toast can appear after
                    // this screen has closed.
                    finish();
                }
            }
        });

    }

    //上传分类信息
    private void postClass() {
        // Sends the option values in jsonString for thread tid. Success is reported only when the
        // reply's data.tag equals "1"; any parse error is swallowed and shows nothing.
        Log.d("cj", "jsonString--->" + jsonString);
        RequestParams params = new RequestParams();
        params.addBodyParameter("fid", fid);
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("sortid", sortid);
        params.addBodyParameter("options", jsonString);
        params.addBodyParameter("method", "do_post_classified");
        params.addBodyParameter("module", "thread");
        params.addBodyParameter("oauth_key", "testkey");

        params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
        params.addBodyParameter("uri", Constant.uri);

        // The options JSON goes into the signature raw, placed between oauth_token and sortid to
        // keep the key order.
        String str = "fid=" + fid + "&method=do_post_classified&module=thread&oauth_key=testkey&oauth_token=" +
                MainApplication.OAUTH_TOKEN + "&options=" + jsonString + "&sortid=" + sortid + "&tid=" + tid + "&uri=" + Constant.uri + "&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0,
                                  String arg1) {
                ToastUtils.show(NewAdActivity.this, "分类信息上传失败...");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("cj", "分类信息...result" + result);
                if (result != null) {
                    Log.d("cj", "分类信息上传成功....");
                    try {
                        // This reply is read with org.json rather than fastjson. A missing data
                        // object or tag throws and is swallowed.
                        org.json.JSONObject json = new org.json.JSONObject(result);
                        org.json.JSONObject jsonData = json.getJSONObject("data");
                        String tag = jsonData.getString("tag");
                        if (tag.equals("1")) {

                            Toast.makeText(NewAdActivity.this, "上传成功！", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                    }


                }
            }
        });

    }

    /**
     * Uploads one saved image file for board fid. The file travels as Filedata but is left out of
     * the signature string.
     */
    public void uploadImage(String str) {
        Log.d("lx", "uploadImage...");
        RequestParams params = new RequestParams();
        Log.d("lx", "板块id--fid-->" + fid);
        params.addBodyParameter("fid", fid);
        params.addBodyParameter("Filedata", new File(str));
        params.addBodyParameter("method", "do_uploadimage");
        params.addBodyParameter("module", "thread");
        params.addBodyParameter("oauth_key", "testkey");

        params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
        params.addBodyParameter("uri", Constant.uri);
        String str2 = "fid=" + fid + "&method=do_uploadimage&module=thread&oauth_key=testkey&oauth_token=" +
                MainApplication.OAUTH_TOKEN + "&uri=" + Constant.uri + "&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0,
                                  String arg1) {
                // A failed upload sends no Handler message, so the count never reaches pics.size()
                // and postNewAD is not reached through this path.
                ToastUtils.show(NewAdActivity.this, "附件上传失败...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("lx", "附件上传...result" + result);
                if (result != null) {
                    Log.d("lx", "上传成功....");


                    try {
                        org.json.JSONObject json = new org.json.JSONObject(result);
                        org.json.JSONObject jsonData = json.getJSONObject("data");
                        // If data or aid is missing, the exception skips both the add and the
                        // message, with the same effect as a failed upload.
                        String aid = jsonData.getString("aid");
                        aids.add(aid);
                        // Message 0 tells the Handler that one more upload has succeeded.
                        mHandler.sendMessage(mHandler.obtainMessage(0));
                    } catch (Exception e) {

                    }
                    finish();
                }
            }
        });

    }

    /**
     * Dispatches on the request code: 1 is an album pick, 2 is a camera shot sent on to the
     * confirmation screen, and REQUEST_CODE_FROM_TAKE_PIC is the confirmed shot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {
            case 1:
                //获取相册图片
                if (data != null) {

                    // The picked Uri is resized through ImageTools with target 800; a null bitmap
                    // adds nothing.
                    Bitmap pic = ImageTools.getResizedBitmap(null, null, NewAdActivity.this, data.getData(), target,
                            false);

                    if (pic != null) {
                        setPicToView(pic);
                    }
                }
                break;
            case 2:
                // Forwards the camera file's Uri to ConfirmPicActivity; its reply returns under
                // REQUEST_CODE_FROM_TAKE_PIC.
                startPicZoom(Uri.fromFile(file), REQUEST_CODE_FROM_TAKE_PIC);
                break;
            case 3:
                //获取相机图片
                if (data != null) {
                    setPicToView(data);
                }
                break;
            //返回的图片
            case REQUEST_CODE_FROM_TAKE_PIC:
                if (data != null) {

                    // The confirmed image's Uri path is used directly as a file path for both
                    // reading the rotation and decoding.
                    Uri path = data.getData();
                    if (path != null) {

                        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                        // inSampleSize 4 decodes at a quarter of each dimension and a sixteenth of
                        // the pixels; a 4000 × 3000 shot becomes 1000 × 750.
                        bmpFactoryOptions.inSampleSize = 4;
                        int degree = ImageTools.readPictureDegree(path.getPath());
                        Bitmap photo = BitmapFactory.decodeFile(path.getPath(), bmpFactoryOptions);
                        // The rotation ImageTools reads for the file is applied to the already
                        // downscaled bitmap.
                        Bitmap pic = ImageTools.rotaingImageView(degree, photo);

                        if (pic != null) {
                            setPicToView(pic);
                        }
                    }
                }
                break;
        }
        // The superclass sees the result after this class has handled it.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Opens ConfirmPicActivity on the given image; its result arrives in onActivityResult under
     * the request code witch.
     */
    public void startPicZoom(Uri uri, int witch) {

        Intent intent = new Intent(this, ConfirmPicActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, witch);
    }

    /**
     * Saves the bitmap under the catchShiCheng folder in external storage, using a name from
     * Tools.createFileName. It then queues that path in pics and refreshes the grid; uploadImage
     * later reads the file from this same path.
     */
    private void setPicToView(Bitmap photo) {
        if (photo != null) {
            String path = Environment.getExternalStorageDirectory() + "/catchShiCheng";
            String photoName = Tools.createFileName();
            Tools.savePhotoToSDCard(path, photoName, photo);
            pics.add(path + "/" + photoName);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as the Bitmap overload, but takes the bitmap from the intent's "data" extra and does
     * nothing when there are no extras.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            String path = Environment.getExternalStorageDirectory() + "/catchShiCheng";
            String photoName = Tools.createFileName();

            Tools.savePhotoToSDCard(path, photoName, photo);
            pics.add(path + "/" + photoName);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Counts upload successes on the thread it was created with. When the count equals the current
     * number of queued images, it joins the collected ids and posts the thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Increments the field i declared at the end of the class, which starts at 0
                    // and is never reset here.
                    i++;
                    // The equality is checked against pics' size at the moment each message
                    // arrives.
                    if (pics.size() == i) {
                        Log.d("lx", "pics.length-->" + pics.size() + "--aids.length--" + aids.size());
                        if (aids != null && aids.size() > 0) {
                            // This loop's local i shadows the counter field, so the counter is not
                            // changed by the loop.
                            for (int i = 0; i < aids.size(); i++) {
                                // Every id but the last gets a trailing "|": ids 11, 12, 13 become
                                // "11|12|13".
                                if (i < aids.size() - 1) {
                                    attachid.append(aids.get(i) + "|");
                                } else {
                                    attachid.append(aids.get(i));
                                }
                            }
                        }
                        // for保存完毕后 提交服务器
                        Log.d("lx", "拼接的attachid..." + attachid.toString());
                        // Reached once per tap when every upload has succeeded, and postNewAD then
                        // sends attachid.
                        postNewAD();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Number of successful uploads counted by mHandler; compared with pics.size() to decide when
     * to post the thread.
     */
    int i = 0;
}
