/*
 * Turns a JSON login response into a user_date record kept through UserLoginDate, and resets that
 * record when listed error codes arrive. UserGuest stores a fresh role-0 record and retries once
 * after DBLIB.Clear(). login refreshes the record that getBrand returns. user_does_not_exist
 * clears the stored status and asks the given HttpGetMy for a new guest login.
 */
package com.v11.opens.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.v11.opens.bean.LoginBean;
import com.v11.opens.factory.FileMassege;

import java.util.Date;

import t.lib.DBLIB;
import com.v11.opens.bean.UserLoginDate;
import t.lib.user_date;

public class HttpErrorHandle {
	public static boolean isexit = false;
	public static void UserGuest(Context mContext, String date){
		Log.d("接口回调", "接口回调"+" url "+" UserGuest"+" date:"+ date );
		LoginBean  login =  JSON.parseObject(date, LoginBean.class);	
		user_date UserBean = new user_date();
		UserBean.setUid(login.getUid());
		UserBean.setTokenId(login.getTokenId());
		UserBean.setSecKey(login.getSecKey());
		UserBean.setUserId(login.getUserId());
		UserBean.setLogin_time(new Date().getTime()+"");
		UserBean.setStatus(1);
		UserBean.setRole(0);
		DbUtils db = DBLIB.DB(mContext);				
		UserLoginDate.UpdateUserStatus(db);
		// On failure the handle is reopened after DBLIB.Clear() and the same status update and
		// store are tried once more; isexit is set only if that retry fails too.
		if(UserLoginDate.setBrand(db,UserBean)){
		}else{
			DBLIB.Clear();
			db = DBLIB.DB(mContext);				
			UserLoginDate.UpdateUserStatus(db);
			if(UserLoginDate.setBrand(db,UserBean)){
				Toast.makeText(mContext, FileMassege.getLangConKey("NDWLCXWT", mContext), Toast.LENGTH_SHORT).show();
			}else{
				isexit = true;
				Toast.makeText(mContext, FileMassege.getLangConKey("请重启app", mContext)+"!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	public static void login(Context mContext, String date){
		LoginBean  login =  JSON.parseObject(date, LoginBean.class);
		user_date UserBean;
		UserBean = UserLoginDate.getBrand(DBLIB.DB(mContext));
		UserBean.setTokenId(login.getTokenId());
		UserBean.setSecKey(login.getSecKey());
		UserBean.setLogin_time(new Date().getTime()+"");
		UserBean.setStatus(1);
		// A record not yet at role 1 takes the response's uid and userId, becomes role 1 and is
		// written with setBrand; a record already at role 1 keeps its ids and is written with
		// UpdateUser.
		if(UserBean.getRole()!=1){
			UserBean.setUid(login.getUid());
			UserBean.setUserId(login.getUserId());
			UserBean.setRole(1);
			UserLoginDate.setBrand(DBLIB.DB(mContext), UserBean);
		}else{
			UserLoginDate.UpdateUser(DBLIB.DB(mContext), UserBean);	
		}
	}
	public static void user_does_not_exist(Context mContext,String code,String Msg,HttpGetMy get) {
		// Both branches call the same two UserLoginDate methods, only in opposite order; any other
		// code changes nothing.
		if(code.equals("99997")||code.equals("40011")||code.equals("30001")){
			UserLoginDate.UpdateUserStatus(DBLIB.DB(mContext));
			UserLoginDate.DElUserStatus(DBLIB.DB(mContext));
			get.UserGuest(true);
		}else if(code.equals("30005")){
			
			UserLoginDate.DElUserStatus(DBLIB.DB(mContext));
			UserLoginDate.UpdateUserStatus(DBLIB.DB(mContext));
			get.UserGuest(true);
		}
	}

}
