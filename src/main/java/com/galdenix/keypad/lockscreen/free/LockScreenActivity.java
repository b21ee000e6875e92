/*
 * A full-screen lock screen built on a two-page ViewPager. Page 1 shows the clock, date, battery,
 * signal bars, carrier name and a sliding control drawer. Page 0 is either a four-digit pin pad or
 * an empty page, and reaching it unlocks by finishing the activity, either at once or after the
 * right pin. Preferences are read in onCreate; the adapter's finishUpdate runs each time the pager
 * populates, and each time it looks up views across both pages, wires their listeners and
 * refreshes the clock and toggle icons. Airplane, Wi-Fi, Bluetooth, silent and torch toggles flip
 * their icon on the UI thread and then change the real state in an AsyncTask, while
 * onResume/onPause pair up the receiver registration and the camera held for the torch.
 */
package com.galdenix.keypad.lockscreen.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LockScreenActivity extends Activity {
	/**
	 * Held so anonymous listeners can pass the activity where a Context is needed without
	 * qualifying this.
	 */
	Context context = this;
	LayoutAdapter adapter=null;
	CustomViewPager pagerViewer=null;
	ImageView slideView=null;
	Button button001=null,button002=null,button003=null,button004=null,button005=null,button006=null,button007=null,button008=null,button009=null,button000=null,button1=null,button2=null,button3=null,button4=null;
	Typeface font=null;
	Typeface font1=null;
	Typeface font2=null;
	Button buttonControlCenter=null;
	TextView textview=null;
	TextView textview2=null;
	TextView textview3=null;
	TextView textviewc=null;
	ImageView  imageView2=null,imageView3=null,imageView4=null,imageView5=null,imageView6=null,imageView7=null,imageView8=null,imageView9=null;
	ImageView imageCam=null;
	ImageView imageViewMask=null;
	SeekBar seekBarBrightness=null;
	SlidingDrawer sld=null;
	WifiManager wManager=null;
	BluetoothAdapter mBluetoothAdapter=null;
	LinearLayout layoutSlideToUnlock=null;
	View view=null;
	ImageView imageViewSo1=null,imageViewSo2=null,imageViewSo3=null,imageViewSo4=null,imageViewSig1=null,imageViewSig2=null,imageViewSig3=null,imageViewSig4=null,imageViewSig5=null;
	/**
	 * Torch state as shown on the flash icon; it is flipped by the flash button and read by
	 * StartFlash on a background thread.
	 */
	boolean isEnabledFlash=false;
	ImageView imageViewUpperWifi=null;
	/**
	 * Digits typed so far on the pin pad, built by string concatenation and cleared on a wrong pin
	 * or on cancel.
	 */
	String nowPincode="";
	Camera cam=null;
	boolean hasFlash=false;
	Animation animShake;
	Camera.Parameters cameraParameters=null;
	TextView textViewCancel=null;
	Animation animSlideToUnlock;
	Calendar calendar=null;
	int hours=0;
	int minutes=0;
	String dayName="";
	String monthName="";
	SharedPreferences sh=null;
	String dateFormat="";
	int pm=0;
	/**
	 * Count of pin keys pressed since the last reset; it decides how many of the four dots are
	 * lit.
	 */
	int pressed=0;
	String pincode="";
	TextView textViewPerChat=null;
	ImageView imageView1Chat=null;
	/**
	 * These initial values are replaced in onCreate by preference reads whose default is false.
	 */
	boolean pinLockEnabled=true;
	boolean lockScreenEnabled=true;
	boolean notificationsBarEnabled=true;
	TextView textViewCarrier=null;
	ProgressBar proBat=null;
	/**
	 * Shared by the initial bar drawing in finishUpdate and by the phone-state callbacks; each
	 * writer overwrites it.
	 */
	int signalLevel=0;
	private int selectedResult;
	boolean lockSound=false;
	boolean vibrate=false;
	private SharedPreferences preferences = null;
	PhoneStateListener phoneStateListener=null;
	/**
	 * Builds the pager and loads fonts, preferences and animations; views inside the pages do not
	 * exist yet, so all view wiring waits for LayoutAdapter.finishUpdate.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);

		// The background index comes from the private "Share" file, not the default preferences
		// read below, and is used directly as an index into ThemesActivity.mImageIds.
		preferences = getSharedPreferences("Share",MODE_PRIVATE);
		selectedResult = preferences.getInt("SELECTED_BACKGROUND", 0);
		findViewById(R.id.main_layout).setBackgroundResource(ThemesActivity.mImageIds[selectedResult]);
		// The promo dialog is shown on every creation, before the pager is set up.
		showAppPromoDialogNew();
		adapter=new LayoutAdapter();

		pagerViewer=(CustomViewPager) findViewById(R.id.pagerID);
		pagerViewer.setAdapter(adapter);
		// Starts on page 1, the main page, so a swipe toward page 0 is what triggers unlocking.
		pagerViewer.setCurrentItem(1);
		font= Typeface.createFromAsset(getAssets(),"georgia.ttf");
		font1= Typeface.createFromAsset(getAssets(),"Vera.ttf");
		font2= Typeface.createFromAsset(getAssets(),"georgia.ttf");
		sh = PreferenceManager.getDefaultSharedPreferences(context);
		animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_fast);
		// The stored pincode is later compared as a whole string with the entered digits.
		pincode=sh.getString("pincode", "");
		// instantiateItem reads this flag to choose page 0's layout, so it decides whether the pin
		// pad appears at all.
		pinLockEnabled=sh.getBoolean("pinLockEnabled", false);
		lockSound=sh.getBoolean("lockSound", false);
		vibrate=sh.getBoolean("vibrate", false);
		notificationsBarEnabled=sh.getBoolean("notificationsBarEnabled", false);
		pagerViewer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	        @Override
	        public void onPageSelected(int arg0) {
	        	// Only arriving on page 0 matters. With a pin lock, paging is frozen so the user
	        	// stays on the pin pad until the cancel text re-enables it; without one, the
	        	// activity finishes at once after the optional sound and vibration.
	        	if(arg0==0){
	        		if(pinLockEnabled==true){
	        			pagerViewer.setPagingEnabled(false);
	        		}else{
	        			if(lockSound==true){
	        				playLockSound();
	        			}
	        			if(vibrate==true){
	        				startVibration();
	        			}
	        			finish();
	        		}
	        	}
	        }
	        @Override
	        public void onPageScrolled(int arg0, float arg1, int arg2) {

	        }
	        @Override
	        public void onPageScrollStateChanged(int arg0) {
	        }
	  	});
		// Horizontal sweep from 0.2 of the parent width left of the start to one full width right,
		// on the same row; ReDO applies it to the mask image to give the shimmer over the unlock
		// hint.
		animSlideToUnlock = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -0.2f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
				// Restarts from the left edge every 2500 ms, forever, until clearAnimation stops
				// it when the drawer opens.
				animSlideToUnlock.setRepeatCount(Animation.INFINITE);
				animSlideToUnlock.setRepeatMode(Animation.RESTART);
				animSlideToUnlock.setDuration(2500);
	}
	/**
	 * One receiver for four actions; onResume registers it once per action with separate filters,
	 * and each branch looks its views up again because the pager pages may have been re-inflated.
	 */
	private BroadcastReceiver batteryInfo = new BroadcastReceiver() 
	{
	      @Override
	      public void onReceive(Context context, Intent intent) 
	      {
	    	if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){  
	    		// The "level" extra is shown unscaled as the percentage and as the progress bar
	    		// value; 0 is used if the extra is absent.
	    		int percent = intent.getIntExtra("level", 0);
            	textViewPerChat  = (TextView) findViewById(R.id.textViewPerChat);  
            	textViewPerChat.setText(String.valueOf(percent)+"%");
            	proBat  = (ProgressBar) findViewById(R.id.progressBarBat);
        		proBat.setProgress(percent);
            	proBat.refreshDrawableState();
            }
	    	
	    	if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())){
		         imageView1Chat  = (ImageView) findViewById(R.id.imageView1Chat);  
		         imageView1Chat.setImageResource(R.drawable.battery_charge_on);
		         imageView1Chat.refreshDrawableState();
		     }
	         if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())){
	        	 imageView1Chat  = (ImageView) findViewById(R.id.imageView1Chat);  
		         imageView1Chat.setImageResource(R.drawable.battery_charge);
		         imageView1Chat.refreshDrawableState();
	         }
	         // The per-minute tick only asks the pager to lay out again; the clock text is rebuilt
	         // from a new Calendar in finishUpdate when the pager repopulates.
	         if (Intent.ACTION_TIME_TICK.equals(intent.getAction())){
	        	 pagerViewer.requestLayout();
	         }
	      }
	};
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering and camera release share one try, so an exception from the first step
		// skips the second and is dropped.
		try{
			unregisterReceiver(batteryInfo);
			 // stopPreview also ends a torch left on by StartFlash; setting cam to null lets
			 // onResume reopen it.
			 if (cam != null) {
		            cam.stopPreview();
		            cam.release();
		            cam = null; 
			 }
		 }catch(Exception e){}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops all callbacks of the listener registered once in finishUpdate.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * The result of the camera capture started with request code 1337 is ignored here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	/**
	 * Back never reaches super.onKeyDown; it only shows the promo dialog and returns false, while
	 * every other key gets the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	       showAppPromoDialogNew();
	    } else {
	         flag=super.onKeyDown(keyCode, event);
	    }
	    return flag;
	}
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Menu key-up is reported as unhandled without calling the default handler.
	    if (keyCode == KeyEvent.KEYCODE_MENU){
	    return false;
	    }
	return super.onKeyUp(keyCode, event);
	}
	protected void onResume() {
		super.onResume();
		// Four separate registrations of the same receiver, one per action; onPause's single
		// unregisterReceiver call removes all of them.
		registerReceiver(batteryInfo, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		registerReceiver(batteryInfo, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
		registerReceiver(batteryInfo, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
		registerReceiver(batteryInfo, new IntentFilter(Intent.ACTION_TIME_TICK));
		// The camera is held open only while resumed so the torch can be switched; if opening
		// fails, cam stays null and StartFlash does nothing.
		if (cam == null)
        {
            try{
                cam = Camera.open();
                cameraParameters = cam.getParameters();
            }catch (Exception e){
                e.printStackTrace(); 
            }
        }
		
	}
	
	/**
	 * A new MediaPlayer per call; it releases itself in onCompletion, so calls may overlap.
	 */
	public void playLockSound(){
          MediaPlayer mp=MediaPlayer.create(this, R.raw.iphone_lock_sound);
          mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        	  public void onCompletion(MediaPlayer player) {
        		  player.release();
        	  }
          });
          mp.start();
	}
	public void startVibration(){
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern: no delay, 200 ms on, 100 ms off, 200 ms on; repeat index -1 plays it once.
		long[] pattern = { 0, 200, 100, 200};

		v.vibrate(pattern, -1);
	}
	/**
	 * Serves the two pager pages and, in finishUpdate, does nearly all of the activity's view
	 * wiring once the pages exist.
	 */
	private class LayoutAdapter extends PagerAdapter{

		@Override
		public int getCount(){
			// Page 0 is the unlock page (pin pad or empty), page 1 the main lock screen.
			return 2;
		}
		
		@Override
		public Object instantiateItem(View collection, int position) {

			int resId = 0;
			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Any position other than 0 or 1 leaves resId at 0, but getCount limits positions to
			// those two.
			switch (position) {
			case 0:
				if(pinLockEnabled==true){
					resId = R.layout.pinview;
				}else{
					resId = R.layout.lockemtpy;
				}
				
				break;
			case 1:
				resId = R.layout.mainpage;
				break;
	
			}
			// Added at index 0 of the pager's children; the returned view is also the key object,
			// which isViewFromObject compares by identity.
			View view = inflater.inflate(resId, null);
			((ViewPager) collection).addView(view, 0);

			return view;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager keeps no page state across recreation.
			return null;
		}
		/**
		 * Shakes the four pin dots and always vibrates, regardless of the vibrate preference.
		 */
		protected void startAnimationWrongPin(){
			imageViewSo1.startAnimation(animShake);
			imageViewSo2.startAnimation(animShake);
			imageViewSo3.startAnimation(animShake);
			imageViewSo4.startAnimation(animShake);
			startVibration();
		}
		/**
		 * Called by the pager after each populate, so everything below runs again on every page
		 * change or relayout: views are re-found, listeners replaced, the brightness bar reset to
		 * 50 and the clock redrawn, while the phone listener is guarded to register only once.
		 */
		@Override
		public void finishUpdate(View arg0){
			
			try{
				
				// findViewById on the activity searches both inflated pages; any exception in
				// these lookups is dropped, leaving the affected fields unchanged.
				textview =(TextView)findViewById(R.id.textView1);
				textview2 =(TextView)findViewById(R.id.textView2);
				textview3 =(TextView)findViewById(R.id.textView3);
				textview.setTypeface(font2);
				textview2.setTypeface(font2);
				textview3.setTypeface(font2);			
				imageView2 =(ImageView)findViewById(R.id.imageViewair);
				imageView3 = (ImageView)findViewById(R.id.imageViewwifi);
				imageView4 = (ImageView)findViewById(R.id.imageViewblutooth);
				imageView5 = (ImageView)findViewById(R.id.imageViewSol);
				imageView6 = (ImageView)findViewById(R.id.ImageView003);
				imageView7 = (ImageView)findViewById(R.id.ImageView04);
				imageView8 = (ImageView)findViewById(R.id.ImageView002);
				imageView9 = (ImageView)findViewById(R.id.ImageView001);
				slideView=(ImageView)findViewById(R.id.imageView2);
				seekBarBrightness = (SeekBar)findViewById(R.id.seekBar1);
				buttonControlCenter = (Button)findViewById(R.id.buttd); 
				sld = (SlidingDrawer)findViewById(R.id.slidingDrawer1);
		  	    imageCam = (ImageView)findViewById(R.id.handleCamImage);
				layoutSlideToUnlock = (LinearLayout)findViewById(R.id.slideToL);
				imageViewMask = (ImageView)findViewById(R.id.ImageViewdeMask);
				textViewCancel=(TextView)findViewById(R.id.textView1Cav);
				proBat = (ProgressBar)findViewById(R.id.progressBarBat);
				textViewPerChat  = (TextView) findViewById(R.id.textViewPerChat);  
				imageView1Chat  = (ImageView) findViewById(R.id.imageView1Chat);  
				textViewCarrier=(TextView)findViewById(R.id.textViewCarrier);
				// "12" selects the 12-hour clock below; any other stored value gives the 24-hour
				// form.
				dateFormat =sh.getString("dateFormat", "12");
				
			}catch(Exception e){}
			
			
			
			// Both camera shortcuts start the system capture intent with request code 1337.
			imageCam.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v){
				    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE); 
				    startActivityForResult(cameraIntent,1337); 
				}
			});
			imageViewUpperWifi=(ImageView)findViewById(R.id.ImageViewUpperWifi);
			imageView9.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v){
				    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE); 
				    startActivityForResult(intent,1337); 
				}
			});
			// When the preference is off, the whole custom notification strip is hidden for this
			// pass.
			if(notificationsBarEnabled==false){
				RelativeLayout layoutNotificationst=(RelativeLayout)findViewById(R.id.customNotifications);
				layoutNotificationst.setVisibility(View.GONE);
			}
			// Launches the first installed package whose lowercased name contains "calcul"; only
			// the packageName of that first entry is used, and a match without a launch intent
			// does nothing.
			imageView7.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String,Object>>();
					PackageManager pm = getPackageManager();
		            List<PackageInfo> packs = pm.getInstalledPackages(0);
		    		for (PackageInfo pi : packs) {
		                if (pi.packageName.
		                    toString().toLowerCase().contains("calcul")) {
		                    HashMap<String, Object> map = new HashMap<String, Object>();
		                    map.put("appName", pi.applicationInfo.loadLabel(pm));	                  
		                    map.put("packageName", pi.packageName);
		                    items.add(map);
		                }
		            }
		    		// No match at all shows a short "App Not Found" toast.
		    		if(items.size()>=1){
		    			String packageName = (String) items.get(0).get("packageName");
		    	        Intent i = pm.getLaunchIntentForPackage(packageName);
		    	        if (i != null) {
		    	           startActivity(i);
		    	        }
		    		}else{
		    			Toast.makeText(context, "App Not Found", Toast.LENGTH_SHORT).show();
		    		}
				}
			});
			// Same lookup as the calculator shortcut, matching "clock" in the package name.
			imageView8.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String,Object>>();
					PackageManager pm = getPackageManager();
		            List<PackageInfo> packs = pm.getInstalledPackages(0);
		    		for (PackageInfo pi : packs) {
		                if (pi.packageName.
		                    toString().toLowerCase().contains("clock")) {
		                    HashMap<String, Object> map = new HashMap<String, Object>();
		                    map.put("appName", pi.applicationInfo.loadLabel(pm));	                  
		                    map.put("packageName", pi.packageName);
		                    items.add(map);
		                }
		            }
		    		if(items.size()>=1){
		    			String packageName = (String) items.get(0).get("packageName");
		    	        Intent i = pm.getLaunchIntentForPackage(packageName);
		    	        if (i != null) {
		    	           startActivity(i);
		    	        }
		    		}else{
		    			Toast.makeText(context, "App Not Found", Toast.LENGTH_SHORT).show();
		    		}
				}
			});
			
			// ReDO does no background work; its onPostExecute runs on the UI thread after this
			// pass, where it starts or hides the shimmer depending on whether the drawer is open.
			new ReDO().execute();
			hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			// The icon is restored from the field, so the torch state survives the icon being
			// redrawn on each pass.
			if(isEnabledFlash==true){
				imageView6.setImageResource(R.drawable.flash_btn_on);
				imageView6.refreshDrawableState();
			}else{
				imageView6.setImageResource(R.drawable.flash_btn_off);
				imageView6.refreshDrawableState();
			}
	
			imageView6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Without a flash feature the click leaves the icon and isEnabledFlash alone,
					// though StartFlash still runs and itself checks hasFlash.
					if(hasFlash==true){
						if(isEnabledFlash==false){
							imageView6.setImageResource(R.drawable.flash_btn_on);
							imageView6.refreshDrawableState();
							// Closing and reopening the drawer keeps it open after the toggle; the
							// same pair appears in every toggle below.
							sld.close();
							sld.open();
							sld.refreshDrawableState();
							isEnabledFlash=true;
						}else{
							imageView6.setImageResource(R.drawable.flash_btn_off);
							imageView6.refreshDrawableState();
							sld.close();
							sld.open();
							sld.refreshDrawableState();
							isEnabledFlash=false;
						}
					}
					new StartFlash().execute();
				}
			});
			// Reset to 50 on every finishUpdate pass; setting the progress fires
			// onProgressChanged, so window brightness becomes 0.5 each time.
			seekBarBrightness.setProgress(50);
			seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		        public void onStopTrackingTouch(SeekBar seekBar) {
		        }
		        public void onStartTrackingTouch(SeekBar seekBar) {
		        } 
		        // The runnable is called directly, so both writes run on the UI thread inside the
		        // callback. The system setting write is skipped if the platform refuses it; the
		        // window attribute then still applies, e.g. progress 30 gives screenBrightness
		        // 0.3.
		        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		        	Runnable run= new Runnable() {
					    @Override  public void run() {
					      try{
					        Settings.System.putInt(context.getContentResolver(),
					                     Settings.System.SCREEN_BRIGHTNESS,progress) ;
					      }catch(SecurityException e){}
					      WindowManager.LayoutParams lp= getWindow().getAttributes(); 
					      lp.screenBrightness = progress/100f;
					       getWindow().setAttributes(lp); 
					    }
					};
					run.run();
		        }
		    });
			
			// The carrier name is read once per pass and not updated by the phone listener.
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operatorName=manager.getNetworkOperatorName();
			textViewCarrier.setText(operatorName);
			imageViewSig1=(ImageView) findViewById(R.id.ImageViewSig1);
			imageViewSig2=(ImageView) findViewById(R.id.ImageViewSig2);
			imageViewSig3=(ImageView) findViewById(R.id.ImageViewSig3);
			imageViewSig4=(ImageView) findViewById(R.id.ImageViewSig4);
			imageViewSig5=(ImageView) findViewById(R.id.ImageViewSig5);
			// Created and registered only on the first pass; onDestroy unregisters it.
			if(phoneStateListener==null){
			phoneStateListener = new PhoneStateListener(){
				@Override
	            public void onCallStateChanged(int state, String incomingNumber) {
	            }                                 
	            @Override
	            public void onServiceStateChanged(ServiceState serviceState) {
	            }
	            @Override
	            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
	            	// Five bars from the GSM strength divided by five, e.g. 17 gives 3 and lights
	            	// bars one to three; 25 or more lights all five. No branch switches a bar back
	            	// off.
	            	int strength = signalStrength.getGsmSignalStrength();
	            	signalLevel=strength/5;
	            	if(signalLevel>=1){
	    				imageViewSig1.setImageResource(R.drawable.signal_on);
	    				imageViewSig1.refreshDrawableState();
	    			}
	    			if(signalLevel>=2){
	    				imageViewSig2.setImageResource(R.drawable.signal_on);
	    				imageViewSig2.refreshDrawableState();
	    			}
	    			if(signalLevel>=3){
	    				imageViewSig3.setImageResource(R.drawable.signal_on);
	    				imageViewSig3.refreshDrawableState();
	    			}
	    			if(signalLevel>=4){
	    				imageViewSig4.setImageResource(R.drawable.signal_on);
	    				imageViewSig4.refreshDrawableState();
	    			}
	    			if(signalLevel>=5){
	    				imageViewSig5.setImageResource(R.drawable.signal_on);
	    				imageViewSig5.refreshDrawableState();
	    			}
	            }            
	            @Override
	            public void onCellLocationChanged(CellLocation location) {
	            }              
	            @Override
	            public void onCallForwardingIndicatorChanged(boolean cfi) {
	            }                            
	            @Override
	            public void onDataConnectionStateChanged(int state) {
	            }                                 
	            @Override
	            public void onDataActivity(int direction) {
	            }                
	            @Override
	            public void onSignalStrengthChanged(int asu) {
	            	// Only records the level from the asu reading; the bar images are not changed
	            	// here.
	            	signalLevel=asu/5;
	            }                
	            @Override
	            public void onMessageWaitingIndicatorChanged(boolean mwi) {                                                
	           }};
	           // One registration covering all the callbacks above; the mask combines the listen
	           // flags bitwise.
	           manager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR | PhoneStateListener.LISTEN_CALL_STATE
	                   | PhoneStateListener.LISTEN_DATA_ACTIVITY | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
	                   | PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR | PhoneStateListener.LISTEN_SERVICE_STATE
	                   | PhoneStateListener.LISTEN_SIGNAL_STRENGTH | PhoneStateListener.LISTEN_CELL_LOCATION);
			}
	           // The Calendar is fresh on each pass, and the clock text below is formatted from
	           // it.
	           calendar = Calendar.getInstance();
	           minutes = calendar.get(Calendar.MINUTE);
	         		pm = calendar.get(Calendar.AM_PM);
	         		
	         		
	         	    // The initial bars come from the network type code rather than a strength
	         	    // reading: code/3 + 1, so 0 gives 1 bar, 3 gives 2 and 13 gives 5.
	         	    signalLevel =manager.getNetworkType();
	         	    signalLevel=(signalLevel/3)+1;
	         		if(signalLevel>=1){
	    				imageViewSig1.setImageResource(R.drawable.signal_on);
	    				imageViewSig1.refreshDrawableState();
	    			}
	    			if(signalLevel>=2){
	    				imageViewSig2.setImageResource(R.drawable.signal_on);
	    				imageViewSig2.refreshDrawableState();
	    			}
	    			if(signalLevel>=3){
	    				imageViewSig3.setImageResource(R.drawable.signal_on);
	    				imageViewSig3.refreshDrawableState();
	    			}
	    			if(signalLevel>=4){
	    				imageViewSig4.setImageResource(R.drawable.signal_on);
	    				imageViewSig4.refreshDrawableState();
	    			}
	    			if(signalLevel>=5){
	    				imageViewSig5.setImageResource(R.drawable.signal_on);
	    				imageViewSig5.refreshDrawableState();
	    			}
	   // Collects entered digits and checks the pin once four have been pressed
	   View.OnClickListener pinButtonListener=new View.OnClickListener(){
	   				@Override
	   				public void onClick(View arg0) {
	   					// pressed counts up with each key and is reset only on a wrong pin or
	   					// cancel; a correct pin finishes the activity instead.
	   					pressed++;
	   					Button button=(Button) arg0;
	   					// Appends the button's label, so the comparison works on the digit text
	   					// shown on the keys.
	   					nowPincode=nowPincode+button.getText();
	   					if(pressed>=1){
	   	   					imageViewSo1.setImageResource(R.drawable.pin_step_on);
	   	   					imageViewSo1.refreshDrawableState();
	   					}
	   					
	   					if(pressed>=2){
	   						imageViewSo2.setImageResource(R.drawable.pin_step_on);
	   	   					imageViewSo2.refreshDrawableState();
	   					}
	   					
	   					if(pressed>=3){
	   						imageViewSo3.setImageResource(R.drawable.pin_step_on);
	   	   					imageViewSo3.refreshDrawableState();
	   					}
	   					
	   					if(pressed>=4){
	   						imageViewSo4.setImageResource(R.drawable.pin_step_on);
	   	   					imageViewSo4.refreshDrawableState();
	   	   					// Only a stored pincode of exactly these four characters can match; a
	   	   					// pincode of any other length always fails after the fourth key.
	   	   					if(nowPincode.equals(pincode)){
	   	   						if(lockSound==true){
	   	   							playLockSound();
	   	   						}
	   	   						if(vibrate==true){
	   	   							startVibration();
	   	   						}
	   	   						finish();
	   	   					}else{
	   	   						// On a wrong pin the count and digits are cleared before the dots
	   	   						// are switched off, so the next key starts a new attempt.
	   	   						Toast.makeText(context, "Wrong pin!", Toast.LENGTH_SHORT).show();
	   	   						startAnimationWrongPin();
	   	   						pressed=0;
	   	   						nowPincode="";
	   	   						imageViewSo1.setImageResource(R.drawable.pin_step_off);
	   	   						imageViewSo2.setImageResource(R.drawable.pin_step_off);
	   	   						imageViewSo3.setImageResource(R.drawable.pin_step_off);
	   	   						imageViewSo4.setImageResource(R.drawable.pin_step_off);
	   	   						imageViewSo1.invalidate();
	   	   						imageViewSo2.invalidate();
	   	   						imageViewSo3.invalidate();
	   	   						imageViewSo4.invalidate();
	   	   					}
	   					}
	   				}
	
	   };
		// While the drawer is open, paging is frozen and the slide hint hidden, and the shimmer is
		// stopped so it does not run under the drawer.
		sld.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				buttonControlCenter.setBackgroundResource(R.drawable.cc_arrow);
				pagerViewer.setPagingEnabled(false);
				slideView.setVisibility(View.INVISIBLE);
				imageViewMask.clearAnimation();		
			}
		});
		// If page 0 has no pin pad, these lookups give null and the first call on a missing view
		// throws; the catch then skips the rest of the pin wiring.
		try{
			imageViewSo1=(ImageView) findViewById(R.id.ImageViewSo1);
			imageViewSo2=(ImageView) findViewById(R.id.ImageViewSo2);
			imageViewSo3=(ImageView) findViewById(R.id.ImageViewSo3);
			imageViewSo4=(ImageView) findViewById(R.id.ImageViewSo4);
			textViewCancel.setTypeface(font1);
			textViewCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel re-enables the paging frozen in onPageSelected, returns to the main
					// page and clears any partly typed pin.
					pagerViewer.setPagingEnabled(true);
					pagerViewer.setCurrentItem(1);
  					pressed=0;
  					nowPincode="";
  					imageViewSo1.setImageResource(R.drawable.pin_step_off);
					imageViewSo2.setImageResource(R.drawable.pin_step_off);
					imageViewSo3.setImageResource(R.drawable.pin_step_off);
					imageViewSo4.setImageResource(R.drawable.pin_step_off);
					imageViewSo1.invalidate();
					imageViewSo2.invalidate();
					imageViewSo3.invalidate();
					imageViewSo4.invalidate();
				}
			});
		
			button000=(Button) findViewById(R.id.Button0000);
			button001=(Button) findViewById(R.id.Button001);
			button002=(Button) findViewById(R.id.Button002);
			button003=(Button) findViewById(R.id.Button003);
			button004=(Button) findViewById(R.id.Button004);
			button005=(Button) findViewById(R.id.Button005);
			button006=(Button) findViewById(R.id.Button006);
			button007=(Button) findViewById(R.id.Button007);
			button008=(Button) findViewById(R.id.Button008);
			button009=(Button) findViewById(R.id.Button009);
			button000.setTypeface(font1);
			button001.setTypeface(font1);
			button002.setTypeface(font1);
			button003.setTypeface(font1);
			button004.setTypeface(font1);
			button005.setTypeface(font1);
			button006.setTypeface(font1);
			button007.setTypeface(font1);
			button008.setTypeface(font1);
			button009.setTypeface(font1);
			// All ten digit keys share one listener, so they share the same counter and digit
			// string.
			button000.setOnClickListener(pinButtonListener);
			button001.setOnClickListener(pinButtonListener);
			button002.setOnClickListener(pinButtonListener);
			button003.setOnClickListener(pinButtonListener);
			button004.setOnClickListener(pinButtonListener);
			button005.setOnClickListener(pinButtonListener);
			button006.setOnClickListener(pinButtonListener);
			button007.setOnClickListener(pinButtonListener);
			button008.setOnClickListener(pinButtonListener);
			button009.setOnClickListener(pinButtonListener);
		}catch(Exception e){}
          // Restores paging and the slide hint; the shimmer stopped on open is restarted only when
          // ReDO next runs from finishUpdate.
          sld.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
                @Override
                public void onDrawerClosed() {
                     buttonControlCenter.setBackgroundResource(R.drawable.control_center_btn);
                     pagerViewer.setPagingEnabled(true);
                     slideView.setVisibility(View.VISIBLE);
                }
          });
        // Stored in the activity field, which StartSilent uses from its background thread.
        audiomanager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		boolean isEnabledAir = Settings.System.getInt(getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		if(isEnabledAir==true){
			imageView2.setImageResource(R.drawable.air_btn_on);
			imageView2.refreshDrawableState();
		}else{
			imageView2.setImageResource(R.drawable.air_btn_off);
			imageView2.refreshDrawableState();
		}
		wManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		boolean isEnabledWi= wManager.isWifiEnabled();
		if(isEnabledWi==true){
			imageView3.setImageResource(R.drawable.wifi_btn_on);
			imageView3.refreshDrawableState();

		}else{
			imageView3.setImageResource(R.drawable.wifi_btn_off);
			imageView3.refreshDrawableState();
			imageViewUpperWifi.setVisibility(View.GONE);
			imageViewUpperWifi.refreshDrawableState();
		}

		mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
		boolean isEnabledB = mBluetoothAdapter.isEnabled();
		if(isEnabledB==true){
			imageView4.setImageResource(R.drawable.bt_btn_on);
			imageView4.refreshDrawableState();
		}else{
			imageView4.setImageResource(R.drawable.bt_btn_off);
			imageView4.refreshDrawableState();
		}
		// This only ever sets the flag to true; a false value comes from the field's initial value
		// or from StartSilent.
		if(audiomanager.getRingerMode()==AudioManager.RINGER_MODE_SILENT)
		{isEnabledSilent = true;}
			if(isEnabledSilent==true){
				imageView5.setImageResource(R.drawable.silent_btn_on);
				imageView5.refreshDrawableState();
			}else{
				imageView5.setImageResource(R.drawable.silent_btn_off);
				imageView5.refreshDrawableState();
			}
		
		// The icon is flipped from the current setting before StartAir reads and flips the setting
		// itself, so icon and setting agree only if the background toggle succeeds.
		imageView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isEnabledAir = Settings.System.getInt(getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				if(isEnabledAir == false){
					imageView2.setImageResource(R.drawable.air_btn_on);
					imageView2.refreshDrawableState();
					sld.close();
					sld.open();
				}else{
					imageView2.setImageResource(R.drawable.air_btn_off);
					imageView2.refreshDrawableState();
					sld.close();
					sld.open();
				}
				new StartAir().execute();
				
				sld.refreshDrawableState();
				
			}
		});
		// matches("12") is true only for the exact string "12"; HOUR gives 0–11 and HOUR_OF_DAY
		// 0–23.
		if(dateFormat.matches("12")){
			hours = calendar.get(Calendar.HOUR);
		}else{
			 hours = calendar.get(Calendar.HOUR_OF_DAY);
		}
			 Date currentLocalTime=null;
			 // In 12-hour mode the time and the AM/PM marker go to separate views, e.g. 14:05
			 // shows "02:05" and "PM"; in 24-hour mode it shows "14:05" and the marker view is
			 // hidden.
			 if(dateFormat.matches("12")){
				 DateFormat date = new SimpleDateFormat("hh:mm");
				 DateFormat date1 = new SimpleDateFormat("a");
				 currentLocalTime = calendar.getTime();
				 textview.setText(date.format(currentLocalTime));
				 textview.refreshDrawableState();
				 textview2.setText(date1.format(currentLocalTime));
				 textview2.refreshDrawableState();
				 textview2.invalidate();
				 textview.invalidate();
			 }else{
				 DateFormat date = new SimpleDateFormat("HH:mm");
				 currentLocalTime = calendar.getTime();
				 textview.setText(date.format(currentLocalTime));
				 textview.refreshDrawableState();
				 textview.invalidate();
				 textview2.setVisibility(View.GONE);
				 textview2.refreshDrawableState();
				 textview2.invalidate();
			 }
			 
			 // Full weekday name, full month name and two-digit day, in the default locale.
			 DateFormat date3 = new SimpleDateFormat("EEEEE, MMMMM dd");
			 currentLocalTime = calendar.getTime();
			 textview3.setText(date3.format(currentLocalTime));
			 textview3.refreshDrawableState();
			 textview3.invalidate();	

		// Wi-Fi being switched on also shows the small Wi-Fi indicator at once; when switched off,
		// that indicator is hidden only on the next pass that sees Wi-Fi disabled.
		imageView3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isEnabledWi= wManager.isWifiEnabled();
				if(isEnabledWi == false){
					imageView3.setImageResource(R.drawable.wifi_btn_on);
					imageView3.refreshDrawableState();
					imageViewUpperWifi.setVisibility(View.VISIBLE);
					imageViewUpperWifi.refreshDrawableState();
					sld.close();
					sld.open();
				}else{
					imageView3.setImageResource(R.drawable.wifi_btn_off);
					imageView3.refreshDrawableState();
					sld.close();
					sld.open();
				}
				// StartWifi reads the state again on its own thread, so two fast clicks can both
				// read the same value.
				new StartWifi().execute();
				 
				sld.refreshDrawableState();
			}
		});

		// Bluetooth icon is flipped from the adapter's current state before StartBlutooth toggles
		// it.
		imageView4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isEnabledB = mBluetoothAdapter.isEnabled();
				if(isEnabledB == true){
					imageView4.setImageResource(R.drawable.bt_btn_off);
					imageView4.refreshDrawableState();
					sld.close();
					sld.open();
				}else{
					imageView4.setImageResource(R.drawable.bt_btn_on);
					imageView4.refreshDrawableState();
					sld.close();
					sld.open();
				}
				new StartBlutooth().execute();
				sld.refreshDrawableState();
			}
		});

		imageView5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon follows isEnabledSilent, which StartSilent flips after this click, so
				// the icon and the flag are updated in that order.
				if(isEnabledSilent == true){
					imageView5.setImageResource(R.drawable.silent_btn_off);
					imageView5.invalidate();
					sld.close();
					sld.open();
				}else{
					imageView5.setImageResource(R.drawable.silent_btn_on);
					imageView5.invalidate();
					sld.close();
					sld.open();
				}
				new StartSilent().execute();
				
				sld.refreshDrawableState();
			}
		});
		
	}

		@Override
		public void startUpdate(View arg0) {
			
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}
	}
			/**
			 * Activity fields shared with the adapter's silent toggle and with StartSilent.
			 */
			AudioManager audiomanager=null;
			
			boolean isEnabledSilent = false;
			private class StartAir extends AsyncTask<Integer, Void,  Boolean>{

				@Override
				protected void onPreExecute() {
				}			
				@Override
				protected Boolean doInBackground(Integer... params) {
					// Reads the airplane flag and writes its opposite, then broadcasts the change
					// with the new state; a refused broadcast is dropped while the setting write
					// stays.
					boolean isEnabledAir = Settings.System.getInt(getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, isEnabledAir ? 0 : 1);
					Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
					   intent.putExtra("state", !isEnabledAir);
					   try{
						   sendBroadcast(intent);
					   }catch(SecurityException e){}
					 return true;
				}

				@Override
			    protected void onPostExecute(Boolean result) {
			       
				}

				@Override
			    protected void onProgressUpdate(Void... values) {
			            
				}
			}
			private class StartWifi extends AsyncTask<Integer, Void,  Boolean>{

				@Override
				protected void onPreExecute() {
				
				}			
				@Override
				protected Boolean doInBackground(Integer... params) {
					// Both branches pass the opposite of the current state, so this is a plain
					// toggle: enabled gives false, disabled gives true.
					boolean isEnabledWi= wManager.isWifiEnabled();
					if(isEnabledWi == false){
						wManager.setWifiEnabled(isEnabledWi ? false : true);
					}else{
						wManager.setWifiEnabled(isEnabledWi ? false : true);
					}
					 return true;
				}

				@Override
			    protected void onPostExecute(Boolean result) {
			       
				}

				@Override
			    protected void onProgressUpdate(Void... values) {
			    		
				}
			}

			private class StartBlutooth extends AsyncTask<Integer, Void,  Boolean>{

				@Override
				protected void onPreExecute() {
				}			
				@Override
				protected Boolean doInBackground(Integer... params) {
					// Toggles the adapter from its current state; a SecurityException from enable
					// or disable is dropped.
					boolean isEnabledB = mBluetoothAdapter.isEnabled();
					try{
					if(isEnabledB==true){
						mBluetoothAdapter.disable();
					}else{
						mBluetoothAdapter.enable();
					}
					}catch(SecurityException e){}
					 return true;
				}

				@Override
			    protected void onPostExecute(Boolean result) {
				}

				@Override
			    protected void onProgressUpdate(Void... values) {
			            
				}
			}
			private class StartSilent extends AsyncTask<Integer, Void,  Boolean>{

				@Override
				protected void onPreExecute() {
				}			
				@Override
				protected Boolean doInBackground(Integer... params) {
					
					// Switches between normal and silent ringer modes and flips the shared flag on
					// the background thread, after the click already changed the icon.
					if(isEnabledSilent == true){
						audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						isEnabledSilent = false;
					}else{
						audiomanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						isEnabledSilent = true;
					}
					
					 return true;
				}

				@Override
			    protected void onPostExecute(Boolean result) {
				}

				@Override
			    protected void onProgressUpdate(Void... values) {
			            
				}
			}
			private class StartFlash extends AsyncTask<Integer, Void,  Boolean>{

				@Override
				protected void onPreExecute() {
				}			
				@Override
				protected Boolean doInBackground(Integer... params) {
					// Does nothing when the device lacks a flash or onResume could not open the
					// camera. Torch mode is applied through the cached parameters, and
					// startPreview is called in both branches.
					if(hasFlash && cam!=null){
						System.out.println("Go Flash: " + isEnabledFlash);
						if(isEnabledFlash){
				            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				            cam.setParameters(cameraParameters);
				            cam.startPreview();
				            }else{
				            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				            cam.setParameters(cameraParameters);
				            cam.startPreview();
				        }
					}
					 return true;
				}

				@Override
			    protected void onPostExecute(Boolean result) {
				}

				@Override
			    protected void onProgressUpdate(Void... values) {
			            
				}
			}
			/**
			 * Its only purpose is onPostExecute, which runs on the UI thread after the current
			 * finishUpdate pass has ended.
			 */
			private class ReDO extends AsyncTask<Integer, Void,  Boolean>{

				@Override
				protected void onPreExecute() {
				}			
				@Override
				protected Boolean doInBackground(Integer... params) {
					 return true;
				}

				@Override
			    protected void onPostExecute(Boolean result) {
					 // The shimmer runs over the unlock hint only while the drawer is closed; with
					 // the drawer open the mask is hidden.
					 if (!sld.isOpened())
	                        {
	                              imageViewMask.startAnimation(animSlideToUnlock);
	                              imageViewMask.setVisibility(View.VISIBLE);
	                        }
	                        else
	                        {
	                              imageViewMask.setVisibility(View.INVISIBLE);
	                        }
				}

				@Override
			    protected void onProgressUpdate(Void... values) {
			    		
				}
			}
			/**
			 * Builds and shows a dialog promoting another app; it is shown from onCreate and
			 * whenever Back is pressed.
			 */
			private void showAppPromoDialogNew() {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
						// The positive button is labelled "No" and only dismisses the dialog.
						case DialogInterface.BUTTON_POSITIVE:
							dialog.dismiss();
							break;
						// The negative button is labelled "Yes" and opens the store details page
						// of the promoted app.
						case DialogInterface.BUTTON_NEGATIVE:
					        Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=com.galdenix.extreemetruck"));
							startActivity(intent);
							break;
						}
					}
				};
					// A dialog-theme wrapper around the activity gives the builder its styling.
					android.app.AlertDialog.Builder customBuilder = new
							android.app.AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Dialog));
							customBuilder
					             .setTitle("MONSTER TRUCK DRIVER")
					             .setIcon(R.drawable.truck)
					             .setMessage("Check out this addictive 3D monster truck driver with unlimited levels.Download now!! Its FREE!")
					             .setPositiveButton("No",dialogClickListener)
					             .setNegativeButton("Yes", dialogClickListener);
							 android.app.AlertDialog dialog = customBuilder.create();
							 dialog.show();
							 // The button is fetched after show, since AlertDialog creates its
							 // buttons when it is shown.
							 Button b = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
								// setBackground exists only from API 16; older versions use
								// setBackgroundDrawable with the same drawable.
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									b.setBackground(getResources().getDrawable(R.drawable.custom_button));
								} else {
									b.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_button));
								}
		    }
}
