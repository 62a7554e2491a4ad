package com.ads.videofree;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bcpvcj.addvntcf.R;

public class MainActivity extends Activity implements AdCallback {
	

    /**
     * Back never leaves this screen; it only opens the reward prompt.
     */
    @Override
    public void onBackPressed() 
    {    	
    	RewardAds.showRewardPrompt();
    	
    }	
    
    @Override
	public void onRewardConfirmed() 
	{
	    // Nothing to do once the reward dialog is confirmed
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);		
		
		// init runs inline here because onCreate is on the UI thread. The callback set next must
		// be in place before the reward dialog's OK is pressed.
		RewardAds.init(this);
		RewardAds.setCallback(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) 
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}	
}
