/*
 * Holds shared constants: intent extra keys, numeric codes for content kinds, broadcast action
 * names with the extra keys sent with them, and request codes for editing profile fields. Each
 * action string is "klnmy.action." followed by a suffix, so ACTION_LOGOUT is
 * "klnmy.action.logout". Nothing here holds state; the values are only compile-time constants.
 */
package com.lorbera.klnmy.activity.experts;

import android.annotation.SuppressLint;

/**
 * The annotation turns off Android lint's UseSparseArrays check for this class.
 */
@SuppressLint("UseSparseArrays") public class ExtraConfig {
	
	public static final String KEY_CHANCE_FROM = "from";
	/**
	 * Has the same value, "id", as BaseReceiverAction.KEY_ID.
	 */
	public static final String KEY_CHANCE_RELEVANCY = "id";

	/**
	 * Codes 1 to 5 are distinct, so one int can tell the five kinds apart.
	 */
	public static final int APP_RECRUIT = 1;
	public static final int APP_SUPPLY = 2;
	public static final int APP_DEMAND = 3;
	public static final int APP_ACTIVITY = 4;
	public static final int APP_POLICY = 5;

	
	/**
	 * 广播使用的action
	 */
	public static  class BaseReceiverAction{
		/**
		 * Every action below is built on this prefix, so changing it renames all of them at once.
		 */
		public static final String ACTION_PREFIX ="klnmy.action.";
		public static final String ACTION_UPDATE_WEL = ACTION_PREFIX+"update.one.wel";
		public static final String ACTION_LOGOUT = ACTION_PREFIX+"logout";
		public static final String ACTION_LOGIN = ACTION_PREFIX+"login";
		public static final String ACTION_TOKEN_EXCEPTION = ACTION_PREFIX+"token.exception";
		public static final String ACTION_DETECT_VERSION = ACTION_PREFIX+"detect.version";
		public static final String ACTION_APPLY_GROUP = ACTION_PREFIX+"apply.group";
		public static final String ACTION_APPLY_ORG_OK = ACTION_PREFIX+"apply.org.ok";
		public static final String ACTION_CREATE_ORG_OK = ACTION_PREFIX+"create.org.ok";
		public static final String ACTION_CHOOSE_AREA_OK = ACTION_PREFIX+"choose.area.ok";

		public static final String ACTION_NEW_MESSAGE_COUNT_CHANGED = ACTION_PREFIX+"new.message.count.changed";
		public static final String ACTION_PLMESSAGE_HAS_CHANGED = ACTION_PREFIX+"plmessage.has.changed";
		
			
		/**
		 * These KEY_ and MESSAGE_ names hold plain extra keys without the prefix, unlike the
		 * ACTION_ names.
		 */
		public static final String KEY_MODEL = "model";
		public static final String KEY_ID = "id";
		public static final String KEY_NAME = "name";
		public static final String MESSAGE_COUNT = "message.count";
		public static final String ACTION_RESET_PASSWORD_OK = ACTION_PREFIX+"reset.password.ok";
		public static final String ACTION_SUBSCRIBE_ONE_SERVING = ACTION_PREFIX+"subscribe.one.serving";
		public static final String ACTION_UNSUBSCRIBE_ONE_SERVING = ACTION_PREFIX+"unsubscribe.one.serving";
		
		public static final String ACTION_TIANQI = ACTION_PREFIX+"tianqi.serving";
		public static final String KEY_MODEL_COLLENCTION="model_collenction";
		
		public static final String ACTION_CLEAR_YUQI = ACTION_PREFIX+"clear.one.yuqi";
		public static final String ACTION_GET_NOT_READ = ACTION_PREFIX+"get.not.read";
		
		public static final String ACTION_GET_AREA_OK = ACTION_PREFIX+"get.area.ok";
		
		/**
		 * This suffix uses underscores, giving "klnmy.action.update_current_user".
		 */
		public static final String ACTION_CURRENT_USER_MODIFIED = ACTION_PREFIX+"update_current_user";
		public static final String ACTION_CREATE_COMMON_WEIBO_OK = ACTION_PREFIX+"create.common.weibo.ok";
		public static final String ACTION_CREATE_GROUP_WEIBO_OK = ACTION_PREFIX+"create.group.weibo.ok";
		
		public static final String ACTION_EXIT_GROUP = ACTION_PREFIX+"exit.group";
		public static final String ACTION_EXPERTS_STATE_CHAGE = ACTION_PREFIX+"experts_state_chage";
		public static final String ACTION_EXPERTS_Detail_STATE_CHAGE= ACTION_PREFIX+"experts_detail_state_chage";



	}

	
	/**
	 * The six values 1001 to 1006 are distinct, so a result handler can tell which field was
	 * edited.
	 */
	public static class MyInfoRequestCode {
		public static final int EDIT_EMAIL = 1001;
		public static final int EDIT_SIGNATURE = 1002;
		public static final int EDIT_BIRTHDAY = 1003;
		public static final int EDIT_LOCATION = 1004;
		public static final int EDIT_SEX = 1005;
		public static final int EDIT_NAME = 1006;

	}


	



	
}
