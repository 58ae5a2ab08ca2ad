package com.midevex.snowfalllivewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Main activity for the Snowfall Live Wallpaper Package.
 *
 */
public class MainActivity extends Activity {
	
	/**
	 * String variable for admob interstitial ad unit id. 
	 */
	private String interstitialAdUnitId= "ca-app-pub-0000000000000000/0000000000";
	
	/**
	 * String variable for admob banner ad unit id. 
	 */
	public static String bannerAdUnitId = "ca-app-pub-0000000000000000/1111111111";
	/**
	 * Static list variable of AppInfo class to hold information about applications.
	 */
	public static List apps;
	
	/**
	 * Button for setting the live wallpaper.
	 */
	private Button setWallpaperButton;
	
	/**
	 * Button for more applications dialog.
	 */
	private Button moreAppsButton;
	
	/**
	 * Button to open settings (wallpaper preferences).
	 */
	private Button settingsButton;
	
	/**
	 * ImageView holding the first app icon, animated with the pulse animation.
	 */
	private ImageView app1Icon;
	
	/**
	 * ImageView holding the second app icon, animated with the pulse animation.
	 */
	private ImageView app2Icon;
	
	/**
	 * ImageView for displaying the name of the first app.
	 */
	private ImageView app1NameView;
	
	/**
	 * ImageView for displaying the name of the second app.
	 */
	private ImageView app2NameView;
	
	/**
	 * LinearLayout for the first app.
	 */
	private LinearLayout app1Layout;
	
	/**
	 * LinearLayout for the second app.
	 */
	private LinearLayout app2Layout;
	
	/**
	 * Integer to hold screen width.
	 */
	private int screenWidth;
	
	/**
	 * Integer to hold screen height.
	 */
	private int screenHeight;
	
	/**
	 * Checker for the network connection status.
	 */
	private NetworkChecker networkChecker;
		
	/**
	 * Interstitial ad shown once it is loaded.
	 */
	InterstitialAd interstitialAd;
	
	/**
	 * Boolean to hold network connection status.
	 */
	private Boolean connected=false;
	
	/**
	 * Animation to be applied on some elements of user interface.
	 */
	private Animation pulseAnimation;
	
	/**
	 * Dialog to keep the exit dialog view.
	 */
	Dialog exitDialog;
	
	/**
	 * File instance for accessing the applications directory for storing wallpaper related images.
	 */
	File wallpaperDir;
	
	/**
	 * String variable for storing path of our applications directory.
	 */
	String wallpaperDirPath;
	
	/**
	 * AdView instance to hold application banner ad.
	 */
	private AdView bannerAdView;
	
	/**
	 * Handler instance for starting a runnable after some delay.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Method for copying one file to another location using input output stream objects.
	 * @param in - InputStream instance for coping from.
	 * @param out - OutputStream instance for coping to.
	 * @throws IOException - Throws IO Exception if an Input Output processing error occurs.
	 */
	
	
	public void copyFile(InputStream in, OutputStream out) throws IOException {
	    // Copies in 1024-byte chunks until read returns -1 at end of stream. Only the first read
	    // bytes of each chunk are written, so a short final chunk adds no leftover buffer bytes.
	    // Neither stream is closed here; the caller owns both.
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}
	
	
	/**
	 * Method to copy wallpaper images to our pictures directory.
	 * @param id - integer id of the wallpaper image.
	 */
	
	
	public void copyImage(int id)
	{
		AssetManager assetManager = getAssets();

	    InputStream in = null;
	    OutputStream out = null;

	    try
	    {
		    	// Ids 1 to 3 map to the assets k1.jpg, k2.jpg and k3.jpg.
		    	if(id==1)in = assetManager.open("k1.jpg");
		    	if(id==2)in = assetManager.open("k2.jpg");
		    	if(id==3)in = assetManager.open("k3.jpg");
		    	
		    	
		    
		    // The destination reuses the wallpaperDir field, so after this call it points at the
		    // copied file rather than the directory. The file keeps the asset's name.
		    if(id==1)wallpaperDir= new File(wallpaperDirPath+"k1.jpg");
		    if(id==2)wallpaperDir= new File(wallpaperDirPath+"k2.jpg");
		    if(id==3)wallpaperDir= new File(wallpaperDirPath+"k3.jpg");
		   
	        
	        // An existing file is not recreated; FileOutputStream then truncates and overwrites
	        // it.
	        if (!wallpaperDir.exists()) {
	            wallpaperDir.createNewFile();
	        }
	        
	        out = new FileOutputStream(wallpaperDir);
	        copyFile(in, out);
	        in.close();
	        out.flush();
	        out.close();
	        
	}  catch(Exception e)
	    {
		  // Closes what the failed copy left open.
		  try { if(in!=null)in.close(); if(out!=null)out.close(); } catch(IOException closeError) {}
	    }
	}
	
	
	
	/**
	 * Method to handle back pressed event of our application, it creates the exit dialog and shows more applications.
	 */
  @Override
   public void onBackPressed() 
    {
	  try
	    {
	  // Clearing the reference makes InterstitialAdListener skip showing an interstitial that
	  // finishes loading behind the exit dialog.
	  interstitialAd = null;
	  exitDialog = new Dialog(MainActivity.this);
	  
	  	exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.exit_layout);
		// Not cancelable, so back and outside touches do nothing; only the cancel and exit views
		// close the dialog.
		exitDialog.setCancelable(false);
		exitDialog.show();
		
		RelativeLayout mainLayout = exitDialog.findViewById(R.id.rootLayout);
		LinearLayout appsbg = exitDialog.findViewById(R.id.appsbg);
		ImageView cancel= exitDialog.findViewById(R.id.cancel);
		
		ImageView exit = exitDialog.findViewById(R.id.exit);
		
		ImageView app1= exitDialog.findViewById(R.id.app1);
		ImageView app2= exitDialog.findViewById(R.id.app2);
		ImageView app3= exitDialog.findViewById(R.id.app3);
		ImageView app4= exitDialog.findViewById(R.id.app4);
		
		
		TextView app1Name= exitDialog.findViewById(R.id.app1name);
		TextView app2Name= exitDialog.findViewById(R.id.app2name);
		
		TextView app3Name= exitDialog.findViewById(R.id.app3name);
		TextView app4Name= exitDialog.findViewById(R.id.app4name);
		
		
		  
		 // Names are filled only when at least four apps are loaded; otherwise the labels keep
		 // their layout defaults.
		 if(apps!=null)
		 {
			 if(apps.size()>=4)
			 {
		app1Name.setText(((AppInfo)apps.get(0)).getAppName());
		app2Name.setText(((AppInfo)apps.get(1)).getAppName());
		app3Name.setText(((AppInfo)apps.get(2)).getAppName());
		app4Name.setText(((AppInfo)apps.get(3)).getAppName());
			 }
		 }
		
		
		
		// Sizes scale from a 480x800 reference screen, multiplying before dividing to keep integer
		// precision. On 720x1280 the dialog is 720*450/480 = 675 by 1280*750/800 = 1200.
		FrameLayout.LayoutParams mainlayout_params = new FrameLayout.LayoutParams(screenWidth*450/480,screenHeight*750/800);
		 mainLayout.setLayoutParams(mainlayout_params);
		 
		 RelativeLayout.LayoutParams exitparams=new RelativeLayout.LayoutParams(screenWidth*300/480,screenHeight*115/800);
		 exitparams.setMargins(screenWidth*60/480, screenHeight*450/800, 0, 0);
		 exit.setLayoutParams(exitparams);
		 
		 RelativeLayout.LayoutParams cancelparams=new RelativeLayout.LayoutParams(screenWidth*300/480,screenHeight*125/800);
		 cancelparams.setMargins(screenWidth*60/480, screenHeight*550/800, 0, 0);
		 cancel.setLayoutParams(cancelparams);
		 
		 // Background height is width/1.1, so a 720 px width gives 654.
		 RelativeLayout.LayoutParams appsbgparams=new RelativeLayout.LayoutParams(screenWidth, (int)(screenWidth/1.1));
		 appsbgparams.setMargins(screenWidth/50, 0, screenWidth/50, 0);
		 appsbg.setLayoutParams(appsbgparams);
		
	// Icon positions are set only when online; offline the icons keep their XML layout. Two
	// columns start at w/20 and w/20+w/2 (36 and 396 on 720 px). The second row sits one icon
	// height (h/5) lower.
	if(connected==true){
		
		 
		 RelativeLayout.LayoutParams app1params=new RelativeLayout.LayoutParams(screenWidth/3,screenHeight/5);
		 app1params.setMargins(screenWidth/20, screenWidth/9, 0, 0);
		 app1.setLayoutParams(app1params);
		 
		 RelativeLayout.LayoutParams app2params=new RelativeLayout.LayoutParams(screenWidth/3,screenHeight/5);
		 app2params.setMargins(screenWidth/20+screenWidth/2, screenWidth/9, 0, 0);
		 app2.setLayoutParams(app2params);
		 
		 RelativeLayout.LayoutParams app3params=new RelativeLayout.LayoutParams(screenWidth/3,screenHeight/5);
		 app3params.setMargins(screenWidth/20, screenWidth/9+screenHeight/5, 0, 0);
		 app3.setLayoutParams(app3params);
		 
		 RelativeLayout.LayoutParams app4params=new RelativeLayout.LayoutParams(screenWidth/3,screenHeight/5);
		 app4params.setMargins(screenWidth/20+screenWidth/2, screenWidth/9+screenHeight/5, 0, 0);
		 app4.setLayoutParams(app4params);
	}
		 
		 
		 RelativeLayout.LayoutParams appnameparams=new RelativeLayout.LayoutParams(screenWidth/3,screenHeight/5);
		 // The top margin of 15 px is fixed, not scaled to the screen.
		 appnameparams.setMargins(screenWidth/25, 15, 0, 0);
		 app1Name.setLayoutParams(appnameparams);
		 
		 RelativeLayout.LayoutParams app2nameparams=new RelativeLayout.LayoutParams(screenWidth/3,screenHeight/5);
		 app2nameparams.setMargins(screenWidth/25+screenWidth/2, 15, 0, 0);
		 app2Name.setLayoutParams(app2nameparams);
		
		 RelativeLayout.LayoutParams app3nameparams=new RelativeLayout.LayoutParams(screenWidth/3,screenHeight/5);
		 // The second row of names starts at h/2.1, which is 609 on a 1280 px screen.
		 app3nameparams.setMargins(screenWidth/25, (int)(screenHeight/2.1), 0, 0);
		 app3Name.setLayoutParams(app3nameparams);
		 
		 
		 RelativeLayout.LayoutParams app4nameparams=new RelativeLayout.LayoutParams(screenWidth/3,screenHeight/5);
		 app4nameparams.setMargins(screenWidth/25+screenWidth/2, (int)(screenHeight/2.1), 0, 0);
		 app4Name.setLayoutParams(app4nameparams);
		
		if(apps!=null)
		 if(apps.size()>=4)
		 {
			 app1.setImageBitmap(((AppInfo)apps.get(0)).getImage());
			 app2.setImageBitmap(((AppInfo)apps.get(1)).getImage());
			 app3.setImageBitmap(((AppInfo)apps.get(2)).getImage());
			 app4.setImageBitmap(((AppInfo)apps.get(3)).getImage());
			 
			 // All four icons share one animation instance, so they pulse in step.
			 app1.startAnimation(pulseAnimation);
			 app2.startAnimation(pulseAnimation);
			 app3.startAnimation(pulseAnimation);
			 app4.startAnimation(pulseAnimation);
		 }
		 
		
		// Icons become clickable only when online with at least four apps loaded.
		if(connected==true)
		{
		 if(apps!=null)
		 if(apps.size()>=4)
		 {
		 app1.setOnClickListener(new FirstAppClickListener(this));
		 app2.setOnClickListener(new SecondAppClickListener(this));
		 app3.setOnClickListener(new ThirdAppClickListener(this));
		 app4.setOnClickListener(new FourthAppClickListener(this));
		 }
		}
		 
		 
		 // Dismiss and exit handlers are attached whether or not apps were loaded.
		 cancel.setOnClickListener(new DismissListener(this));
	    
		 exit.setOnClickListener(new ExitListener(this));
	    }catch(Exception e)
	    {
	    	
	    }
		 }
   
   
  /**
   * Method for creating application main activity view, it initialize the xml layout file and the various element of this view.
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	try
    	{
        setContentView(R.layout.activity_main);
    	
        
        setWallpaperButton = findViewById(R.id.setwallpaper);
        settingsButton= findViewById(R.id.settings);
        moreAppsButton= findViewById(R.id.moreapps);
        
        setWallpaperButton.setOnClickListener(new WallpaperChooserListener(this));
        moreAppsButton.setOnClickListener(new MoreAppsListener(this));
        settingsButton.setOnClickListener(new SettingsListener(this));
        
        DisplayMetrics metrics = new DisplayMetrics();
		// Raw pixel dimensions, used later to size the exit dialog.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth= metrics.widthPixels;
		
		// Scales from 100% to 90% around the view's centre. Each direction takes 300 ms and
		// reverses forever, so one full pulse lasts 600 ms.
		pulseAnimation = new ScaleAnimation(1f, 0.90f, 1f, 0.90f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		pulseAnimation.setDuration(300);
		pulseAnimation.setInterpolator(new LinearInterpolator());
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);
		
		
		///////////////////////////////// get ids of all view components //////////////////////////////////////////////////	
		
		app1Icon= findViewById(R.id.app1icon);
		app2Icon= findViewById(R.id.app2icon);
		
		app1NameView= findViewById(R.id.app1name);
		app2NameView= findViewById(R.id.app2name);
		
		app1Icon.setAnimation(pulseAnimation);
		app2Icon.setAnimation(pulseAnimation);
		
		app1NameView.setAnimation(pulseAnimation);
		app2NameView.setAnimation(pulseAnimation);
		
		app1Layout = findViewById(R.id.app1);
		app2Layout = findViewById(R.id.app2);
		
		
		
		///////////////////////////////////////// add click listener to layout //////////////////////////////////////////////////////////
		
		
		app1Layout.setOnClickListener(new FirstLayoutClickListener(this));
		app2Layout.setOnClickListener(new SecondLayoutClickListener(this));
		
		
		
		///////////////////////check for network connection and load data from server if connection available ////////////////////////////
		
		
		networkChecker= new NetworkChecker(getApplicationContext());
		// Connectivity is read only once here; app loading and the exit dialog layout both use
		// this snapshot.
		connected = networkChecker.isConnectingToInternet();
		
		// Loads the app list only when online; otherwise apps stays as it was.
		if(connected==true)
		new LoadAppsTask(this).execute(new String[]{""});
		
		
		/////////////////////////// Setup Interstitial Ad ////////////////////////////////////
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialAdUnitId);	
		
		// The listener shows the ad as soon as it loads, unless interstitialAd has been cleared
		// first.
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		
		/////////////////////////////// creating wallpaper directory if not already create and copy the live wallpaper image in the directory if not present/////////////////////////////
		
		wallpaperDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/autochangewallpaper/";
		wallpaperDir= new File(wallpaperDirPath);
		
		
		if (!wallpaperDir.exists()) {
			// mkdirs also creates any missing parent directories.
			wallpaperDir.mkdirs();
		}
		
		
		// The handler belongs to the main thread, so the image copy runs there 900 ms after
		// creation.
		handler.postDelayed(new CopyImagesRunnable(this), 900);
		
    	}catch(Exception e)
    	{
    		
    	}
    	// super.onCreate runs last and outside the try, so it is still called when setup throws.
    	super.onCreate(savedInstanceState);
    }
	
	
	/**
	 * AdView object initialization and loading of the banner ad.
	 */
	@Override
	protected void onResume() {
		
		try
		{
		/// Load the ad in our Linear layout
		  // The banner of the previous resume is removed and destroyed, so only one stays.
		  if(bannerAdView!=null){ ((LinearLayout) findViewById(R.id.banner)).removeView(bannerAdView); bannerAdView.destroy(); }
		  bannerAdView = new AdView(this);
		  bannerAdView.setAdSize(AdSize.BANNER);
		  bannerAdView.setAdUnitId(bannerAdUnitId);
		  
		  LinearLayout layout = findViewById(R.id.banner);
		  layout.addView(bannerAdView);
		  
		  // Initiate a generic request to load it with an ad
		  AdRequest adBannerRequest = new AdRequest.Builder().build();
		  bannerAdView.loadAd(adBannerRequest);
		
		
		}catch(Exception e)
		{
			
		}

		super.onResume();
	}

}
