/*
 * Opens a level-picking screen chosen by platform version, then finishes itself.
 */
package nom.lb.yacpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class Start extends Activity {

	// Constructor
	public Start() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // API 15+ uses the fragment list, older versions the tab selector
	    Intent i = new Intent(getBaseContext(), Yacpg.class);
		// ICE_CREAM_SANDWICH_MR1 is API 15; setClassName replaces the Yacpg target given to the
		// Intent constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
   		     i.setClassName("nom.lb.yacpg", "nom.lb.yacpg.CategListActivity");
   		}
   		else {
   			i.setClassName("nom.lb.yacpg", "nom.lb.yacpg.SelectorTab");
   		}
	    startActivity(i);
	    // Finishing keeps this screen off the back stack, so Back leaves the picker instead of
	    // returning here.
	    finish();
	    
	}
	
	
}
