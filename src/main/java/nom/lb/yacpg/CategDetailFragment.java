package nom.lb.yacpg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A fragment representing a single CategItem detail screen. This fragment is
 * either contained in a {@link CategListActivity} in two-pane mode (on
 * tablets) or a {@link CategDetailActivity} on handsets.
 */
public class CategDetailFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";

	/**
	 * The dummy content this fragment is presenting.
	 */
	DummyContent.DummyItem mItem;

	// referencia a esta (this)
	public static CategDetailFragment instancia; 
	
	
	// categoria escogida mientras instancio
	public static int categoria = 0;
	// nivel escogido al abrir la lista para pasarlo por el intent
	public static int tablero;
	// ListView
	public ListView listView;
	// ArrayList con los niveles
	public ArrayList<String> niveles;
	// ArrayAdapter
	ArrayAdapter<String> adapter;
	
	
	/**
	 * Crear lista de niveles, dada la categoría actual
	 */
	public void crearNiveles() {
		// inicializar ArrayList con el string del nivel
		niveles = new ArrayList<String>();
		// crea listado de niveles (8 por categoría)
		for (int i=0; i<8; i++)
			niveles.add(new String("Board " + (categoria * 8 + i + 1)));
	}
	
	
	
	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public CategDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() is null unless setArguments was called first, as both shown callers do;
		// without it this line throws.
		if (getArguments().containsKey(ARG_ITEM_ID)) {  
			// Load the dummy content specified by the fragment
			// arguments.
			mItem = DummyContent.ITEM_MAP.get(getArguments().getString(ARG_ITEM_ID));	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_categ_detail, container, false);

		// Show the levels of the selected category in a ListView.
		if (mItem != null) {						
			// referencia a esta clase
			instancia = CategDetailFragment.this;
			// panel aqui
			categoria = Integer.parseInt(mItem.id);
						
			// crear niveles de forma dinámica
			crearNiveles();
			// referencia a la lista
			listView = (ListView) rootView.findViewById(R.id.listaNiveles);
			// crea el adapter
			adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, niveles);
			// asocia el adapter a la listview
			listView.setAdapter(adapter);
			// opciones para la listView (quitar division entre items)
	        listView.setDivider(null);
	        listView.setDividerHeight(0);
	        
	        // cuando seleccionemos uno de los items, lanzar intent al panel de juego 
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// The board number uses the static categoria at click time, so it follows the most
				// recently created detail view. Example: categoria 2, position 3 gives 2*8+3+1 =
				// 20.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// establece el nivel actual
					tablero = categoria * 8 + position + 1;
					
					// intent para huir a nivel
	    			Intent i = new Intent(instancia.getActivity(), Yacpg.class);
	    			// This replaces the component set by the constructor; both name Yacpg.
	    			i.setClassName("nom.lb.yacpg", "nom.lb.yacpg.Yacpg");
	    			// The board is passed as a decimal string under "TABLERO", the same key and
	    			// format SelectorTab uses.
	    			i.putExtra("TABLERO", Integer.toString(tablero));
	   				startActivity(i);
					
				}
	        
	        });
		}

		// With no matching item the layout is returned with an empty list.
		return rootView;
	}
}
