/*
 * Turns remote SOAP operations into the app's model objects and shared state for expert
 * consultation, version checks, location reporting, login and crop trace records. Each static
 * method sends one operation name with alternating parameter name and value pairs through a link
 * helper (BaseWebVerCode, BaseWebExperts, BaseWebTop, BaseWebSuYuan or the inherited link), then
 * reads the returned SoapObject by property index or name, keeping a default whenever an element
 * is null or prints as "anyType{}". Most calls send FarmingApp.key, and many read
 * FarmingApp.user_id, which authorizatio_login sets when the server returns a positive id.
 * getExpertsList1 creates AppConfig.expertsList, and getExpertsState1 later reorders that list and
 * raises the GetExpertsStateService flags. Network and parse failures reach the caller as
 * IOException or XmlPullParserException, and non-numeric text in parsed fields as
 * NumberFormatException.
 */
package com.lorbera.klnmy.activity.experts;

import android.content.Context;
import android.text.TextUtils;

import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.activity.suyuan.DiKuai;
import com.lorbera.klnmy.activity.suyuan.GuanGai;
import com.lorbera.klnmy.activity.suyuan.JianKong;
import com.lorbera.klnmy.activity.suyuan.SheBei;
import com.lorbera.klnmy.activity.suyuan.ShengZhang;
import com.lorbera.klnmy.activity.suyuan.Zhijian;
import com.lorbera.klnmy.activity.suyuan.ZhongZhi;
import com.lorbera.klnmy.activity.suyuan.ZuoWU;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.resultBean.GuiGe;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.Codes;
import com.lorbera.klnmy.model.CropList;
import com.lorbera.klnmy.model.EspeciallyProperty;
import com.lorbera.klnmy.model.Fertilizer;
import com.lorbera.klnmy.model.Fertilizer_Purpose;
import com.lorbera.klnmy.model.Fertilizer_method;
import com.lorbera.klnmy.model.Mod;
import com.lorbera.klnmy.model.Protection;
import com.lorbera.klnmy.model.Protection_name;
import com.lorbera.klnmy.model.VersionDescription;
import com.lorbera.klnmy.model.ZhijianType;
import com.lorbera.klnmy.model.sy.Message;
import com.lorbera.klnmy.service.GetExpertsStateService;
import com.lorbera.klnmy.utils.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * 连接服务器并解析返回的XML
 *
 */
public class LinkBackWeb extends BaseWeb{
		
	/**
	 * 是否拉黑
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static Boolean GetIsBlack() throws IOException, XmlPullParserException {
		// Starts at false, so a null response or a null first property both report "not blocked".
		Boolean flag=false;
		// The black-list query goes through BaseWebVerCode with a fixed type of "1" and the
		// session key.
		SoapObject soapObject = BaseWebVerCode.link("GetIsBlack",
				"type", "1",
				"key", FarmingApp.key);
		if (soapObject != null) {
			Object ss=soapObject.getProperty(0);
			if(ss!=null){
				// The first property is the whole answer; its text must be an integer or
				// NumberFormatException reaches the caller.
				int result=Integer.parseInt(ss.toString());
				// Only exactly 1 means blocked; 0, 2 or any other integer gives false.
				if(result==1){
					flag=true;
				}else{
					flag=false;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 获取当前版本服务器端信息
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static VersionDescription getServerVerCode(Context context) throws IOException, XmlPullParserException {
	    // Stays null when the server returns nothing or an empty envelope, so callers must
	    // null-check the result.
	    VersionDescription description = null;
		AppConfig.getVerCode(context);
		SoapObject soapObject = BaseWebVerCode.link("GetServerVerCode",
				"type", "1",
				"key", "YOUR_VERSION_SERVICE_KEY");
		// The count check comes before getProperty(0), which is cast to the SoapObject holding the
		// version record.
		if (soapObject != null && soapObject.getPropertyCount()>0) {
			SoapObject ss=(SoapObject)soapObject.getProperty(0);
			description = new VersionDescription();
			// Defaults let a record with missing elements still produce a description: version
			// name "1.0", code "1", empty description.
			String ver="1.0";
			if (ss.getProperty("vername") != null && !"anyType{}".equals(ss.getProperty("vername").toString())) {
				ver=ss.getProperty("vername").toString();	
			}
			// Kept as a string so the later parseInt has a numeric default when the code element
			// is absent or prints as "anyType{}".
			String code="1";
			if (ss.getProperty("code") != null && !"anyType{}".equals(ss.getProperty("code").toString())) {
				code=ss.getProperty("code").toString();
			}
			String miaoshu="";
			if (ss.getProperty("miaoshu")!= null && !"anyType{}".equals(ss.getProperty("miaoshu").toString())) {
				miaoshu=ss.getProperty("miaoshu").toString();	
			}
			// The configured APK URL is the first fallback, used when the url element is missing
			// or empty-typed.
			String url= AppConfig.NEW_VERSION_APK_URL;
			if (ss.getProperty("url")!= null && !"anyType{}".equals(ss.getProperty("url").toString())) {
				url=ss.getProperty("url").toString();	
			}
			// Second fallback for a url element present as an empty string, which passes the
			// "anyType{}" test but is unusable.
			if (TextUtils.isEmpty(url)) {
				url= AppConfig.NEW_VERSION_APK_URL;
			}
			// Publishes the chosen download URL globally before the description is filled, so code
			// reading NEW_VERSION_APK_URL2 sees it even if the return value is dropped.
			AppConfig.NEW_VERSION_APK_URL2=url;
			// The server code must be an integer string, for example "23" becomes 23; anything
			// else throws NumberFormatException.
			int codei=Integer.parseInt(code);
			description.setCode(codei);
			description.setVername(ver);
			description.setUrl(url);
			description.setMiaoshu(miaoshu);
		}
		return description;
	}

	/**
	 * 
	 * 功能：获取专家列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static void getExpertsList1(int diqu_id) throws IOException, XmlPullParserException{
		// Requests the expert list with region 0, application 39 and type 0 on the experts
		// service.
		SoapObject soapObject = BaseWebExperts.link("GetZhuanJiaList_ex",
				"diqu_id",0,
				"yingyong_id", 39,
				"key", FarmingApp.key,
				"type_id", 0);
		// Both checks come first so an empty reply never replaces the existing list.
		if (soapObject != null&& soapObject.getPropertyCount()>0) {
			// A fresh list replaces AppConfig.expertsList only when the reply has content;
			// getExpertsState1 later reorders this same list.
			AppConfig.expertsList = new ArrayList<Experts>();
			// The first property is a container whose children are one expert record each.
			SoapObject ss=(SoapObject)soapObject.getProperty(0);
			if(ss!=null&&ss.getPropertyCount()>0){
				for(int i=0;i<ss.getPropertyCount();i++){
					Experts experts=new Experts();
					SoapObject obj=(SoapObject)ss.getProperty(i);
					// Per-record defaults: 0 for numbers and "" for text, used whenever the
					// element is absent or empty-typed.
					int a_user_id=0;
					String a_user_name="";
					String zhicheng="";
					String yanjiufangxiang="";
					String jianjie="";
					String address="";
					String touxiang="";
					String tel="";
					String fullname="";
					int count=0;
					int type_id=0;
					String type_name="";
					
					// Every field below follows the same rule: copy only when the element exists
					// and its text is not "anyType{}"; numeric fields are parsed and throw on
					// non-numeric text.
					if (obj.getProperty("user_id") != null && !"anyType{}".equals(obj.getProperty("user_id").toString())) {
						a_user_id = Integer.parseInt(obj.getProperty("user_id").toString());	
					}
					if (obj.getProperty("user_name") != null && !"anyType{}".equals(obj.getProperty("user_name").toString())) {
						a_user_name=obj.getProperty("user_name").toString();
					}
					if (obj.getProperty("zhicheng") != null && !"anyType{}".equals(obj.getProperty("zhicheng").toString())) {
						zhicheng=obj.getProperty("zhicheng").toString();
					}
					if (obj.getProperty("yanjiufangxiang") != null && !"anyType{}".equals(obj.getProperty("yanjiufangxiang").toString())) {
						yanjiufangxiang=obj.getProperty("yanjiufangxiang").toString();
					}
					if (obj.getProperty("jianjie") != null && !"anyType{}".equals(obj.getProperty("jianjie").toString())) {
						jianjie=obj.getProperty("jianjie").toString();
					}
					if (obj.getProperty("address") != null && !"anyType{}".equals(obj.getProperty("address").toString())) {
						address=obj.getProperty("address").toString();
					}
					if (obj.getProperty("touxiang") != null && !"anyType{}".equals(obj.getProperty("touxiang").toString())) {
						touxiang=obj.getProperty("touxiang").toString();
					}
					if (obj.getProperty("tel") != null && !"anyType{}".equals(obj.getProperty("tel").toString())) {
						tel=obj.getProperty("tel").toString();
					}
					if (obj.getProperty("fullname") != null && !"anyType{}".equals(obj.getProperty("fullname").toString())) {
						fullname=obj.getProperty("fullname").toString();
					}
					if (obj.getProperty("count") != null && !"anyType{}".equals(obj.getProperty("count").toString())) {
						count=Integer.parseInt(obj.getProperty("count").toString());
					}
					
					if (obj.getProperty("type_id") != null && !"anyType{}".equals(obj.getProperty("type_id").toString())) {
						type_id=Integer.parseInt(obj.getProperty("type_id").toString());
					}
					
					if (obj.getProperty("type_name") != null && !"anyType{}".equals(obj.getProperty("type_name").toString())) {
						type_name=obj.getProperty("type_name").toString();
					}
					
					
					// Several values are written through two setters each (user_name and userName,
					// touxiang and expertImg, tel and phoneNum, fullname and expertName) so
					// readers of either accessor see the same data.
					experts.setUser_id(a_user_id);
					experts.setUser_name(a_user_name);
					// getExpertsState1 compares against getUser_name in three branches and
					// getUserName in one, so both must hold the same name.
					experts.setUserName(a_user_name);
					experts.setZhicheng(zhicheng);
					experts.setYanjiufangxiang(yanjiufangxiang);
					experts.setJianjie(jianjie);
					experts.setAddress(address);
					experts.setTouxiang(touxiang);
					experts.setExpertImg(touxiang);
					// Prefixing "tel:" turns the number into a dial URI, for example "123" becomes
					// "tel:123"; an empty number becomes just "tel:".
					experts.setTel("tel:"+tel);
					experts.setPhoneNum("tel:"+tel);
					experts.setFullname(fullname);
					experts.setExpertName(fullname);
					// The job title doubles as the short description shown for the expert.
					experts.setExpertDescription(zhicheng);
					experts.setCount(count);
					experts.setType_id(type_id);
					experts.setType_name(type_name);
					// Every expert starts as "2" (offline); only a later status poll moves it
					// online.
					experts.setExpertOnlineState("2");//下线
					AppConfig.expertsList.add(experts);
				}
			}
		}
	}
	/**
	 * 
	 * 功能：获取专家列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static void getExpertsList() throws IOException, XmlPullParserException{
		// Same list operation as getExpertsList1 but the parsed experts are appended to an
		// existing list rather than a new one.
		SoapObject soapObject  = BaseWebExperts.link("GetZhuanJiaList_ex",
				"diqu_id",0,
				"yingyong_id", 39,
				"type_id", 0,
				"key", FarmingApp.key);
		// Unlike getExpertsList1, AppConfig.expertsList is not created here, so it must already be
		// non-null before this runs.
		if (soapObject != null) {
			SoapObject ss=(SoapObject)soapObject.getProperty(0);
			if(ss!=null&&ss.getPropertyCount()>0){
				for(int i=0;i<ss.getPropertyCount();i++){
					SoapObject obj=(SoapObject)ss.getProperty(i);
					Experts experts = new Experts();
					String user_name="";
					// Ids start as "-1" strings so parseInt yields -1 when the element is missing.
					String id = "-1";
					String fullname="";
					String danwei_name="";
					String region_name="";
					String type_name="";
					// Type id also defaults to "-1" for the same reason.
					String type_id="-1";
					String region_id="-1";
					String touxiang="";
					String birthday="";
					String tel="";
					String wangpan="";
					String zhicheng="";
					if (obj.getProperty("user_name") != null && !"anyType{}".equals(obj.getProperty("user_name").toString())) {
						user_name=obj.getProperty("user_name").toString();
					}
					if (obj.getProperty("user_id") != null && !"anyType{}".equals(obj.getProperty("user_id").toString())) {
						id=obj.getProperty("user_id").toString();
					}
					if (obj.getProperty("fullname") != null && !"anyType{}".equals(obj.getProperty("fullname").toString())) {
						fullname=obj.getProperty("fullname").toString();
					}
					if (obj.getProperty("zhicheng") != null && !"anyType{}".equals(obj.getProperty("zhicheng").toString())) {
						zhicheng=obj.getProperty("zhicheng").toString();
					}
					if (obj.getProperty("yanjiufangxiang") != null && !"anyType{}".equals(obj.getProperty("yanjiufangxiang").toString())) {
						obj.getProperty("yanjiufangxiang").toString();
					}
					if (obj.getProperty("address") != null && !"anyType{}".equals(obj.getProperty("address").toString())) {
						// The address element is stored as the expert's region name.
						region_name=obj.getProperty("address").toString();
					}
					if (obj.getProperty("type_name") != null && !"anyType{}".equals(obj.getProperty("type_name").toString())) {
						type_name=obj.getProperty("type_name").toString();
					}
					if (obj.getProperty("type_id") != null && !"anyType{}".equals(obj.getProperty("type_id").toString())) {
						type_id=obj.getProperty("type_id").toString();
					}
					if (obj.getProperty("touxiang") != null && !"anyType{}".equals(obj.getProperty("touxiang").toString())) {
						touxiang=obj.getProperty("touxiang").toString();
					}
					if (obj.getProperty("tel") != null && !"anyType{}".equals(obj.getProperty("tel").toString())) {
						tel=obj.getProperty("tel").toString();
					}
					if (obj.getProperty("danwei_name") != null && !"anyType{}".equals(obj.getProperty("danwei_name").toString())) {
						danwei_name=obj.getProperty("danwei_name").toString();
					}
					// Parses the id strings; server values that are not integers throw
					// NumberFormatException.
					int ids=Integer.parseInt(id);
					int type_ids=Integer.parseInt(type_id);
					int region_ids=Integer.parseInt(region_id);
					experts.setId(ids);
					experts.setUserName(user_name);
					experts.setExpertName(fullname);
					experts.setExpertUnit(danwei_name);
					experts.setExpertDescription(zhicheng);
					experts.setExpertTypeName(type_name);
					experts.setExpertTypeId(type_ids);
					experts.setExpertRegionId(region_ids);
					experts.setExpertRegionName(region_name);
					// Dial-URI form as in getExpertsList1.
					experts.setPhoneNum("tel:"+tel);
					experts.setBirthday(birthday);
					experts.setWangpan(wangpan);
					// New entries start offline, as in getExpertsList1.
					experts.setExpertOnlineState("2");//下线
					experts.setExpertImg(touxiang);
					AppConfig.expertsList.add(experts);
				}
			}
		}
	}
	/**
	 * 功能：获取类型信息（结果未使用）
	 */
	public static void getType(int id) throws IOException, XmlPullParserException{
		// Uses the link method inherited from BaseWeb rather than one of the named service
		// helpers.
		SoapObject soapObject = link("GetType",
				"id",id
		);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
			soapObject.getProperty(0).toString();
			soapObject.getProperty(1).toString();
			soapObject.getProperty(2).toString();
		}
	}
	/**
	 * 
	 * 功能：获取专家在线状态
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static void getExpertsState() throws IOException, XmlPullParserException{
		// Polls online state for region 0 and application 39; results update
		// ExpertsActivity.agricultureExpertsList in place.
		SoapObject soapObject  = BaseWebExperts.link("GetZhuanJiaState",
				"diqu_id",0,
				"yingyong_id", 39,
				"key", FarmingApp.key);
		if (soapObject != null) {
			SoapObject o=(SoapObject)soapObject.getProperty(0);
			if(o!=null&&o.getPropertyCount()>0){
				SoapObject ss=(SoapObject)soapObject.getProperty(0);
				if(ss!=null&&ss.getPropertyCount()>0){
					for(int i=0;i<ss.getPropertyCount();i++){
						// Each child of the first property is one status record carrying
						// user_name, user_id and state.
						SoapObject obj=(SoapObject)ss.getProperty(i);
						String userName="";
						String id = "-1";
						// Only null is checked here; an empty-typed element would be copied as its
						// "anyType{}" text.
						if (obj.getProperty("user_name") != null) {
							userName=obj.getProperty("user_name").toString();
						}
						if (obj.getProperty("user_id") != null) {
							id=obj.getProperty("user_id").toString();
						}
						// Every record must carry a state element; its absence would make toString
						// fail.
						String state=obj.getProperty("state").toString();
						// The id is parsed once and written as both the chat id and the expert id
						// of the matching entry.
						int ids=Integer.parseInt(id);
						if(ExpertsActivity.agricultureExpertsList!=null){
							// Matching is by user name; the first entry that matches a branch is
							// updated and the loop stops.
							for(int j=0;j<ExpertsActivity.agricultureExpertsList.size();j++){
								// Offline ("2") to any other state: the entry moves to the front,
								// for example [A, B, C] with B coming online becomes [B, A, C].
								if(ExpertsActivity.agricultureExpertsList.get(j).getUserName().equals(userName)&&
										ExpertsActivity.agricultureExpertsList.get(j).getExpertOnlineState().equals("2")&&!state.equals("2")){//以前是下线，现在是在线
									Experts ex=ExpertsActivity.agricultureExpertsList.get(j);
									ex.setAnyChatId(ids);
									ex.setId(ids);
									ex.setExpertOnlineState(state);
									// Remove before insert; removing shifts later indices, which
									// is why the loop breaks immediately afterwards.
									ExpertsActivity.agricultureExpertsList.remove(j);
									ExpertsActivity.agricultureExpertsList.add(0,ex);
									break;
								}else if(ExpertsActivity.agricultureExpertsList.get(j).getUserName().equals(userName)&&
										!ExpertsActivity.agricultureExpertsList.get(j).getExpertOnlineState().equals("2")&&state.equals("2")){//以前是在线，现在是下线
									Experts ex=ExpertsActivity.agricultureExpertsList.get(j);
									ex.setAnyChatId(ids);
									ex.setId(ids);
									ex.setExpertOnlineState(state);
									ExpertsActivity.agricultureExpertsList.remove(j);
									ExpertsActivity.agricultureExpertsList.add(ExpertsActivity.agricultureExpertsList.size(), ex);
									break;
								}else if(ExpertsActivity.agricultureExpertsList.get(j).getUserName().equals(userName)&&
										!ExpertsActivity.agricultureExpertsList.get(j).getExpertOnlineState().equals("1")&&state.equals("1")){//以前是不可用，现在是在线
									Experts ex=ExpertsActivity.agricultureExpertsList.get(j);
									ex.setAnyChatId(ids);
									ex.setId(ids);
									ex.setExpertOnlineState(state);
									ExpertsActivity.agricultureExpertsList.set(j, ex);
									AppConfig.agricultureExpertsList.remove(j);
									AppConfig.agricultureExpertsList.add(AppConfig.agricultureExpertsList.size(),ex);
									break;
								}else if(ExpertsActivity.agricultureExpertsList.get(j).getUserName().equals(userName)&&
										ExpertsActivity.agricultureExpertsList.get(j).getExpertOnlineState().equals("1")&&state.equals("0")){//以前是在线，现在是不可用
									Experts ex=ExpertsActivity.agricultureExpertsList.get(j);
									ex.setAnyChatId(ids);
									ex.setId(ids);
									ex.setExpertOnlineState(state);
									ExpertsActivity.agricultureExpertsList.set(j,ex);
									AppConfig.agricultureExpertsList.remove(j);
									AppConfig.agricultureExpertsList.add(AppConfig.agricultureExpertsList.size(),ex);
									break;
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 
	 * 功能：获取专家在线状态
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static void getExpertsState1(final int diqu_id) throws IOException, XmlPullParserException{
		// Status poll for the list built by getExpertsList1, sent as region 0 and application 39.
		SoapObject soapObject  = BaseWebExperts.link("GetZhuanJiaState_ex",
				"diqu_id",0,
				"yingyong_id", 39,
				"key", FarmingApp.key);
		if (soapObject != null) {
			SoapObject o=(SoapObject)soapObject.getProperty(0);
			if(o!=null&&o.getPropertyCount()>0){
				SoapObject ss=(SoapObject)soapObject.getProperty(0);
				if(ss!=null&&ss.getPropertyCount()>0){
					for(int i=0;i<ss.getPropertyCount();i++){
						// Each record gives a user name, an id and a state; name and id keep their
						// defaults when empty-typed.
						SoapObject obj=(SoapObject)ss.getProperty(i);
						String userName="";
						String id = "-1";
						if (obj.getProperty("user_name") != null && !"anyType{}".equals(obj.getProperty("user_name").toString())) {
							userName=obj.getProperty("user_name").toString();
						}
						if (obj.getProperty("user_id") != null && !"anyType{}".equals(obj.getProperty("user_id").toString())) {
							id=obj.getProperty("user_id").toString();
						}
						// A missing user_id leaves "-1", so the matched entry gets -1 as both ids.
						int ids=Integer.parseInt(id);
						// The state element is read without a null check, so every record must
						// contain one.
						String state=obj.getProperty("state").toString();
						// Does nothing when getExpertsList1 has not yet filled
						// AppConfig.expertsList.
						if(AppConfig.expertsList!=null){
							// Branch order decides the outcome. Unchanged states ("2"→"2",
							// "1"→"1", "0"→"0") match no branch, so the list and flags stay as
							// they were.
							for(int j=0;j<AppConfig.expertsList.size();j++){
								// "2"→any other state: move to the front. For example "2"→"1" for
								// C in [A, B, C] gives [C, A, B].
								if(AppConfig.expertsList.get(j).getUser_name().equals(userName)&&
										AppConfig.expertsList.get(j).getExpertOnlineState().equals("2")&&!state.equals("2")){//以前是下线，现在是在线
									Experts ex=AppConfig.expertsList.get(j);
									ex.setAnyChatId(ids);
									ex.setId(ids);
									ex.setExpertOnlineState(state);
									// The break after each change matters: removal shifts the
									// indices the loop is walking.
									AppConfig.expertsList.remove(j);
									AppConfig.expertsList.add(0,ex);
									// Both service flags are set on every change so the state
									// service knows the list order or a state changed.
									GetExpertsStateService.FLAG_STATE=true;
									GetExpertsStateService.FLAG_DETAIL_STATE=true;
									break;
								}else if(AppConfig.expertsList.get(j).getUser_name().equals(userName)&&
										!AppConfig.expertsList.get(j).getExpertOnlineState().equals("2")&&state.equals("2")){//以前是在线，现在是下线
									Experts ex=AppConfig.expertsList.get(j);
									ex.setAnyChatId(ids);
									ex.setId(ids);
									ex.setExpertOnlineState(state);
									AppConfig.expertsList.remove(j);
									AppConfig.expertsList.add(AppConfig.expertsList.size(), ex);
									GetExpertsStateService.FLAG_STATE=true;
									GetExpertsStateService.FLAG_DETAIL_STATE=true;
									break;
								}else if(AppConfig.expertsList.get(j).getUser_name().equals(userName)&&
										!AppConfig.expertsList.get(j).getExpertOnlineState().equals("1")&&state.equals("1")){//以前是不可用，现在是在线
									Experts ex=AppConfig.expertsList.get(j);
									ex.setAnyChatId(ids);
									ex.setId(ids);
									ex.setExpertOnlineState(state);
									AppConfig.expertsList.set(j, ex);
									GetExpertsStateService.FLAG_STATE=true;
									GetExpertsStateService.FLAG_DETAIL_STATE=true;
									break;
								}else if(AppConfig.expertsList.get(j).getUserName().equals(userName)&&
										AppConfig.expertsList.get(j).getExpertOnlineState().equals("1")&&state.equals("0")){//以前是在线，现在是不可用
									Experts ex=AppConfig.expertsList.get(j);
									ex.setAnyChatId(ids);
									ex.setId(ids);
									ex.setExpertOnlineState(state);
									AppConfig.expertsList.set(j,ex);
									GetExpertsStateService.FLAG_STATE=true;
									GetExpertsStateService.FLAG_DETAIL_STATE=true;
									break;
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 
	 * 功能：结束回答，回传录像路径
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static Boolean endHuida(int id,String luxiangpath) throws IOException, XmlPullParserException{
		// False unless the server answers with 0.
		Boolean flag=false;
		// Sends the answer id and the recording path through the inherited link.
		SoapObject soapObject = link("edit_huida",
				"id",id,
				"luxiang_path", luxiangpath,
				"key", FarmingApp.key);
		if (soapObject != null) {
			Object ss=soapObject.getProperty(0);
			if(ss!=null){
				int result=Integer.parseInt(ss.toString());
				// Unlike GetIsBlack, success here is a returned 0; 1 or any other integer gives
				// false.
				if(result==0){
					flag=true;
				}else{
					flag=false;
				}
			}
		}
		return flag;
	}
	/**
	 * 
	 * 功能：添加定位回传
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static void addAddress(Mod mod) throws IOException, XmlPullParserException{
		// The device id is sent as the "mac" parameter so the server can tell which handset
		// reported the position.
		String mac = DeviceUtil.getDeviceId(FarmingApp.getAppContext());
		// Sends the position without reading the reply; a failure reaches the caller only as an
		// exception. The application code is fixed as "klnmy".
		BaseWebTop.link("addPosition_ex",
				"longitude", mod.getJingdu(),
				"latitude", mod.getWeidu(),
				"address", mod.getDizhi(),
				"province", mod.getSheng(),
				"city", mod.getShi(),
                "destrict",mod.getXian(),
                "street",mod.getJiedao(),
				"user_id",mod.getUser_id(),
				"type_id",mod.getType_id(),
				"applicationcode", "klnmy",
				"mac", mac,
				"key",FarmingApp.key
		);
		
	}
	
	/**
	 * 
	 * 功能：授权登录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int authorizatio_login() throws IOException, XmlPullParserException{
		// The login phone is taken from the session's sid.
		String phone= SESSION.getInstance().sid;
		// Password, address and address id default to empty strings; the address id is never
		// filled and is always sent as "".
		String password="";
		String address="";
		String address_id="";
		// Without user info the request goes out with an empty password and address.
		if(FarmingApp.userInfo!=null){
			// A filled province gives "province city district" joined by single spaces, for
			// example "P C D".
			if(!TextUtils.isEmpty(FarmingApp.userInfo.getProvience())){
				address=FarmingApp.userInfo.getProvience()+" "+FarmingApp.userInfo.getCity()+" "+FarmingApp.userInfo.getDistrict();
			}else if(!TextUtils.isEmpty(FarmingApp.userInfo.getVillage())){
				address=FarmingApp.userInfo.getProvience()+" "+FarmingApp.userInfo.getCity()+" "+FarmingApp.userInfo.getDistrict()+" "+FarmingApp.userInfo.getTown()+" "+FarmingApp.userInfo.getVillage();
			}
			// The stored password is sent only when non-empty.
			if(!TextUtils.isEmpty(FarmingApp.userInfo.getPassWord())){
				password=FarmingApp.userInfo.getPassWord();
			}
		}
		
		SoapObject soapObject = BaseWebSuYuan.link("authorizatio_login",
				"phone", phone,
				"password", password,
				"address", address,
				"address_id",address_id,
				"user_code", FarmingApp.userInfo.getId(),
				"key",FarmingApp.key
		);
		
		if (soapObject != null&&soapObject.getPropertyCount()>0) {
		   Object o=soapObject.getProperty(0);
		    if(o!=null){
		    	// The first property is the user id; non-numeric text throws
		    	// NumberFormatException.
		    	int ids=Integer.parseInt(o.toString());
				// Only a positive id becomes FarmingApp.user_id, which later calls such as
				// GetTraceCropList send; zero or negative ids are returned without changing the
				// session.
				if(ids>0){
					FarmingApp.user_id=ids;
				}
		    	return ids;
		    }
		}else{
			// An empty or missing reply is reported as -1.
			return -1;
		}
		// Also -1 when the first property is null.
		return -1;
	}
	/**
	 * 
	 * 功能：删除种植记录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int DeleteTraceCrop(int trace_crop_id) throws IOException, XmlPullParserException{
		SoapObject soapObject = BaseWebSuYuan.link("DeleteTraceCrop",
				"trace_crop_id", trace_crop_id,
				"key",FarmingApp.key);
		if (soapObject != null&&soapObject.getPropertyCount()>0) {
			Object obj=soapObject.getProperty(0);
			if(obj!=null){
				int a_user_id = Integer.parseInt(obj.toString());
				// Only a positive server value counts as success; 0 or a negative value becomes
				// -1.
				if(a_user_id>0){
				   return a_user_id;
				}
			}
		}
		return -1;
	}
	/**
	 * 
	 * 功能：获取种植记录列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<CropList> GetTraceCropList() throws IOException, XmlPullParserException{
		// Returns an empty list, never null, when the server has nothing.
		List<CropList> list=new ArrayList<>();
		// Uses FarmingApp.user_id, so authorizatio_login must have stored a positive id first or
		// the query goes out for id 0 or a stale user.
		SoapObject soapObject = BaseWebSuYuan.link("GetTraceCropList",
				"user_id", FarmingApp.user_id,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			// The first property is the container; each child is one trace crop record.
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				CropList croplist=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					croplist =new CropList();
					int id=0;
					String crop_code="";
					// Area is parsed as an integer, so a decimal text such as "12.5" throws
					// NumberFormatException.
					int plant_area=0;
					int brand_id=0;
					String crop="";
					String variety="";
					String plant_time="";
					String region="";
					String img="";
					String title="";
					
					// Each element is copied only when present and not "anyType{}"; otherwise the
					// default above stays.
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					if (obj2.getProperty("plant_area") != null && !"anyType{}".equals(obj2.getProperty("plant_area").toString())) {
						plant_area = Integer.parseInt(obj2.getProperty("plant_area").toString());	
					}
					if (obj2.getProperty("brand_id") != null && !"anyType{}".equals(obj2.getProperty("brand_id").toString())) {
						brand_id = Integer.parseInt(obj2.getProperty("brand_id").toString());	
					}
					if (obj2.getProperty("crop") != null && !"anyType{}".equals(obj2.getProperty("crop").toString())) {
						crop=obj2.getProperty("crop").toString();
					}
					if (obj2.getProperty("variety") != null && !"anyType{}".equals(obj2.getProperty("variety").toString())) {
						variety=obj2.getProperty("variety").toString();
					}
					if (obj2.getProperty("plant_time") != null && !"anyType{}".equals(obj2.getProperty("plant_time").toString())) {
						plant_time=obj2.getProperty("plant_time").toString();
					}
					if (obj2.getProperty("region") != null && !"anyType{}".equals(obj2.getProperty("region").toString())) {
						region=obj2.getProperty("region").toString();
					}
					if (obj2.getProperty("title") != null && !"anyType{}".equals(obj2.getProperty("title").toString())) {
						title=obj2.getProperty("title").toString();
					}
					if (obj2.getProperty("img") != null && !"anyType{}".equals(obj2.getProperty("img").toString())) {
						img=obj2.getProperty("img").toString();
					}
					if (obj2.getProperty("crop_code") != null && !"anyType{}".equals(obj2.getProperty("crop_code").toString())) {
						crop_code=obj2.getProperty("crop_code").toString();
					}
					
					
					
					croplist.setCrop_code(crop_code);
					croplist.setId(id);
					// The brand id goes into setBand_id.
					croplist.setBand_id(brand_id);
					croplist.setPlant_area(plant_area);
					croplist.setCrop(crop);
					croplist.setVariety(variety);
					croplist.setPlant_time(plant_time);
					croplist.setRegion(region);
					// The img element becomes the record's URL.
					croplist.setUrl(img);
					croplist.setTitle(title);
					list.add(croplist);
				}	
			}
		} 
		return list;
	} 
	/**
	 * 
	 * 功能：一年内的种植记录列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<CropList> GetLastYearTraceCropList() throws IOException, XmlPullParserException{
		// Same shape as GetTraceCropList but limited to the last year; empty list when nothing
		// returns.
		List<CropList> list=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("GetLastYearTraceCropList",
				"user_id", FarmingApp.user_id,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				CropList croplist=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					croplist =new CropList();
					int id=0;
					int plant_area=0;
					String crop="";
					String variety="";
					String plant_time="";
					String region="";
					String img="";
					String title="";
					String crop_code="";
					// Same copy rule: present and not "anyType{}", else keep the default. This
					// variant reads no brand id.
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					if (obj2.getProperty("plant_area") != null && !"anyType{}".equals(obj2.getProperty("plant_area").toString())) {
						plant_area = Integer.parseInt(obj2.getProperty("plant_area").toString());	
					}
					if (obj2.getProperty("crop") != null && !"anyType{}".equals(obj2.getProperty("crop").toString())) {
						crop=obj2.getProperty("crop").toString();
					}
					if (obj2.getProperty("variety") != null && !"anyType{}".equals(obj2.getProperty("variety").toString())) {
						variety=obj2.getProperty("variety").toString();
					}
					if (obj2.getProperty("title") != null && !"anyType{}".equals(obj2.getProperty("title").toString())) {
						title=obj2.getProperty("title").toString();
					}
					if (obj2.getProperty("plant_time") != null && !"anyType{}".equals(obj2.getProperty("plant_time").toString())) {
						plant_time=obj2.getProperty("plant_time").toString();
					}
					if (obj2.getProperty("region") != null && !"anyType{}".equals(obj2.getProperty("region").toString())) {
						region=obj2.getProperty("region").toString();
					}
					if (obj2.getProperty("crop_code") != null && !"anyType{}".equals(obj2.getProperty("crop_code").toString())) {
						crop_code=obj2.getProperty("crop_code").toString();
					}
					if (obj2.getProperty("img") != null && !"anyType{}".equals(obj2.getProperty("img").toString())) {
						img=obj2.getProperty("img").toString();
					}
					
					
					croplist.setUrl(img);
					croplist.setCrop_code(crop_code);
					croplist.setId(id);
					croplist.setPlant_area(plant_area);
					croplist.setCrop(crop);
					croplist.setVariety(variety);
					croplist.setPlant_time(plant_time);
					croplist.setRegion(region);
					croplist.setTitle(title);
					list.add(croplist);
				}	
			}
		} 
		return list;
	} 
	/**
	 * 
	 * 功能：获取溯源码
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	
	public static Codes GetCode(int trace_crop_id) throws IOException, XmlPullParserException{
		// Null when the server returns no code record, so callers must check.
		Codes fertilizer=null;
		SoapObject soapObject = BaseWebSuYuan.link("GetCode",
				"trace_crop_id", trace_crop_id,
				"key",FarmingApp.key.trim());
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			// The first property is the code record itself, not a list.
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				fertilizer=new Codes();
				 int id=0;
				 String trace_code="";
				  String serial_code="";
				// Id and the two code strings keep 0 and "" when their elements are absent.
				if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
					id = Integer.parseInt(obj.getProperty("id").toString());	
				}
				if (obj.getProperty("trace_code") != null && !"anyType{}".equals(obj.getProperty("trace_code").toString())) {
					trace_code=obj.getProperty("trace_code").toString();
				}
				if (obj.getProperty("serial_code") != null && !"anyType{}".equals(obj.getProperty("serial_code").toString())) {
					serial_code=obj.getProperty("serial_code").toString();
				}
				
				
				
				
				fertilizer.setId(id);
				fertilizer.setTrace_code(trace_code);
				fertilizer.setSerial_code(serial_code);
				
			}
			
		}
		return fertilizer;
	}
	
	/**
	 * 
	 * 功能：创建种植记录页 
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int SaveTraceCrop(int user_id, String crop_id,String crop_name,String  variety_id,String  variety_name,String title,String provience,String city,String district,String town,String village,String address,String plant_area,String plant_time,String longitude,String latitude) throws IOException, XmlPullParserException{
		// Creates a trace crop record; the title argument is sent under the name "area".
		SoapObject soapObject = BaseWebSuYuan.link("SaveTraceCrop",
				"user_id",user_id,
				"crop_id", crop_id,
				"crop_name", crop_name,
				"variety_id", variety_id,
				"variety_name", variety_name,
				"area", title,
				"plant_time", plant_time,
				"provience", provience,
				"city", city,
				"district", district,
				"town", town,
				"village", village,
				"address", address,
				"plant_area", plant_area,
				"longitude", longitude,
				"latitude", latitude,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			// The first property is the new trace crop id.
			Object a_trace_crop_id = soapObject.getProperty(0);
			if(a_trace_crop_id!=null){
				// Any integer the server returns is passed through, including 0 or negatives; -1
				// is only for an empty reply.
				return Integer.parseInt(a_trace_crop_id.toString());
			}
		}
		return -1;
	}
	/**
	 * 
	 * 功能：创建施肥记录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int CreateFertilizationRecord(int user_id, int trace_crop_id,String  fertilization_time,String  fertilization_area,String fertilizer_name) throws IOException, XmlPullParserException{
		// Creates a fertilisation record for one trace crop and user.
		SoapObject soapObject = BaseWebSuYuan.link("CreateFertilizationRecord",
				"user_id", user_id,
				"trace_crop_id", trace_crop_id,
				"fertilization_time", fertilization_time,
				"fertilization_area", fertilization_area,
				"fertilizer_name", fertilizer_name,
				"key",FarmingApp.key);
		if (soapObject != null&&soapObject.getPropertyCount()>0) {
			Object obj=soapObject.getProperty(0);
			if(obj!=null){
				int a_user_id = Integer.parseInt(obj.toString());
				// Positive values are the new record id; anything else collapses to -1.
				if(a_user_id>0){
				   return a_user_id;
				}
			}
		}
		return -1;
	}
	/**
	 * 
	 * 功能：施肥方式
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetFertilizationMethod() throws IOException, XmlPullParserException{
		// Lookup of fertilisation methods as id and name pairs; empty list when nothing returns.
		List<BaseModel> list=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("GetFertilizationMethod",
				"key",FarmingApp.key.trim());
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				Fertilizer_method fertilizer=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					fertilizer=new Fertilizer_method();
					int id=0;
					String name="";
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					// The display name comes from the fertilization_method element.
					if (obj2.getProperty("fertilization_method") != null && !"anyType{}".equals(obj2.getProperty("fertilization_method").toString())) {
						name=obj2.getProperty("fertilization_method").toString();
					}
					
					fertilizer.setId(id);
					fertilizer.setName(name);
					list.add(fertilizer);
				}	
				
			}
		} 
		return list;
	}
	
	/**
	 * 
	 * 功能：施肥目的
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetFertilizationPurpose() throws IOException, XmlPullParserException{
		// Lookup of fertilisation purposes; same id and name mapping, name from
		// fertilization_purpose.
		List<BaseModel> list=new ArrayList<BaseModel>();
		SoapObject soapObject = BaseWebSuYuan.link("GetFertilizationPurpose",
				"key",FarmingApp.key.trim());
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				Fertilizer_Purpose fertilizer=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					fertilizer=new Fertilizer_Purpose();
					int id=0;
					String name="";
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					if (obj2.getProperty("fertilization_purpose") != null && !"anyType{}".equals(obj2.getProperty("fertilization_purpose").toString())) {
						name=obj2.getProperty("fertilization_purpose").toString();
					}
					
					fertilizer.setId(id);
					fertilizer.setName(name);
					list.add(fertilizer);
				}	
				
			}
		} 
		return list;
	}
	/**
	 * 
	 * 功能：获取肥料
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetFertilizer() throws IOException, XmlPullParserException{
		// Lookup of fertilisers; name from fertilizer_name; empty list when nothing returns.
		List<BaseModel> list=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("GetFertilizer",
				"key",FarmingApp.key.trim());
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				Fertilizer fertilizer=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					fertilizer=new Fertilizer();
					int id=0;
					String name="";
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					if (obj2.getProperty("fertilizer_name") != null && !"anyType{}".equals(obj2.getProperty("fertilizer_name").toString())) {
						name=obj2.getProperty("fertilizer_name").toString();
					}
					
					fertilizer.setId(id);
					fertilizer.setName(name);
					list.add(fertilizer);
				}	
				
			}
		} 
		return list;
	}
	
	/**
	 * 
	 * 功能：创建植保记录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int CreateProtectionRecord(int user_id, int trace_crop_id,String  protection_time,String  protection_area,String protection_name) throws IOException, XmlPullParserException{
		// Creates a plant protection record; a positive reply is the new id, otherwise -1.
		SoapObject soapObject = BaseWebSuYuan.link("CreateProtectionRecord",
				"user_id", user_id,
				"trace_crop_id", trace_crop_id,
				"protection_time", protection_time,
				"protection_area", protection_area,
				"protection_name", protection_name,
				"key",FarmingApp.key);
		if (soapObject != null&&soapObject.getPropertyCount()>0) {
			Object obj=soapObject.getProperty(0);
			if(obj!=null){
				int a_user_id = Integer.parseInt(obj.toString());
				if(a_user_id>0){
				   return a_user_id;
				}
			}
		}
		return -1;
	}
	/**
	 * 
	 * 功能：创建收获记录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int CreateNewHarvestRecord(int user_id, int trace_crop_id,String  protection_time,int  protection_method_id,String protection_area) throws IOException, XmlPullParserException{
		// Creates a harvest record: the protection_* parameters carry begin time, harvest method
		// id and harvest area.
		SoapObject soapObject = BaseWebSuYuan.link("CreateNewHarvestRecord",
				"trace_crop_id", trace_crop_id,
				"user_id", user_id,
				"begin_time", protection_time,
				"harvest_method_id", protection_method_id,
				"harvest_area", protection_area,
				"key",FarmingApp.key);
		if (soapObject != null&&soapObject.getPropertyCount()>0) {
			Object obj=soapObject.getProperty(0);
			if(obj!=null){
				int a_user_id = Integer.parseInt(obj.toString());
				// Positive values are the new id; 0 or negatives become -1.
				if(a_user_id>0){
				   return a_user_id;
				}
			}
		}
		return -1;
	}
	/**
	 * 
	 * 功能：认证类型
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetZhiJianType() throws IOException, XmlPullParserException{
		// Certificate types come from get_certificates_list as id and name pairs.
		List<BaseModel> list=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("get_certificates_list",
				"key",FarmingApp.key.trim());
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				ZhijianType fertilizer=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					fertilizer=new ZhijianType();
					int id=0;
					String name="";
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					if (obj2.getProperty("name") != null && !"anyType{}".equals(obj2.getProperty("name").toString())) {
						name=obj2.getProperty("name").toString();
					}
					
					fertilizer.setId(id);
					fertilizer.setName(name);
					list.add(fertilizer);
				}	
				
			}
		} 
		return list;
	}
	/**
	 * 
	 * 功能：植保名字
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetProtectionNamed(int protection_method_id) throws IOException, XmlPullParserException{
		List<BaseModel> list=new ArrayList<>();
		// Protection names for one protection method id; name from protection_named.
		SoapObject soapObject = BaseWebSuYuan.link("GetProtectionNamed",
				"protection_method_id", protection_method_id,
				"key",FarmingApp.key.trim());
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				Protection_name fertilizer=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					fertilizer=new Protection_name();
					int id=0;
					String name="";
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					if (obj2.getProperty("protection_named") != null && !"anyType{}".equals(obj2.getProperty("protection_named").toString())) {
						name=obj2.getProperty("protection_named").toString();
					}
					
					fertilizer.setId(id);
					fertilizer.setName(name);
					list.add(fertilizer);
				}	
				
			}
		} 
		return list;
	}
	/**
	 * 
	 * 功能：植保方式
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetProtectionMethod() throws IOException, XmlPullParserException{
		List<BaseModel> list=new ArrayList<>();
		// Protection methods as id and name pairs; name from protection_method.
		SoapObject soapObject = BaseWebSuYuan.link("GetProtectionMethod",
				"key",FarmingApp.key.trim());
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				Protection fertilizer=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					fertilizer=new Protection();
					int id=0;
					String name="";
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					if (obj2.getProperty("protection_method") != null && !"anyType{}".equals(obj2.getProperty("protection_method").toString())) {
						name=obj2.getProperty("protection_method").toString();
					}
					
					fertilizer.setId(id);
					fertilizer.setName(name);
					list.add(fertilizer);
				}	
				
			}
		} 
		return list;
	}
	/**
	 * 
	 * 功能：收获记录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static CropList GetHarvestRecord(int trace_crop_id) throws IOException, XmlPullParserException{
		// Null when there is no harvest record for the trace crop.
		CropList croplist=null;
		SoapObject soapObject = BaseWebSuYuan.link("GetHarvestRecord",
				"trace_crop_id", trace_crop_id,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			// The first property is the single harvest record, not a list.
			SoapObject obj2=(SoapObject)soapObject.getProperty(0);
			if(obj2!=null&&obj2.getPropertyCount()>0){
				croplist =new CropList();
				int id=0;
				int plant_area=0;
				String crop="";
				String plant_time="";
				if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
					id = Integer.parseInt(obj2.getProperty("id").toString());	
				}
				if (obj2.getProperty("harvest_area") != null && !"anyType{}".equals(obj2.getProperty("harvest_area").toString())) {
					// Harvest area is parsed as an integer into plant_area; decimal text throws.
					plant_area = Integer.parseInt(obj2.getProperty("harvest_area").toString());	
				}
				if (obj2.getProperty("harvest_method") != null && !"anyType{}".equals(obj2.getProperty("harvest_method").toString())) {
					// The harvest method text is stored in the crop field and the begin time in
					// plant_time, reusing CropList's fields.
					crop=obj2.getProperty("harvest_method").toString();
				}
				if (obj2.getProperty("begin_time") != null && !"anyType{}".equals(obj2.getProperty("begin_time").toString())) {
					plant_time=obj2.getProperty("begin_time").toString();
				}
				
				croplist.setId(id);
				croplist.setPlant_area(plant_area);
				croplist.setCrop(crop);
				croplist.setPlant_time(plant_time);
				
			}
		} 
		return croplist;
	}
	/**
	 * 
	 * 功能：收获方式
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetHarvestMethod() throws IOException, XmlPullParserException{
		// Harvest methods as id and name pairs, wrapped in EspeciallyProperty.
		List<BaseModel> list=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("GetHarvestMethod",
				"key",FarmingApp.key.trim());
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject obj=(SoapObject)soapObject.getProperty(0);
			if(obj!=null&&obj.getPropertyCount()>0){
				EspeciallyProperty fertilizer=null;
				for(int i=0;i<obj.getPropertyCount();i++){
					SoapObject obj2=(SoapObject)obj.getProperty(i);
					fertilizer=new EspeciallyProperty();
					int id=0;
					String name="";
					if (obj2.getProperty("id") != null && !"anyType{}".equals(obj2.getProperty("id").toString())) {
						id = Integer.parseInt(obj2.getProperty("id").toString());	
					}
					if (obj2.getProperty("harvest_method") != null && !"anyType{}".equals(obj2.getProperty("harvest_method").toString())) {
						name=obj2.getProperty("harvest_method").toString();
					}
					
					fertilizer.setId(id);
					fertilizer.setName(name);
					list.add(fertilizer);
				}	
				
			}
		} 
		return list;
	}
	/**
	 * 
	 * 功能：删除证书
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int DeleteQualityRecord(int id) throws IOException, XmlPullParserException{
		// 0 when the reply is empty, otherwise the server's integer is returned unchanged.
		int a_user_id = 0;
		SoapObject soapObject = BaseWebSuYuan.link("DeleteQualityRecord",
				"quality_record_id", id,
				"key",FarmingApp.key);
		if (soapObject != null&&soapObject.getPropertyCount()>0) {
			Object obj=soapObject.getProperty(0);
			if(obj!=null){
				 a_user_id = Integer.parseInt(obj.toString());
			}
		}
		return a_user_id;
	}
	/**
	 * 
	 * 功能：获取证书列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetQualityRecord(int address) throws IOException, XmlPullParserException{
		// Certificates of one trace crop, returned as Message objects; empty list when none.
		List<BaseModel> gList=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("GetQualityRecord",
				"trace_crop_id", address,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject object2=(SoapObject)soapObject.getProperty(0);
			if(object2!=null&&object2.getPropertyCount()>0){
				SoapObject obj=null;
				for(int i=0;i<object2.getPropertyCount();i++){
					// The id stays a string, defaulting to "0".
					String id="0";
					String strNews="";
					String strBegin="";
					String strEnd="";
					String strAward="";
					Message game=new Message();
					obj=(SoapObject)object2.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					if (obj.getProperty("title") != null && !"anyType{}".equals(obj.getProperty("title").toString())) {
						strNews=obj.getProperty("title").toString();
					}
					if (obj.getProperty("quality_time") != null && !"anyType{}".equals(obj.getProperty("quality_time").toString())) {
						strBegin=obj.getProperty("quality_time").toString();
					}
					if (obj.getProperty("pic_url") != null && !"anyType{}".equals(obj.getProperty("pic_url").toString())) {
						strEnd=obj.getProperty("pic_url").toString();
					}
					if (obj.getProperty("audit") != null && !"anyType{}".equals(obj.getProperty("audit").toString())) {
						strAward=obj.getProperty("audit").toString();
					}
					
					// Mapping into Message: title to title, quality_time to time, pic_url to nei,
					// audit to status.
					game.setTitle(strNews);
					game.setId(id);
					game.setTime(strBegin);
					game.setNei(strEnd);
					game.setStatus(strAward);
					
					gList.add(game);
				}
			}
		}
		return gList;
	}
	/**
	 * 
	 * 功能：新建记录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int CreateNewQualityRecord(int id,int name,String url,String zhijianType) throws IOException, XmlPullParserException{
		int a_user_id = 0;
		// The int name argument is sent as user_id and the zhijianType string as title.
		SoapObject soapObject = BaseWebSuYuan.link("CreateNewQualityRecord",
				"trace_crop_id",id,
				"title",zhijianType,
				"user_id",name,
				"quality_pic",url,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			Object object2=soapObject.getProperty(0);
			if(object2!=null){
				 // The server's integer is returned as-is; 0 when the reply is empty.
				 a_user_id = Integer.parseInt(object2.toString());
			}
		}
		return a_user_id;
	}
	/**
	 * 
	 * 功能：获取过程图片列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetTraceCropPhoto(int address) throws IOException, XmlPullParserException{
		List<BaseModel> gList=new ArrayList<>();
		// Process photos of one trace crop as Message objects; empty list when none.
		SoapObject soapObject = BaseWebSuYuan.link("GetTraceCropPhoto",
				"trace_crop_id", address,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject object2=(SoapObject)soapObject.getProperty(0);
			if(object2!=null&&object2.getPropertyCount()>0){
				SoapObject obj=null;
				for(int i=0;i<object2.getPropertyCount();i++){
					String id="0";
					String strNews="";
					String strBegin="";
					String strEnd="";
					Message game=new Message();
					obj=(SoapObject)object2.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					if (obj.getProperty("title") != null && !"anyType{}".equals(obj.getProperty("title").toString())) {
						strNews=obj.getProperty("title").toString();
					}
					if (obj.getProperty("create_time") != null && !"anyType{}".equals(obj.getProperty("create_time").toString())) {
						strBegin=obj.getProperty("create_time").toString();
					}
					if (obj.getProperty("photo_url") != null && !"anyType{}".equals(obj.getProperty("photo_url").toString())) {
						strEnd=obj.getProperty("photo_url").toString();
					}
					
					// create_time goes to time and photo_url to nei.
					game.setTitle(strNews);
					game.setId(id);
					game.setTime(strBegin);
					game.setNei(strEnd);
					
					gList.add(game);
				}
			}
		}
		return gList;
	}
	/**
	 * 
	 * 功能：修改农作物照片描述
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int UpdateCropPhoto(int id,String name) throws IOException, XmlPullParserException{
		int a_user_id = 0;
		// Changes a photo's title; the result is the server's integer or 0 for an empty reply.
		SoapObject soapObject = BaseWebSuYuan.link("UpdateCropPhoto",
				"photo_id",id,
				"title",name,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			Object s=soapObject.getProperty(0);
			if(s!=null){
				 a_user_id = Integer.parseInt(s.toString());
			}
		}
		return a_user_id ;
	}
	
	/**
	 * 功能：上传过程图片
	 */
	public static int InsertNewTracePhoto(int id,String name,String zurl) throws IOException, XmlPullParserException{
		int a_user_id = 0;
		// Registers an uploaded photo URL with a title under one trace crop.
		SoapObject soapObject = BaseWebSuYuan.link("InsertNewTracePhoto",
				"trace_crop_id",id,
				"title",name,
				"photo_url", zurl,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			Object s=soapObject.getProperty(0);
			if(s!=null){
				 a_user_id = Integer.parseInt(s.toString());
			}
		}
		return a_user_id ;
	}
	/**
	 * 
	 * 功能：获取农作物节点
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static List<BaseModel> GetCropNode(int address) throws IOException, XmlPullParserException{
		List<BaseModel> gList=new ArrayList<>();
		// Crop stage nodes as Message objects holding only id and title.
		SoapObject soapObject = BaseWebSuYuan.link("GetCropNode",
				"trace_crop_id", address,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject object2=(SoapObject)soapObject.getProperty(0);
			if(object2!=null&&object2.getPropertyCount()>0){
				SoapObject obj=null;
				for(int i=0;i<object2.getPropertyCount();i++){
					String id="0";
					String strNews="";
					Message game=new Message();
					obj=(SoapObject)object2.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					// The node name is stored as the Message title.
					if (obj.getProperty("crop_node_name") != null && !"anyType{}".equals(obj.getProperty("crop_node_name").toString())) {
						strNews=obj.getProperty("crop_node_name").toString();
					}
					game.setTitle(strNews);
					game.setId(id);
					gList.add(game);
				}
			}
		}
		return gList;
	}
	/**
	 * 
	 * 功能：删除图片
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 */
	public static int DeleteTracePhoto(int id,int name) throws IOException, XmlPullParserException{
		int a_user_id = 0;
		// The first argument is sent as user_id and the second as photo_id.
		SoapObject soapObject = BaseWebSuYuan.link("DeleteTracePhoto",
				"user_id",id,
				"photo_id",name,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			Object s=soapObject.getProperty(0);
			if(s!=null){
				 a_user_id = Integer.parseInt(s.toString());
			}
		}
		return a_user_id ;
	}
	/**
	 * 
	  * 功能：实名认证回传
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static int PersonCertificate(int id,String name,String zurl,String furl) throws IOException, XmlPullParserException{
		int a_user_id = 0;
		// Sends the real name and the front and back card photo URLs to PersonCertificate_ex.
		SoapObject soapObject = BaseWebSuYuan.link("PersonCertificate_ex",
				"user_id",id,
				"real_name",name,
				"personcard_photo_positive",zurl,
				"personcard_photo_negative",furl,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			Object s=soapObject.getProperty(0);
			if(s!=null){
				a_user_id = Integer.parseInt(s.toString());
			}
		}
		return a_user_id;
	}
	/**
	 * 
	  * 功能：获取是否实名认证
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * **/
	public static int getCertificate() throws IOException, XmlPullParserException{
		// Uses FarmingApp.user_id; -1 means no usable reply, otherwise the server's integer is
		// returned.
		SoapObject soapObject = BaseWebSuYuan.link("getCertificate",
				"user_id",FarmingApp.user_id,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			Object s=soapObject.getProperty(0);
			if(s!=null){
			  return Integer.parseInt(s.toString());
			}
		}
		return -1;
	}
	/**
	 * 
	  * 功能：获取作物列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static List<ZuoWU> getZuowus(int user_id) throws IOException, XmlPullParserException{
		// Crop list for one user; empty list when nothing returns.
		List<ZuoWU> beanList=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("GetCropList",
				"user_id",user_id,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
		 SoapObject ss=(SoapObject)soapObject.getProperty(0);
		 if(soapObject!=null&&ss.getPropertyCount()>0){
			 for(int i=0;i<ss.getPropertyCount();i++){
					String id="0";
					String name="";
					String variety_name="";
					String area_name="";
					String img_url="";
					String user_name="";
					String s_time="";
					SoapObject obj=(SoapObject)ss.getProperty(i);
					// Each element is copied only when present and not empty-typed.
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					if (obj.getProperty("name") != null && !"anyType{}".equals(obj.getProperty("name").toString())) {
						name=obj.getProperty("name").toString();	
					}
					if (obj.getProperty("variety_name") != null && !"anyType{}".equals(obj.getProperty("variety_name").toString())) {
						variety_name=obj.getProperty("variety_name").toString();	
					}
					if (obj.getProperty("area_name") != null && !"anyType{}".equals(obj.getProperty("area_name").toString())) {
						area_name=obj.getProperty("area_name").toString();	
					}
					if (obj.getProperty("img_url") != null && !"anyType{}".equals(obj.getProperty("img_url").toString())) {
						img_url=obj.getProperty("img_url").toString();	
					}
					if (obj.getProperty("user_name") != null && !"anyType{}".equals(obj.getProperty("user_name").toString())) {
						user_name=obj.getProperty("user_name").toString();	
					}
					if (obj.getProperty("s_time") != null && !"anyType{}".equals(obj.getProperty("s_time").toString())) {
						s_time=obj.getProperty("s_time").toString();	
					}
					ZuoWU zuoWU=new ZuoWU();
					// The crop id fills both id and code; user_name becomes the responsible person
					// and s_time the time.
					zuoWU.setId(id);
					zuoWU.setCode(id);
					zuoWU.setTime(s_time);
					zuoWU.setName(name);
					zuoWU.setVariety_name(variety_name);
					zuoWU.setArea_name(area_name);
					zuoWU.setImg_url(img_url);
					zuoWU.setFuzeren(user_name);
					
					beanList.add(zuoWU);
				}
		  }
		}
		return beanList;
	}
	/**
	 * 
	  * 功能：获取地块列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static List<DiKuai> getAreaList(int user_id) throws IOException, XmlPullParserException{
		// Plot list as id and name pairs; empty list when nothing returns.
		List<DiKuai> beanList=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("GetAreaList",
				"user_id",FarmingApp.user_id,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
		 SoapObject ss=(SoapObject)soapObject.getProperty(0);
		 if(soapObject!=null&&ss.getPropertyCount()>0){
			 for(int i=0;i<ss.getPropertyCount();i++){
					String id="0";
					String name="";
					SoapObject obj=(SoapObject)ss.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					// Names default to "" and ids to "0".
					if (obj.getProperty("name") != null && !"anyType{}".equals(obj.getProperty("name").toString())) {
						name=obj.getProperty("name").toString();	
					}
					DiKuai zuoWU=new DiKuai();
					zuoWU.setId(id);
					zuoWU.setName(name);
					beanList.add(zuoWU);
				}
		  }
		}
		return beanList;
	}
	/**
	 * 
	  * 功能：获取种植详情
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static ZhongZhi getZhongZhi(String code) throws IOException, XmlPullParserException{
		// Null when the reply is empty, so callers must check.
		ZhongZhi zhongZhi=null;
		SoapObject soapObject = BaseWebSuYuan.link("GetTraceCrop",
				"trace_crop_id ",code,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
			 // Walks the top-level properties directly; each builds a new ZhongZhi, so with
			 // several records the last one is returned.
			 for(int i=0;i<soapObject.getPropertyCount();i++){
				    String trace_crop_id="0";
					String trace_code="";
					String serial_code="";
					String plant_area="";
					String plant_time="";
					String longitude="";
					String latitude="";
					String variety_name="";
					String crop_name="";
					String region_name="";
					String note="";
					// Counts default to "0" so the parseInt calls below still succeed when
					// elements are missing.
					String area_id="0";
					String zaipei_count="0";
					String shifei_count="0";
					String guangai_count="0";
					String zhibao_count="0";
					String caizhai_count="0";
					String zongrenwu_count="0";
					String yiwancheng_count="0";
					String daiwancheng_count="0";
					String title="";
					String img_url="";
					String state="";
					SoapObject obj=(SoapObject)soapObject.getProperty(i);
					if (obj.getProperty("crop_name") != null && !"anyType{}".equals(obj.getProperty("crop_name").toString())) {
						crop_name=obj.getProperty("crop_name").toString();	
					}
					if (obj.getProperty("region_name") != null && !"anyType{}".equals(obj.getProperty("region_name").toString())) {
						region_name=obj.getProperty("region_name").toString();	
					}
					if (obj.getProperty("area_id") != null && !"anyType{}".equals(obj.getProperty("area_id").toString())) {
						area_id=obj.getProperty("area_id").toString();	
					}
					if (obj.getProperty("zaipei_count") != null && !"anyType{}".equals(obj.getProperty("zaipei_count").toString())) {
						zaipei_count=obj.getProperty("zaipei_count").toString();	
					}
					if (obj.getProperty("shifei_count") != null && !"anyType{}".equals(obj.getProperty("shifei_count").toString())) {
						shifei_count=obj.getProperty("shifei_count").toString();
					}
					if (obj.getProperty("guangai_count") != null && !"anyType{}".equals(obj.getProperty("guangai_count").toString())) {
						guangai_count=obj.getProperty("guangai_count").toString();	
					}
					if (obj.getProperty("caizhai_count") != null && !"anyType{}".equals(obj.getProperty("caizhai_count").toString())) {
						caizhai_count=obj.getProperty("caizhai_count").toString();	
					}
					if (obj.getProperty("zhibao_count") != null && !"anyType{}".equals(obj.getProperty("zhibao_count").toString())) {
						zhibao_count=obj.getProperty("zhibao_count").toString();	
					}
					// task_count, task_yes_count and task_no_count fill the total, done and
					// pending task counts.
					if (obj.getProperty("task_count") != null && !"anyType{}".equals(obj.getProperty("task_count").toString())) {
						zongrenwu_count=obj.getProperty("task_count").toString();	
					}
					if (obj.getProperty("task_yes_count") != null && !"anyType{}".equals(obj.getProperty("task_yes_count").toString())) {
						yiwancheng_count=obj.getProperty("task_yes_count").toString();	
					}
					if (obj.getProperty("task_no_count") != null && !"anyType{}".equals(obj.getProperty("task_no_count").toString())) {
						daiwancheng_count=obj.getProperty("task_no_count").toString();	
					}
					if (obj.getProperty("img_url") != null && !"anyType{}".equals(obj.getProperty("img_url").toString())) {
						img_url=obj.getProperty("img_url").toString();	
					}
					if (obj.getProperty("trace_crop_id") != null && !"anyType{}".equals(obj.getProperty("trace_crop_id").toString())) {
						trace_crop_id=obj.getProperty("trace_crop_id").toString();	
					}
					if (obj.getProperty("trace_code") != null && !"anyType{}".equals(obj.getProperty("trace_code").toString())) {
						trace_code=obj.getProperty("trace_code").toString();	
					}
					if (obj.getProperty("serial_code") != null && !"anyType{}".equals(obj.getProperty("serial_code").toString())) {
						serial_code=obj.getProperty("serial_code").toString();	
					}
					if (obj.getProperty("plant_area") != null && !"anyType{}".equals(obj.getProperty("plant_area").toString())) {
						plant_area=obj.getProperty("plant_area").toString();	
					}
					if (obj.getProperty("plant_time") != null && !"anyType{}".equals(obj.getProperty("plant_time").toString())) {
						plant_time=obj.getProperty("plant_time").toString();	
					}
					if (obj.getProperty("longitude") != null && !"anyType{}".equals(obj.getProperty("longitude").toString())) {
						longitude=obj.getProperty("longitude").toString();	
					}
					if (obj.getProperty("latitude") != null && !"anyType{}".equals(obj.getProperty("latitude").toString())) {
						latitude=obj.getProperty("latitude").toString();	
					}
					if (obj.getProperty("variety_name") != null && !"anyType{}".equals(obj.getProperty("variety_name").toString())) {
						variety_name=obj.getProperty("variety_name").toString();	
					}
					if (obj.getProperty("state") != null && !"anyType{}".equals(obj.getProperty("state").toString())) {
						state=obj.getProperty("state").toString();
					}
					// State codes become display text: empty or "0" → "已栽培", "1" → "已收获", "2" →
					// "已结束"; any other value is kept as sent.
					if(TextUtils.isEmpty(state)){
						state="已栽培";
					}else if("0".equals(state)){
						state="已栽培";
					}else if("1".equals(state)){
						state="已收获";
					}else if("2".equals(state)){
						state="已结束";
					}
					zhongZhi=new ZhongZhi();
					zhongZhi.setState(state);
					zhongZhi.setCrace_crop_id(trace_crop_id);
					zhongZhi.setTrace_code(trace_code);
					zhongZhi.setSearial_code(serial_code);
					zhongZhi.setPlant_area(plant_area);
					zhongZhi.setPlant_time(plant_time);
					zhongZhi.setLongitude(longitude);
					zhongZhi.setLatitude(latitude);
					zhongZhi.setVariety_name(variety_name);
					zhongZhi.setName(crop_name);
					zhongZhi.setRegion_name(region_name);
					zhongZhi.setNote(note);
					zhongZhi.setArea_id(area_id);
					// The zaipei count is stored as the day count.
					zhongZhi.setDays(zaipei_count);
					// Historical trace count is the sum of the four activity counts, for example
					// fertilise 3 + irrigate 2 + protect 1 + pick 0 = 6.
					zhongZhi.setLishisuyuanCount(Integer.parseInt(shifei_count)+Integer.parseInt(guangai_count)+Integer.parseInt(zhibao_count)+Integer.parseInt(caizhai_count));
					zhongZhi.setShifeiCount(Integer.parseInt(shifei_count));
					zhongZhi.setGuangaiCount(Integer.parseInt(guangai_count));
					zhongZhi.setZhibaoCount(Integer.parseInt(zhibao_count));
					zhongZhi.setCaizhaiCount(Integer.parseInt(caizhai_count));
					zhongZhi.setRenwuCount(Integer.parseInt(zongrenwu_count));
					zhongZhi.setYiwanchengCount(Integer.parseInt(yiwancheng_count));
					zhongZhi.setDaiwanchengCount(Integer.parseInt(daiwancheng_count));
					zhongZhi.setTitle(title);
					// A comma list such as "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"]; the
					// Arrays.asList view is fixed-size, so callers cannot add or remove images.
					if(!TextUtils.isEmpty(img_url)){
						String[] imgs=img_url.split(",");
						List<String> list_imgs=Arrays.asList(imgs);
						if(list_imgs!=null){
							zhongZhi.setImgs(list_imgs);
						}
					}
				}
		  }
		return zhongZhi;
	}
	/**
	 * 
	  * 功能：获取生长信息
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static List<ShengZhang> getGuoCheng(String code,int count) throws IOException, XmlPullParserException{
		// Null rather than empty when the server has no records; callers must check before
		// iterating.
		List<ShengZhang> beanList=null;
		// count is passed through to the GetRecordList operation unchanged.
		SoapObject soapObject = BaseWebSuYuan.link("GetRecordList",
				"crop_id",code,
				"count",count,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
		 SoapObject ss=(SoapObject)soapObject.getProperty(0);
		 if(soapObject!=null&&ss.getPropertyCount()>0){
			 // The list is created only once at least one record exists.
			 beanList=new ArrayList<>();
			 for(int i=0;i<ss.getPropertyCount();i++){
				    String id="0";
					String name="";
					String type="";
					String time="";
					String trace_crop_id="0";
					String imglist="";
					SoapObject obj=(SoapObject)ss.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					if (obj.getProperty("name") != null && !"anyType{}".equals(obj.getProperty("name").toString())) {
						name=obj.getProperty("name").toString();	
					}
					if (obj.getProperty("type") != null && !"anyType{}".equals(obj.getProperty("type").toString())) {
						type=obj.getProperty("type").toString();	
					}
					
					if (obj.getProperty("time") != null && !"anyType{}".equals(obj.getProperty("time").toString())) {
						time=obj.getProperty("time").toString();
					}
					if (obj.getProperty("trace_crop_id") != null && !"anyType{}".equals(obj.getProperty("trace_crop_id").toString())) {
						trace_crop_id=obj.getProperty("trace_crop_id").toString();	
					}
					if (obj.getProperty("imglist") != null && !"anyType{}".equals(obj.getProperty("imglist").toString())) {
						imglist=obj.getProperty("imglist").toString();	
					}
					ShengZhang shengZhang=new ShengZhang();
					// Image lists are split on commas into a resizable ArrayList, unlike
					// getZhongZhi's fixed-size view.
					if(!TextUtils.isEmpty(imglist)){
						String[] strs=imglist.split(",");
						if(strs!=null&&strs.length>0){
							ArrayList<String> strlist=new ArrayList<>(Arrays.asList(strs));
							shengZhang.setImgs(strlist);
						}
					}
					
					// name becomes the content and time the day of each growth entry.
					shengZhang.setType(type);
					shengZhang.setDay(time);
					shengZhang.setContent(name);
					shengZhang.setId(id);
					shengZhang.setTrace_crop_id(trace_crop_id);
					beanList.add(shengZhang);
				}
		  }
		}
		return beanList;
	}
	/**
	 * 
	  * 功能：获取生长信息pager
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static List<ShengZhang> getGuoChengPage(String code,String index,int count) throws IOException, XmlPullParserException{
		// Paged variant; returns an empty list, never null, when nothing comes back.
		List<ShengZhang> beanList=new ArrayList<>();
		// index and pagesize select the page; callers pass the index as text.
		SoapObject soapObject = BaseWebSuYuan.link("GetRecordList_page",
				"crop_id",code,
				"index",index,
				"pagesize",count,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
		 SoapObject ss=(SoapObject)soapObject.getProperty(0);
		 if(soapObject!=null&&ss.getPropertyCount()>0){
			
			 for(int i=0;i<ss.getPropertyCount();i++){
				    String id="0";
				    String index1="0";
					String name="";
					String type="";
					String time="";
					String trace_crop_id="0";
					String imglist="";
					SoapObject obj=(SoapObject)ss.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					// Each record's own index is kept so the caller can request the following
					// page.
					if (obj.getProperty("index") != null && !"anyType{}".equals(obj.getProperty("index").toString())) {
						index1=obj.getProperty("index").toString();	
					}
					if (obj.getProperty("name") != null && !"anyType{}".equals(obj.getProperty("name").toString())) {
						name=obj.getProperty("name").toString();	
					}
					if (obj.getProperty("type") != null && !"anyType{}".equals(obj.getProperty("type").toString())) {
						type=obj.getProperty("type").toString();	
					}
					if (obj.getProperty("time") != null && !"anyType{}".equals(obj.getProperty("time").toString())) {
						time=obj.getProperty("time").toString();
					}
					if (obj.getProperty("trace_crop_id") != null && !"anyType{}".equals(obj.getProperty("trace_crop_id").toString())) {
						trace_crop_id=obj.getProperty("trace_crop_id").toString();	
					}
					if (obj.getProperty("imglist") != null && !"anyType{}".equals(obj.getProperty("imglist").toString())) {
						imglist=obj.getProperty("imglist").toString();	
					}
					
					ShengZhang shengZhang=new ShengZhang();
					// Comma-separated images become a resizable list, as in getGuoCheng.
					if(!TextUtils.isEmpty(imglist)){
						String[] strs=imglist.split(",");
						if(strs!=null&&strs.length>0){
							
							ArrayList<String> strlist=new ArrayList<>(Arrays.asList(strs));
							shengZhang.setImgs(strlist);
						}
					}
					shengZhang.setType(type);
					shengZhang.setDay(time);
					shengZhang.setContent(name);
					shengZhang.setId(id);
					shengZhang.setIndex(index1);
					shengZhang.setTrace_crop_id(trace_crop_id);
					beanList.add(shengZhang);
				}
		  }
		}
		return beanList;
	}
	/**
	 * 
	  * 功能：历史灌溉总量
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static GuanGai getGuangai(String area_id) throws IOException, XmlPullParserException{
		// Null when the reply is empty.
		GuanGai myDetail=null;
		SoapObject soapObject = BaseWebSuYuan.link("GetWaterSum",
				"area_id",area_id,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
			 // Reads top-level properties; a later record overwrites the object built from an
			 // earlier one, so the last record wins.
			 for(int i=0;i<soapObject.getPropertyCount();i++){
				    String id="0";
					// The sum stays a string, defaulting to "0".
					String sum_value="0";
					SoapObject obj=(SoapObject)soapObject.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					if (obj.getProperty("sum_value") != null && !"anyType{}".equals(obj.getProperty("sum_value").toString())) {
						sum_value=obj.getProperty("sum_value").toString();	
					}
					myDetail=new GuanGai();
					myDetail.setId(id);
					myDetail.setSum_value(sum_value);
				}
		  }
		return myDetail;
	}
	
	/**
	 * 
	  * 功能：获取设备对应的气象数据
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static SheBei getSheBei(String id) throws IOException, XmlPullParserException{
		// Null when the reply is empty; otherwise holds the last top-level record.
		SheBei myDetail=null;
		SoapObject soapObject = BaseWebSuYuan.link("GetQiHouData",
				"area_id",id,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
			 for(int i=0;i<soapObject.getPropertyCount();i++){
				 // Every reading defaults to "0" and stays a string; nothing here is parsed.
				 String device_id="0";
				 String kongqi_wendu="0";
				 String kongqi_shidu="0";
				 String turang_wendu="0";
				 String turang_shidu="0";
				 String guangzhao="0";
				 String fengsu="0";
				 String turang_ph="0";
				 String turang_ec="0";
				SoapObject obj=(SoapObject)soapObject.getProperty(i);
				if (obj.getProperty("device_id") != null && !"anyType{}".equals(obj.getProperty("device_id").toString())) {
					device_id=obj.getProperty("device_id").toString();	
				}
				if (obj.getProperty("kongqi_wendu") != null && !"anyType{}".equals(obj.getProperty("kongqi_wendu").toString())) {
					kongqi_wendu=obj.getProperty("kongqi_wendu").toString();	
				}
				if (obj.getProperty("kongqi_shidu") != null && !"anyType{}".equals(obj.getProperty("kongqi_shidu").toString())) {
					kongqi_shidu=obj.getProperty("kongqi_shidu").toString();	
				}
				if (obj.getProperty("turang_wendu") != null && !"anyType{}".equals(obj.getProperty("turang_wendu").toString())) {
					turang_wendu=obj.getProperty("turang_wendu").toString();	
				}
				if (obj.getProperty("turang_shidu") != null && !"anyType{}".equals(obj.getProperty("turang_shidu").toString())) {
					turang_shidu=obj.getProperty("turang_shidu").toString();	
				}
				if (obj.getProperty("guangzhao") != null && !"anyType{}".equals(obj.getProperty("guangzhao").toString())) {
					guangzhao=obj.getProperty("guangzhao").toString();	
				}
				if (obj.getProperty("fengsu") != null && !"anyType{}".equals(obj.getProperty("fengsu").toString())) {
					fengsu=obj.getProperty("fengsu").toString();	
				}
				if (obj.getProperty("turang_ph") != null && !"anyType{}".equals(obj.getProperty("turang_ph").toString())) {
					turang_ph=obj.getProperty("turang_ph").toString();	
				}
				if (obj.getProperty("turang_ec") != null && !"anyType{}".equals(obj.getProperty("turang_ec").toString())) {
					turang_ec=obj.getProperty("turang_ec").toString();	
				}
				myDetail=new SheBei();
				// Air temperature and humidity, soil temperature, humidity, pH and EC, light and
				// wind map to the short setters.
				myDetail.setId(device_id);
				myDetail.setKqwd(kongqi_wendu);
				myDetail.setKqsd(kongqi_shidu);
				myDetail.setTrwd(turang_wendu);
				myDetail.setTrsd(turang_shidu);
				myDetail.setTrph(turang_ph);
				myDetail.setTrec(turang_ec);
				myDetail.setGz(guangzhao);
				myDetail.setFs(fengsu);
			}
		  }
		return myDetail;
	}
	/**
	 * 
	  * 功能：获取设备对应气象数据的平均值
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static SheBei getSheBeiPingjun(String id) throws IOException, XmlPullParserException{
		// Same mapping as getSheBei but from the averaging operation.
		SheBei myDetail=null;
		SoapObject soapObject = BaseWebSuYuan.link("GetQiHouData_Average",
				"area_id",id,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
			 for(int i=0;i<soapObject.getPropertyCount();i++){
				 // Readings default to "0" strings when absent or empty-typed.
				 String device_id="0";
				 String kongqi_wendu="0";
				 String kongqi_shidu="0";
				 String turang_wendu="0";
				 String turang_shidu="0";
				 String guangzhao="0";
				 String fengsu="0";
				 String turang_ph="0";
				 String turang_ec="0";
				SoapObject obj=(SoapObject)soapObject.getProperty(i);
				if (obj.getProperty("device_id") != null && !"anyType{}".equals(obj.getProperty("device_id").toString())) {
					device_id=obj.getProperty("device_id").toString();	
				}
				if (obj.getProperty("kongqi_wendu") != null && !"anyType{}".equals(obj.getProperty("kongqi_wendu").toString())) {
					kongqi_wendu=obj.getProperty("kongqi_wendu").toString();	
				}
				if (obj.getProperty("kongqi_shidu") != null && !"anyType{}".equals(obj.getProperty("kongqi_shidu").toString())) {
					kongqi_shidu=obj.getProperty("kongqi_shidu").toString();	
				}
				if (obj.getProperty("turang_wendu") != null && !"anyType{}".equals(obj.getProperty("turang_wendu").toString())) {
					turang_wendu=obj.getProperty("turang_wendu").toString();	
				}
				if (obj.getProperty("turang_shidu") != null && !"anyType{}".equals(obj.getProperty("turang_shidu").toString())) {
					turang_shidu=obj.getProperty("turang_shidu").toString();	
				}
				if (obj.getProperty("guangzhao") != null && !"anyType{}".equals(obj.getProperty("guangzhao").toString())) {
					guangzhao=obj.getProperty("guangzhao").toString();	
				}
				if (obj.getProperty("fengsu") != null && !"anyType{}".equals(obj.getProperty("fengsu").toString())) {
					fengsu=obj.getProperty("fengsu").toString();	
				}
				if (obj.getProperty("turang_ph") != null && !"anyType{}".equals(obj.getProperty("turang_ph").toString())) {
					turang_ph=obj.getProperty("turang_ph").toString();	
				}
				if (obj.getProperty("turang_ec") != null && !"anyType{}".equals(obj.getProperty("turang_ec").toString())) {
					turang_ec=obj.getProperty("turang_ec").toString();	
				}
				myDetail=new SheBei();
				myDetail.setId(device_id);
				myDetail.setKqwd(kongqi_wendu);
				myDetail.setKqsd(kongqi_shidu);
				myDetail.setTrwd(turang_wendu);
				myDetail.setTrsd(turang_shidu);
				myDetail.setTrph(turang_ph);
				myDetail.setTrec(turang_ec);
				myDetail.setGz(guangzhao);
				myDetail.setFs(fengsu);
			}
		  }
		return myDetail;
	}
	
	/**
	 * 
	  * 功能：获取监控列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static List<JianKong> getJianKongs(String code) throws IOException,XmlPullParserException{
		// Null, not empty, when there are no devices.
		List<JianKong> beanList=null;
		SoapObject soapObject = BaseWebSuYuan.link("get_equipment_list",
				"area_id",code,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount() > 0) {
		 SoapObject ss=(SoapObject)soapObject.getProperty(0);
		 if(soapObject!=null&&ss.getPropertyCount()>0){
			 beanList=new ArrayList<>();
			 for(int i=0;i<ss.getPropertyCount();i++){
					String id="0";
					String state="";
					String device_name="";
					String model="";
					String pass="";
					// Each child of the first property is one monitoring device.
					SoapObject obj=(SoapObject)ss.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					if (obj.getProperty("state") != null && !"anyType{}".equals(obj.getProperty("state").toString())) {
						state=obj.getProperty("state").toString();	
					}
					if (obj.getProperty("device_name") != null && !"anyType{}".equals(obj.getProperty("device_name").toString())) {
						device_name=obj.getProperty("device_name").toString();	
					}
					if (obj.getProperty("model") != null && !"anyType{}".equals(obj.getProperty("model").toString())) {
						model=obj.getProperty("model").toString();	
					}
					if (obj.getProperty("pass") != null && !"anyType{}".equals(obj.getProperty("pass").toString())) {
						pass=obj.getProperty("pass").toString();	
					}
					JianKong myDetail=new JianKong();
					myDetail.setId(id);
					// model is stored as the device code and pass as its password.
					myDetail.setCode(model);
					myDetail.setPassword(pass);	
					myDetail.setName(device_name);	
					// State is parsed only when present, so a missing state leaves JianKong's own
					// default; non-numeric text throws.
					if(!TextUtils.isEmpty(state)){
						myDetail.setState(Integer.parseInt(state));	
					}
					beanList.add(myDetail);
				}
		  }
		}
		return beanList;
	}
	/**
	 * 
	  * 功能：删除不成功的种植记录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static void deleteRecord(String id) throws IOException,XmlPullParserException{
		// Sends the delete without reading the reply.
		BaseWebSuYuan.link("DeleteRecord",
				"id",id,
				"key",FarmingApp.key);
	}
	/**
	 * 
	  * 功能：删除种植
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static int deleteCrop(String id) throws IOException,XmlPullParserException{
		// 0 when the reply is empty, otherwise the server's integer unchanged.
		int i=0;
		SoapObject obj = BaseWebSuYuan.link("DelTraceCrop",
				"id",id,
				"key",FarmingApp.key);
		if(obj!=null&&obj.getPropertyCount()>0){
			Object k=obj.getProperty(0);
			if(k!=null){
				i = Integer.parseInt(k.toString());
			}
		}
		return i;
	}
	/**
	 * 
	  * 功能：终止种植
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static void endRecord(String id,int state) throws IOException,XmlPullParserException{
		// Sets the trace record's state; the reply is not read. Codes match getZhongZhi's mapping,
		// for example 2 is shown as "已结束".
		BaseWebSuYuan.link("UpdateTraceState",
				"id",id,
				"state",state,
				"key",FarmingApp.key);
	}
	
	/**
	 * 
	  * 功能：新建记录
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static int CreateNewQualityRecord(String id,String url) throws IOException, XmlPullParserException{
		int a_user_id = 0;
		// Overload that takes the user from FarmingApp.user_id and sends no title.
		SoapObject soapObject = BaseWebSuYuan.link("CreateNewQualityRecord",
				"trace_crop_id",id,
				"user_id",FarmingApp.user_id,
				"quality_pic",url,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			Object object2=soapObject.getProperty(0);
			if(object2!=null){
				 a_user_id = Integer.parseInt(object2.toString());
			}
		}
		return a_user_id;
	}
	/**
	 * 
	  * 功能：获取列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static List<Zhijian> GetQualityRecord(String trace_crop_id,int state) throws IOException, XmlPullParserException{
		// Null when nothing matches, so callers must check before iterating.
		List<Zhijian> gList=null;
		SoapObject soapObject = BaseWebSuYuan.link("GetQualityRecord",
				"trace_crop_id",trace_crop_id,
				"status",state,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			SoapObject object2=(SoapObject)soapObject.getProperty(0);
			if(object2!=null&&object2.getPropertyCount()>0){
				gList=new ArrayList<>();
				SoapObject obj=null;
				for(int i=0;i<object2.getPropertyCount();i++){
					String id="0";
					String strBegin="";
					String strEnd="";
					Zhijian game=new Zhijian();
					obj=(SoapObject)object2.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					if (obj.getProperty("quality_time") != null && !"anyType{}".equals(obj.getProperty("quality_time").toString())) {
						strBegin=obj.getProperty("quality_time").toString();
					}
					if (obj.getProperty("pic_url") != null && !"anyType{}".equals(obj.getProperty("pic_url").toString())) {
						strEnd=obj.getProperty("pic_url").toString();
					}
					// quality_time goes to time and pic_url to the image URL.
					game.setId(id);
					game.setTime(strBegin);
					game.setImgUrl(strEnd);
					gList.add(game);
				}
			}
		}
		return gList;
	}
	/**
	 * 
	  * 功能：更新用户名头像
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static int UpdateUser(int id,String name,String bid) throws IOException, XmlPullParserException{
		int a_user_id = 0;
		// The bid argument is sent as the image and name as the nickname.
		SoapObject soapObject = BaseWebSuYuan.link("UpdateUserInfor",
				"user_id",id,
				"img",bid,
				"nickname",name,
				"key",FarmingApp.key);
		if (soapObject != null &&soapObject.getPropertyCount()>0) {
			Object object2=soapObject.getProperty(0);
			if(object2!=null){
				 a_user_id = Integer.parseInt(object2.toString());
			}
		}
		return a_user_id;
	}
	/**
	 * 
	  * 功能：获取基地列表
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * 
	 * */
	public static List<GuiGe> getJiDiShaiXuan(int user_id) throws IOException, XmlPullParserException{
		// Base list for one user as GuiGe id and name pairs; empty list when none.
		List<GuiGe> beanList=new ArrayList<>();
		SoapObject soapObject = BaseWebSuYuan.link("base_list",
				"user_id",user_id,
				"key",FarmingApp.key);
		if (soapObject != null && soapObject.getPropertyCount()>0) {
		 SoapObject ss=(SoapObject)soapObject.getProperty(0);
		 if(soapObject!=null&&ss.getPropertyCount()>0){
			 for(int i=0;i<ss.getPropertyCount();i++){
					String id="0";
					String name="";
					SoapObject obj=(SoapObject)ss.getProperty(i);
					if (obj.getProperty("id") != null && !"anyType{}".equals(obj.getProperty("id").toString())) {
						id=obj.getProperty("id").toString();	
					}
					// The display name comes from base_name.
					if (obj.getProperty("base_name") != null && !"anyType{}".equals(obj.getProperty("base_name").toString())) {
						name=obj.getProperty("base_name").toString();	
					}
					GuiGe diKuai=new GuiGe();
					diKuai.setId(id);
					diKuai.setName(name);
					beanList.add(diKuai);
				}
		  }
		}
		return beanList;
	}
}
