package nom.lb.yacpg;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lista de categorías. Un toque avisa a la actividad, que implementa {@link Callbacks}.
 */
public class CategListFragment extends ListFragment {

	/**
	 * Lo implementa la actividad que contiene la lista para saber qué categoría se tocó.
	 */
	public interface Callbacks {
		public void onItemSelected(String id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// simple_list_item_activated_1 muestra la fila activada en modo de dos paneles
		setListAdapter(new ArrayAdapter<DummyContent.DummyItem>(getActivity(),
				android.R.layout.simple_list_item_activated_1, android.R.id.text1, DummyContent.ITEMS));
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		((Callbacks) getActivity()).onItemSelected(DummyContent.ITEMS.get(position).id);
	}

	/**
	 * Con true, la fila tocada queda activada (marcada) en la lista.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}
}
