package nom.lb.yacpg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Las cinco categorías de tableros que lista CategListFragment. El id es el número de la
 * categoría ("0".."4") que CategDetailFragment convierte en sus ocho tableros.
 */
public class DummyContent {

	// categorías en orden
	public static List<DummyItem> ITEMS = new ArrayList<DummyItem>();

	// categorías por id; un id null no encuentra ninguna
	public static Map<String, DummyItem> ITEM_MAP = new HashMap<String, DummyItem>();

	static {
		String[] nombres = { "Beginner", "Basic", "Intermediate", "Advanced", "Expert" };
		for (int i = 0; i < nombres.length; i++) {
			DummyItem item = new DummyItem(Integer.toString(i), nombres[i]);
			ITEMS.add(item);
			ITEM_MAP.put(item.id, item);
		}
	}

	/**
	 * Una categoría: su id y el nombre que muestra la lista.
	 */
	public static class DummyItem {
		public String id;
		public String content;

		public DummyItem(String id, String content) {
			this.id = id;
			this.content = content;
		}

		@Override
		public String toString() {
			return content;
		}
	}
}
