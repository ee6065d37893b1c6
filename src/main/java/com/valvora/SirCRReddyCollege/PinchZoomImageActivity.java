/*
 * Shows one image file, whose path comes in the "imageSRC" extra, in a touch-zoomable view capped
 * at four times its size. If setup throws, the error is only printed and no content view is set.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.valvora.SirCRReddyCollege.customviews.TouchImageView;

public class PinchZoomImageActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TouchImageView img = new TouchImageView(this);
		try {
			Bitmap decodeFile = BitmapFactory.decodeFile(getIntent()
					.getStringExtra("imageSRC"));

			img.setImageBitmap(decodeFile);
			img.setImageBitmap(decodeFile);
			img.setMaxZoom(4f);
			setContentView(img);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
