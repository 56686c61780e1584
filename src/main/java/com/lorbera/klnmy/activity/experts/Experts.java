package com.lorbera.klnmy.activity.experts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One expert of the experts service: the profile (name, photo, unit, title, introduction,
 * research area, phone as a "tel:" address) and, once the state poll has seen the expert, the
 * AnyChat id and the online state ("2" offline, "0" online and free to call, "1" answering).
 * Passed between the screens as the Parcelable extra "experts".
 */
public class Experts implements Parcelable {
	private int user_id;
	private int count;
	private int type_id;
	private int id;
	private int expertTypeId;
	private int expertRegionId;
	private int anyChatId;
	private String user_name;
	private String userName;
	private String zhicheng;
	private String yanjiufangxiang;
	private String jianjie;
	private String address;
	private String touxiang;
	private String expertImg;
	private String tel;
	private String phoneNum;
	private String fullname;
	private String expertName;
	private String expertDescription;
	private String type_name;
	private String expertOnlineState;
	private String expertUnit;
	private String expertTypeName;
	private String expertRegionName;
	private String birthday;
	private String wangpan;

	public Experts() {
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getExpertTypeId() {
		return expertTypeId;
	}

	public void setExpertTypeId(int expertTypeId) {
		this.expertTypeId = expertTypeId;
	}

	public int getExpertRegionId() {
		return expertRegionId;
	}

	public void setExpertRegionId(int expertRegionId) {
		this.expertRegionId = expertRegionId;
	}

	public int getAnyChatId() {
		return anyChatId;
	}

	public void setAnyChatId(int anyChatId) {
		this.anyChatId = anyChatId;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getZhicheng() {
		return zhicheng;
	}

	public void setZhicheng(String zhicheng) {
		this.zhicheng = zhicheng;
	}

	public String getYanjiufangxiang() {
		return yanjiufangxiang;
	}

	public void setYanjiufangxiang(String yanjiufangxiang) {
		this.yanjiufangxiang = yanjiufangxiang;
	}

	public String getJianjie() {
		return jianjie;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public String getExpertImg() {
		return expertImg;
	}

	public void setExpertImg(String expertImg) {
		this.expertImg = expertImg;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getExpertName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getExpertDescription() {
		return expertDescription;
	}

	public void setExpertDescription(String expertDescription) {
		this.expertDescription = expertDescription;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getExpertOnlineState() {
		return expertOnlineState;
	}

	public void setExpertOnlineState(String expertOnlineState) {
		this.expertOnlineState = expertOnlineState;
	}

	public String getExpertUnit() {
		return expertUnit;
	}

	public void setExpertUnit(String expertUnit) {
		this.expertUnit = expertUnit;
	}

	public String getExpertTypeName() {
		return expertTypeName;
	}

	public void setExpertTypeName(String expertTypeName) {
		this.expertTypeName = expertTypeName;
	}

	public String getExpertRegionName() {
		return expertRegionName;
	}

	public void setExpertRegionName(String expertRegionName) {
		this.expertRegionName = expertRegionName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getWangpan() {
		return wangpan;
	}

	public void setWangpan(String wangpan) {
		this.wangpan = wangpan;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		QuickSetParcelableUtil.write(dest, this);
	}

	public static final Parcelable.Creator<Experts> CREATOR = new Parcelable.Creator<Experts>() {
		@Override
		public Experts createFromParcel(Parcel source) {
			return (Experts) QuickSetParcelableUtil.read(source, Experts.class);
		}

		@Override
		public Experts[] newArray(int size) {
			return new Experts[size];
		}
	};
}
