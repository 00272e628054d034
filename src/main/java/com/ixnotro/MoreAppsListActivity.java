/*
 * Shows AdManager's cached app list in a ListView. Each row carries a title, a slogan from the
 * overridable getSlogan, and an icon loaded on a background AsyncTask. Tapping a row opens its
 * market page, built from IConstants.CURRENT_MARKET followed by the package name. Subclasses
 * change only the slogan text.
 */
package com.ixnotro;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotro.images.ImageLoader;
import com.ixnotro.utils.App;
import com.ixnotro.utils.IConstants;

/**
 * The more-apps screen: AdManager's apps, each opening its market page when tapped.
 */
public class MoreAppsListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adc_more_apps_listview);
		// The ListView shows this label when the adapter has no apps, for example when the JSON
		// could not be read.
		getListView().setEmptyView(findViewById(R.id.emptyLabel));
		final ImageLoader imageLoader = new ImageLoader(getApplicationContext());
		setListAdapter(new ArrayAdapter<App>(this, R.layout.adc_list_row,
				AdManager.getInstance(this).getApps()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, which is why the previous image and tag are replaced below
				// before anything else.
				View row = convertView != null ? convertView : getLayoutInflater().inflate(
						R.layout.adc_list_row, parent, false);
				final App app = getItem(position);
				((TextView) row.findViewById(R.id.title)).setText(app.getTitle());
				((TextView) row.findViewById(R.id.slogan)).setText(getSlogan(app));
				final ImageView thumbnail = row.findViewById(R.id.thumbnail);
				// Clearing the image first keeps a recycled row from showing the previous app's
				// icon while the new one loads.
				thumbnail.setImageBitmap(null);
				// The tag records which app the row shows now. A row recycled before its task ends
				// gets a new tag, and that drops the stale result.
				thumbnail.setTag(app);
				// The icon is fetched off the UI thread, and set if the row still shows this app.
				new AsyncTask<Void, Void, Bitmap>() {
					@Override
					protected Bitmap doInBackground(Void... params) {
						return imageLoader.getBitmap(app.getIconPath());
					}

					@Override
					protected void onPostExecute(Bitmap bitmap) {
						// This is a reference comparison with the App instance. A null bitmap from
						// a failed load is still set, which leaves the icon empty.
						if (thumbnail.getTag() == app) {
							thumbnail.setImageBitmap(bitmap);
						}
					}
				}.execute();
				return row;
			}
		});
	}

	/**
	 * This is the hook for subclasses; EarnCoinsListActivity appends the coins line to the slogan.
	 */
	protected String getSlogan(App app) {
		return app.getSlogan();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter's item at this position is the App that the row was built from.
		App app = (App) l.getItemAtPosition(position);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(IConstants.CURRENT_MARKET
				+ app.getPackageName())));
	}
}
