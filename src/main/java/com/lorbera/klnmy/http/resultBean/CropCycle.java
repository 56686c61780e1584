/*
 * Holds one crop cycle record as public string fields with paired getters and setters, plus a
 * private selection flag that is not part of the record data.
 */
package com.lorbera.klnmy.http.resultBean;

public class CropCycle {
	 public String id;
     public String cropDicid;
     public String maturityType;
     public String cycleType;
     public String dicname;
     public String cropName;
     /**
      * Selection state starts false and changes only through setCheck; because the other fields
      * are public and this one is private, direct field access reaches every value except this
      * flag.
      */
     private boolean isCheck=false;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCropDicid() {
		return cropDicid;
	}
	public void setCropDicid(String cropDicid) {
		this.cropDicid = cropDicid;
	}
	
	public String getMaturityType() {
		return maturityType;
	}
	public void setMaturityType(String maturityType) {
		this.maturityType = maturityType;
	}
	
	public String getCycleType() {
		return cycleType;
	}
	public void setCycleType(String cycleType) {
		this.cycleType = cycleType;
	}
	public String getDicname() {
		return dicname;
	}
	public void setDicname(String dicname) {
		this.dicname = dicname;
	}
	public String getCropName() {
		return cropName;
	}
	public void setCropName(String cropName) {
		this.cropName = cropName;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}
}
