/*
 * Parses JSON configuration into lists of model objects that callers read through getters. Text
 * comes from a raw resource or a file, is read whole into a string, and goes to one of two
 * parsers, each assigning fresh lists to the fields it fills. The main parser fills the home,
 * experts, advert, welcome and service lists, while the update parser fills only the preview and
 * updating lists, so one instance can hold both sets. A getter returns null until the loader that
 * fills its list has run.
 */
package com.lorbera.klnmy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorbera.klnmy.model.JsonExpertsModel;
import com.lorbera.klnmy.model.JsonHomeModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

	// 广告图片列表
	private List<JsonHomeModel> homeList;
	// 导航服务数据列表
	private List<JsonHomeModel> serviceList;
	// 专家数据列表
	private List<JsonExpertsModel> expertList;
	// 广而告之页面数据列表
	private List<JsonHomeModel> advertList;
	// 欢迎页数据列表
	private List<JsonHomeModel> welpage;
	// 预告数据列表
	private List<JsonHomeModel> yugaoList;
	// 正在更新数据列表
	private List<JsonHomeModel> updateingList;

	public List<JsonHomeModel> getHomeList() {
		return homeList;
	}

	public List<JsonExpertsModel> getExpertList() {
		return expertList;
	}
	public List<JsonHomeModel> getServiceList() {
		return serviceList;
	}

	public List<JsonHomeModel> getAdvertList() {
		return advertList;
	}
	public List<JsonHomeModel> getWelpage() {
		return welpage;
	}
	
	public List<JsonHomeModel> getyugao() {
		return yugaoList;
	}
	
	public List<JsonHomeModel> getUpdateing() {
		return updateingList;
	}
	
	/**
	 * 装载配置文件
	 * 
	 * @param context
	 * @param resId
	 * @throws Exception
	 */
	public void loadConfig(Context context, int resId) throws Exception {

		// 开放配置文件流
		InputStream is = context.getResources().openRawResource(resId);
		// 读取内容转换成字符串
		String jsonData = readTextFromInputStream(is);
		// 装载初始化文本
		loadJsonData(jsonData);

	}
	
	
	//更新 接口配置
	/**
	 * 装载配置文件
	 * 
	 * @param context
	 * @param resId
	 * @throws Exception
	 */
	public void loadConfig(Context context, File resId) throws Exception {

		// A null or nonexistent file is skipped without error, leaving lists from earlier loads
		// unchanged.
		if(resId!=null&&resId.exists()){
			// 开放配置文件流
			InputStream is = new FileInputStream(resId);
			// 读取内容转换成字符串
			String jsonData = readTextFromInputStream(is);
			// 装载初始化文本
			loadJsonData(jsonData);
		}


	}
	/**
	 * 装载 更新的配置文件
	 * 
	 * @param context
	 * @param resId
	 * @throws Exception
	 */
	public void loadUpdateConfig(Context context, File resId) throws Exception {

		// Same skip rule as the plain file loader, but the text goes to the update parser, so only
		// the preview and updating lists change.
		if(resId!=null&&resId.exists()){
			// 开放配置文件流
			InputStream is = new FileInputStream(resId);
			// 读取内容转换成字符串
			String jsonData = readTextFromInputStream(is);
			// 装载初始化文本
			loadUpdateJsonData(jsonData);
		}


	}

	private String readTextFromInputStream(InputStream is) throws Exception {

		// No charset is given, so the platform default is used; on Android that is UTF-8.
		InputStreamReader reader = new InputStreamReader(is);

		BufferedReader bufferedReader = new BufferedReader(reader);

		StringBuffer buffer = new StringBuffer("");

		String str;
		// readLine strips line terminators, so a newline is added back after each line; a\r\nb
		// comes out as a\nb\n, always ending in a newline when not empty.
		while ((str = bufferedReader.readLine()) != null) {
			buffer.append(str);
			buffer.append("\n");
		}

		// The stream passed in is closed here, so callers must not reuse it after loading.
		is.close();
		return buffer.toString();

	}
	/**
	 * 加载 更新的json数据
	 * 
	 * @param jsonData
	 * @throws Exception
	 */
	private void loadUpdateJsonData(String jsonData) throws Exception {
		// 创建一个包含JSON数据的JSONTokener
		JSONTokener jsonTokener = new JSONTokener(jsonData);
		// 将JSONTokener对象传递到JSONObject
		JSONObject msgJson = (JSONObject) jsonTokener.nextValue();


		// getJSONArray throws when the key is absent, so an update file must carry both
		// yugaoupdate and updateing arrays for the load to finish.
		JSONArray jsonYuGaoUpdateArr = msgJson.getJSONArray("yugaoupdate");
		if (jsonYuGaoUpdateArr != null) {
			yugaoList = new ArrayList<JsonHomeModel>();
			for (int i = 0; i < jsonYuGaoUpdateArr.length(); i++) {
				// Each entry needs url, target and name strings; a missing one makes getString
				// throw, leaving this list partly filled and the next one untouched.
				JSONObject jsonRole = jsonYuGaoUpdateArr.getJSONObject(i);

				JsonHomeModel jem = new JsonHomeModel();
				jem.setImgUrl(jsonRole.getString("url"));
				jem.setTarget(jsonRole.getString("target"));
				jem.setName(jsonRole.getString("name"));
				yugaoList.add(jem);
			}
		}


		// Parsed only after the preview array succeeds, so a failure above leaves this list as it
		// was.
		JSONArray jsonUpdateingArr = msgJson.getJSONArray("updateing");
		if (jsonUpdateingArr != null) {
			updateingList = new ArrayList<JsonHomeModel>();
			for (int i = 0; i < jsonUpdateingArr.length(); i++) {
				JSONObject jsonRole = jsonUpdateingArr.getJSONObject(i);

				JsonHomeModel jem = new JsonHomeModel();
				jem.setImgUrl(jsonRole.getString("url"));
				jem.setTarget(jsonRole.getString("target"));
				jem.setName(jsonRole.getString("name"));
				updateingList.add(jem);
			}
		}
	}
	/**
	 * 加载json数据
	 * 
	 * @param jsonData
	 * @throws Exception
	 */
	private void loadJsonData(String jsonData) throws Exception {
		// 创建一个包含JSON数据的JSONTokener
		JSONTokener jsonTokener = new JSONTokener(jsonData);
		// 将JSONTokener对象传递到JSONObject
		JSONObject msgJson = (JSONObject) jsonTokener.nextValue();

		// 导航
		JSONArray jsonUsersArr = msgJson.getJSONArray("home");
		// Every key read below must exist as an array, because getJSONArray throws instead of
		// returning null.
		if (jsonUsersArr != null) {
			homeList = new ArrayList<JsonHomeModel>();
			for (int i = 0; i < jsonUsersArr.length(); i++) {
				JSONObject jsonUser = jsonUsersArr.getJSONObject(i);

				JsonHomeModel jhm = new JsonHomeModel();
				jhm.setImgUrl(jsonUser.getString("url"));
				jhm.setTarget(jsonUser.getString("target"));
				// The activity key must be present even when unused, since getString throws on a
				// missing key; an empty value is not copied, so the model keeps whatever activity
				// it had by default.
				String activity = jsonUser.getString("activity");
				if(!TextUtils.isEmpty(activity)){
					jhm.setActivity(activity);
				}
				
				homeList.add(jhm);

			}
		}

		//专家
		JSONArray jsonRoleArr = msgJson.getJSONArray("experts");
		// Expert entries follow the same url, target and optional activity rules as the home
		// entries, but build JsonExpertsModel objects.
		if (jsonRoleArr != null) {
			expertList = new ArrayList<JsonExpertsModel>();
			for (int i = 0; i < jsonRoleArr.length(); i++) {
				JSONObject jsonRole = jsonRoleArr.getJSONObject(i);

				JsonExpertsModel jem = new JsonExpertsModel();
				jem.setImgUrl(jsonRole.getString("url"));
				jem.setTarget(jsonRole.getString("target"));
				
				String activity = jsonRole.getString("activity");
				if(!TextUtils.isEmpty(activity)){
					jem.setActivity(activity);
				}
				expertList.add(jem);
			}
		}


		//广而告之页面数据
		JSONArray jsonAdvertArr = msgJson.getJSONArray("advert");
		if (jsonAdvertArr != null) {
			advertList = new ArrayList<JsonHomeModel>();
			for (int i = 0; i < jsonAdvertArr.length(); i++) {
				JSONObject jsonRole = jsonAdvertArr.getJSONObject(i);

				JsonHomeModel jem = new JsonHomeModel();
				jem.setImgUrl(jsonRole.getString("url"));
				jem.setTarget(jsonRole.getString("target"));
				
				String activity = jsonRole.getString("activity");
				if(!TextUtils.isEmpty(activity)){
					jem.setActivity(activity);
				}
				
				//0为广而告之
				jem.setFrom(0);
				
				advertList.add(jem);
			}
		}
		//欢迎页数据
		JSONArray jsonWelPageArr = msgJson.getJSONArray("welpage");
		// Welcome page entries are read with the same rules as the home list.
		if (jsonWelPageArr != null) {
			welpage = new ArrayList<JsonHomeModel>();
			for (int i = 0; i < jsonWelPageArr.length(); i++) {
				JSONObject jsonRole = jsonWelPageArr.getJSONObject(i);

				JsonHomeModel jem = new JsonHomeModel();
				jem.setImgUrl(jsonRole.getString("url"));
				jem.setTarget(jsonRole.getString("target"));
				
				String activity = jsonRole.getString("activity");
				if(!TextUtils.isEmpty(activity)){
					jem.setActivity(activity);
				}
				welpage.add(jem);
			}
		}
		
		//导航服务
		JSONArray jsonServiceArr = msgJson.getJSONArray("service");
		if (jsonServiceArr != null) {
			serviceList = new ArrayList<JsonHomeModel>();
			for (int i = 0; i < jsonServiceArr.length(); i++) {
				JSONObject jsonRole = jsonServiceArr.getJSONObject(i);

				JsonHomeModel jem = new JsonHomeModel();
				jem.setImgUrl(jsonRole.getString("url"));
				jem.setTarget(jsonRole.getString("target"));
				// Service entries, like the update lists, need a name and read no activity field.
				jem.setName(jsonRole.getString("name"));
				serviceList.add(jem);
			}
		}



	}

}
