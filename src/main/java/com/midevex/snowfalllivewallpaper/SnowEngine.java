/*
 * Animates falling sprites over a scrolling background for a live wallpaper engine built on
 * AnimationEngine. onCreate loads the preferences, the first background and seventeen sprite
 * bitmaps. onSurfaceChanged then builds the scaled background and sets how wide the spawn area is,
 * and drawFrame needs that scaled background. iteration moves every flake, drops finished ones and
 * spawns new ones, while drawFrame also spawns and then draws the background and each visible
 * flake. Both walk the shared snowflakes set while synchronized on it. onVisibilityChanged reloads
 * the background chosen in the "bg" preference, and onOffsetsChanged stores the scroll offsets
 * used when drawing.
 */
package com.midevex.snowfalllivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

final class SnowEngine extends AnimationEngine {	
	public Bitmap background;
	public Bitmap scaledBackground;
	public Paint paint;
	/**
	 * Pixel offsets from onOffsetsChanged. They are added to each drawn position so the background
	 * and the flakes move together.
	 */
	public int offsetX;
	public int offsetY;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Horizontal spawn range: the surface width in preview, otherwise twice the width, to match
	 * the double-width background.
	 */
	public int drawWidth;
	public int baseLifetime;
	/**
	 * Counts iteration calls and is used to spawn on every second call outside preview.
	 */
	public int frameCount = 0;
	public boolean touchEnabled;
	public int drawState;
	/**
	 * Shared by iteration and drawFrame and guarded by synchronizing on the set itself. It is a
	 * HashSet, so the order in which flakes are drawn is not defined.
	 */
	public Set snowflakes = new HashSet();

	private Bitmap starSprite1;
	private Bitmap starSprite2;
	private Bitmap starSprite3;
	private Bitmap starSprite4;
	private Bitmap starSprite5;
	private Bitmap starSprite6;
	private Bitmap starSprite7;
	private Bitmap starSprite8;
	private Bitmap starSprite9;
	private Bitmap starSprite10;
	private Bitmap starSprite11;
	private Bitmap starSprite12;
	private Bitmap starSprite13;
	private Bitmap starSprite14;
	private Bitmap starSprite15;
	private Bitmap starSprite16;
	private Bitmap starSprite17;

	private Random random;
	/**
	 * Read from the "starStyle" preference on every frame and passed to each new flake.
	 */
	public int starStyle;

	public SharedPreferences preferences;

	final SnowWallpaper snowWallpaper;

	SnowEngine(SnowWallpaper wallpaper) {
		super(wallpaper);
		snowWallpaper = wallpaper;
		this.paint = new Paint();
		this.random = new Random();
	}

	private void spawnSnowflake()
	{
		// Each call spawns at most one flake, and only when nextBoolean is false, so about half of
		// all calls add one.
		if(!random.nextBoolean())
		{
			
			// nextInt(17)+1 gives 1 to 17 with equal chance, so exactly one sprite branch below
			// matches.
			int rand = random.nextInt(17) + 1;
			// For example, with drawWidth 2160 the flake starts at an x from 0 to 2159.
			int x = (int)(drawWidth*Math.random());
			if(rand == 1)
			{
				addSnowflake(x, starSprite1, starStyle);
			}
			else if(rand == 2)
			{
				addSnowflake(x, starSprite2, starStyle);
			}
			else if(rand == 3)
			{
				addSnowflake(x, starSprite3, starStyle);

			}
			else if(rand == 4)
			{
				addSnowflake(x, starSprite4, starStyle);

			}
			else if(rand == 5)
			{
				addSnowflake(x, starSprite5, starStyle);

			}
			else if(rand == 6)
			{
				addSnowflake(x, starSprite6, starStyle);

			}
			else if(rand == 7)
			{
				addSnowflake(x, starSprite7, starStyle);

			}
			else if(rand == 8)
			{
				addSnowflake(x, starSprite8, starStyle);				
			}
			else if(rand == 9)
			{
				addSnowflake(x, starSprite9, starStyle);
			}
			else if(rand==10)
			{
				addSnowflake(x, starSprite10, starStyle);
			}
			else if(rand==11)
			{
				addSnowflake(x, starSprite11, starStyle);
			}
			else if(rand==12)
			{
				addSnowflake(x, starSprite12, starStyle);
			}
			else if(rand==13)
			{
				addSnowflake(x, starSprite13, starStyle);
			}
			else if(rand==14)
			{
				addSnowflake(x, starSprite14, starStyle);
			}

			else if(rand==15)
			{
				addSnowflake(x, starSprite15, starStyle);
			}
			else if(rand==16)
			{
				addSnowflake(x, starSprite16, starStyle);
			}
			else if(rand==17)
			{
				addSnowflake(x, starSprite17, starStyle);
			}

		}
	}

	private void addSnowflake(int x, Bitmap bitmap, int style) {
		// With baseLifetime set to 250 in drawFrame this is 250 to 269. Before the first frame
		// baseLifetime is still 0, giving 0 to 19.
		int lifetime = baseLifetime + (int) (20.0D * Math.random());
		// The flake starts at y -150, which is 150 pixels above the top edge.
		Snowflake snowflake = new Snowflake(x, -150.0f, lifetime, bitmap, style);
		// The lock keeps additions from interleaving with the loops in drawFrame and iteration.
		synchronized (snowflakes) {
			snowflakes.add(snowflake);
		}
	}

	// Draws the background and all visible snowflakes.
	protected final void drawFrame() {
		Canvas canvas = null;
		drawState = 1;
		// The preferences are read again on every frame, so a changed setting takes effect on the
		// next draw.
		touchEnabled = this.preferences.getBoolean("touch", false);
		baseLifetime = 250;
		starStyle = Integer.valueOf(this.preferences.getString("starStyle", "1"));

		// This spawn attempt comes on top of the ones made in iteration.
		spawnSnowflake();
		SurfaceHolder surfaceholder = getSurfaceHolder();
		try
		{
			canvas = surfaceholder.lockCanvas();
			if (canvas != null) {
					//Draw background
					canvas.save();
				// The double-width background is drawn at the horizontal offset only, so it shifts
				// sideways as home-screen pages scroll.
				canvas.drawBitmap(this.scaledBackground, offsetX, 0.0F, null);
				//Draw all snowflakes
				synchronized (snowflakes) {
					Iterator iterator = snowflakes.iterator();
					Snowflake snowflake;
					while (iterator.hasNext()) {
						snowflake = (Snowflake) iterator.next();
						// Fully transparent flakes are skipped rather than drawn.
						if (snowflake.alpha != 0) {
							this.paint.setAntiAlias(true);
							// Uses the RGB of the flake's packed color with its
							// alpha; the paint's alpha is what fades the bitmap when it is drawn.
							int color = Color.argb(snowflake.alpha, Color.red(snowflake.color), Color.green(snowflake.color), Color.blue(snowflake.color));
							this.paint.setColor(color);
							this.paint.setStyle(Paint.Style.FILL);
							canvas.drawBitmap(snowflake.bitmap, snowflake.x + offsetX, snowflake.y + offsetY, paint);

						}
					}
				}
				canvas.restore();
			}
		}
		finally {
			// Only a canvas that was actually locked is posted, including when drawing throws.
			if (canvas != null)
				surfaceholder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Advances every flake one step and removes finished ones through the iterator, so the set can
	 * change while it is being walked. Spawning happens under the same lock.
	 */
	protected final void iteration() {
		synchronized (snowflakes) {
			Iterator iterator = snowflakes.iterator();
			while (iterator.hasNext()) {
				Snowflake snowflake = (Snowflake) iterator.next();
				snowflake.frame();
				if (snowflake.isDone())
					iterator.remove();
			}
			frameCount++;
			// Outside preview with frameCount going 1, 2, 3, 4, spawn attempts happen at 2 and 4.
			// In preview every call makes an attempt.
			if(this.isPreview() || frameCount%2 ==0){
				spawnSnowflake();
			}
		}
		// The parent step runs after the flakes have been updated.
		super.iteration();
	}


	// Logs the command coordinates and passes the command on
	public final Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
		Log.i("StarsWallpaper", "x " + x + " y " + y);
		return super.onCommand(action, x, y, z, extras, resultRequested);
	}

	public final void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);
		// Preferences come from the wallpaper service's default shared preferences, which
		// drawFrame and onVisibilityChanged read.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(snowWallpaper);
		this.background = BitmapFactory.decodeResource(snowWallpaper.getResources(), R.drawable.bg1);
		starSprite1= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s1);
		starSprite2= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s2);
		starSprite3= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s3);
		starSprite4= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s4);
		starSprite5= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s5);
		starSprite6= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s6);
		starSprite7= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s7);
		starSprite8= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s8);
		starSprite9= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s9);
		starSprite10= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s10);
		starSprite11= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s11);
		starSprite12= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s12);
		starSprite13= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s13);
		starSprite14= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s14);
		starSprite15= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s15);
		starSprite16= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s16);
		starSprite17= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.s17);

		// Touch events are turned on here no matter what the "touch" preference holds.
		setTouchEventsEnabled(true);
	}

	public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		Log.i("StarsWallpaper", "offsetX " + this.offsetX + " offsetY " + this.offsetY);
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, offsetX, offsetY);
	}

	public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The background is scaled to twice the surface width at full height, for example
		// 2160x1920 for a 1080x1920 surface.
		this.scaledBackground = Bitmap.createScaledBitmap(this.background, 2 * width, height, true);
		Log.i("StarsWallpaper", "format " + format);
		this.screenHeight = height;
		//So we don't draw off the edge
		if(this.isPreview())
		{
			this.drawWidth = width;
		}
		else
		{
			this.drawWidth = 2 * width;
		}
		this.screenWidth = width;
		super.onSurfaceChanged(holder, format, width, height);
	}

	public final void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		String backColor;
		// Any exception is swallowed, for example a "bg" value that is not a number or a
		// scaledBackground not yet built. When that happens the scaled background already in use
		// keeps being drawn.
		try{
			backColor = this.preferences.getString("bg", "0");
			// Values 0 to 4 choose bg1 to bg5, and any other number falls back to bg1.
			switch(Integer.parseInt(backColor)){
			case 0:background= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.bg1);
			break;
			case 1:background= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.bg2);
			break;
			case 2:background= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.bg3);
			break;
			case 3:background= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.bg4);
			break;
			case 4:background= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.bg5);
			break;
			default:background= BitmapFactory.decodeResource(snowWallpaper.getResources(),R.drawable.bg1);
			break;
			}
			// The new image is rescaled to the current scaled size, so it stays twice the surface
			// width without waiting for onSurfaceChanged.
			background = Bitmap.createScaledBitmap(background, scaledBackground.getWidth(), scaledBackground.getHeight(), true);
			this.scaledBackground = background;
		}catch(Exception e){}

	}
}
