/*
 * After getBaseInfo reads the object, formats tms relative to the current time into time; getInfo
 * always returns true.
 */
package com.qk.freshsound.module.me;

import com.qk.freshsound.bean.UserBean;

import org.json.JSONObject;

import unnamed.TimeUtil;
import unnamed.TimeUtils;

public class VisitorInfo extends UserBean {

	public String time;

	public boolean getInfo(
			JSONObject obj
	) {
		getBaseInfo( obj );
		time = TimeUtils.formatRelativeDay( tms, TimeUtil.getNowMillis() );
		return true;
	}
}
