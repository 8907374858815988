package nom.lb.yacpg;

public final class R {
	public static final class array {
		public static final int niveles_array=2131099648;
	};
	public static final class attr {
	};
	public static final class color {
		public static final int transparent=2130968576;
	};
	public static final class drawable {
		public static final int icon=2130837504;
		public static final int tab_bg_selected=2130837505;
		public static final int tab_bg_selector=2130837506;
		public static final int tab_bg_unselected=2130837507;
		public static final int tab_divider=2130837508;
		public static final int tab_text_selector=2130837509;
	};
	public static final class id {
		public static final int categ_detail_container=2131230720;
		public static final int categ_list=2131230721;
		public static final int listaNiveles=2131230722;
		public static final int spinnerCategorias=2131230723;
		public static final int tabsLayout=2131230724;
		public static final int tabsText=2131230725;
	};
	public static final class layout {
		public static final int activity_categ_detail=2130903040;
		public static final int activity_categ_list=2130903041;
		public static final int activity_categ_twopane=2130903042;
		public static final int fragment_categ_detail=2130903043;
		public static final int selector_tab=2130903044;
		public static final int tabs_bg=2130903045;
	};
	public static final class string {
		public static final int app_name=2131034112;
		public static final int title_activity_selector_tab=2131034115;
		public static final int title_categ_detail=2131034113;
		public static final int title_categ_list=2131034114;
	};
	public static final class style {
		public static final int AppTheme=2131165184;
		public static final int CustomTabWidget=2131165186;
		public static final int CustomTabWidgetText=2131165187;
		public static final int CustomTheme=2131165185;
	};
}
