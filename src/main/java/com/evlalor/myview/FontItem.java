/*
 * Describes one selectable font by its source, asset path and optional preview image. loadTypeface
 * builds a Typeface only for asset-sourced items and returns null when the source is different or
 * loading throws.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

public class FontItem extends TextureInfo {
	private LocationType fontSource;
	private String fontPath;
	private Bitmap preview;
	
	@Override
	public Bitmap getIconBitmap()
	{
		// Without a preview, each call creates and returns a new blank 100 by 100 bitmap.
		if (this.preview == null)
		  return Bitmap.createBitmap(100, 100,
		    Bitmap.Config.RGB_565);
		return this.preview;
	}
	
	public Typeface loadTypeface(Context context)
	{
		Typeface typeface = null;
	    if (this.fontSource != null && this.fontSource == LocationType.ASSERT){
	      try
	      {
	    	if(getName() == "Default")
	    	  typeface = Typeface.DEFAULT;
	    	else
	    	  typeface = Typeface.createFromAsset(context.getAssets(),
			    this.fontPath);
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	      }
	    }
	    return typeface;
	  }
	
	public void setFontSource(LocationType fontSource)
	{
	   this.fontSource = fontSource;
	}
	
	public void setFontPath(String fontPath) {
		this.fontPath = fontPath;
	}
}
