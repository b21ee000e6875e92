/*
 * Lets the user pick a lock-screen background from a gallery of four drawables. The adapter serves
 * the static id array, and the button stores the gallery's selected position under
 * SELECTED_BACKGROUND in the private "Share" preferences before closing the screen.
 */
package com.galdenix.keypad.lockscreen.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

public class ThemesActivity extends Activity {

	/**
	 * Gallery positions index this array, so the stored number is an index into it: position 2
	 * means background3, as ThemesActivityTest checks.
	 */
	static int[] mImageIds = { R.drawable.background1, R.drawable.background2,
			R.drawable.background3, R.drawable.background4 };

	Gallery gallery = null;
	Button btnTheme = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themes);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return mImageIds.length;
			}

			@Override
			public Object getItem(int position) {
				return mImageIds[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Builds a new 160 by 240 image for every call instead of reusing convertView,
				// stretching the drawable with FIT_XY to fill it.
				ImageView imageView = new ImageView(ThemesActivity.this);
				imageView.setImageResource(mImageIds[position]);
				imageView.setLayoutParams(new Gallery.LayoutParams(160, 240));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				return imageView;
			}
		});
		btnTheme = (Button) findViewById(R.id.btnTheme);
		btnTheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = getSharedPreferences("Share", MODE_PRIVATE).edit();
				// With nothing selected, getSelectedItemPosition gives
				// AdapterView.INVALID_POSITION (-1), and that value is stored as is.
				editor.putInt("SELECTED_BACKGROUND", gallery.getSelectedItemPosition());
				// commit writes synchronously, so the value is saved before finish closes the
				// screen.
				editor.commit();
				finish();
			}
		});
	}
}
