package nom.lb.yacpg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

/**
 * An activity representing a single CategItem detail screen. This activity is
 * only used on handset devices. On tablet-size devices, item details are
 * presented side-by-side with a list of items in a {@link CategListActivity}.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing more than
 * a {@link CategDetailFragment}.
 */
public class CategDetailActivity extends FragmentActivity {

	/**
	 * Shell for CategDetailFragment on single-pane screens; it only copies the item id from the
	 * launching intent into the fragment arguments.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categ_detail);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			// The key is stored even when the extra is missing (value null), so the fragment
			// always finds ARG_ITEM_ID among its arguments.
			arguments.putString(CategDetailFragment.ARG_ITEM_ID, getIntent().getStringExtra(CategDetailFragment.ARG_ITEM_ID));
			CategDetailFragment fragment = new CategDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().add(R.id.categ_detail_container, fragment).commit();
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == android.R.id.home) {
	        // This is called when the Home (Up) button is pressed
	        // in the action bar.
	    	// Create a new Intent to return to the parent
	    	// activity and show this CategDetalActivity
	    	// as a new parent task.
	    	Intent upIntent = new Intent(this, CategListActivity.class);

	    	// Up always leads to CategListActivity, whatever activity started this one.
	    	NavUtils.navigateUpTo(this, upIntent);
	        return true;
	    }
	    // Any item other than Up falls through to the default handling.
	    return super.onOptionsItemSelected(item);
	}
	
	
}
