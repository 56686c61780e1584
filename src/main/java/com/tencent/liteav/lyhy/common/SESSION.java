/*
 * Lazily created singleton that keeps the logged-in user's fields as strings in the private
 * "kailulvyunzhibao" preferences file and rebuilds a User from them. updateValue stores a user, or
 * a placeholder whose id is "0". clearUser blanks the id, so getUser then returns null. Every
 * method reopens the preferences from the Context it is given and reassigns the shared and editor
 * fields, so those fields hold only what the last call left. The same file also holds a separate
 * TV user id and any generic keys written through setSession.
 */
package com.tencent.liteav.lyhy.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.liteav.lyhy.common.http.resultBean.User;

public class SESSION {
	private static SESSION instance;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SESSION getInstance() {
		if(instance == null) {
			instance = new SESSION();
		}
		return instance;
	}

	public void updateValue(Context mContext, User user) {
			shared = mContext.getSharedPreferences("kailulvyunzhibao", Context.MODE_PRIVATE);
			editor = shared.edit();

			if(user!=null) {
                // Editor.putString with a null value removes the key, so a User field that is null
                // reads back as "" in getUser.
                editor.putString("id", user.getId());
                editor.putString("name", user.getName());
                editor.putString("imageurl", user.getImgurl());
                editor.putString("tel", user.getTel());
                editor.putString("addr", user.getAddress());
                editor.putString("number", user.getNumber());
                editor.putString("tel",user.getTel());
                // A null or empty role id is stored as "0", so getUser never sees an empty role
                // for a stored user.
                if(TextUtils.isEmpty(user.getRole_id()))
                {
                    editor.putString("role_id","0");
				}else
				{
                    editor.putString("role_id",user.getRole_id());
				}
            }else {
                // A null user stores id "0", which is not empty; getUser therefore returns a User
                // with id "0", unlike after clearUser.
                editor.putString("id", "0");
                editor.putString("name", "");
                editor.putString("imageurl", "");
                editor.putString("tel", "");
                editor.putString("addr", "");
                editor.putString("number", "");
                editor.putString("tel","");
                editor.putString("role_id","0");
            }

            editor.commit();
		}

	public void clearUser(Context mContext){
        shared = mContext.getSharedPreferences("kailulvyunzhibao", Context.MODE_PRIVATE);
        editor = shared.edit();
            // Only id, name, imageurl, tel and role_id are blanked; addr and number stay stored.
            // The empty id makes getUser return null.
            editor.putString("id", "");
            editor.putString("name", "");
            editor.putString("imageurl", "");
            editor.putString("tel", "");
            editor.putString("role_id","");
        editor.commit();
	}

	/**
	 * Returns null when the stored id is empty or absent, but returns an empty User when mContext
	 * is null. Empty stored fields leave the matching setter uncalled, so those fields keep User's
	 * own defaults.
	 */
	public User getUser(Context mContext) {
		User user = null;

		if(mContext != null) {
			shared = mContext.getSharedPreferences("kailulvyunzhibao", Context.MODE_PRIVATE);
			String id = shared.getString("id", "");
			if(!TextUtils.isEmpty(id )) {
				user = new User();
				user.setId(id);

				String name = shared.getString("name", "");
				if(!TextUtils.isEmpty(name)) {
					user.setName(name);
				}

				String imageurl = shared.getString("imageurl", "");
				if(!TextUtils.isEmpty(imageurl)) {
					user.setImgurl(imageurl);
				}

				String tel = shared.getString("tel", "");
				if(!TextUtils.isEmpty(tel)) {
					user.setTel(tel);
				}

				String addr = shared.getString("addr", "");
				if(!TextUtils.isEmpty(addr)) {
					user.setAddress(addr);
				}

				String number = shared.getString("number", "");
				if(!TextUtils.isEmpty(number)) {
					user.setNumber(number);
				}

                // The default "0" applies only when the key is absent; the "" written by clearUser
                // is skipped, but only once a non-empty id has been stored again.
                String role_id = shared.getString("role_id", "0");
                if(!TextUtils.isEmpty(role_id)) {
                    user.setRole_id(role_id);
                }
			}
		}else {
			user = new User();
		}
		
		
		return user;
	}

    public void updateTvValue(Context mContext, String user) {
        shared = mContext.getSharedPreferences("kailulvyunzhibao", Context.MODE_PRIVATE);
        editor = shared.edit();

       editor.putString("tvuserid", user);
        editor.commit();
    }

    /**
     * Returns null rather than "" when no TV user id is stored.
     */
    public String getTvUser(Context mContext) {
        String user = null;
        shared = mContext.getSharedPreferences("kailulvyunzhibao", Context.MODE_PRIVATE);
        String id = shared.getString("tvuserid", "");
        if(!TextUtils.isEmpty(id )) {
           user=id;

        }

        return user;
    }
	
	/**
	 * Returns "" when the key is absent.
	 */
	public String getSession(Context mContext,String key ) {
		shared = mContext.getSharedPreferences("kailulvyunzhibao", Context.MODE_PRIVATE);
		String value = "";
		
		value = shared.getString(key, "");
		return value;
	}
	
	/**
	 * Writes to the same file as the user fields, so a key such as "id" overwrites the stored
	 * user's value.
	 */
	public void setSession(Context mContext,String key, String value) {
		shared = mContext.getSharedPreferences("kailulvyunzhibao", Context.MODE_PRIVATE);
		editor = shared.edit();
		editor.putString(key, value);
		editor.commit();
	}

}
