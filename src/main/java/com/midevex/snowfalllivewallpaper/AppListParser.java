/*
 * Downloads an XML app list from a URL and turns it into AppInfo entries stored in the static
 * MainActivity.apps list. A pull parser walks the events in order, and the fields carry state from
 * one event to the next: the tag just seen, the entry being filled, and a stop flag. An opening
 * apps tag creates the list and an opening app tag starts an entry. Image, name and url children
 * fill that entry, with the image text fetched as a bitmap on the same thread. A closing app tag
 * appends the entry, and a closing apps tag ends the walk. Errors are logged and the reader is
 * closed afterwards.
 */
package com.midevex.snowfalllivewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppListParser {
	/**
	 * Tag names are assigned at the start of each parseXmlData call and compared
	 * case-insensitively with the local element names the namespace-aware parser returns.
	 */
	private String appsTag;
	private String appTag;
	private String imageTag;
	private String nameTag;
	private String urlTag;
	private XmlPullParserFactory factory;
	private XmlPullParser parser;
	private URL url;
	private URLConnection connection;
	private InputStreamReader reader;
	private int eventType;
	private String currentTag;
	private AppInfo currentApp;
	/**
	 * Only the constructor clears this flag. Once a closing apps tag has set it, later calls on
	 * the same instance leave the loop before handling any event.
	 */
	private boolean done;

	public AppListParser()
	{
		done = false;
	}
	
	public void parseXmlData(String urlString)
	{
		try
		{
			appsTag = "apps";
			appTag = "app";
			imageTag = "image";
			nameTag = "name";
			urlTag = "url";
	        
			Log.i("Parsing:", "Connecting to website");
			// Factory instantiation
	    	this.factory = XmlPullParserFactory.newInstance();
	    	this.factory.setNamespaceAware(true);
	    	this.parser = this.factory.newPullParser();
	    	
	    	this.url = new URL(urlString);
	    	this.connection = this.url.openConnection();
	    	this.connection.setUseCaches(false);
	    	// The connect attempt gives up after 30000 ms (30 s), and caching is off so each call
	    	// fetches the list again.
	    	this.connection.setConnectTimeout(30000);
	    	this.reader = new InputStreamReader(connection.getInputStream());
	    	this.parser.setInput(this.reader);
	    	Log.i("Parsing:", "start parsing");
	    	this.eventType = this.parser.getEventType();
	    	// The walk stops at the end of the document or once the closing apps tag has set done,
	    	// so any content after that tag is never read.
	    	while((this.eventType != XmlPullParser.END_DOCUMENT) && (!done))
	    	{
	     		switch(this.eventType)
	    		{
	     			case XmlPullParser.START_DOCUMENT: {
	     				break;
	     			}
	    			case XmlPullParser.START_TAG: {
	    				try{
	    					this.currentTag = parser.getName();
	    					if(this.currentTag.equalsIgnoreCase(appsTag))
	    					{	    			               
	    						MainActivity.apps = new ArrayList<AppInfo>();
	    					}
	    					else if(this.currentTag.equalsIgnoreCase(appTag))
	    					{
	    						currentApp = new AppInfo();
	    					}
	    					else if(this.currentTag.equalsIgnoreCase(imageTag))
	    					{
	    						// nextText reads the element's text and leaves the parser on its
	    						// END_TAG, so the closing image, name and url tags never reach the
	    						// END_TAG case below. The image text is used as a URL and
	    						// downloaded before parsing goes on.
	    						Bitmap bitmap = downloadBitmap(parser.nextText());
	    						currentApp.setImage(bitmap);
	    					}
	    					else if(this.currentTag.equalsIgnoreCase(nameTag))
	    					{
	    						currentApp.setAppName(parser.nextText());
	    					}
	    					else if(this.currentTag.equalsIgnoreCase(urlTag))
	    					{
	    						currentApp.setAppUrl(parser.nextText());
	    					}
	    				}catch(Exception e)
	    				{
	    					// The failing tag decides what happens: a failed image leaves the
	    					// entry's image null, and an apps or app tag still creates the list or
	    					// entry.
	    					if(this.currentTag.equalsIgnoreCase(appsTag))
	    					{	    			               
	    						MainActivity.apps = new ArrayList<AppInfo>();
	    					}
	    					else if(this.currentTag.equalsIgnoreCase(appTag))
	    					{
	    						currentApp = new AppInfo();
	    					}
	    					else if(this.currentTag.equalsIgnoreCase(imageTag))
	    					{
	    						currentApp.setImage(null);
	    					}
	    					else if(this.currentTag.equalsIgnoreCase(nameTag))
	    					{
	    						currentApp.setAppName(parser.nextText());
	    					}
	    					else if(this.currentTag.equalsIgnoreCase(urlTag))
	    					{
	    						currentApp.setAppUrl(parser.nextText());
	    					}
	    					Log.e("Exception in parsing data", e.getMessage());
	    				}
	    				
	    				break;
	    			}
	    			case XmlPullParser.END_TAG: {
	    				// If the end event has no name, the last tag seen is kept for the checks
	    				// below.
	    				if(parser.getName() != null)
	    				{
	    					this.currentTag = parser.getName();
	    				}
	    				
	    				// The finished entry goes into the list, and currentApp is cleared so each
	    				// app tag starts a fresh object.
	    				if(this.currentTag.equalsIgnoreCase(appTag))
	    				{
	    					MainActivity.apps.add(currentApp);
	    					currentApp = null;
	    					Log.i("Parsing:", String.valueOf(MainActivity.apps.size()));
	    				}
	    				else if(this.currentTag.equalsIgnoreCase(appsTag))
	    				{
	    					done = true;
	    				}
	    				break;
	    			}
	    		}
	    			this.eventType = this.parser.next();
	    	}
	    	Log.i("Parsing:", "end parsing");
	    	Log.i("List size:", String.valueOf(MainActivity.apps.size()));
		}catch(Exception e)
		{
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", e.getMessage());
		}finally
		{
			// The reader is closed whether parsing succeeded or not, and any error from closing it
			// is ignored.
			try { if(this.reader!=null)this.reader.close(); } catch(IOException e) {}
		}
	}

	/**
	 * Opens an HTTP connection to the given address and decodes the response into a Bitmap. It
	 * returns null when an IOException occurs, including a malformed address, or when
	 * BitmapFactory cannot decode the stream.
	 */
	private static Bitmap downloadBitmap(String url) 
	{
		Bitmap bm = null;
		URL aURL;
		try {
			aURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bm = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		  return bm;
	}
}
