package nom.lb.yacpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Category selector for devices below API 15. It is its own TabContentFactory, so each tab's board
 * list is built in createTabContent from the tab tag.
 */
public class SelectorTab extends Activity implements TabHost.TabContentFactory {
	
	/** Referencia a esta instancia para la vista al crear los Tabs
	*/
	public static SelectorTab instancia;
		
	/* TAB */
	/**
	 * TabHost
	 */
	private TabHost mTabHost;
	
	
	/**
	 * Setup tab host
	 */
	private void setupTabHost() {
		// setup() must run before any tab is added when the TabHost is found by id rather than
		// hosted by a TabActivity.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selector_tab);
		
		/* TAB */
		// referencia a esta clase
		instancia = this;
		// creamos el TabHost
		setupTabHost();
		// separador entre los tabs
		mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
		
		// The array needs at least five entries, or the loop below throws
		// ArrayIndexOutOfBoundsException.
		String[] labelsCategorias = getResources().getStringArray(R.array.niveles_array);
		
		// creamos los tabs
		String espacio = new String("    ");
		// Five tabs tagged "0" to "4"; createTabContent parses the tag back into the category.
		// Labels are padded with four spaces on each side.
		for (int i=0; i<5; i++){
			setupTab(new TextView(this), "" + i, espacio + labelsCategorias[i] + espacio);
		}
	}

	
	/**
	 * Setup a tab
	 */
	private void setupTab(final View view, final String tag, String label) {
		View tabview = createTabView(mTabHost.getContext(), label);

	    // setContent(this) makes the TabHost call createTabContent with this tag.
	    mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tabview).setContent(this));
	}
	
	
	/**
	 * creates a tab indicator view showing the given text
	 */
	private static View createTabView(final Context context, final String text) {
		// Inflated with no parent, so layout params on the root of tabs_bg are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}
    
	    
	/**
	 * The tag must be a decimal string. Tag "2" gives Board 17 to Board 24; the five tabs cover
	 * boards 1 to 40.
	 */
	@Override
	public View createTabContent(String tag) {
		
		// extraer valor
		Integer categoria = Integer.parseInt(tag);
		
		// crear listView
		ListView listView = new ListView(this);
		
		// The category is stored on the view so the click listener reads it from parent; it must
		// stay an Integer for the cast there.
		listView.setTag(categoria);
		
		// inicializar ArrayList con el string del nivel
		ArrayList<String> niveles = new ArrayList<String>();
		
		// crea listado de niveles (8 por categoría)
		for (int i=0; i<8; i++)
			niveles.add(new String("Board " + (categoria * 8 + i + 1)));
		
		// crea el adapter
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, niveles);
		
		// asocia el adapter a la listview
		listView.setAdapter(adapter);
		
		// opciones para la listView (quitar division entre items)
        listView.setDivider(null);
        listView.setDividerHeight(0);
		
        // cuando seleccionemos uno de los items, lanzar intent al panel de juego 
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Example: cat 4, position 7 gives 4*8+7+1 = 40, the last board.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// extraer la categoría
				int cat = (Integer) parent.getTag();
				
				// establece el nivel actual
				int tablero = cat * 8 + position + 1;
				
				// intent para huir a nivel
    			Intent i = new Intent(SelectorTab.instancia, Yacpg.class);
    			// The static instancia is the most recently created SelectorTab and serves as the
    			// intent's context.
    			i.setClassName("nom.lb.yacpg", "nom.lb.yacpg.Yacpg");
    			// Same "TABLERO" string extra as CategDetailFragment, so Yacpg gets one format
    			// from either selector.
    			i.putExtra("TABLERO", Integer.toString(tablero));
   				startActivity(i);
				
			}
        
        });
        
		
		// Animation
        AnimationSet set = new AnimationSet(true);
        
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        // Rows fade in over 50 ms while sliding for 100 ms.
        animation.setDuration(50);
        set.addAnimation(animation);

        // Each row starts one of its own heights above its final place and slides down into it.
        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);

        // A delay of 0.5 starts each row half an animation duration after the previous one, giving
        // a cascade.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        listView.setLayoutAnimation(controller);
		// fin animation
	    return listView;
		
	}
    
	
	
	
	
    /**
     * Menu item id for the credits dialog
     */
    public static final int CREDITOS_ID = 2;
    
    // menu item id for rating the app
    public static final int RATEME_ID = 3;
    
    
    /**
     * Create the options menu
     * @param menu Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        populateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handle a menu selection.
     * @param item Menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is consulted only for items applyMenuChoice did not handle.
        return applyMenuChoice(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Populate menu content
     * @param menu
     */
    private void populateMenu(Menu menu) {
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
        
        switch (item.getItemId()) {
        
	        case CREDITOS_ID:
	        	
	        	// generamos vista con el texto de créditos
	        	TextView message = new TextView(this);
	        	// Html.fromHtml turns this markup into line breaks and link spans; the movement
	        	// method below makes the links tappable.
	        	String texto = "By: Jane Doe<br/><a href='mailto:contact@apps.example'>contact@apps.example</a><br/>June 2013<br/><br/>(Asphalt texture photo by <a href='http://www.flickr.com/photos/example_photographer/'>example_photographer</a>, released under <a href='http://creativecommons.org/licenses/by/2.0/deed'>CC BY 2.0 License</a>.)<br/><br/>(AppRater code adapted from <a href='http://www.androidsnippets.com/prompt-engaged-users-to-rate-your-app-in-the-android-market-appirater'>here</a>.)";
	        	message.setText(Html.fromHtml(texto));
	        	message.setMovementMethod(LinkMovementMethod.getInstance());
	        	message.setTextSize(16);
	        	message.setGravity(Gravity.CENTER_HORIZONTAL);
	        	
	        	// generador de dialogos
	        	AlertDialog ad = new AlertDialog.Builder(this)
	        				.setIcon(android.R.drawable.ic_dialog_info)
	        				.setTitle("Yet Another Car Parking Game")
	        				.setView(message)
	        				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog, int whichButton) {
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
    	// Runs on every onStart, not only on first creation.
    	AppRater.app_launched(this);
    }
	
}
