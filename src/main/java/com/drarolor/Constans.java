/*
 * Central holder of shared constants and global state. Each remote method name has a paired
 * integer request-type code, and the base activities pass these codes through HttpUtils and match
 * on them in their callbacks, as with TYPE_REQUEST_GETTOKEN. The static initializer builds
 * viewDataMap, which folds the many label variants a record may use onto the seven canonical names
 * in viewDataFields. It also seeds viewDataValueMap with one null slot per canonical name. login
 * and imei are mutable statics that any code in the app can read or replace.
 */
package com.drarolor;

import com.drarolor.model.entity.user.LoginInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class Constans
{
	public static final String URL_INTERFACE = "http://service.example/wap/WebApp.asmx";
	public static final String URL_GETTOKEN = "http://token.example/getToken.do";

	/**
	 * Remote method names; each METHOD_ constant has a TYPE_REQUEST_ counterpart below with the
	 * same suffix, while the token fetch has a type code but no method name here.
	 */
	public static final String METHOD_GET_ENTERPRISE_LIST_BY_NAMEKEY = "GetList";
	public static final String METHOD_GET_ENTERPRISEINFO_BY_CODE = "GetInfo";
	public static final String METHOD_GET_NEWS_LIST = "GetNewsList";
	public static final String METHOD_GET_REGISTER = "GetRegister";
	public static final String METHOD_GET_LOGIN = "GetLogin";
	public static final String METHOD_GET_SYS_INFO_LIST = "GetSysInfoList";
	public static final String METHOD_GET_UPDATE_PWD = "GetUpdatePwd";
	public static final String METHOD_GET_VERIFICATIONTEL_TEL = "GetVerificationTel";
	public static final String METHOD_GET_NEWS_INFO_IMG = "GetNewsInfoImg";
	public static final String METHOD_GET_NEWS_INFO = "GetNewsInfo";
	public static final String METHOD_GET_DATE_TIME_NOW = "GetDateTimeNow";
	public static final String METHOD_GET_NB_LIST = "GetNBList";
	public static final String METHOD_GET_YCML_LIST = "GetYcmlList";
	public static final String METHOD_GET_XZCF_LIST = "GetXzcfList";
	public static final String METHOD_GET_BZX_LIST = "GetBzxList";
	public static final String METHOD_GET_FOLLOW = "GetFollow";
	public static final String METHOD_GET_FOLLOW_LIST = "GetFollowList";
	public static final String METHOD_GET_GETBACKPWD = "GetUpdatePwdBtn";
	public static final String METHOD_GET_INFOLOGLIST = "GetInfoLogList";
	public static final String METHOD_GET_HOTTEXTVIEW = "GetWXkeyWord";
	public static final String METHOD_GET_SUGGESTION = "WriteWXFeedback";
	public static final String METHOD_GET_MODIFY_INFO = "GetModifyInfo";
	/**
	 * These codes are hex literals, so 0x00010009 is 65545 and the next one, 0x00010010, is 65552,
	 * skipping 0x0001000A to 0x0001000F; the values are all distinct but not in declaration order,
	 * and 0x00010023 is unused. Callbacks tell requests apart only by this code, so a new code
	 * must not collide with an existing one.
	 */
	public static final int TYPE_REQUEST_GETTOKEN = 0x00010001;
	public static final int TYPE_REQUEST_GET_ENTERPRISE_LIST_BY_NAMEKEY = 0x00010002;
	public static final int TYPE_REQUEST_GET_ENTERPRISEINFO_BY_CODE = 0x00010003;
	public static final int TYPE_REQUEST_GET_NEWS_LIST = 0x00010005;
	public static final int TYPE_REQUEST_GET_REGISTER = 0x00010006;
	public static final int TYPE_REQUEST_GET_LOGIN = 0x00010007;
	public static final int TYPE_REQUEST_GET_SYS_INFO_LIST = 0x00010004;
	public static final int TYPE_REQUEST_GET_UPDATE_PWD = 0x00010008;
	public static final int TYPE_REQUEST_GET_VERIFICATIONTEL_TEL = 0x00010009;
	public static final int TYPE_REQUEST_GET_NEWS_INFO_IMG = 0x00010010;
	public static final int TYPE_REQUEST_GET_NEWS_INFO = 0x00010011;
	public static final int TYPE_REQUEST_GET_DATE_TIME_NOW = 0x00010012;
	public static final int TYPE_REQUEST_GET_NB_LIST = 0x00010013;
	public static final int TYPE_REQUEST_GET_YCML_LIST = 0x00010014;
	public static final int TYPE_REQUEST_GET_XZCF_LIST = 0x00010015;
	public static final int TYPE_REQUEST_GET_BZX_LIST = 0x00010016;
	public static final int TYPE_REQUEST_GET_FOLLOW = 0x00010017;
	public static final int TYPE_REQUEST_GET_FOLLOW_LIST = 0x00010018;
	public static final int TYPE_REQUEST_GET_GETBACKPWD = 0x00010022;
	public static final int TYPE_REQUEST_GET_INFOLOGLIST = 0x00010021;
	public static final int TYPE_REQUEST_GET_HOTTEXTVIEW = 0x00010020;
	public static final int TYPE_REQUEST_GET_SUGGESTION = 0x00010019;
	public static final int TYPE_REQUEST_GET_MODIFY_INFO = 0x00010024;
	
	public static final int PHOTO_PIC = 1;
	
	
	/**
	 * Maps each label variant to its canonical name from viewDataFields; get on a label that is
	 * not listed returns null.
	 */
	public static Map<String,String> viewDataMap = new HashMap<String, String>();
	/**
	 * Holds one entry per canonical name, each null after the static block, so containsKey is true
	 * for every canonical name before any value is stored.
	 */
	public static Map<String,String> viewDataValueMap = new HashMap<String, String>();
	/**
	 * The static block refers to these names by position 0 to 6, so reordering the array changes
	 * which aliases land on which canonical name.
	 */
	public static final String[] viewDataFields = {"法定代表人","企业名称","营业场所","注册资本","企业状态","商事主体经营异常名录信息","成立日期"};
	
	static
	{
		// Each alias is put once; a second put with the same key would overwrite the first
		// mapping.
		viewDataMap.put("经营者", viewDataFields[0]);
		viewDataMap.put("法定代表人", viewDataFields[0]);
		viewDataMap.put("负责人", viewDataFields[0]);
		viewDataMap.put("投资人", viewDataFields[0]);
		viewDataMap.put("执行合伙人", viewDataFields[0]);
		
		
		viewDataMap.put("分支机构名称", viewDataFields[1]);
		viewDataMap.put("机构名称", viewDataFields[1]);
		viewDataMap.put("名称", viewDataFields[1]);
		// Every canonical name except the one at index 4 also maps to itself, so a lookup on the
		// index-4 name returns null while its only alias resolves.
		viewDataMap.put("企业名称", viewDataFields[1]);
		viewDataMap.put("企业中文名称", viewDataFields[1]);
		
		viewDataMap.put("经营场所", viewDataFields[2]);
		viewDataMap.put("母公司住所", viewDataFields[2]);
		viewDataMap.put("营业场所", viewDataFields[2]);
		viewDataMap.put("住所", viewDataFields[2]);
		
		viewDataMap.put("注册资本", viewDataFields[3]);
		viewDataMap.put("出资额", viewDataFields[3]);
		viewDataMap.put("经营资金", viewDataFields[3]);
		viewDataMap.put("认缴注册资本总额", viewDataFields[3]);
		viewDataMap.put("注册资本（金）总和（万元）", viewDataFields[3]);
		viewDataMap.put("注册资金", viewDataFields[3]);
		viewDataMap.put("资金数额", viewDataFields[3]);
		viewDataMap.put("加工装配金额", viewDataFields[3]);
		
		viewDataMap.put("企业登记状态", viewDataFields[4]);
		
		viewDataMap.put("商事主体经营异常名录信息", viewDataFields[5]);
		
		viewDataMap.put("成立日期", viewDataFields[6]);
		
		// HashMap accepts null values, so this creates the keys without any data yet.
		for(String key:viewDataFields)
		{
			viewDataValueMap.put(key, null);
		}
		
	}
	
	
	/**
	 * Starts null and nothing in this class sets it, so readers must handle null.
	 */
	public static LoginInfoEntity login = null;
	
	public static String imei = null;
}
