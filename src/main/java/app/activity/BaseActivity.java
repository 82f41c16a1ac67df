/*
 * Base for the app's screens. It wraps the base context for Calligraphy, sets screen orientation
 * in onCreate, shows the admin menu group only in write access mode, and shows or hides the
 * no-data view. Subclasses get empty presenter callbacks and a landscape hook they can override.
 */
package app.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import app.bootstrap.AppConfig;
import app.bootstrap.AppResourceIds;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.drawable.FittedDrawable;
import app.util.DeviceUtils;
import app.util.Logger;
import app.base.AppBaseActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppBaseActivity
{
	private static final String TAG = Logger.getTag(BaseActivity.class);

	@Override
	protected void attachBaseContext(Context newBase) {
		// The wrapping happens before super attaches the context, so every later inflation and
		// resource lookup goes through the Calligraphy wrapper.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	public void hideNoDataAvailableView()
	{
		View splashScreen = findViewById(IdRes.no_data_available_view);
		// Layouts without this view give null here, so on them the call does nothing.
		if (splashScreen != null)
		{
			splashScreen.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Tablets, and subclasses whose hook returns true, pass 6 to DeviceUtils; every other
		// screen passes 2.
		if (DeviceUtils.isTablet(this) || forceLandscapeScreenOrientation())
			DeviceUtils.setScreenOrientation(this, 6);
		else
			DeviceUtils.setScreenOrientation(this, 2);
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu)
	{
		if (menu != null)
		{
			// With the constant first, a null ACCESS_MODE hides the group instead of throwing.
			menu.setGroupVisible(IdRes.group_admin_action, "write".equals(AppConfig.ACCESS_MODE));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onPresenterRequesterAttached()
	{

	}

	@Override
	public void onPresenterRequesterCreated()
	{

	}

	@Override
	public void onPresenterRequesterDetached()
	{

	}

	@Override
	public void onPresenterRequesterResumed()
	{

	}

	protected void setSplashWindowsBackground()
	{
		// Keeps splash screen drawable in the background
		final Drawable backgroundDrawable = getResources().getDrawable(DrawableRes.screen);
		getWindow().setBackgroundDrawable(new FittedDrawable(backgroundDrawable));
	}

	public void showNoDataAvailableView()
	{
		View splashScreen = findViewById(IdRes.no_data_available_view);
		if (splashScreen != null)
		{
			splashScreen.setVisibility(View.VISIBLE);
		}
	}

	public void showStayTunedSnackBar()
	{
		showSnackBar(AppResourceIds.stay_tuned);
	}

	protected boolean forceLandscapeScreenOrientation() {
		// By default only tablets take the first branch in onCreate.
		return false;
	}

	/**
	 * True for an empty text or one that Integer.parseInt reads, so a digits-only field can be
	 * checked against the int range before it is parsed.
	 */
	protected static boolean fitsInInt(String text) {
		if (TextUtils.isEmpty(text)) {
			return true;
		}
		try {
			// "2147483647" parses and gives true; "2147483648" and "12a" both throw and give
			// false.
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
