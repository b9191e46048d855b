/*
 * Runnable demo of ApiClient. main runs CRC_IMEIChkDemo, TermServiceDemo and sRelChkDemo in that
 * order. Each builds a fresh ApiReqInfo with a method, version 1.0, a user name and an appKey,
 * attaches a parameter map, optionally sets a body, then calls callByGet or callByPost and prints
 * the returned string. None of the demos sets a base URL, so every call relies on
 * HttpConnect.baseUrl being configured; otherwise each prints an empty line.
 */
package com.ralreno.op.sdk.example;

import com.ralreno.op.sdk.apiclient.ApiClient;
import com.ralreno.op.sdk.entity.ApiReqInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 运维客户端测试
 * 
 */
public class TestDemo {

	public TestDemo() {
	}

	public static void main(String[] args) throws Exception {
		// The calls run one after another; a failed call does not stop the next one, because
		// ApiClient logs the error and returns "" instead of throwing.
		TestDemo test = new TestDemo();
		test.CRC_IMEIChkDemo();
		test.TermServiceDemo();
		test.sRelChkDemo();
	}
	
	/**
	 * IMEI校验接口测试
	 * @throws Exception
	 */
	public void CRC_IMEIChkDemo() throws Exception{
		// A new ApiReqInfo per demo keeps fields such as paramMap and loginNo from carrying over
		// between calls.
		ApiReqInfo info = new ApiReqInfo();
		info.setApiMethod("CRC_IMEIChk");
		info.setApiVersion("1.0");
		info.setUserName("demouser");
		info.setAppKey("YOUR_APP_KEY");
		
		// Entries with empty values are still sent as "name=" pairs and included in the signed
		// string; HashMap gives them no fixed order in the query.
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("imei","352343056153090");
		paramMap.put("deptId","122000464");
		paramMap.put("resourceCode","C0129989");
		paramMap.put("chnType", "0");
		paramMap.put("regionCode","22");
		paramMap.put("isAct", "1");
		paramMap.put("brandCode", "");
		paramMap.put("resourceName", "");
		paramMap.put("maxactPrice", "");
		paramMap.put("maxresourcePrice", "");
		paramMap.put("minactPrice", "");
		paramMap.put("minresourcePrice", "");
		paramMap.put("brand_resourcetype", "");
		
		info.setParamMap(paramMap);
		
		// GET with no body set, so getPostContent supplies "" as the request content.
		String result = ApiClient.callByGet(info);
		System.out.println(result);
	}
	
	public void TermServiceDemo() throws Exception{
		ApiReqInfo info = new ApiReqInfo();
		info.setApiMethod("termService");
		info.setApiVersion("1.0");
		// A non-ASCII user name goes into the URL percent-encoded as UTF-8 and is decoded back
		// before signing, so the signer sees the original characters.
		info.setUserName("测试用户");
		info.setAppKey("YOUR_APP_KEY");
		
		Map<String,String> paramMap = new HashMap<String,String>();
		// The map holds a single imei entry, so the query is the seven fixed fields, this pair and
		// the sign.
		paramMap.put("imei","1000");
		
		info.setParamMap(paramMap);
		
		String result = ApiClient.callByGet(info);
		System.out.println(result);
	}
	
	public void s1147CfmDemo() throws Exception{
		ApiReqInfo info = new ApiReqInfo();
		info.setApiMethod("s1147Cfm");
		info.setApiVersion("1.0");
		info.setUserName("demouser");
		info.setAppKey("YOUR_APP_KEY");
		
		// With an empty map, the query carries only the fixed fields and the sign; all business
		// data travels in the body below.
		Map<String,String> paramMap = new HashMap<String,String>();
		
		info.setParamMap(paramMap);
		
		// The body is one name=value pair whose value is a long nested structure; it is sent
		// verbatim as POST content, is not signed, and is not URL-encoded by ApiReqInfo.
		String reqContent = "body={'COMMON_INFO':{'TRACE_ID':'','CALL_ID':'','PROVINCE_GROUP':'10017','SESSION_ID':'000000','SER_NAME':'','ROUND_AUDIT':'Y','DEST_IP':'10.153.176.9','DEST_PORT':'51000','SRC_PORT':'51000','APP_NAME':'NGBOSS','APP_ID':'2000','FROM_SYS':'BOSS','BAK2':''},'MSG_TYPE':{'BATCH_TYPE':'1','TEMPLATE_ID':'1','AUTO_CONFIRM':'N','BATCH_EXEC_TIME':''},'REQUEST_INFO':{'OPR_INFO':{'REGION_ID':'22','CHANNEL_TYPE':'212','LOGIN_NO':'M0AAA0122','LOGIN_PWD':'YOUR_LOGIN_PWD','IP_ADDRESS':'10.153.234.59','GROUP_ID':'122000464','CONTACT_ID':'1113082400000000001294313','OP_CODE':'1147','OP_NOTE':'营销执行','SYS_NOTE':'营销执行','BRAND_ID':'002','CUST_ID':'22090804249862','ID_NO':'22090804249863','SERVICE_NO':'13900000000','CONTRACT_NO':'0','IMPOWER_LOGIN':'','MASTER_SERV_ID':'1001','AUTHEN_CODE':'无','AUTHEN_NAME':'无','BUY_ICCID':'','BUY_NAME':'','PRODPRC_NAME':'','REAL_OP_CODE':'1147','PROVINCE_GROUP':'10017','TYPE_CODE':'1','ID_ICCID':'','CUST_NAME':'XX-tech'},'BUSIINFO_LIST':{'ORDER_INFO':{'BUSI_TYPE_ID':'2','IS_PARALLEL':'N'},'IS_SPLIT':'','IS_DEL':'','IS_ADD':'','IS_FLOW':'','IS_CLEAR':'','IS_TEAM':'','IS_ADDATTR':'','IS_DELATTR':'','IS_UPDATEATTR':'','IS_GROUP':'','IS_ADDMEMBER':'','IS_DELMEMBER':'','IS_PRINTBILL1104':'','ORDER_DATALIST':'','BUSIINFO':{'COMP_PROD':'','COMP_ACTION':'','ELEMENT_ID':'','OP_TYPE':'','MEMBER_OP_TYPE':'','BUSIINFO_SEQ':'','IS_PARENT':'','NEW_CUST_FLAG':'','MASTER_SERV_ID':'1001','OP_CODE':'4029','SERVICE_OFFER_ID':'206807','SERIAL_NO':'100','DOC_SEQ':'100','CUST_ID_TYPE':'2','ORDER_LINE_FEELIST':'','BUSI_MODEL':{'RESSELL_INFO_LIST':{'RESSELL_INFO':{'RESOURCE_TYPE':'Z','ID_NO':'22090804249863','RECEIVE_NAME':'XX-tech','RECEIVE_PHONE':'13900000000','RECEIVE_FLAG':'Y','MARKET_MEAN_ID':'100','SELL_TYPE':'13','MARKET_SOLUTION_ID':'201308021016122522','RES_INFO_LIST':{'RES_INFO':{'RESOURCE_CODE':'C0129989','RESOURCE_MODEL':'#','RESOURCE_NO':'352343055473951','RES_COST_PRICE':'0','RES_SELL_PRICE':'10000','RES_ACT_PRICE':'10000','SELL_NUM':'1','MACH_BUY_TYPE':'11','MACH_IMPORT_TRADER':'S010'}},'OUTTER_LOGIN_NO':'M0AAA0122','OUTTER_TIME':'20130824144620','ORG_GROUP':'122000464','OP_CODE':'1147','OP_TIME':'20130824144620','LOGIN_NO':'M0AAA0122','LOGIN_ACCEPT':'0','MARKET_SOLUTION_NAME':'赠送终端、促销品1','MARKET_MEAN_NAME':'CVF','IS_AGENT':'N','OP_TYPE':'endSet','OP_RES_NO':'352343055473951'}}}}},'PRINT_BILL_INFO':{'LIMIT_DATE':'2014年06月30日','OP_CODE':'1147','IS_FAVOR_PRODPRC':'N','PROD_ID':'','MEANS_ID':''}},'EXTEND_INFO_LIST':{'EXTEND_INFO':{'ACT_ID':'201308021016122522','MEANS_ID':'100','MK_TYPE':'6','CHANNEL_TYPE':'0','ID_NO':'22090804249863','GROUP_ID':'122000464','LOGIN_NO':'M0AAA0122','OP_TIME':'20130824144356','BUSI_CONTENT_NODE':{'MEANS':{'CONTRACTCODE':'','MEANS_NAME':'CVF','MSG':'尊敬的用户:您在【time】成功订购【actName】活动的【meansName】的业务','SMS_MSG':'尊敬的用户:您在【2013年08月24日 14时43分56秒】成功订购【赠送终端、促销品1】活动的【CVF】的业务','MEANS_ID':'100','A11':{'RESOURCE_INFO':{'INDEX':'1','FEE_CODE':'185','RESOURCE_FEE':'100.00','RESOURCE_REAL_PRICE':'100','RESOURCE_NAME':'I9308','RESOURCE_MODEL':'C0129989','RESOURCE_FAV_RATE':'0','IS_ACTLIB':'0','RESOURCE_DESC':'000','RESOURCE_COST_PRICE':'0.00','FEE_TYPE':'1','RESOURCE_CODE':'C0129989','MATERIALCODE':'','FEE_NAME':'手机终端费','RESOURCE_USE':'0','BINDINGSVCNUM':'13900000000','RESOURCE_NO':'352343055473951'},'IS_COUNTRY':'N'},'SEND_FLAG':'Y','TOTAL_MONEY':'200.0','IN_TIME':'2013-08-24 14:43:33','PREORDER_ID':'','OP_TIME':'2013-08-24 14:43:56','ID_ICCID':'','TAINFO_LIST':''}},'OP_CODE':'1147','IS_BACK':'0','ACT_NAME':'赠送终端、促销品1','TOTAL_MONEY':'200.0','OP_TIME_FORMAT':'2013-08-24','REAL_OP_CODE':'1147','CUST_GROUP_ID':'201308021016122527','TASK_ID':'','EXECUTE_FLAG':'1'}}}";
		info.setPostContent(reqContent);
		
		// Same URL building as the GET demos; only the HTTP method and the body differ.
		String result = ApiClient.callByPost(info);
		System.out.println(result);
	}
	
	public void sRelChkDemo() throws Exception{
		ApiReqInfo info = new ApiReqInfo();
		info.setApiMethod("sRelChk");
		info.setApiVersion("1.0");
		info.setUserName("demouser");
		info.setAppKey("YOUR_APP_KEY");
		// Only demo that sets loginNo, which sendParamString places in the fixed part of the
		// query.
		info.setLoginNo("M0AAA0077");
	
		// These entries, including the password, go into the URL query and the signed string, not
		// into the body.
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("regionId","22");
		paramMap.put("channelType","212");
		paramMap.put("loginPwd","YOUR_LOGIN_PWD");
		paramMap.put("ipAddress","10.153.234.151");
		paramMap.put("groupId","122000464");
		paramMap.put("contactId","-1");
		paramMap.put("opCode", "1000");
		
		info.setParamMap(paramMap);
		
		// The body is again a single name=value pair posted as-is; the query parameters above and
		// this body are sent together in one POST.
		String reqContent = "busiInfoList={'BUSI_INFO':{'TOTAL_FLAG':'','REORDER_FLAG':'','OP_CODE':'1000','GROUP_ID':'122000464','POWER_CODE':'11','PROD_PRCID':'PIBP0058','PROD_ID':'BP0058','EFF_DATE':'20141013120221','FUN_EXP_DATE':'','EXP_DATE':'20991231235959','OP_TYPE':'1','ACTION':'N','MODIFY_MAIN_PRC':'N','ID_TYPE':'1','CUST_ID':'22320000917011','ID_ICCID':'11010119900101000X','BAND_ID':'001','PARPROD_PRCID':'0','BILL_DAY':'1','CHOOSE_FLAG':'N','PAR_GROUP_TYPE':'0','SEL_BUSI_LIST':{'SEL_BUSI':[{'OP_TYPE':'1','PROD_PRCID':'CP04G200','PROD_ID':'CP04G2','EFF_DATE':'20141013120221','EXP_DATE':'20991231235959','CHG_FLAG':''},{'OP_TYPE':'1','PROD_PRCID':'PIBPG407','PROD_ID':'BPG400','EFF_DATE':'20141013120221','EXP_DATE':'20991231235959','CHG_FLAG':''},{'OP_TYPE':'1','PROD_PRCID':'PIBPG417','PROD_ID':'BPG410','EFF_DATE':'20141013120221','EXP_DATE':'20991231235959','CHG_FLAG':''}]}}}";
		info.setPostContent(reqContent);
		
		String result = ApiClient.callByPost(info);
		System.out.println(result);
	}

}
