package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evsalin.sdk.lib.and.utils.AndroidVersion;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
class WebAdView extends WebView implements EvsalinAdRenderer
{
  EvsalinAd ad;
  EvsalinView view;
  Handler handler;
  private Callback listener;
  private boolean touchHandled = false;
  private static String TAG = "EvsalinImageView";
  boolean firstLoad = true;
  Object bridge = new AdJavascriptBridge(this);

  @SuppressLint({ "SetJavaScriptEnabled" })
  public WebAdView(Context context, final EvsalinAd evsaLinAd,Handler activityHandler, Callback listener, EvsalinView evsalinView)
  {
    super(context);
    this.listener=listener;
    this.ad = evsaLinAd;
    this.view =evsalinView;
    this.handler= activityHandler;
   
    setVerticalScrollBarEnabled(true);
    setHorizontalScrollBarEnabled(true);
    setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    if (this.view.getAdType() == 1) {
      setLayoutParams(new FrameLayout.LayoutParams(evsaLinAd.getWidth(), evsaLinAd.getHeight()));
    }
    else {
      setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
    WebSettings localWebSettings = getSettings();
    localWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    localWebSettings.setJavaScriptEnabled(true);
    
    localWebSettings.setPluginState(WebSettings.PluginState.OFF);//Disable plugins
    localWebSettings.setUseWideViewPort(false);
    localWebSettings.setLoadWithOverviewMode(true);
  
    
    setBackgroundColor(Color.TRANSPARENT);
    setOnTouchListener(new NoopTouchListener(this));
    setPadding(0,0,0,0);
    if (AndroidVersion.getInstance().isAtLeast(AndroidVersion.HONEYCOMB)) {
      setBackgroundColor(Color.BLACK);
    }
    setWebViewClient(new AdWebViewClient(this));
    if (AndroidVersion.getInstance().isAbove(AndroidVersion.JELLY_BEAN)) {
      addJavascriptInterface(bridge, "evsalin");//scripts reach only @JavascriptInterface methods from API 17 on
    }

   
    String cssBody="";
    if(this.ad.getAdType()==1){
       cssBody="<style>body {margin:0;padding:1;position: absolute;top: 50%;left: 50%;max-width: 100%;max-height: 100%;object-fit:contain;-webkit-transform: translate(-50%, -50%);-o-transform: translate(-50%, -50%);transform: translate(-50%, -50%);display:block;}</style>";
    }else{
       cssBody="<style>img {margin:0;padding:0;position: absolute;top: 50%;left: 50%;max-height: 100%;max-width:100%;object-fit:contain;-webkit-transform: translate(-50%, -50%);-o-transform: translate(-50%, -50%);transform: translate(-50%, -50%);display:block;}   </style>";
    }
    
    if(ad.isLoaddableViaMarkup()){
    	
    	loadDataWithBaseURL(null, ad.getMarkup(), "text/html", "UTF-8", null);
    	
    }else{
        
    	String html="<html><head>"+
            "<meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width, height=device-height \" />"+
           cssBody.replaceAll("body","img") + "</head>"+
            "<body>"+
            "<img src=\""+TextUtils.htmlEncode(String.valueOf(this.ad.getBannerUrl()))+"\" style='max-width: 100%; width:auto; height: auto;'  />" + 
            "</body></html>";
            loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
    
  }
  private String buildImageTags(){
	  String imTags="";
	  if(ad==null || ad.getImpressionTracks().size()==0)
		  return imTags;
	  ArrayList<String> imrTracks=ad.getImpressionTracks();
	  if(ad!=null){
		  for(int i=0;i< imrTracks.size();i++){
			  imTags+="<img src=\""+TextUtils.htmlEncode(String.valueOf(imrTracks.get(i)))+"\" width='1px' height='1px'/>";
		  }
	  }
	  return imTags;
  }
  public void applyZoom(){
    if (this.ad.getAdType() == 2) {

      final int contentHeight = (int) (this.getContentHeight() * getResources().getDisplayMetrics().density);
      int currentScreenHeight = getHeight();
      final int percentage = (int) (((float) currentScreenHeight / (float) contentHeight) * 100f);
    
      if (percentage < 100) {
        String javascriptCallback = "javascript:document.body.style.zoom = " + percentage / 100f + ";";
        this.loadUrl(javascriptCallback);
      }
    }
  }
  public void destroy()
  {
    setWebViewClient(null);
    super.destroy();
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (!this.touchHandled)
      {
        this.view.sendClickTrack(this.ad);
        this.touchHandled = true;
      }
      if(!this.ad.isLoaddableViaMarkup()){
    	  this.ad.handleClick();
          return true;
      }
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }
  
  public void onAdmBackPressed() {}
  
  public void onAdmCreate() {}
  
  public void onAdmDestroy() {
    vEvsalinCleanup();
  }
  
  public void onAdmPause() {}
  
  public void onAdmResume() {}
  
  public void onAdmStart() {}
  
  public void onAdmStop() {}
  
  protected void onAnimationEnd() {
    super.onAnimationEnd();
    if (this.listener != null){ 
    	this.listener.onDone();
    }
  }
  
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.applyZoom();
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      this.applyZoom();
    }
  }

  public boolean showinterstitial()
  {
    return false;
  }
  
  public void vEvsalinCleanup() {
    try {
      this.ad = null;
      this.view = null;
      this.listener = null;
      this.handler = null;
      destroy();
    } catch (Exception localException) {}
  }

}
