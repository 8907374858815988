package nom.lb.yacpg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * An activity representing a list of CategItems. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link CategDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link CategListFragment} and the item details (if present) is a
 * {@link CategDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link CategListFragment.Callbacks} interface to listen for item selections.
 */
public class CategListActivity extends FragmentActivity implements
		CategListFragment.Callbacks {

	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet
	 * device.
	 */
	private boolean mTwoPane;
	
	/**
	 * Menu item id for the credits dialog
	 */
	public static final int CREDITOS_ID = 2;
	// menu item id for rating the app
    public static final int RATEME_ID = 3;
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categ_list);

		// The cast requires the fragment under categ_list to be a CategListFragment. In
		// single-pane layouts mTwoPane keeps its default false.
		if (findViewById(R.id.categ_detail_container) != null) {
			// The detail container view is present only in the
			// two-pane layouts. If this view is present, then the
			// activity should be in two-pane mode.
			mTwoPane = true;

			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((CategListFragment) getSupportFragmentManager().findFragmentById(
					R.id.categ_list)).setActivateOnItemClick(true);
		}
	}

	/**
	 * Callback method from {@link CategListFragment.Callbacks} indicating that
	 * the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id) {
		if (mTwoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putString(CategDetailFragment.ARG_ITEM_ID, id);
			CategDetailFragment fragment = new CategDetailFragment();
			fragment.setArguments(arguments);
			// replace, not add, so each selection swaps the detail pane instead of stacking.
			// Without addToBackStack, Back leaves the activity rather than restoring the previous
			// detail.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.categ_detail_container, fragment).commit();

		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, CategDetailActivity.class);
			detailIntent.putExtra(CategDetailFragment.ARG_ITEM_ID, id);
			startActivity(detailIntent);
		}
	}
	
	/**
	 * Menu creator for options
	 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        populateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Menu selection handler
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is consulted only for items applyMenuChoice did not handle.
        return applyMenuChoice(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Menu content creator
     * @param menu
     */
    private void populateMenu(Menu menu) {
        // These ids must match the cases in applyMenuChoice; with order Menu.NONE the items appear
        // in insertion order.
        menu.add(Menu.NONE, CREDITOS_ID, Menu.NONE, "Credits");
        menu.add(Menu.NONE, RATEME_ID, Menu.NONE, "Rate this app");
    }

    /**
     * Menu selection managment
     * @param item selected item
     * @return true if the item was handled here
     */
    private boolean applyMenuChoice(MenuItem item) {
        boolean handled = true;
        
        // handled starts true; only the default case clears it, so unknown ids reach super.
        switch (item.getItemId()) {
        
	        case CREDITOS_ID:
	        	
	        	// generamos vista con el texto de créditos
	        	TextView message = new TextView(this);
	        	// HTML text: Html.fromHtml turns the br tags into line breaks and the anchors into
	        	// link spans.
	        	String texto = "By: Jane Doe<br/><a href='mailto:contact@apps.example'>contact@apps.example</a><br/>June 2013<br/><br/>(Asphalt texture photo by <a href='http://www.flickr.com/photos/example_photographer/'>example_photographer</a>, released under <a href='http://creativecommons.org/licenses/by/2.0/deed'>CC BY 2.0 License</a>.)<br/><br/>(AppRater code adapted from <a href='http://www.androidsnippets.com/prompt-engaged-users-to-rate-your-app-in-the-android-market-appirater'>here</a>.)";
	        	message.setText(Html.fromHtml(texto));
	        	// Without this movement method the links are drawn but do not respond to taps.
	        	message.setMovementMethod(LinkMovementMethod.getInstance());
	        	// The single-argument setTextSize takes scaled pixels (sp).
	        	message.setTextSize(16);
	        	message.setGravity(Gravity.CENTER_HORIZONTAL);
	        	
	        	// generador de dialogos
	        	AlertDialog ad = new AlertDialog.Builder(this)
	        				.setIcon(android.R.drawable.ic_dialog_info)
	        				.setTitle("Yet Another Car Parking Game")
	        				.setView(message)
	        				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog, int whichButton) {
	        						// The dialog is rebuilt each time Credits is chosen, so
	        						// closing it keeps no state.
	        						dialog.cancel();
	        					}
	        				})
	        			.create();
	        	
	        	ad.show();
	        	
	            break;
	            
		        case RATEME_ID:
		            AppRater.launchMarket(this);
		            break;
		            
            default:
                handled = false;
                break;
        }
        
        return handled;
    }
    
	
	
	@Override
    public void onStart() {
		super.onStart();
		// Runs on every onStart, including returns from other activities, not only on first
		// creation.
		AppRater.app_launched(this);
	}
    
    
}
