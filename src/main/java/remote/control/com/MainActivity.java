/*
 * Runs a one-screen remote-control display: six image buttons drive a picture in imageView1 and a
 * label in textView1 through a small state machine held in estadoOff, estadoMute and currentImage.
 * onCreate wires every listener once. Each handler then rereads the sound and vibration flags from
 * the default shared preferences and gives a 50 ms vibration and the beep as feedback. The power
 * button switches between an off picture and the picture saved in imageView1's tag, the two step
 * buttons move currentImage through the images array, and the two touch buttons show a temporary
 * picture while held. Ads from three ad libraries are loaded or shown on power presses,
 * rating-dialog answers, the settings menu and load errors, and a rating dialog stays away once a
 * 1 is saved under MEM2.
 */
package remote.control.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import universal.remote.tv.yoydev.R;

/**
 * Implements the com.facebook.ads listener itself, so every ad built by loadInterstitialAd reports
 * back to onAdLoaded and onError below.
 */
public class MainActivity extends ActionBarActivity implements InterstitialAdListener {

	/**
	 * One beep player, created in onCreate, reused by every handler and released in onDestroy.
	 */
	private MediaPlayer mp;
	Vibrator vibe; 
	private InterstitialAd interstitialAd;
	/**
	 * Kept preloaded: onAdClosed requests the next ad, and the only place it is shown is the
	 * settings menu item.
	 */
	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	/**
	 * Buttons 1 and 2 are touch-driven and show mas and menos while held, 3 and 4 step
	 * currentImage up and down, 5 is the power toggle and 6 the mute toggle; the addListener
	 * methods look these up again and reassign the fields.
	 */
	ImageButton imageButton1,imageButton2;
	ImageButton imageButton3,imageButton4;
	ImageButton imageButton5,imageButton6;
	/**
	 * Scratch value for the drawable read back from the tag; some handlers shadow it with a local
	 * of the same name.
	 */
	int drawableId;
	AlertDialog alerta;
	/**
	 * This and imagen are passed to PromotionCross.alertaaa when back is pressed and promoted is
	 * true.
	 */
	String url4="http://promo.example/url4.txt";
	String imagen="http://promo.example/4.jpg";
	/**
	 * Cached copies of the flags stored under prefSendReport2 (sound) and prefSendReport
	 * (vibration), both defaulting to true; each handler rereads them first, so a change made in
	 * Setting applies on the next press.
	 */
	boolean soundactive;
	boolean vibrationactive;
	/**
	 * url1, url2 and url3 are handed to PromotionCross.pillaurls in the promoted initializer
	 * below.
	 */
	String url1 = "http://promo.example/espanish4.txt";
	String url2 = "http://promo.example/ingles4.txt";
	String url3 = "http://promo.example/mostrar4.txt";
	/**
	 * Evaluated once while the object is constructed, before onCreate, and never updated; it
	 * decides what onBackPressed does.
	 */
	boolean promoted = PromotionCross.pillaurls(url1, url2, url3);

	/**
	 * estadoOff is 2 before the first power-on, 0 while on and 1 while off after having been on;
	 * nothing sets it back to 2. estadoMute is 1 while muted. currentImage indexes images and
	 * starts at 1.
	 */
	private int estadoOff=2,estadoMute=0,currentImage=1;

	/**
	 * Holds 100 drawables, so the step buttons wrap currentImage into 0..99.
	 */
	int[] images = { R.drawable.cero, R.drawable.uno, R.drawable.dos, R.drawable.tres, R.drawable.cuatro,
			R.drawable.cinco, R.drawable.seis, R.drawable.siete, R.drawable.ocho, R.drawable.nueve,
			R.drawable.diez, R.drawable.once,R.drawable.doce, R.drawable.trece, R.drawable.catorce,R.drawable.quince,
			R.drawable.unoseis, R.drawable.unosiete, R.drawable.unoocho, R.drawable.unonueve,R.drawable.veinte,
			R.drawable.dosuno,R.drawable.dosdos,R.drawable.dostres,R.drawable.dos4,R.drawable.dos5,R.drawable.dos6,R.drawable.dos7,R.drawable.dos8,R.drawable.dos9,
			R.drawable.tres0,R.drawable.tres1,R.drawable.tres2,R.drawable.tres3,R.drawable.tres4,R.drawable.tres5,R.drawable.tres6,R.drawable.tres7,R.drawable.tres8,R.drawable.tres9,
			R.drawable.cua0,R.drawable.cua1,R.drawable.cua2,R.drawable.cua3,R.drawable.cua4,R.drawable.cua5,R.drawable.cua6,R.drawable.cua7,R.drawable.cua8,R.drawable.cua9,
			R.drawable.cin0,R.drawable.cin1,R.drawable.cin2,R.drawable.cin3,R.drawable.cin4,R.drawable.cin5,R.drawable.cin6,R.drawable.cin7,R.drawable.cin8,R.drawable.cin9,
			R.drawable.seis0,R.drawable.seis1,R.drawable.seis2,R.drawable.seis3,R.drawable.seis4,R.drawable.seis5,R.drawable.seis6,R.drawable.seis7,R.drawable.seis8,R.drawable.seis9,
			R.drawable.set0,R.drawable.set1,R.drawable.set2,R.drawable.set3,R.drawable.set4,R.drawable.set5,R.drawable.set6,R.drawable.set7,R.drawable.set8,R.drawable.set9,
			R.drawable.oc0,R.drawable.oc1,R.drawable.oc2,R.drawable.oc3,R.drawable.oc4,R.drawable.oc5,R.drawable.oc6,R.drawable.oc7,R.drawable.oc8,R.drawable.oc9,
			R.drawable.no0,R.drawable.no1,R.drawable.no2,R.drawable.no3,R.drawable.no4,R.drawable.no5,R.drawable.no6,R.drawable.no7,R.drawable.no8,R.drawable.no9 };  
	/**
	 * 1 once the user has pressed Yes on the rating dialog; read from and written to the
	 * activity's own preferences under MEM2.
	 */
	int statea = 0;

	/**
	 * Built with the activity during construction; onResume, onPause, onBackPressed and onError
	 * all forward to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Initialised first in onCreate, before any listener can reach startAppAd.showAd through
		// onError.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

		setContentView(R.layout.activity_main);

		imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
		imageButton2 = (ImageButton) findViewById(R.id.imageButton2);
		imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
		imageButton3 = (ImageButton) findViewById(R.id.imageButton3);
		imageButton4 = (ImageButton) findViewById(R.id.imageButton4);
		imageButton5 = (ImageButton) findViewById(R.id.imageButton5);

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);   

		soundactive = sharedPref.getBoolean("prefSendReport2", true);  
		System.err.println("Soundactive =" +soundactive);

		vibrationactive = sharedPref.getBoolean("prefSendReport", true); 
		System.err.println("vibrationactive =" +vibrationactive);  

		// The tag must hold an Integer before any handler runs, because several handlers cast
		// getTag() to Integer and the cast would throw on null.
		final ImageView  iv = (ImageView) findViewById(R.id.imageView1);  
		// The tag holds the drawable shown for the current channel
		iv.setTag(images[currentImage]);

		// MediaPlayer.create returns a prepared player, so the handlers call start() on it
		// directly.
		mp = MediaPlayer.create(this, R.raw.beep);
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		mInterstitialAd  = new com.google.android.gms.ads.InterstitialAd(this); 
		mInterstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID"); 
		// A new ad is requested after each close, so isLoaded can be true again on the next
		// settings visit.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		// First request, so an ad may already be loaded before the settings menu is first opened.
		requestNewInterstitial();

		// Reset, then overwritten by LoadPreferences; the stored value decides whether the dialog
		// below is shown.
		statea = 0; 
		LoadPreferences();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so only Yes or No closes it, and both go on to load the com.facebook.ads
		// interstitial.
		builder.setMessage("Help Me. Give us 5 Stars")
		.setCancelable(false)
		.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// Only Yes stores 1 under MEM2; No saves nothing, so the dialog appears again on
				// the next onCreate.
				statea = 1;
				SavePreferences("MEM2",statea);
				dialog.cancel();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=universal.remote.tv.yoydev")));
				loadInterstitialAd();    
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() { 
			public void onClick(final DialogInterface dialog, final int id) { 
				dialog.cancel();   
				loadInterstitialAd();
			}   
		});     
		alerta = builder.create();
		if (statea != 1) alerta.show();

		// Each method sets a listener on a different button and the listeners read state only when
		// events arrive, so the order of these calls does not matter.
		addListenerOnButtonvolmas();
		addListenerOnButtonchmas();
		addListenerOnButtonchmenos();
		addListenerOnButtonvolmenos();
		addListenerOnButtonmute();
		addListenerOnButtononoff();

		// After recreation the fragment manager restores the fragment itself, so adding it only on
		// a fresh start avoids a second copy.
		if (savedInstanceState == null) {  
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new PlaceholderFragment()).commit();      
		}         
	}


	/**
	 * Power toggle. From 2 it shows uno and from 1 it restores the picture saved in the tag; both
	 * set 0, reset the mute button and clear the label. From 0 it shows off, saves
	 * images[currentImage] in the tag, shows OFF and sets 1. Each of the three branches ends in
	 * loadInterstitialAd, so every press starts an ad load that shows itself once ready.
	 */
	public void addListenerOnButtononoff(){
		imageButton5 = (ImageButton) findViewById(R.id.imageButton5);
		imageButton5.setImageDrawable(getResources().getDrawable(R.drawable.onoff));  

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);

		imageButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				soundactive = sharedPref.getBoolean("prefSendReport2", true); 
				vibrationactive = sharedPref.getBoolean("prefSendReport", true);  
				System.err.println("Soundactive =" +soundactive); 
				System.err.println("vibrationactive =" +vibrationactive);    

				// uno is images[1], and currentImage is still 1 in state 2 because only state 0
				// changes it, so the first power-on picture matches the index.
				if (estadoOff==2) { 
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false); 
						mp.start();
					}  
					System.err.println("Offon =" +estadoOff);
					final ImageView  iv = (ImageView) findViewById(R.id.imageView1);
					iv.setImageResource(R.drawable.uno);		
					imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
					imageButton6.setImageResource(R.drawable.mutexml);
					imageButton6.setSelected(false); 
					TextView text = (TextView) findViewById(R.id.textView1);
					text.setText("");
					estadoOff=0;
					loadInterstitialAd();

				} else if (estadoOff==1) { 
					System.err.println("Offon =" +estadoOff);
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false); 
						mp.start(); 
					}  
					final ImageView  iv = (ImageView) findViewById(R.id.imageView1);
					// The tag was written when powering off, so the picture from before off comes
					// back.
					drawableId = (Integer) iv.getTag();  
					iv.setImageResource(drawableId);
					imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
					imageButton6.setImageResource(R.drawable.mutexml);
					imageButton6.setSelected(false);
					TextView text = (TextView) findViewById(R.id.textView1);
					text.setText("");
					estadoOff=0; 
					loadInterstitialAd();

				} else if (estadoOff==0){ 
					System.err.println("Offon =" +estadoOff);
					final ImageView  iv = (ImageView) findViewById(R.id.imageView1);
					iv.setImageResource(R.drawable.off);		
					imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
					imageButton6.setImageResource(R.drawable.mute);
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false); 
						mp.start();
					}
					// Keeps the tag equal to the current index, so powering on again restores this
					// same picture.
					iv.setTag(images[currentImage]);
					TextView text = (TextView) findViewById(R.id.textView1);
					text.setText("OFF");
					estadoOff=1;    
					loadInterstitialAd();

				}   
			}      
		}); 
	}

	private void LoadPreferences(){   
		// This per-activity file is separate from the default preferences that hold the sound and
		// vibration flags.
		SharedPreferences settings2 = getPreferences(Context.MODE_PRIVATE);      
		// Gives 0 when nothing has been stored yet, so the dialog is shown on first run.
		statea = settings2.getInt("MEM2",0);        
	}  

	/**
	 * commit() writes to storage before returning, so the saved MEM2 is in place when the store
	 * page opens.
	 */
	private void SavePreferences(String key,Integer value) {
		SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key,value);
		editor.commit();
	}

	/**
	 * Step-back button. While estadoOff is 1 or 2 a press only powers on, as the power button does
	 * but without an ad load; only in state 0 does it move currentImage.
	 */
	public void addListenerOnButtonchmenos(){ 
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);
		imageButton4 = (ImageButton) findViewById(R.id.imageButton4); 
		imageButton4.setOnClickListener(new View.OnClickListener() {

			// Looked up once when the listener is built; the branches for states 1 and 2 shadow it
			// with fresh lookups, while the state-0 branch uses this one.
			final ImageView  iv = (ImageView) findViewById(R.id.imageView1);  

			@Override
			public void onClick(View button) {  
				soundactive = sharedPref.getBoolean("prefSendReport2", true);  
				vibrationactive = sharedPref.getBoolean("prefSendReport", true);  
				if (estadoOff==1){
					final ImageView  iv = (ImageView) findViewById(R.id.imageView1);
					drawableId = (Integer) iv.getTag(); 
					iv.setImageResource(drawableId);
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false);
						mp.start();
					}      
					imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
					imageButton6.setImageResource(R.drawable.mutexml);
					imageButton6.setSelected(false);
					TextView text = (TextView) findViewById(R.id.textView1);
					text.setText("");
					estadoOff=0;
				} else if (estadoOff==2) { 
					final ImageView  iv = (ImageView) findViewById(R.id.imageView1);
					iv.setImageResource(R.drawable.uno);
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false); 
						mp.start();
					}  
					imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
					imageButton6.setImageResource(R.drawable.mutexml);
					imageButton6.setSelected(false); 
					TextView text = (TextView) findViewById(R.id.textView1);
					text.setText("");
					estadoOff=0;
				} else {
					// Java's % keeps the sign of the left operand, so adding images.length first
					// stops -1 from becoming an index: from 0 this gives (-1 + 100) % 100 = 99.
					currentImage = currentImage - 1;
					currentImage = (currentImage + images.length) % images.length; 
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false);
						mp.start();
					}  
					iv.setImageResource(images[currentImage]);   
					// The tag follows every step, so the touch buttons' release and the power-on
					// restore show this picture.
					iv.setTag(images[currentImage]);
				}   
			}       
		});
	}

	/**
	 * Step-forward button, with the same power-on behaviour for states 1 and 2 as the step-back
	 * button; only state 0 advances currentImage.
	 */
	public void addListenerOnButtonchmas(){
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);
		imageButton3 = (ImageButton) findViewById(R.id.imageButton3); 
		imageButton3.setOnClickListener(new View.OnClickListener() {
			final ImageView  iv = (ImageView) findViewById(R.id.imageView1);       

			@Override 
			public void onClick(View button) {    
				soundactive = sharedPref.getBoolean("prefSendReport2", true); 
				vibrationactive = sharedPref.getBoolean("prefSendReport", true);  
				if (estadoOff==1) {
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false); 
						mp.start();
					} 
					final ImageView  iv = (ImageView) findViewById(R.id.imageView1);
					int drawableId = (Integer) iv.getTag();  
					iv.setImageResource(drawableId); 
					TextView text = (TextView) findViewById(R.id.textView1);

					text.setText("");   
					estadoOff=0;

					imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
					imageButton6.setImageResource(R.drawable.mutexml);
					imageButton6.setSelected(false);

				} else if (estadoOff==2) {
					final ImageView  iv = (ImageView) findViewById(R.id.imageView1);
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false);
						mp.start();
					} 
					iv.setImageResource(R.drawable.uno);  
					TextView text = (TextView) findViewById(R.id.textView1);
					text.setText(""); 
					estadoOff=0;

					imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
					imageButton6.setImageResource(R.drawable.mutexml);
					imageButton6.setSelected(false);

				} else {  
					// From 99 this gives (99 + 1) % 100 = 0, wrapping to the first picture.
					currentImage = currentImage + 1;
					currentImage = currentImage % images.length;
					if (vibrationactive) vibe.vibrate(50);
					if (soundactive){
						mp.setLooping(false);
						mp.start();
					}  
					iv.setImageResource(images[currentImage]);
					iv.setTag(images[currentImage]);
				}  
			}     
		});
	}

	/**
	 * Mute toggle. In state 0 the button's selected flag and estadoMute flip together and the
	 * label shows Mute or is cleared; the touch buttons read estadoMute and clear it on release.
	 */
	public void addListenerOnButtonmute(){
		imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
		imageButton6.setImageDrawable(getResources().getDrawable(R.drawable.mutexml));

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);

		imageButton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				soundactive = sharedPref.getBoolean("prefSendReport2", true); 
				vibrationactive = sharedPref.getBoolean("prefSendReport", true);  
				// Presses while estadoOff is 1 or 2 do nothing, not even vibration or beep.
				if (estadoOff==1 || estadoOff==2) {
				} else {
					if(button.isSelected()) {
						button.setSelected(false);

						TextView text = (TextView) findViewById(R.id.textView1);
						text.setText("");
						estadoMute=0;
						if (vibrationactive) vibe.vibrate(50);   
						if (soundactive){
							mp.setLooping(false); 
							mp.start(); 
						}     
					} else{
						button.setSelected(true);  
						TextView text = (TextView) findViewById(R.id.textView1);
						text.setText("Mute");
						estadoMute=1;

						if (vibrationactive) vibe.vibrate(50);
						if (soundactive){
							mp.setLooping(false); 
							mp.start();
						}  
					}
				}  
			}         
		});
	}

	/**
	 * Touch button that reacts only in state 0. ACTION_DOWN shows mas, the Volume label and the
	 * feedback; ACTION_UP restores the picture from the tag and clears the label. When muted,
	 * release also unmutes by resetting the mute button and estadoMute. Other actions, such as
	 * ACTION_MOVE, match neither case and change nothing.
	 */
	public void addListenerOnButtonvolmas(){
		imageButton1 = (ImageButton)findViewById(R.id.imageButton1); 
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		imageButton1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				soundactive = sharedPref.getBoolean("prefSendReport2", true); 
				vibrationactive = sharedPref.getBoolean("prefSendReport", true);

				if (estadoMute==1){
					if (estadoOff==1 || estadoOff==2) {
					} else {
						int action = event.getAction();	
						final ImageView  iv = (ImageView) findViewById(R.id.imageView1); 
						switch (action)
						{  
						case MotionEvent.ACTION_DOWN:
							iv.setImageResource(R.drawable.mas);

							if (vibrationactive) vibe.vibrate(50);
							if (soundactive){
								mp.setLooping(false); 
								mp.start();
							}  
							final TextView text = (TextView) findViewById(R.id.textView1);
							text.setText("Volume");  
							break;   
						case MotionEvent.ACTION_UP: 
							final ImageView  iv2 = (ImageView) findViewById(R.id.imageView1);
							int drawableId = (Integer) iv2.getTag(); 
							iv2.setImageResource(drawableId);
							final TextView text2 = (TextView) findViewById(R.id.textView1);
							text2.setText("");
							imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
							imageButton6.setImageResource(R.drawable.mutexml);
							imageButton6.setSelected(false);
							estadoMute=0; 
							break; 
						}
					}
				} else {
					if (estadoOff==1 || estadoOff==2) {
					} else {
						int action = event.getAction();	
						final ImageView  iv = (ImageView) findViewById(R.id.imageView1); 
						switch (action)
						{  
						case MotionEvent.ACTION_DOWN:
							iv.setImageResource(R.drawable.mas);
							if (vibrationactive) vibe.vibrate(50);
							if (soundactive){
								mp.setLooping(false); 
								mp.start();
							}  
							final TextView text = (TextView) findViewById(R.id.textView1);
							text.setText("Volume");
							break;
						case MotionEvent.ACTION_UP:
							final ImageView  iv2 = (ImageView) findViewById(R.id.imageView1);
							int drawableId = (Integer) iv2.getTag(); 
							iv2.setImageResource(drawableId);
							final TextView text2 = (TextView) findViewById(R.id.textView1);
							text2.setText("");
							break;
						}
					}
				}   
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still runs after this listener.
				return false;    
			}
		});
	}


	/**
	 * Same flow as the mas button but showing menos; its two branches differ only in the mute
	 * reset on release.
	 */
	public void addListenerOnButtonvolmenos(){

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);
		imageButton2 = (ImageButton) findViewById(R.id.imageButton2);

		imageButton2.setOnTouchListener(new View.OnTouchListener() { 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				soundactive = sharedPref.getBoolean("prefSendReport2", true); 
				vibrationactive = sharedPref.getBoolean("prefSendReport", true);  
				if (estadoMute==1){
					if (estadoOff==1 || estadoOff==2) {
					} else {
						int action = event.getAction();	
						final ImageView  iv = (ImageView) findViewById(R.id.imageView1); 
						switch (action)
						{  
						case MotionEvent.ACTION_DOWN:

							iv.setImageResource(R.drawable.menos);
							if (vibrationactive) vibe.vibrate(50);
							if (soundactive){
								mp.setLooping(false); 
								mp.start();
							}  
							final TextView text = (TextView) findViewById(R.id.textView1);
							text.setText("Volume");
							break;

						case MotionEvent.ACTION_UP:

							final ImageView  iv2 = (ImageView) findViewById(R.id.imageView1);
							int drawableId = (Integer) iv2.getTag(); 
							iv2.setImageResource(drawableId);
							final TextView text2 = (TextView) findViewById(R.id.textView1);
							text2.setText("");
							imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
							imageButton6.setImageResource(R.drawable.mutexml);
							imageButton6.setSelected(false);
							estadoMute=0;
							break;
						}
					}
				} else {
					if (estadoOff==1 || estadoOff==2) {
					} else {
						int action = event.getAction();	
						final ImageView  iv = (ImageView) findViewById(R.id.imageView1); 
						switch (action)
						{  
						case MotionEvent.ACTION_DOWN:

							iv.setImageResource(R.drawable.menos);  
							final TextView text = (TextView) findViewById(R.id.textView1);
							text.setText("Volume");
							if (vibrationactive) vibe.vibrate(50);

							if (soundactive){
								mp.setLooping(false); 
								mp.start();
							}  
							break;     

						case MotionEvent.ACTION_UP:

							final ImageView  iv2 = (ImageView) findViewById(R.id.imageView1);
							int drawableId = (Integer) iv2.getTag(); 
							iv2.setImageResource(drawableId);
							final TextView text2 = (TextView) findViewById(R.id.textView1);
							text2.setText(""); 
							break;
						} 
					} 
				}
				return false; 
			}   
		});
	} 



	@Override   
	public boolean onCreateOptionsMenu(Menu menu) {  
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	} 

	/**
	 * Handles only the settings item; only the vibration flag is reread here, and no beep plays.
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);  
		vibrationactive = sharedPref.getBoolean("prefSendReport", true);

		int id = item.getItemId();  

		if (id == R.id.settings) {
			if (vibrationactive) vibe.vibrate(50);  
			Intent i = new Intent(this, Setting.class);  
			startActivity(i);   
			// Shown straight after Setting is started, and only if an ad has already loaded;
			// otherwise nothing is shown.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			return true;
		} 
		return super.onOptionsItemSelected(item);
	} 

	private void loadInterstitialAd(){  
		// A new ad object and listener are made on every call, and interstitialAd always points to
		// the latest one. The one before is destroyed first.
		if (interstitialAd != null) interstitialAd.destroy();
		interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		interstitialAd.setAdListener(this);     
		// Loading is asynchronous: onAdLoaded shows the ad as soon as it arrives, and onError
		// shows a StartApp ad instead.
		interstitialAd.loadAd();            
	}   

	private void requestNewInterstitial() {    
		// Goes to the gms interstitial built in onCreate; devices added with addTestDevice receive
		// test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();       
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Static with a public no-argument constructor, so the fragment manager can recreate it on its
	 * own.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {  
		}

		@Override    
		public View onCreateView(LayoutInflater inflater, ViewGroup container,  
				Bundle savedInstanceState) {   
			View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			return rootView;
		}
	}
	@Override 
	public void onResume() {    
		super.onResume();     
		// startAppAd is told of each resume and pause so it follows the activity's lifecycle.
		startAppAd.onResume();
	}    
	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	@Override
	protected void onDestroy() {
		// The beep player and the last com.facebook.ads ad are freed before super.onDestroy; no
		// handler can use mp after this.
		mp.release();
		if (interstitialAd != null) interstitialAd.destroy();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// When promoted is true, back only shows PromotionCross.alertaaa and skips
		// super.onBackPressed, so the activity is not finished here.
		if (promoted) {
			PromotionCross.alertaaa(MainActivity.this, imagen, url4, true);
		} else {
			startAppAd.onBackPressed();
			super.onBackPressed();
		}
	}
	@Override
	public void onAdClicked(Ad arg0) {
	}
	/**
	 * Shows each com.facebook.ads ad the moment it loads, so it appears some time after the press
	 * that started the load.
	 */
	@Override
	public void onAdLoaded(Ad arg0) {
		((InterstitialAd) arg0).show();
	}
	@Override
	public void onError(Ad arg0, AdError arg1) {
		// Any load failure of the com.facebook.ads ad shows a StartApp ad in its place.
		startAppAd.showAd(); 
	}
	@Override
	public void onInterstitialDismissed(Ad arg0) {
	}
	@Override
	public void onInterstitialDisplayed(Ad arg0) {
	} 




}
