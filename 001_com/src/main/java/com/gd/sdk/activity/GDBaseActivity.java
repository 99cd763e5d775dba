/*
 * Abstract base screen that, when created, can lock the screen orientation to a value read from
 * the "gd_orientation" string resource, and sets up view scaling against a 1080x1920 design with a
 * 1020x1020 inner area. Subclasses register GDBaseAction observables through setAction. Each
 * notification is cast to GDData and sent to onHttpSuccess or onHttpError, based on isSuccess,
 * along with its request type. Permission results go to GDPermissions.
 */
package com.gd.sdk.activity;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gd.sdk.action.GDBaseAction;
import com.gd.sdk.dto.GDData;
import com.gd.sdk.permission.GDPermissions;
import com.gd.sdk.util.ResLoader;
import com.gd.sdk.util.ViewFinder;
import com.gd.sdk.view.GDFixView;
import com.gd.sdk.view.GDViewConfig;

import java.util.Observable;
import java.util.Observer;

public abstract class GDBaseActivity extends FragmentActivity  implements Observer,
		ActivityCompat.OnRequestPermissionsResultCallback,
		View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass returns false from onOrientation to keep the orientation it already has.
		// Otherwise "gd_orientation" must parse as an int, or Integer.parseInt throws a
		// NumberFormatException.
		if(onOrientation()) {
			setScreenOrientation(Integer.parseInt(ResLoader.getString(this, "gd_orientation")));	
		}
		//适配
		GDViewConfig viewConfig = new GDViewConfig();
		viewConfig.setDesignWidth(1080);
		viewConfig.setDesignHeight(1920);
		
		viewConfig.setDesignInnerWidth(1020);
		viewConfig.setDesignInnerHeight(1020);
		
		GDFixView.getInstance().init(this, viewConfig);
		ViewFinder.init(this);
	}
	
	/**
	 * Only landscape (0), portrait (1), sensor landscape (6) and sensor portrait (7) are applied
	 * as given. Any other value, for example 4 (SCREEN_ORIENTATION_SENSOR), falls through to
	 * UNSPECIFIED.
	 */
	private void setScreenOrientation(int _orientation) {
		if(_orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
		} else if(_orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			
		} else if(_orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
		} else if(_orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			
		}else {//ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED (0xffffffff)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}
	
	/**
	 * A null action is ignored. Observable.addObserver does not add the same observer twice, so
	 * repeated calls with one action still give a single update per notification.
	 */
	public void setAction(GDBaseAction action) {
		if(action != null) {
			action.addObserver(this);
		}
	}
	
	/**
	 * Observable calls this on the thread that notified. The data must be a GDData, or the cast
	 * throws a ClassCastException.
	 */
	@Override
	public void update(Observable observable, Object data) {
		GDData gdData = (GDData)data;
		if(gdData.isSuccess()) {
			onHttpSuccess(gdData.getRequestType(), gdData);
		} else {
			onHttpError(gdData.getRequestType(), gdData);
		}
	}
	
	/**
	 * The default is true, so orientation is applied unless a subclass opts out.
	 */
	protected boolean onOrientation() {
		return true;
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		GDPermissions.handlerPermissionResult(this, requestCode, permissions, grantResults);
	}
	
	public abstract void onHttpSuccess(int requestType, GDData gdData);
	public abstract void onHttpError(int requestType, GDData gdData);
}
