/*
 * Turns JSON response text into the app's bean objects, with one static parser for each kind of
 * response. Each parser creates its result object first and fills it from an org.json tree. When a
 * caught parse exception occurs, it swaps that object for null, so a null return means the text
 * did not have the expected shape. Required keys are read with get* calls that throw; optional
 * parts are read with opt* calls, isNull checks or inner try blocks, which leave that part empty
 * while the rest still parses. The forum parsers walk up to three nested levels of "data" arrays,
 * building child lists and attaching them to parent beans. Two parsers also write into static
 * fields of G that other code can read afterwards.
 */
package com.evsanor.singapore.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.evsanor.singapore.adapter.BBSInfo33;
import com.evsanor.singapore.adapter.BBSInfo33Data;
import com.evsanor.singapore.adapter.BBSInfo33Data2;
import com.evsanor.singapore.adapter.BBSInfo33Data3;
import com.evsanor.singapore.bean.ADTJSJBean;
import com.evsanor.singapore.bean.ADTJSJInfoBean;
import com.evsanor.singapore.bean.ADTJSJThreadListInfo;
import com.evsanor.singapore.bean.AddDynamicInfo;
import com.evsanor.singapore.bean.AddLivelyInfo;
import com.evsanor.singapore.bean.AddReviewInfo;
import com.evsanor.singapore.bean.AllLivelyInfo;
import com.evsanor.singapore.bean.BBSDataBeanA;
import com.evsanor.singapore.bean.BBSDataBeanB;
import com.evsanor.singapore.bean.BBSDataBeanC;
import com.evsanor.singapore.bean.BBSDataBeanD;
import com.evsanor.singapore.bean.BBSNewTitleInfo;
import com.evsanor.singapore.bean.BBSNewTitleItemData;
import com.evsanor.singapore.bean.BBSNewTitleItemInfo;
import com.evsanor.singapore.bean.BBSNewTitleListInfo;
import com.evsanor.singapore.bean.BBSObjectBeanA;
import com.evsanor.singapore.bean.ContactSearchInfoNew;
import com.evsanor.singapore.bean.ContactSearchListNew;
import com.evsanor.singapore.bean.DeleteLivelyInfo;
import com.evsanor.singapore.bean.FriendListAllInfo;
import com.evsanor.singapore.bean.FriendListInfo;
import com.evsanor.singapore.bean.FriendLivelyInfo;
import com.evsanor.singapore.bean.FriendLivelyListInfo;
import com.evsanor.singapore.bean.FriendRequestListIF;
import com.evsanor.singapore.bean.FriendRequestListInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.ImageInfo;
import com.evsanor.singapore.bean.LivelyAllList;
import com.evsanor.singapore.bean.LivelyDetailsInfo;
import com.evsanor.singapore.bean.LocationInfo;
import com.evsanor.singapore.bean.LoginAndRegister;
import com.evsanor.singapore.bean.LostPwdChangePWDInfo;
import com.evsanor.singapore.bean.LostPwdVerifyCodeInfo;
import com.evsanor.singapore.bean.MyUserInfo;
import com.evsanor.singapore.bean.NearLivelyInfo;
import com.evsanor.singapore.bean.NearLivelyListInfo;
import com.evsanor.singapore.bean.NearPhotoInfo;
import com.evsanor.singapore.bean.NearPhotoListInfo;
import com.evsanor.singapore.bean.QNTokenInfo;
import com.evsanor.singapore.bean.ReviewInfo;
import com.evsanor.singapore.bean.ReviewList;
import com.evsanor.singapore.bean.SupportInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsers share no state with one another. Their only lasting side effects are the writes to G
 * made by getQNToken and getSetAvatar.
 */
public class JsonCoverUtil {
    private static final String MODE_PRIVATE = null;

    //BBS论坛数据
    public static Object getBBSContent(String strJson, CSYAsyncTaskUtil asyncTaskUtil) {
        // Stays null until the tree below has parsed. It is assigned before any field is read, so
        // the catch has to reset it; otherwise a half-filled bean could be returned.
        BBSDataBeanA dataA = null;
        try {
            BBSObjectBeanA objectAll = new BBSObjectBeanA();
            SystemOutUtil.systemOut("开始解析BBS论坛1.1 全部板块列表");
            // 解析BBS论坛最外层JSON
            JSONObject objectOutside = new JSONObject(strJson);
            // getInt accepts a JSON number or a numeric string, so both 1 and "1" give 1. A
            // missing key or non-numeric text throws, and the whole parse returns null.
            objectAll.result = objectOutside.getInt("result");

            // The error object is required here. Without it, getJSONObject throws before the data
            // section is reached.
            JSONObject error = objectOutside.getJSONObject("error");
            objectAll.code = error.getInt("code");
            objectAll.message = error.getString("message");

            // The payload is a second envelope: an object with its own code and message, whose
            // "data" member holds the array of top-level sections read below.
            JSONObject data = objectOutside.getJSONObject("data");
            // 解析Json data数据部分
            dataA = new BBSDataBeanA();
            ArrayList<BBSDataBeanB> dataBeanAList = new ArrayList<BBSDataBeanB>() ;
            dataA.code = data.getInt("code");
            dataA.message = data.getString("message");

            // First level of the forum tree. Each element becomes a BBSDataBeanB that carries its
            // own list of second-level entries.
            JSONArray arrayA = data.getJSONArray("data");
            for (int i = 0; i < arrayA.length(); i++) {
                JSONObject objectA = arrayA.getJSONObject(i);
                BBSDataBeanB dataB = new BBSDataBeanB();
                // Created once per section, so no two sections share a child list.
                ArrayList<BBSDataBeanC> dataBeanBList = new ArrayList<BBSDataBeanC>();
                dataB.fid = objectA.getInt("fid");
                dataB.fup = objectA.getInt("fup");
                dataB.icon = objectA.getString("icon");
                dataB.name = objectA.getString("name");
                dataB.posts = objectA.getInt("posts");
                dataB.threads = objectA.getInt("threads");
                dataB.todayposts = objectA.getInt("todayposts");
                dataB.type = objectA.getString("type");

                // The second-level array is required. A section without "data" throws out to the
                // outer catch, so a single such section makes the whole method return null, unlike
                // the optional third level below.
                JSONArray arrayB = objectA.getJSONArray("data");
                for (int j = 0; j < arrayB.length(); j++) {
                    JSONObject objectB = arrayB.getJSONObject(j);
                    BBSDataBeanC dataC = new BBSDataBeanC();
                    ArrayList<BBSDataBeanD> dataBeanCList = new ArrayList<BBSDataBeanD>();
                    dataC.fid = objectB.getInt("fid");
                    dataC.fup = objectB.getInt("fup");
                    dataC.icon = objectB.getString("icon");
                    dataC.name = objectB.getString("name");
                    dataC.posts = objectB.getInt("posts");
                    dataC.threads = objectB.getInt("threads");
                    dataC.todayposts = objectB.getInt("todayposts");
                    dataC.type = objectB.getString("type");
                    // 因为所有的lastpost都需要，所以直接获取
                    JSONObject lastpostB = objectB.getJSONObject("lastpost");
                    // 获取lastpost下面的元素
                    dataC.subject = lastpostB.getString("subject");
                    dataC.tid = lastpostB.getString("tid");
                    dataC.time = lastpostB.getString("time");
                    dataC.username = lastpostB.getString("username");

                    // The third level is optional. When "data" is missing, the catch leaves
                    // dataBeanCList empty; when an element fails midway, the entries added before
                    // it stay. For example, three children where the second lacks "posts" leave a
                    // list holding only the first, and dataC is still added to its parent.
                    try {
                        JSONArray arrayC = objectB.getJSONArray("data");
                        for (int k = 0; k < arrayC.length(); k++) {
                            JSONObject objectC = arrayC.getJSONObject(k);
                            BBSDataBeanD dataD = new BBSDataBeanD();
                            dataD.fid = objectC.getInt("fid");
                            dataD.fup = objectC.getInt("fup");
                            dataD.icon = objectC.getString("icon");
                            dataD.name = objectC.getString("name");
                            dataD.posts = objectC.getInt("posts");
                            dataD.threads = objectC.getInt("threads");
                            dataD.todayposts = objectC.getInt("todayposts");
                            dataD.type = objectC.getString("type");

                            // An absent lastpost leaves the four post fields at the bean's
                            // defaults, and the child is still added. If lastpost exists but lacks
                            // "tid", subject is already set while tid, time and username are not.
                            try {
                                // 因为所有的lastpost都需要，所以直接获取
                                JSONObject lastpostC = objectC.getJSONObject("lastpost");
                                // 获取lastpost下面的元素
                                dataD.subject = lastpostC.getString("subject");
                                dataD.tid = lastpostC.getString("tid");
                                dataD.time = lastpostC.getString("time");
                                dataD.username = lastpostC.getString("username");
                            } catch (Exception e) {
                            }

                            dataBeanCList.add(dataD);
                        }
                    } catch (Exception e) {

                    }
                    // The child list is attached after the add. Both refer to the same list
                    // object, so the order of these two steps does not change the result; the same
                    // holds for dataB below.
                    dataBeanBList.add(dataC);

                    dataC.dataBeanCList = dataBeanCList;
                }
                dataBeanAList.add(dataB);
                dataB.dataBeanBList = dataBeanBList;
            }
            dataA.dataBeanAList = dataBeanAList;

            // Debug output to standard out that prints the bean's toString; it has no effect on
            // the result.
            System.out.println("---------------dataA--------------   "+dataA);
            System.out.println("---------------dataA--------------   ");

        } catch (Exception e) {
            // Catches every Exception, not only JSONException, so runtime errors during parsing
            // also end in a null result.
            SystemOutUtil.systemOut("getBBSContent==========数据解析异常了" + e);
            dataA = null;
        }
        return dataA;
    }

    public static Object getVerifyCode(String json, CSYNewAsyncTaskUtil asyncTaskUtil){
        // Reads only the top-level code and msg, both required. getString coerces non-string
        // values, so a numeric code 200 is stored as "200".
        LoginAndRegister info = new LoginAndRegister();

        try{
            JSONObject codeObject = new JSONObject(json);
            info.setRegistercode(codeObject.getString("code"));//验证码code
            info.setRegistermsg(codeObject.getString("msg"));//验证码msg

        }catch (JSONException e){
            SystemOutUtil.systemOut("getVerifyCode==========数据解析异常了" + e);
            info = null;
        }

        return info;
    }

    public static Object getRegister(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // Fills the register-result fields of the same LoginAndRegister type that getVerifyCode
        // and getLogin use, and catches any Exception rather than only JSONException.
        LoginAndRegister info = new LoginAndRegister();

        try {
            JSONObject registerObject = new JSONObject(json);
            info.setRegisterbackcode(registerObject.getString("code"));
            info.setRegisterbackmsg(registerObject.getString("msg"));
            // "data" is read only when the code is not "210704". For that code the bean comes back
            // without data; for any other code, a missing "data" makes the method return null.
            if("210704".equals(registerObject.getString("code"))){

            }else{
                info.setData(registerObject.getString("data"));
            }
        } catch (Exception e) {
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getRegister==========数据解析异常了" + e);
            info = null;
        }

        return info;
    }

    public static Object getLogin(String json,CSYNewAsyncTaskUtil asyncTaskUtil){
        // Fills the login fields of LoginAndRegister. code and msg are required; data is not.
        LoginAndRegister info = new LoginAndRegister();


        try{
            JSONObject loginObject = new JSONObject(json);
            info.setLogincode(loginObject.getString("code"));
            info.setLoginmsg(loginObject.getString("msg"));
            // A missing or unreadable "data" is swallowed here, so the bean keeps code and msg and
            // only the login data stays unset. If data is an object, getString returns its JSON
            // text: {"uid":"7"} is stored as that string for later parsing.
            try {
                info.setLogindata(loginObject.getString("data"));
            }catch (Exception e){

            }

        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getLogin==========数据解析异常了" + e);
            info = null;
        }

        return info;
    }


    /**
     * @Desc 获取好友活动列表
     * @Method getFriendLively
     * @Return Object
     **/
    public static Object getFriendLively(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // Parses a paged list response: top-level code, msg and time, then an optional data object
        // holding total and a list of items, each item with its image sizes.
        FriendLivelyInfo info = new FriendLivelyInfo();
        // Created outside the try so that setLists receives a list even when there is no data or
        // no items; in those cases the list is empty.
        ArrayList<FriendLivelyListInfo> lists = new ArrayList<FriendLivelyListInfo>();

        try{
            JSONObject jsonObject = new JSONObject(json);
            info.setCode(jsonObject.getString("code"));
            info.setMsg(jsonObject.getString("msg"));
            // time is required at the top level here, so a response without it fails even when its
            // data part is fine.
            info.setTime(jsonObject.getString("time"));

            // optJSONObject gives null when "data" is missing, is JSON null, or is not an object
            // (an array, for example). The bean then has code, msg and time, no total, and an
            // empty list.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if(null == dataObject){

            }else{
                // Once data exists, total is required; if it is absent, the whole parse fails.
                info.setTotal(dataObject.getString("total"));
                // A missing, non-array or empty list produces no items, and total is kept either
                // way.
                JSONArray arrayList = dataObject.optJSONArray("list");
                if(arrayList == null || (arrayList.length()==0)){

                }else{
                    // Every field below and the imageInfo array are required for each item. One
                    // bad item throws out of the loop, and the method then returns null rather
                    // than skipping that item.
                    for(int i = 0; i < arrayList.length(); i++){
                        FriendLivelyListInfo liveLively = new FriendLivelyListInfo();
                        // A fresh image list for each item keeps items from sharing one list.
                        List<ImageInfo> imagelist = new ArrayList<ImageInfo>();

                        JSONObject object = arrayList.getJSONObject(i);
                        liveLively.setApp_id(object.getString("app_id"));
                        liveLively.setAvatar(object.getString("avatar"));
                        liveLively.setContent(object.getString("content"));
                        liveLively.setCover(object.getString("cover"));
                        liveLively.setCreate_time(object.getString("create_time"));
                        liveLively.setId(object.getString("id"));
                        liveLively.setNickname(object.getString("nickname"));
                        liveLively.setReview_count(object.getString("review_count"));
                        liveLively.setView_count(object.getString("view_count"));
                        liveLively.setStatus(object.getString("status"));
                        liveLively.setSupport_count(object.getString("support_count"));
                        liveLively.setUid(object.getString("uid"));
                        liveLively.setAddress(object.getString("address"));
                        JSONArray imageinfo = object.getJSONArray("imageInfo");
                        for(int x = 0;x<imageinfo.length();x++){
                            ImageInfo imageInfo = new ImageInfo();
                            JSONObject imageobject = imageinfo.getJSONObject(x);
                            // Width and height go through getInt, so "640" and 640 both give 640.
                            // A non-numeric value fails the whole parse.
                            imageInfo.setWidth(imageobject.getInt("width"));
                            imageInfo.setHeight(imageobject.getInt("height"));
                            imagelist.add(imageInfo);
                            Log.d("lx", "imageinfo========>>>>"+imageInfo.toString());
                        }
                        liveLively.setImagelist(imagelist);
                        lists.add(liveLively);
                    }
                }
            }
            info.setLists(lists);
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getFriendLively==========数据解析异常了" + e);
            // The early return yields the same null that the final return would.
            info = null;
            return info;
        }
        return info;
    }

    /**
     * @Desc 获取附近活动信息
     * @Method getNearAffair
     * @Return Object
     **/
    public static Object getNearAffair(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // Follows the same rules as getFriendLively: data and list are optional, total is required
        // once data exists, each item needs every field plus imageInfo, and any JSONException
        // gives null.
        NearLivelyInfo nearLivelyInfo = new NearLivelyInfo();
        ArrayList<NearLivelyListInfo> strings = new ArrayList<NearLivelyListInfo>();

        try{
            JSONObject jsonObject = new JSONObject(json);
            nearLivelyInfo.setCode(jsonObject.getString("code"));
            nearLivelyInfo.setMsg(jsonObject.getString("msg"));
            nearLivelyInfo.setTime(jsonObject.getString("time"));

            JSONObject dataObject = jsonObject.optJSONObject("data");
            if(null == dataObject){

            }else{
                nearLivelyInfo.setTotal(dataObject.getString("total"));
                JSONArray arrays = dataObject.optJSONArray("list");
                if(arrays == null || (arrays.length()==0)){

                }else{
                    for(int i = 0; i < arrays.length(); i++){
                        NearLivelyListInfo lively = new NearLivelyListInfo();
                        JSONObject object = arrays.getJSONObject(i);
                        lively.setApp_id(object.getString("app_id"));
                        lively.setAvatar(object.getString("avatar"));
                        lively.setContent(object.getString("content"));
                        lively.setCover(object.getString("cover"));
                        lively.setCreate_time(object.getString("create_time"));
                        lively.setId(object.getString("id"));
                        lively.setNickname(object.getString("nickname"));
                        lively.setReview_count(object.getString("review_count"));
                        lively.setView_count(object.getString("view_count"));
                        lively.setStatus(object.getString("status"));
                        lively.setAddress(object.getString("address"));
                        lively.setSupport_count(object.getString("support_count"));
                        lively.setUid(object.getString("uid"));
                        JSONArray imageinfo = object.getJSONArray("imageInfo");
                        // Built for each item after imageInfo has been read, so an item without
                        // imageInfo throws before any list is made.
                        List<ImageInfo> imagelist = new ArrayList<>();
                        for(int x = 0;x<imageinfo.length();x++){
                            ImageInfo imageInfo = new ImageInfo();
                            JSONObject imageobject = imageinfo.getJSONObject(x);
                            imageInfo.setWidth(imageobject.getInt("width"));
                            imageInfo.setHeight(imageobject.getInt("height"));
                            imagelist.add(imageInfo);
                        }
                        lively.setImageInfo(imagelist);
                        strings.add(lively);
                    }
                }
            }
            nearLivelyInfo.setLists(strings);
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getNearAffair==========数据解析异常了" + e);
            nearLivelyInfo = null;
            return nearLivelyInfo;
        }

        return nearLivelyInfo;
    }

    /**
     * @Desc 获取全部活动列表
     * @Method getAllLivelyList
     * @Return Object
     **/
    public static Object getAllLivelyList(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // Stricter than the two list parsers above. "data" and "list" are required through
        // getJSONObject and getJSONArray, so if either is absent the method returns null instead
        // of an empty list. time is not read here.
        AllLivelyInfo allLivelyInfo = new AllLivelyInfo();
        ArrayList<LivelyAllList> objects = new ArrayList<LivelyAllList>();

        try{
            JSONObject jsonAll = new JSONObject(json);
            allLivelyInfo.setCode(jsonAll.getString("code"));
            allLivelyInfo.setMsg(jsonAll.getString("msg"));

            JSONObject jsonData = jsonAll.getJSONObject("data");
            allLivelyInfo.setTotal(jsonData.getString("total"));

            JSONArray jsonList = jsonData.getJSONArray("list");
            if(jsonList != null){
                for(int i = 0; i < jsonList.length(); i++){
                    LivelyAllList info = new LivelyAllList();
                    ArrayList<String> coverlist = new ArrayList<String>();
                    JSONObject object = jsonList.getJSONObject(i);
                    info.setApp_id(object.getString("app_id"));
                    info.setAvatar(object.getString("avatar"));
                    info.setContent(object.getString("content"));
                    info.setCreate_time(object.getString("create_time"));
                    info.setId(object.getString("id"));
                    info.setNickname(object.getString("nickname"));
                    info.setReview_count(object.getString("review_count"));
                    info.setView_count(object.getString("view_count"));
                    info.setStatus(object.getString("status"));
                    info.setAddress(object.getString("address"));
                    info.setSupport_count(object.getString("support_count"));
                    info.setUid(object.getString("uid"));
                    // cover is an array here, not a string. Each element is turned into text with
                    // String.valueOf, so ["a.jpg", 5] becomes "a.jpg" and "5", and a JSON null
                    // element becomes "null".
                    JSONArray cover = object.getJSONArray("cover");
                    for(int j = 0; j < cover.length(); j++){
                        coverlist.add(String.valueOf(cover.get(j)));
                    }
                    JSONArray imageinfo = object.getJSONArray("imageInfo");
                    List<ImageInfo> imagelist = new ArrayList<>();
                    for(int x = 0;x<imageinfo.length();x++){
                        ImageInfo imageInfo = new ImageInfo();
                        JSONObject imageobject = imageinfo.getJSONObject(x);
                        imageInfo.setWidth(imageobject.getInt("width"));
                        imageInfo.setHeight(imageobject.getInt("height"));
                        imagelist.add(imageInfo);
                    }
                    info.setCoverLists(coverlist);
                    info.setImagelist(imagelist);
                    objects.add(info);
                }
            }
            allLivelyInfo.setData(objects);
        }catch(JSONException e){
            // The failure is logged through Log.d under the tag "lx" rather than SystemOutUtil,
            // and then null is returned.
            Log.d("lx", "e====>>"+e);
            allLivelyInfo = null;
            return allLivelyInfo;
        }

        return allLivelyInfo;
    }

    /**
     * @Desc 点赞时 获取点赞状态
     * @Method getSupportStatus
     * @Return Object
     **/
    public static Object getSupportStatus(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // Fills the check-status fields of SupportInfo. The same type is reused by
        // getSupportDetail, getSupport and getUnSupport, each of which fills its own set of
        // fields.
        SupportInfo supportInfo = new SupportInfo();

        try {
            JSONObject jsonObject = new JSONObject(json);
            supportInfo.setCheckSupportStatusCode(jsonObject.getString("code"));
            supportInfo.setCheckSupportStatusMsg(jsonObject.getString("msg"));
            // getBoolean accepts true or false and the strings "true" or "false" in any letter
            // case. Anything else, such as 1, throws, and the method returns null.
            supportInfo.setCheckSupportStatusData(jsonObject.getBoolean("data"));

            Log.d("cj", "supportInfo======>>>"+supportInfo.toString());
        } catch (JSONException e) {
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getSupportStatus==========数据解析异常了" + e);
            supportInfo = null;
        }

        return supportInfo;
    }

    public static Object getSupportDetail(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // Reads code, msg and a required data object. total is stored as text and then parsed as
        // an int to decide whether the list is read.
        SupportInfo suppoInfo = new SupportInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            suppoInfo.setSupportDetailCode(jsonObject.getString("code"));
            suppoInfo.setSupportDetailMsg(jsonObject.getString("msg"));
            JSONObject dataObject = jsonObject.getJSONObject("data");
            suppoInfo.setTotal(dataObject.getString("total"));

            List<String> avatars = new ArrayList<String>();
            List<String> nicknames = new ArrayList<String>();
            List<String> uids = new ArrayList<String>();
            // Only a total above zero leads to reading "list". A total of 0 or less goes to the
            // placeholder branch, even when a list is present.
            if(Integer.parseInt(dataObject.getString("total"))>0) {
                /**
                 * 把点赞头像和用户名保存起来
                 * */
                JSONArray SupportDetaillist = dataObject
                        .getJSONArray("list");
                // The loop follows the array length, not total: a total of 5 with three entries
                // gives three passes. uids.contains scans the whole list, so the cost of the check
                // grows with the square of the entry count.
                for (int i = 0; i < SupportDetaillist.length(); i++) {
                    JSONObject ob = SupportDetaillist.getJSONObject(i);
                    String nickname = ob.getString("nickname");
                    String avatar = ob.getString("avatar");
                    String uid = ob.getString("uid");
                    // Duplicates are dropped by uid and the three lists grow together, so index i
                    // always refers to one user.
                    if (!uids.contains(uid)) {
                        avatars.add(avatar);
                        nicknames.add(nickname);
                        uids.add(uid);
                    }
                }
            }else{
                // With no supporters, each list holds one empty string instead of none, so callers
                // see size 1. For example, total "0" gives avatars [""], nicknames [""] and uids
                // [""].
                avatars.add("");
                nicknames.add("");
                uids.add("");
            }
            suppoInfo.setAvatars(avatars);
            suppoInfo.setNicknames(nicknames);
            suppoInfo.setUids(uids);
        } catch (JSONException e) {
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getSupportDetail==========数据解析异常了" + e);
            suppoInfo = null;

        }

        return suppoInfo;
    }

    /**
     * @Desc 点赞结果
     * @Method getSupport
     * @Return Object
     **/
    public static Object getSupport(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        Log.d("cj", "supportjson======>>>>"+json);
        SupportInfo supportInfo = new SupportInfo();

        try {
            JSONObject jsonObject = new JSONObject(json);
            supportInfo.setSupportCode(jsonObject.getString("code"));
            supportInfo.setSupportMsg(jsonObject.getString("msg"));
            // data is read as text, so a boolean or number is stored in string form (true becomes
            // "true"). A missing data fails the parse.
            supportInfo.setSupportData(jsonObject.getString("data"));
        } catch (JSONException e) {
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getSupport==========数据解析异常了" + e);
            supportInfo = null;
        }

        return supportInfo;
    }

    /**
     * @Desc 取消点赞结果
     * @Method getUnSupport
     * @Return Object
     **/
    public static Object getUnSupport(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        Log.d("cj", "getUnSupport======>>>>"+json);
        // Fills the unsupport fields of SupportInfo, with the same rules as getSupport: code, msg
        // and data are required, and data is kept as text.
        SupportInfo unSupportInfo = new SupportInfo();

        try {
            JSONObject jsonObject = new JSONObject(json);
            unSupportInfo.setUnSupportCode(jsonObject.getString("code"));
            unSupportInfo.setUnSupportMsg(jsonObject.getString("msg"));
            unSupportInfo.setUnSupportData(jsonObject.getString("data"));
        } catch (JSONException e) {
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getSupport==========数据解析异常了" + e);
            unSupportInfo = null;
        }

        return unSupportInfo;
    }

    /**
     * @Desc 获取活动详情
     * @Method getLivelyDetails
     * @Return Object
     **/
    public static Object getLivelyDetails(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        LivelyDetailsInfo detailsInfo = new LivelyDetailsInfo();
        ArrayList<String> coverlist = new ArrayList<String>();

        try{

            JSONObject object = new JSONObject(json);
            detailsInfo.setCode(object.getString("code"));
            detailsInfo.setMsg(object.getString("msg"));

            // The details live in a required data object. view_count, address and imageInfo, which
            // the list parsers read, are not read here.
            JSONObject data = object.getJSONObject("data");
            detailsInfo.setApp_id(data.getString("app_id"));
            detailsInfo.setAvatar(data.getString("avatar"));
            detailsInfo.setContent(data.getString("content"));
            detailsInfo.setCreate_time(data.getString("create_time"));
            detailsInfo.setId(data.getString("id"));
            detailsInfo.setNickname(data.getString("nickname"));
            detailsInfo.setReview_count(data.getString("review_count"));
            detailsInfo.setStatus(data.getString("status"));
            detailsInfo.setSupport_count(data.getString("support_count"));
            detailsInfo.setUid(data.getString("uid"));
            // cover is a required array. Each element is stored through String.valueOf, the same
            // rule as in getAllLivelyList.
            JSONArray cover = data.getJSONArray("cover");
            for(int j = 0; j < cover.length(); j++){
                coverlist.add(String.valueOf(cover.get(j)));
            }
            detailsInfo.setCoverList(coverlist);
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getLivelyDetails==========数据解析异常了" + e);
            detailsInfo = null;
        }

        return detailsInfo;
    }

    public static Object getADTJSJContent(String json, CSYAsyncTaskUtil csyAsyncTaskUtil){

        // Here the top-level "data" is itself the array of types, not an object wrapping one as in
        // getBBSContent. result and error are read first, and both are required.
        ADTJSJBean adtjsjBean = new ADTJSJBean();
        ArrayList<ADTJSJInfoBean> adtjsjBeanList = new ArrayList<>();
        try {
            JSONObject jsonobject = new JSONObject(json);
            adtjsjBean.setResult(jsonobject.getString("result"));
            JSONObject errorobject = jsonobject.getJSONObject("error");
            adtjsjBean.setErrorCode(errorobject.getString("code"));
            adtjsjBean.setErrorMessage(errorobject.getString("message"));
            JSONArray datalist = jsonobject.getJSONArray("data");
            for (int i = 0; i < datalist.length(); i++) {
                ADTJSJInfoBean adtjsjInfoBean = new ADTJSJInfoBean();
                ArrayList<ADTJSJThreadListInfo> threadLists = new ArrayList<>();
                JSONObject typesobject = datalist.getJSONObject(i);
                adtjsjInfoBean.setDisplayorder(typesobject.getString("displayorder"));
                adtjsjInfoBean.setShort_title(typesobject.getString("short_title"));
                adtjsjInfoBean.setTitle(typesobject.getString("title"));
                adtjsjInfoBean.setTypeid(typesobject.getString("typeid"));
                adtjsjInfoBean.setUrl(typesobject.getString("url"));

                // Each type's "list" is optional. setList runs only after the whole loop, so a
                // missing list or any bad thread entry drops every thread of that type, not just
                // the bad one. The type itself is still added, with its list left at the bean's
                // default.
                try {
                    JSONArray threadJSONArray = typesobject.getJSONArray("list");
                    for (int j = 0; j < threadJSONArray.length(); j++) {

                        ADTJSJThreadListInfo bean = new ADTJSJThreadListInfo();
                        JSONObject o = threadJSONArray.getJSONObject(j);
                        bean.setDisplayorder(o.getString("displayorder"));
                        bean.setEnd_time(o.getString("end_time"));
                        bean.setName(o.getString("name"));
                        bean.setStart_time(o.getString("start_time"));
                        bean.setTid(o.getString("tid"));
                        bean.setTypeid(o.getString("typeid"));
                        bean.setUrl(o.getString("url"));
                        threadLists.add(bean);
                    }
                    adtjsjInfoBean.setList(threadLists);
                } catch (Exception e) {

                }
                adtjsjBeanList.add(adtjsjInfoBean);
            }
            adtjsjBean.setTypes(adtjsjBeanList);
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getADTJSJContent==========数据解析异常了" + e);
            adtjsjBean = null;
        }

        return adtjsjBean;
    }

    /**
     * @Desc 删除活动
     * @Method getDeleteLively
     * @Return Object
     **/
    public static Object getDeleteLively(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        DeleteLivelyInfo delLivelyInfo = new DeleteLivelyInfo();
        try{

            JSONObject jsonobject = new JSONObject(json);
            delLivelyInfo.setCode(jsonobject.getString("code"));
            delLivelyInfo.setMsg(jsonobject.getString("msg"));
            delLivelyInfo.setTime(jsonobject.getString("time"));
            // data must be a boolean or the text "true" or "false"; any other value makes the
            // method return null.
            delLivelyInfo.setData(jsonobject.getBoolean("data"));

        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getDeleteLively==========数据解析异常了" + e);
            delLivelyInfo = null;
        }

        return delLivelyInfo;
    }

    /**
     * @Desc 定位
     * @Method getLocation
     * @Return Object
     **/
    public static Object getLocation(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        LocationInfo info = new LocationInfo();

        try{
            JSONObject object = new JSONObject(json);
            info.setCode(object.getString("code"));
            // data is read as a boolean before msg and time, so a non-boolean data fails the parse
            // whatever the other keys hold.
            info.setData(object.getBoolean("data"));
            info.setMsg(object.getString("msg"));
            info.setTime(object.getString("time"));
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getLocation==========数据解析异常了" + e);
            info = null;
        }

        return info;
    }

    /**
     * @Desc 七牛云图片Token
     * @Method getQNToken
     * @Return Object
     **/
    public static Object getQNToken(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        QNTokenInfo tokenInfo = new QNTokenInfo();

        try{

            JSONObject object = new JSONObject(json);
            tokenInfo.setCode(object.getString("code"));
            tokenInfo.setData(object.getString("data"));
            tokenInfo.setMsg(object.getString("msg"));
            tokenInfo.setTime(object.getString("time"));
            // As a side effect, the token text is also stored in the static G.TOKEN. It is written
            // last, so if an earlier key such as "time" is missing, G.TOKEN keeps its previous
            // value while the method returns null.
            G.TOKEN = object.getString("data");
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getQNToken==========数据解析异常了" + e);
            tokenInfo = null;
        }

        return tokenInfo;
    }

    /**
     * @Desc 添加活动
     * @Method getAddLively
     * @Return Object
     **/
    public static Object getAddLively(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        AddLivelyInfo addLivelyInfo = new AddLivelyInfo();

        try{

            JSONObject object = new JSONObject(json);
            addLivelyInfo.setCode(object.getString("code"));
            // data is read as text here, while getAddDynamic reads its data as a boolean. A
            // boolean data would be stored here as "true" or "false".
            addLivelyInfo.setData(object.getString("data"));
            addLivelyInfo.setMsg(object.getString("msg"));
            addLivelyInfo.setTime(object.getString("time"));

        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getAddLively==========数据解析异常了" + e);
            addLivelyInfo = null;
        }

        return addLivelyInfo;
    }

    /**
     * @Desc 添加动态
     * @Method getAddDynamic
     * @Return Object
     **/
    public static Object getAddDynamic(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        AddDynamicInfo addDynamicInfo = new AddDynamicInfo();

        try{
            JSONObject object = new JSONObject(json);
            addDynamicInfo.setCode(object.getString("code"));
            // data must be boolean-like, so a data of "ok" would make this parser return null.
            addDynamicInfo.setData(object.getBoolean("data"));
            addDynamicInfo.setMsg(object.getString("msg"));
            addDynamicInfo.setTime(object.getString("time"));

        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getAddDynamic==========数据解析异常了" + e);
            addDynamicInfo = null;
        }

        return addDynamicInfo;
    }

    /**
     * @Desc 上传头像
     * @Method getSetAvatar
     * @Return Object
     **/
    public static Object getSetAvatar(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // Returns a boxed Integer instead of a bean: the response code as a number, or null after
        // a JSONException.
        Integer setavatar = 0;

        try{
            JSONObject object = new JSONObject(json);
            // The code is parsed from its text form ("200" gives 200) and kept in the static
            // G.SETAVATARCODE before being returned. When getString throws a JSONException,
            // G.SETAVATARCODE is left as it was.
            G.SETAVATARCODE = Integer.parseInt(object.getString("code"));
            setavatar = G.SETAVATARCODE;
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getSetAvatar==========数据解析异常了" + e);
            setavatar = null;
        }

        return setavatar;
    }

    /**
     * @Desc 获取附近的人列表
     * @Method getNearPhotoList
     * @Return Object
     **/
    public static Object getNearPhotoList(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // A tolerant parser: data, total and list may each be absent, JSON null or unusable, and
        // the result still carries code, msg, time and an empty list.
        NearPhotoInfo nearPhotoInfo = new NearPhotoInfo();
        ArrayList<NearPhotoListInfo> infos = new ArrayList<NearPhotoListInfo>();

        try{
            JSONObject object = new JSONObject(json);
            nearPhotoInfo.setCode(object.getString("code"));
            nearPhotoInfo.setMsg(object.getString("msg"));
            nearPhotoInfo.setTime(object.getString("time"));

            JSONObject dataobject = object.optJSONObject("data");
            if(null == dataobject){

            }else{
                // isNull is true both for a missing key and for JSON null, and the second check
                // also skips a total sent as the literal text "null". In each skipped case, total
                // stays at the bean's default.
                if(!dataobject.isNull("total")){
                    if(!dataobject.getString("total").equals("null")){
                        nearPhotoInfo.setTotal(dataobject.getString("total"));
                    }else{

                    }
                }else{

                }

                // optJSONArray gives null when list holds an object or any other non-array value,
                // which leads to no items.
                if(!dataobject.isNull("list")){
                    JSONArray list = dataobject.optJSONArray("list");
                    if(list == null || list.equals("")){

                    }else{
                        // Every field below is required for each item. One missing field returns
                        // null for the whole response, as in the other list parsers.
                        for(int i = 0; i < list.length(); i++){
                            NearPhotoListInfo liveLively = new NearPhotoListInfo();

                            JSONObject obj = list.getJSONObject(i);
                            liveLively.setApp_id(obj.getString("app_id"));
                            liveLively.setAreacode(obj.getString("areacode"));
                            liveLively.setArticle_count(obj.getString("article_count"));
                            liveLively.setAttention(obj.getString("attention"));
                            liveLively.setAvatar(obj.getString("avatar"));
                            liveLively.setCreate_time(obj.getString("create_time"));
                            liveLively.setHots(obj.getString("hots"));
                            liveLively.setId(obj.getString("id"));
                            liveLively.setLast_login_ip(obj.getString("last_login_ip"));
                            liveLively.setLast_login_time(obj.getString("last_login_time"));
                            liveLively.setLatitude(obj.getString("latitude"));
                            liveLively.setLevel(obj.getString("level"));
                            liveLively.setLongitude(obj.getString("longitude"));
                            liveLively.setNickname(obj.getString("nickname"));
                            liveLively.setObj_id(obj.getString("obj_id"));
                            liveLively.setObj_type(obj.getString("obj_type"));
                            liveLively.setOnline(obj.getString("online"));
                            liveLively.setPosition(obj.getString("position"));
                            liveLively.setReg_ip(obj.getString("reg_ip"));
                            liveLively.setReg_time(obj.getString("reg_time"));
                            liveLively.setScore(obj.getString("score"));
                            liveLively.setShow_type(obj.getString("show_type"));
                            liveLively.setStatus(obj.getString("status"));
                            liveLively.setTelphone(obj.getString("telphone"));
                            liveLively.setUid(obj.getString("uid"));

                            infos.add(liveLively);
                        }
                    }
                }else{

                }
            }
            nearPhotoInfo.setLists(infos);
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getNearPhotoList==========数据解析异常了" + e);
            nearPhotoInfo = null;
        }

        return nearPhotoInfo;
    }

    /**
     * @Desc  获取好友请求列表
     * @Method getFirendRequestList
     * @Return Object
     **/
    public static Object getFirendRequestList(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        FriendRequestListInfo requestList = new FriendRequestListInfo();
        ArrayList<FriendRequestListIF> strings = new ArrayList<FriendRequestListIF>();

        try{
            JSONObject object = new JSONObject(json);
            requestList.setCode(object.getString("code"));
            requestList.setMsg(object.getString("msg"));
            requestList.setTime(object.getString("time"));

            // data and list are both required here. An empty list array gives an empty request
            // list; a missing one makes the method return null.
            JSONObject dataObject = object.getJSONObject("data");
            JSONArray list = dataObject.getJSONArray("list");
            for(int i = 0; i < list.length(); i++){
                FriendRequestListIF listIF = new FriendRequestListIF();
                JSONObject listobject = list.getJSONObject(i);
                listIF.setAvatar(listobject.getString("avatar"));
                listIF.setCreate_time(listobject.getString("create_time"));
                listIF.setFriend_id(listobject.getString("friend_id"));
                listIF.setId(listobject.getString("id"));
                listIF.setMessage(listobject.getString("message"));
                listIF.setNickname(listobject.getString("nickname"));
                listIF.setStatus(listobject.getString("status"));
                listIF.setTelphone(listobject.getString("telphone"));
                listIF.setUid(listobject.getString("uid"));
                strings.add(listIF);
            }
            requestList.setRequestList(strings);
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getFirendRequestList==========数据解析异常了" + e);
            requestList = null;
        }

        return requestList;
    }

    /**
     * @Desc 获取好友列表
     * @Method getFirendList
     * @Return Object
     **/
    public static Object getFirendList(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        FriendListAllInfo friendListAllInfo = new FriendListAllInfo();
        ArrayList<FriendListInfo> infos = new ArrayList<FriendListInfo>();

        try{
            JSONObject object = new JSONObject(json);
            friendListAllInfo.setCode(object.getString("code"));
            friendListAllInfo.setMsg(object.getString("msg"));
            friendListAllInfo.setTime(object.getString("time"));

            // data may be missing, but once present its total is required. list is optional again,
            // through isNull and optJSONArray.
            JSONObject dataobject = object.optJSONObject("data");

            if(null == dataobject){

            }else{
                friendListAllInfo.setTotal(dataobject.getString("total"));
                if(!dataobject.isNull("list")){
                    JSONArray list = dataobject.optJSONArray("list");
                    if(list == null || list.equals("")){

                    }else{
                        for(int i = 0; i < list.length(); i++){
                            FriendListInfo liveLively = new FriendListInfo();

                            JSONObject obj = list.getJSONObject(i);
                            // Keys are case-sensitive: FriendStatus is read with a capital F and
                            // S, unlike the snake_case keys that follow.
                            liveLively.setFriendStatus(obj.getString("FriendStatus"));
                            liveLively.setApp_id(obj.getString("app_id"));
                            liveLively.setAreacode(obj.getString("areacode"));
                            liveLively.setArticle_count(obj.getString("article_count"));
                            liveLively.setAttention(obj.getString("attention"));
                            liveLively.setAvatar(obj.getString("avatar"));
                            liveLively.setCreate_time(obj.getString("create_time"));
                            liveLively.setFriend_id(obj.getString("friend_id"));
                            liveLively.setHots(obj.getString("hots"));
                            liveLively.setId(obj.getString("id"));
                            liveLively.setLast_login_ip(obj.getString("last_login_ip"));
                            liveLively.setLast_login_time(obj.getString("last_login_time"));
                            liveLively.setLevel(obj.getString("level"));
                            liveLively.setNickname(obj.getString("nickname"));
                            liveLively.setOnline(obj.getString("online"));
                            liveLively.setPassword(obj.getString("password"));
                            liveLively.setPosition(obj.getString("position"));
                            liveLively.setReg_ip(obj.getString("reg_ip"));
                            liveLively.setReg_time(obj.getString("reg_time"));
                            liveLively.setScore(obj.getString("score"));
                            liveLively.setStatus(obj.getString("status"));
                            liveLively.setTelphone(obj.getString("telphone"));
                            liveLively.setUid(obj.getString("uid"));
                            liveLively.setAddress(obj.getString("address"));

                            infos.add(liveLively);
                        }
                    }
                }else{

                }
            }
            friendListAllInfo.setLists(infos);
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getFirendList==========数据解析异常了" + e);
            friendListAllInfo = null;
        }

        return friendListAllInfo;
    }

    /**
     * @Desc BBS板块标题数据
     * @Method getNewBBSTitleContent
     * @Return Object
     **/
    public static Object getNewBBSTitleContent(String json,CSYAsyncTaskUtil asyncTaskUtil){

        // Reads the same envelope as getBBSContent (result, error, and a data object with code,
        // message and a data array) but only one level of entries, and every value through
        // getString, so fid 12 is stored as "12".
        BBSNewTitleInfo info = new BBSNewTitleInfo();
        ArrayList<BBSNewTitleListInfo> titleList = new ArrayList<BBSNewTitleListInfo>();

        try {
            JSONObject object = new JSONObject(json);
            info.setResult(object.getString("result"));

            JSONObject error = object.getJSONObject("error");
            info.setErrorCode(error.getString("code"));
            info.setErrorMessage(error.getString("message"));

            JSONObject data = object.getJSONObject("data");
            info.setDataCode(data.getString("code"));
            info.setDataMessage(data.getString("message"));

            JSONArray arrayData = data.getJSONArray("data");
            for(int i = 0; i < arrayData.length(); i++){
                BBSNewTitleListInfo newInfo = new BBSNewTitleListInfo();
                JSONObject obj = arrayData.getJSONObject(i);
                newInfo.setFid(obj.getString("fid"));
                newInfo.setFup(obj.getString("fup"));
                newInfo.setIcon(obj.getString("icon"));
                newInfo.setName(obj.getString("name"));
                newInfo.setPosts(obj.getString("posts"));
                newInfo.setThreads(obj.getString("threads"));
                newInfo.setTodayposts(obj.getString("todayposts"));
                newInfo.setType(obj.getString("type"));
                titleList.add(newInfo);
            }
            info.setTitleList(titleList);

        } catch (JSONException e) {
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getNewBBSTitleContent==========数据解析异常了" + e);
            info = null;
        }

        return info;
    }

    /**
     * @Desc BBS二级板块数据
     * @Method getNewBBSTitleItemContent
     * @Return Object
     **/
    public static Object getNewBBSTitleItemContent(String json,CSYAsyncTaskUtil AsyncTaskUtil){

        // Uses the same envelope and entry fields as getNewBBSTitleContent, plus the last post of
        // each entry.
        BBSNewTitleItemInfo info = new BBSNewTitleItemInfo();
        ArrayList<BBSNewTitleItemData> titleList = new ArrayList<BBSNewTitleItemData>();

        try {
            JSONObject object = new JSONObject(json);
            info.setResult(object.getString("result"));

            JSONObject error = object.getJSONObject("error");
            info.setErrorCode(error.getString("code"));
            info.setErrorMessage(error.getString("message"));

            JSONObject data = object.getJSONObject("data");
            info.setDataCode(data.getString("code"));
            info.setDataMessage(data.getString("message"));

            JSONArray arrayData = data.getJSONArray("data");
            for(int i = 0; i < arrayData.length(); i++){
                BBSNewTitleItemData newInfo = new BBSNewTitleItemData();
                JSONObject obj = arrayData.getJSONObject(i);
                newInfo.setFid(obj.getString("fid"));
                newInfo.setFup(obj.getString("fup"));
                newInfo.setIcon(obj.getString("icon"));
                newInfo.setName(obj.getString("name"));
                newInfo.setPosts(obj.getString("posts"));
                newInfo.setThreads(obj.getString("threads"));
                newInfo.setTodayposts(obj.getString("todayposts"));
                newInfo.setType(obj.getString("type"));
                // lastpost is optional. If it is absent, the item keeps the bean's default
                // subject, tid, time and username and is still added.
                try{
                    JSONObject lastpost = obj.getJSONObject("lastpost");
                    newInfo.setSubject(lastpost.getString("subject"));
                    newInfo.setTid(lastpost.getString("tid"));
                    newInfo.setTime(lastpost.getString("time"));
                    newInfo.setUsername(lastpost.getString("username"));
                }catch (Exception e){

                }
                titleList.add(newInfo);
            }
            info.setLists(titleList);

        } catch (JSONException e) {
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getNewBBSTitleItemContent==========数据解析异常了" + e);
            info = null;
        }

        return info;
    }

    public static Object getLostPwdVerifyCode(String json,CSYNewAsyncTaskUtil csyNewAsyncTaskUtil){

        // Reads only code and msg. On failure it prints the stack trace and returns null.
        LostPwdVerifyCodeInfo codeInfo = new LostPwdVerifyCodeInfo();

        try {
            JSONObject verifyCodeObject = new JSONObject(json);
            codeInfo.setCode(verifyCodeObject.getString("code"));
            codeInfo.setMsg(verifyCodeObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            codeInfo = null;
        }

        return codeInfo;
    }

    public static Object getChangePWD(String json,CSYNewAsyncTaskUtil csyNewAsyncTaskUtil){

        LostPwdChangePWDInfo changePWDInfo = new LostPwdChangePWDInfo();

        try {
            JSONObject changepwdObject = new JSONObject(json);
            changePWDInfo.setCode(changepwdObject.getString("code"));
            changePWDInfo.setMsg(changepwdObject.getString("msg"));
            // data must be boolean-like, as in getDeleteLively.
            changePWDInfo.setData(changepwdObject.getBoolean("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            changePWDInfo = null;
        }

        return changePWDInfo;
    }

    /**
     * @Desc 查询个人信息
     * @Method getMyUserInfo
     * @Return Object
     **/
    public static Object getMyUserInfo(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        // A flat copy of the required data object into MyUserInfo. Every key below is required, so
        // a response missing any one of them, birthday_time for example, returns null rather than
        // a partial profile.
        MyUserInfo myInfo = new MyUserInfo();

        try{
            JSONObject object = new JSONObject(json);
            myInfo.setCode(object.getString("code"));
            myInfo.setMsg(object.getString("msg"));

            JSONObject infoObject = object.getJSONObject("data");
            myInfo.setId(infoObject.getString("id"));
            myInfo.setAreacode(infoObject.getString("areacode"));
            myInfo.setTelphone(infoObject.getString("telphone"));
            myInfo.setNickname(infoObject.getString("nickname"));
            myInfo.setPassword(infoObject.getString("password"));
            myInfo.setApp_id(infoObject.getString("app_id"));
            myInfo.setScore(infoObject.getString("score"));
            myInfo.setLast_login_ip(infoObject.getString("last_login_ip"));
            myInfo.setShare_count(infoObject.getString("share_count"));
            myInfo.setLast_login_time(infoObject.getString("last_login_time"));
            myInfo.setStatus(infoObject.getString("status"));
            myInfo.setPosition(infoObject.getString("position"));
            myInfo.setLevel(infoObject.getString("level"));
            myInfo.setOnline(infoObject.getString("online"));
            myInfo.setArticle_count(infoObject.getString("article_count"));
            myInfo.setAttention(infoObject.getString("attention"));
            myInfo.setAvatar(infoObject.getString("avatar"));
            myInfo.setHots(infoObject.getString("hots"));
            myInfo.setReg_ip(infoObject.getString("reg_ip"));
            myInfo.setReg_time(infoObject.getString("reg_time"));
            myInfo.setInfoId(infoObject.getString("infoId"));
            myInfo.setBirthday_time(infoObject.getString("birthday_time"));
            myInfo.setSignature(infoObject.getString("signature"));
            myInfo.setSex(infoObject.getString("sex"));
            myInfo.setPopular(infoObject.getString("popular"));
            myInfo.setCountry_id(infoObject.getString("country_id"));
            myInfo.setProvince_id(infoObject.getString("province_id"));
            myInfo.setCity_id(infoObject.getString("city_id"));

        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getMyUserInfo==========数据解析异常了" + e);
            myInfo = null;
        }

        return myInfo;
    }

    private static SharedPreferences getSharedPreferences(String preferencesKey, int modePrivate) {

        return null;
    }

    /**
     * @Desc 搜索联系人
     * @Method getContactSearchInfo
     * @Return Object
     **/
    public static Object getContactSearchInfo(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        ContactSearchInfoNew searchInfoNew = new ContactSearchInfoNew();
        ArrayList<ContactSearchListNew> infoList = new ArrayList<ContactSearchListNew>();

        try{

            JSONObject object = new JSONObject(json);
            searchInfoNew.setCode(object.getString("code"));
            searchInfoNew.setMsg(object.getString("msg"));

            JSONObject data = object.getJSONObject("data");
            searchInfoNew.setTotal(data.getString("total"));

            // The total text decides whether list is read. "0", or a numeric 0 coerced to "0",
            // skips list entirely, so list may be absent. Any other text, including "00", requires
            // a list array.
            if("0".equals(data.getString("total"))){	//total=0时
                infoList = new ArrayList<ContactSearchListNew>();
            }else{
                JSONArray list = data.getJSONArray("list");
                // Each entry needs all six keys; one missing key returns null for the whole
                // search.
                for(int i = 0; i < list.length(); i++){
                    JSONObject obj = list.getJSONObject(i);
                    ContactSearchListNew info = new ContactSearchListNew();
                    info.setId(obj.getString("id"));
                    info.setInfoId(obj.getString("infoId"));
                    info.setSignature(obj.getString("signature"));
                    info.setNickname(obj.getString("nickname"));
                    info.setAvatar(obj.getString("avatar"));
                    info.setSex(obj.getString("sex"));
                    infoList.add(info);
                }
            }
            Log.d("lxx", "infoList===>"+infoList);
            searchInfoNew.setList(infoList);
        }catch (JSONException e){
            e.printStackTrace();
            searchInfoNew = null;
        }

        return searchInfoNew;
    }

    /**
     * @Desc 获取评论列表
     * @Method getReviewInfo
     * @Return Object
     **/
    public static Object getReviewInfo(String json,CSYNewAsyncTaskUtil asyncTaskUtil){

        ReviewInfo reviewInfo = new ReviewInfo();
        ArrayList<ReviewList> reviewList = new ArrayList<ReviewList>();

        try{
            JSONObject object = new JSONObject(json);
            reviewInfo.setCode(object.getString("code"));
            reviewInfo.setMsg(object.getString("msg"));

            JSONObject data = object.getJSONObject("data");
            reviewInfo.setTotal(data.getString("total"));
            // list is optional: a missing or JSON-null list leaves the review list empty while
            // total is still set. A list that is present must be an array.
            if(!data.isNull("list")){
                JSONArray list = data.getJSONArray("list");
                for(int i = 0; i < list.length(); i++){
                    JSONObject obj = list.getJSONObject(i);
                    ReviewList info = new ReviewList();
                    info.setId(obj.getString("id"));
                    info.setUid(obj.getString("uid"));
                    info.setApp_id(obj.getString("app_id"));
                    info.setReview_type(obj.getString("review_type"));
                    info.setReview_id(obj.getString("review_id"));
                    info.setPid(obj.getString("pid"));
                    info.setContent(obj.getString("content"));
                    info.setStatus(obj.getString("status"));
                    info.setPosition(obj.getString("position"));
                    info.setLevel(obj.getString("level"));
                    info.setCreate_time(obj.getString("create_time"));
                    info.setTelphone(obj.getString("telphone"));
                    info.setNickname(obj.getString("nickname"));
                    info.setAvatar(obj.getString("avatar"));
                    reviewList.add(info);
                }
            }
            reviewInfo.setList(reviewList);
        }catch (JSONException e){
            SystemOutUtil.systemOut("=========JsonCoverUtil类======getReviewInfo==========数据解析异常了" + e);
            reviewInfo = null;
        }

        return reviewInfo;
    }

    /**
     * Logs the raw text, then reads code, data as text, and msg, all required.
     */
    public static Object AddReview(String reviewstrJson,CSYNewAsyncTaskUtil csyNewAsyncTaskUtil){

        Log.d("lx", "AddReview===strJson==>"+reviewstrJson);
        AddReviewInfo addReviewInfo = new AddReviewInfo();

        try {
            JSONObject object = new JSONObject(reviewstrJson);
            addReviewInfo.setCode(object.getString("code"));
            addReviewInfo.setData(object.getString("data"));
            addReviewInfo.setMsg(object.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            addReviewInfo = null;
        }

        return addReviewInfo;
    }

    /**
     * @Desc BBS Content
     * @Method getBBSContent33
     * @Return Object
     **/
    public static Object getBBSContent33(String content,CSYAsyncTaskUtil asyncTaskUtil){

        // Unlike getBBSContent, no "result" is read, and the top-level "data" is itself the array
        // of first-level forums rather than an object wrapping it.
        BBSInfo33 info = new BBSInfo33();
        ArrayList<BBSInfo33Data> dataLists = new ArrayList<BBSInfo33Data>();

        try {
            JSONObject object = new JSONObject(content);
            JSONObject error = object.getJSONObject("error");
            info.setErrorCode(error.getString("code"));
            info.setErrorMessage(error.getString("message"));

            JSONArray array = object.getJSONArray("data");//注意此处为data
            for(int i = 0; i< array.length(); i++){

                JSONObject firstObject = array.getJSONObject(i);
                BBSInfo33Data firstInfo = new BBSInfo33Data();
                firstInfo.setFid(firstObject.getString("fid"));
                firstInfo.setFup(firstObject.getString("fup"));
                firstInfo.setIcon(firstObject.getString("icon"));
                firstInfo.setName(firstObject.getString("name"));
                firstInfo.setPosts(firstObject.getString("posts"));
                firstInfo.setThreads(firstObject.getString("threads"));
                firstInfo.setTodayposts(firstObject.getString("todayposts"));
                firstInfo.setType(firstObject.getString("type"));

                // lastpost is optional at every level of this parser; when it is missing, the post
                // fields keep the bean defaults.
                try{
                    JSONObject lastpost = firstObject.getJSONObject("lastpost");
                    firstInfo.setSubject(lastpost.getString("subject"));
                    firstInfo.setTid(lastpost.getString("tid"));
                    firstInfo.setTime(lastpost.getString("time"));
                    firstInfo.setUsername(lastpost.getString("username"));
                }catch (Exception e){

                }

                ArrayList<BBSInfo33Data2> data2Lists = new ArrayList<BBSInfo33Data2>();
                // If the first-level "data" array is missing, or any second-level entry throws
                // outside its own inner tries, this catch skips both the placeholder and
                // setData2Lists. The forum then keeps the bean's default second-level list, and
                // every entry parsed so far is dropped.
                try{
                    JSONArray secondData = firstObject.getJSONArray("data");
                    for(int j = 0; j < secondData.length(); j++){
                        JSONObject secondObject = secondData.getJSONObject(j);
                        BBSInfo33Data2 secondInfo = new BBSInfo33Data2();
                        secondInfo.setFid(secondObject.getString("fid"));
                        secondInfo.setFup(secondObject.getString("fup"));
                        secondInfo.setIcon(secondObject.getString("icon"));
                        secondInfo.setName(secondObject.getString("name"));
                        secondInfo.setPosts(secondObject.getString("posts"));
                        secondInfo.setThreads(secondObject.getString("threads"));
                        secondInfo.setTodayposts(secondObject.getString("todayposts"));
                        secondInfo.setType(secondObject.getString("type"));

                        try{
                            JSONObject lastpost = secondObject.getJSONObject("lastpost");
                            secondInfo.setSubject(lastpost.getString("subject"));
                            secondInfo.setTid(lastpost.getString("tid"));
                            secondInfo.setTime(lastpost.getString("time"));
                            secondInfo.setUsername(lastpost.getString("username"));
                        }catch (Exception e){

                        }

                        ArrayList<BBSInfo33Data3> data3Lists = new ArrayList<BBSInfo33Data3>();
                        // Third-level failures keep what was already parsed, because setData3Lists
                        // runs after this try. With three children whose second lacks "type", the
                        // list holds only the first.
                        try{
                            JSONArray thirdData = secondObject.getJSONArray("data");
                            for(int k = 0; k < thirdData.length(); k++){
                                JSONObject thirdObject = thirdData.getJSONObject(k);
                                BBSInfo33Data3 thirdInfo = new BBSInfo33Data3();
                                thirdInfo.setFid(thirdObject.getString("fid"));
                                thirdInfo.setFup(thirdObject.getString("fup"));
                                thirdInfo.setIcon(thirdObject.getString("icon"));
                                thirdInfo.setName(thirdObject.getString("name"));
                                thirdInfo.setPosts(thirdObject.getString("posts"));
                                thirdInfo.setThreads(thirdObject.getString("threads"));
                                thirdInfo.setTodayposts(thirdObject.getString("todayposts"));
                                thirdInfo.setType(thirdObject.getString("type"));

                                try{
                                    JSONObject thirdLpost = thirdObject.getJSONObject("lastpost");
                                    thirdInfo.setSubject(thirdLpost.getString("subject"));
                                    thirdInfo.setTid(thirdLpost.getString("tid"));
                                    thirdInfo.setTime(thirdLpost.getString("time"));
                                    thirdInfo.setUsername(thirdLpost.getString("username"));
                                }catch (Exception e){

                                }
                                data3Lists.add(thirdInfo);
                            }
                        }catch (Exception e){

                        }

                        secondInfo.setData3Lists(data3Lists);
                        data2Lists.add(secondInfo);
                    }
                    // 二级列表首位放入只含大区名称的条目
                    BBSInfo33Data2 daquInfo = new BBSInfo33Data2();
                    daquInfo.setDaquname(firstObject.getString("name"));
                    data2Lists.add(0, daquInfo);
                    firstInfo.setData2Lists(data2Lists);
                }catch (Exception e){

                }
                // Each first-level forum is added even when its sub-levels failed.
                dataLists.add(firstInfo);
            }
            info.setDataLists(dataLists);
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }

        return info;
    }

}
