package com.gd.platform.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.gd.core.GData;

import java.lang.reflect.Field;
import java.util.Locale;

/** Stand-in for the GD SDK's base screen: shows the layout named after the class, binds its View fields by id, then init() and bindListener(). */
public abstract class GDBaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String layout = getClass().getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
		setContentView(getResources().getIdentifier(layout, "layout", getPackageName()));
		try {
			for (Field field : getClass().getDeclaredFields()) {
				if (View.class.isAssignableFrom(field.getType())) {
					field.setAccessible(true);
					field.set(this, findViewById(getResources().getIdentifier(field.getName(), "id", getPackageName())));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		init();
		bindListener();
	}

	public abstract boolean isAddActivity();

	public abstract void requestSuccess(GData message);

	public abstract void requestFail(GData error);

	public abstract void init();

	public abstract void bindListener();

	public void setOnClick(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	public Activity getActivity() {
		return this;
	}
}
