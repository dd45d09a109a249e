package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evsalin.sdk.lib.and.utils.ButtonIcon;

public class EvsalinActivity extends Activity
{
	/**
	 * Created in buildLayout, so it is null until onCreate has built the layout.
	 */
	WebView webView;


	/*
	 * Button section
	 */
	ImageButton backButton, forwardButton;
	private ImageButton refreshButton;
	private ImageButton closeButton;

	/**
	 * Id of the button bar, so the web view can be placed above it with RelativeLayout.ABOVE.
	 */
	public static final int PLAYER_LAYOUT_ID = 1;

	static String logTag = "EVSALIN";

	private ImageButton createButton(Drawable icon)
	{
		ImageButton button = new ImageButton(this);
		// Weight 1.0 on each of the four buttons makes them share the bar width evenly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);        
		params.gravity = Gravity.CENTER_VERTICAL;
		button.setLayoutParams(params);
		button.setImageDrawable(icon);
		return button;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(Intent startIntent) {
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);

		// Loads the URL carried as the data of the intent that started this activity.
		webView.loadUrl(getIntent().getDataString());

		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setWebChromeClient(new WebProgressClient(this)); 


	}

	public static void setAdView(EvsalinView view) {
		adView = view;
	}
	/**
	 * Static, so one value is shared by every instance and can be set before the activity exists.
	 */
	static EvsalinView adView = null;

	private void bindButtons() {
		backButton.setBackgroundColor(Color.TRANSPARENT);
		backButton.setOnClickListener(new BackButtonListener(EvsalinActivity.this));

		forwardButton.setBackgroundColor(Color.TRANSPARENT);
		forwardButton.setOnClickListener(new ForwardButtonListener(EvsalinActivity.this));

		refreshButton.setBackgroundColor(Color.TRANSPARENT);
		refreshButton.setOnClickListener(new ReloadButtonListener(EvsalinActivity.this));

		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setOnClickListener(new CloseButtonListener(EvsalinActivity.this));
	}

	private void startCookieSync() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
	}

	private View buildLayout() {
		LinearLayout.LayoutParams layoutParams;

		LinearLayout layout = new LinearLayout(this);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);

		// Main content layout
		RelativeLayout rLayout = new RelativeLayout(this);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rLayout.setLayoutParams(layoutParams);
		layout.addView(rLayout);

		// Buttons
		LinearLayout buttons = new LinearLayout(this);
		buttons.setId(PLAYER_LAYOUT_ID);

		RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		buttons.setLayoutParams(buttonsParams);

		buttons.setBackgroundDrawable(ButtonIcon.BACKGROUND.getDrawable(this));
		rLayout.addView(buttons);

		backButton = createButton(ButtonIcon.LEFT_ARROW.getDrawable(this));
		forwardButton = createButton(ButtonIcon.RIGHT_ARROW.getDrawable(this));
		refreshButton = createButton(ButtonIcon.REFRESH.getDrawable(this));
		closeButton = createButton(ButtonIcon.CLOSE.getDrawable(this));

		buttons.addView(backButton);
		buttons.addView(forwardButton);
		buttons.addView(refreshButton);
		buttons.addView(closeButton);

		// Main web view
		webView = new WebView(this);

		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT
				);
		// The web view fills all the space left above the button bar, which is pinned to the
		// bottom.
		webViewParams.addRule(RelativeLayout.ABOVE, PLAYER_LAYOUT_ID);

		webView.setLayoutParams(webViewParams);

		rLayout.addView(webView);

		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise requestFeature
		// throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

		// Must run first: configureWebView and bindButtons use the webView and button fields that
		// buildLayout creates.
		setContentView(buildLayout());

		// Configure the web view
		configureWebView(getIntent());  

		// Buttons
		bindButtons();

		// Enable cookies
		startCookieSync();

	}


	@Override
	protected void onDestroy() {
		// Failures while releasing the buttons are only logged, so super.onDestroy is still
		// reached.
		try
		{
			if (backButton!= null)
			{
				backButton.destroyDrawingCache();
				backButton = null;
			}
			if (forwardButton != null)
			{
				forwardButton.destroyDrawingCache();
				forwardButton = null;
			}
			if (refreshButton != null)
			{
				refreshButton.destroyDrawingCache();
				refreshButton = null;
			}
			if (closeButton != null)
			{
				closeButton.destroyDrawingCache();
				closeButton = null;
			}


		}
		catch (Exception exception)
		{

			exception.printStackTrace();

		} finally {
			System.gc();
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cookie sync runs only while in the foreground; startCookieSync in onCreate created the
		// instance used here.
		CookieSyncManager.getInstance().stopSync();
	}
	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
	}

}
