/*
 * Static, non-final settings read directly by other classes. Each URL string is concatenated once,
 * when the class initializes, so assigning a new HOST later leaves the URLs already built
 * unchanged. Several entries are query prefixes that callers extend. The last group are in-memory
 * flags that start false in every new process.
 */
package com.evsanor.singapore.constant;

/**
 * Server addresses and shared flags of the older app. Every URL derives from HOST, which the
 * system property "evsanor.server" sets (default http://localhost:8080).
 */
public class Constant {

	/**
	 * Static fields initialize in textual order, so HOST must stay above the URLs; declared below
	 * them, each URL would begin with "null".
	 */
	public static String HOST = System.getProperty("evsanor.server", "http://localhost:8080");

	public static String appid = "10001";
	public static String AUTH_KEY = "testauthkey";
	public static String oauth_signature = "testsecret";

	/** Forum plugin API */
	public static String uri = HOST + "/plugin.php?id=tt:api";
	/**
	 * Same string as uri.
	 */
	public static String TZINFO = uri;
	/**
	 * Ends in "fid=", so the board id is appended; for example TZXQURL + "12" asks for board 12.
	 */
	public static String TZXQURL = uri + "&module=thread&method=get_thread_by_fid&fid=";
	public static String GG = uri + "&module=forum&method=get_gg";

	/** Datacenter API */
	public static String LoginURL = HOST + "/api.php?m=User&c=Member&a=login";
	public static String DZUSERINFO = HOST + "/api.php?m=User&c=Member&a=getInfo";
	public static String RongTokenURL = HOST + "/api.php?m=Common&c=RongCloud&a=getToken";
	public static String SETINFO = HOST + "/api.php?m=User&c=Member&a=setInfo";
	public static String SETAVART = HOST + "/api.php?m=User&c=Member&a=setAvatar";
	public static String ALIVELYURL = HOST + "/api.php?m=User&c=Affair&a=getList";
	public static String NEARALIVELYURL = HOST + "/api.php?m=User&c=Affair&a=getNear";
	public static String FRIENDALIVELYURL = HOST + "/api.php?m=User&c=Affair&a=getFriend";
	/**
	 * Same endpoint as ALIVELYURL; only the field name differs.
	 */
	public static String MYGALLERY = HOST + "/api.php?m=User&c=Affair&a=getList";
	public static String SETCOUNT = HOST + "/api.php?m=User&c=Affair&a=setCountInc";
	public static String ATTENTION = HOST + "/api.php?m=User&c=Attention&a=add";
	public static String CHECKATTENTION = HOST + "/api.php?m=User&c=Attention&a=checkAttention";
	public static String ATTENTIONLIST = HOST + "/api.php?m=User&c=Attention&a=getList";
	public static String DELATTENTION = HOST + "/api.php?m=User&c=Attention&a=del";
	public static String CHECKfRIEND = HOST + "/api.php?m=User&c=Friend&a=checkFriend";
	public static String DELFRIEND = HOST + "/api.php?m=User&c=Friend&a=del";
	public static String FRIENDREQUESTURL = HOST + "/api.php?m=User&c=Friend&a=addRequest";
	public static String FRIENDREQUEST = HOST + "/api.php?m=User&c=Friend&a=setRequest";
	public static String DELREVIEW = HOST + "/api.php?m=Home&c=Review&a=del";

	/** Set by LocationService from the location fix */
	public static String latitude;
	/**
	 * Both stay null until a location fix assigns them, so readers must handle null.
	 */
	public static String longitude;

	/**
	 * Plain statics, not persisted; they reset to false whenever the process restarts.
	 */
	public static boolean RONG_FLAG = false;
	public static boolean LIVELY_FLAG = false;
	public static boolean SUPPORT = false;
	public static boolean LOUZHU_CHECK = false;
}
