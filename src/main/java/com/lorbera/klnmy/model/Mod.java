/*
 * Carries a location record through ksoap2, whose KvmSerializable interface reads and writes
 * fields by index. getPropertyCount reports 12, and getProperty, getPropertyInfo and setProperty
 * each map indexes 0 to 11 to the same fields in the same order, from id to huidajilu_id. village
 * and user_uuid are outside that index map, so they can only be reached through their getters and
 * setters and never through the SOAP properties.
 */
package com.lorbera.klnmy.model;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Mod extends BaseModel implements KvmSerializable{

	private String village;
	
	public String getVillage() {
		return village;
	}
	public void setVillage(String village) {
		this.village = village;
	}
	public String getUser_uuid() {
		return user_uuid;
	}

	public void setUser_uuid(String user_uuid) {
		this.user_uuid = user_uuid;
	}

	/**
	 * Fields are declared after their accessors here; where a field sits in the class has no
	 * effect on the SOAP order, which comes only from the switch statements.
	 */
	private String user_uuid;
	private int id;
	
	private String jingdu;
	private String weidu;
	private String dizhi;
	private String sheng;
	private String shi;
	private String xian;
	private String jiedao;
	private String memo;
	private String user_id;
	private int type_id;
	private int huidajilu_id;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getJingdu() {
		return jingdu;
	}
	public void setJingdu(String jingdu) {
		this.jingdu = jingdu;
	}
	public String getWeidu() {
		return weidu;
	}
	public void setWeidu(String weidu) {
		this.weidu = weidu;
	}
	public String getDizhi() {
		return dizhi;
	}
	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}
	public String getSheng() {
		return sheng;
	}
	public void setSheng(String sheng) {
		this.sheng = sheng;
	}
	public String getShi() {
		return shi;
	}
	public void setShi(String shi) {
		this.shi = shi;
	}
	public String getXian() {
		return xian;
	}
	public void setXian(String xian) {
		this.xian = xian;
	}
	public String getJiedao() {
		return jiedao;
	}
	public void setJiedao(String jiedao) {
		this.jiedao = jiedao;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	
	/**
	 * Returns int fields boxed as Integer and string fields as they are; any index outside 0 to 11
	 * returns null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch(arg0)
		{
		case 0:
			return this.id;
		case 1:
			return this.jingdu;
		case 2:
			return this.weidu;
		case 3:
			return this.dizhi;
		case 4:
			return this.sheng;
		case 5:
			return this.shi;
		case 6:
			return this.xian;
		case 7:
			return this.jiedao;
		case 8:
			return this.memo;
		case 9:
			return this.user_id;
		case 10:
			return this.type_id;
		case 11:
			return this.huidajilu_id;
		}
		return null;
	}
	/**
	 * Must equal the highest index handled by the switches plus one; adding a field means changing
	 * this count and all three switches together, in the same order.
	 */
	@Override
	public int getPropertyCount() {
		return 12;
	}
	/**
	 * Fills the caller's PropertyInfo with a type and a name for the index; the Hashtable argument
	 * is not read, and an index outside 0 to 11 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type=PropertyInfo.INTEGER_CLASS;
			info.name="id";
			break;
		case 1:
			info.type=PropertyInfo.STRING_CLASS;
			info.name="jingdu";
			break;
		case 2:
			info.type=PropertyInfo.STRING_CLASS;
			info.name="weidu";
			break;
		case 3:
			info.type=PropertyInfo.STRING_CLASS;
			info.name="dizhi";
			break;
		case 4:
			info.type=PropertyInfo.STRING_CLASS;
			info.name="sheng";
			break;
		case 5:
			info.type=PropertyInfo.STRING_CLASS;
			info.name="shi";
			break;
		case 6:
			info.type=PropertyInfo.STRING_CLASS;
			info.name="xian";
			break;
		case 7:
			info.type=PropertyInfo.STRING_CLASS;
			info.name="jiedao";
			break;
		case 8:
			info.type=PropertyInfo.STRING_CLASS;
			info.name="memo";
			break;
		case 9:
			info.type=PropertyInfo.INTEGER_CLASS;
			info.name="user_id";
			break;
		case 10:
			info.type=PropertyInfo.INTEGER_CLASS;
			info.name="type_id";
			break;
		case 11:
			info.type=PropertyInfo.INTEGER_CLASS;
			info.name="huidajilu_id";
			break;
		}
	}
	/**
	 * Every value goes through toString, so a null value throws NullPointerException. The int
	 * fields parse that text, for example 42 at index 0 sets id to 42, and non-numeric text for
	 * id, type_id or huidajilu_id throws NumberFormatException. Indexes outside 0 to 11 are
	 * ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			this.id=Integer.parseInt(value.toString());
			break;
		case 1:
			this.jingdu=value.toString();
			break;
		case 2:
			this.weidu=value.toString();
			break;
		case 3:
			this.dizhi=value.toString();
			break;
		case 4:
			this.sheng=value.toString();
			break;
		case 5:
			this.shi=value.toString();
			break;
		case 6:
			this.xian=value.toString();
			break;
		case 7:
			this.jiedao=value.toString();
			break;
		case 8:
			this.memo=value.toString();
			break;
		case 9:
			this.user_id=value.toString();
			break;
		case 10:
			this.type_id=Integer.parseInt(value.toString());
			break;
		case 11:
			this.huidajilu_id=Integer.parseInt(value.toString());
			break;
		}
	}
	public int getHuidajilu_id() {
		return huidajilu_id;
	}
	public void setHuidajilu_id(int huidajilu_id) {
		this.huidajilu_id = huidajilu_id;
	}
}
