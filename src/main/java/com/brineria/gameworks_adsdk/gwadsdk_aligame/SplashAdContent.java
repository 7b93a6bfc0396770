/*
 * Builds the splash screen's view tree from a layout and keeps handles to its ad container,
 * countdown label and placeholder image so a host activity can fill them. The constructor inflates
 * everything at once, so each getter returns a ready view.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashAdContent {
	private FrameLayout mAdContainer;
	private ImageView mSplashHolder;
	private TextView mtimeRemains;
	private ViewGroup mConvertView;
	private Context mContext;
	
	public SplashAdContent(Context context){
		this.mContext = context;
		initComponents();
	}
	
	private void initComponents()
	{		
		if (mConvertView == null) {
	    	// Inflating with no parent returns the layout's root itself, ready to be set as an
	    	// activity's content view.
	    	mConvertView = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.aligame_splash_ad_container, null);
	    	mAdContainer = (FrameLayout)mConvertView.findViewById(R.id.aligame_splash_ad_container_layout);
	    	mtimeRemains = (TextView)mConvertView.findViewById(R.id.aligame_time_remains);
	    	mSplashHolder = (ImageView)mConvertView.findViewById(R.id.aligame_splash_holder_imageview);
	    }
	}
	
	public ViewGroup getView(){
		return mConvertView;
	}
	
	public ViewGroup getAdContainer(){
		return mAdContainer;
	}
	
	public TextView getTimeRemainsLabel(){
		return mtimeRemains;
	}
	
	public ImageView getSplashHolder(){
		return mSplashHolder;
	}


}
