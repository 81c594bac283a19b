/*
 * Republishes a list of R.id values under the same names, so ResourceIds.Id.name holds exactly the
 * int that R.id.name holds. Each field is a static final int copied from its R.id twin, with
 * nothing computed or changed. Entries run in String.compareTo order, so uppercase names come
 * before lowercase ones, and an underscore sorts between the two cases.
 */
package com.cyvero.funnyweather;

/**
 * Only a holder for the nested Id table; it declares no fields or methods of its own.
 */
public final class ResourceIds {
  /**
   * Static nested, so its fields are read without any ResourceIds instance. A name that drops out
   * of R.id makes its line here fail to compile, so this table must change along with the resource
   * set.
   */
  public static final class Id {
    /**
     * Uppercase names come first because 'A' to 'Z' are 65 to 90 and every lowercase letter is 97
     * or above, so ALT through SYM sort ahead of action0.
     */
    public static final int ALT = R.id.ALT;

    public static final int CTRL = R.id.CTRL;

    public static final int FUNCTION = R.id.FUNCTION;

    public static final int META = R.id.META;

    public static final int SHIFT = R.id.SHIFT;

    public static final int SYM = R.id.SYM;

    /**
     * action0 precedes action_bar because '0' is 48 and '_' is 95; names that share a prefix are
     * ordered by their first differing character.
     */
    public static final int action0 = R.id.action0;

    public static final int action_bar = R.id.action_bar;

    public static final int action_bar_activity_content = R.id.action_bar_activity_content;

    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;

    public static final int action_bar_spinner = R.id.action_bar_spinner;

    public static final int action_bar_subtitle = R.id.action_bar_subtitle;

    public static final int action_bar_title = R.id.action_bar_title;

    public static final int action_container = R.id.action_container;

    public static final int action_context_bar = R.id.action_context_bar;

    public static final int action_divider = R.id.action_divider;

    public static final int action_image = R.id.action_image;

    public static final int action_menu_divider = R.id.action_menu_divider;

    public static final int action_menu_presenter = R.id.action_menu_presenter;

    public static final int action_mode_bar = R.id.action_mode_bar;

    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    public static final int action_mode_close_button = R.id.action_mode_close_button;

    public static final int action_text = R.id.action_text;

    public static final int actions = R.id.actions;

    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    public static final int activity_settings = R.id.activity_settings;

    /**
     * adView sits before add: at index 2, 'V' (86) is less than 'd' (100), so here letter case,
     * not the alphabet, decides the order.
     */
    public static final int adView = R.id.adView;

    public static final int add = R.id.add;

    public static final int addBtn = R.id.addBtn;

    /**
     * After add and addBtn comes adjust_height: a name that is a prefix of another, like add of
     * addBtn, sorts first, and at index 2 'd' (100) beats 'j' (106).
     */
    public static final int adjust_height = R.id.adjust_height;

    public static final int adjust_width = R.id.adjust_width;

    public static final int alertTitle = R.id.alertTitle;

    public static final int all = R.id.all;

    public static final int always = R.id.always;

    public static final int animation = R.id.animation;

    public static final int apparent_temperature = R.id.apparent_temperature;

    public static final int async = R.id.async;

    public static final int auto = R.id.auto;

    public static final int barrier = R.id.barrier;

    public static final int beginning = R.id.beginning;

    public static final int blocking = R.id.blocking;

    public static final int bottom = R.id.bottom;

    public static final int browser_actions_header_text = R.id.browser_actions_header_text;

    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;

    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;

    /**
     * browser_actions_menu_items follows browser_actions_menu_item_text because, after the shared
     * stem, '_' (95) is less than 's' (115).
     */
    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;

    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;

    public static final int btn_dismiss = R.id.btn_dismiss;

    public static final int btn_enable_location = R.id.btn_enable_location;

    public static final int btn_try_again = R.id.btn_try_again;

    public static final int buttonPanel = R.id.buttonPanel;

    public static final int cancel_action = R.id.cancel_action;

    public static final int center = R.id.center;

    public static final int center_horizontal = R.id.center_horizontal;

    public static final int center_vertical = R.id.center_vertical;

    public static final int chains = R.id.chains;

    public static final int checkbox = R.id.checkbox;

    public static final int chronometer = R.id.chronometer;

    public static final int clip_horizontal = R.id.clip_horizontal;

    public static final int clip_vertical = R.id.clip_vertical;

    public static final int collapseActionView = R.id.collapseActionView;

    public static final int commentEditText = R.id.commentEditText;

    public static final int container = R.id.container;

    public static final int content = R.id.content;

    public static final int contentPanel = R.id.contentPanel;

    /**
     * content_box follows contentPanel since 'P' (80) is below '_' (95). A new name belongs at its
     * compareTo place, which also puts a duplicate next to the entry it would clash with, and
     * javac rejects two fields with one name.
     */
    public static final int content_box = R.id.content_box;

    public static final int coordinator = R.id.coordinator;

    public static final int custom = R.id.custom;

    public static final int customPanel = R.id.customPanel;

    public static final int dark = R.id.dark;

    public static final int day = R.id.day;

    public static final int dayDetailView = R.id.dayDetailView;

    public static final int dayIcon = R.id.dayIcon;

    public static final int dayTemperature = R.id.dayTemperature;

    public static final int decor_content_parent = R.id.decor_content_parent;

    public static final int default_activity_button = R.id.default_activity_button;

    public static final int descriptionText = R.id.descriptionText;

    public static final int design_bottom_sheet = R.id.design_bottom_sheet;

    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

    public static final int design_menu_item_text = R.id.design_menu_item_text;

    public static final int design_navigation_view = R.id.design_navigation_view;

    public static final int detailSummaryTv = R.id.detailSummaryTv;

    public static final int dimensions = R.id.dimensions;

    public static final int direct = R.id.direct;

    public static final int disableHome = R.id.disableHome;

    public static final int dismissBtn = R.id.dismissBtn;

    public static final int divider = R.id.divider;

    public static final int drawer = R.id.drawer;

    public static final int edit_query = R.id.edit_query;

    public static final int emptyStarImage = R.id.emptyStarImage;

    public static final int emptyViewContainerFl = R.id.emptyViewContainerFl;

    public static final int end = R.id.end;

    public static final int end_padder = R.id.end_padder;

    public static final int enterAlways = R.id.enterAlways;

    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;

    public static final int expand_activities_button = R.id.expand_activities_button;

    /**
     * expanded_menu follows expand_activities_button: at index 6, '_' (95) is less than 'e' (101).
     */
    public static final int expanded_menu = R.id.expanded_menu;

    public static final int fill = R.id.fill;

    public static final int fill_horizontal = R.id.fill_horizontal;

    public static final int fill_vertical = R.id.fill_vertical;

    /**
     * filled comes after fill_vertical for the same reason, since the '_' of fill_ is 95 and the
     * 'e' of fille is 101.
     */
    public static final int filled = R.id.filled;

    public static final int fixed = R.id.fixed;

    public static final int forecastScrollView = R.id.forecastScrollView;

    public static final int forever = R.id.forever;

    public static final int fullStarImage = R.id.fullStarImage;

    public static final int ghost_view = R.id.ghost_view;

    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

    public static final int gone = R.id.gone;

    public static final int group_divider = R.id.group_divider;

    public static final int groups = R.id.groups;

    public static final int home = R.id.home;

    public static final int homeAsUp = R.id.homeAsUp;

    public static final int humidity = R.id.humidity;

    public static final int humidityTv = R.id.humidityTv;

    public static final int hybrid = R.id.hybrid;

    public static final int icon = R.id.icon;

    public static final int iconImg = R.id.iconImg;

    /**
     * iconImg precedes icon_frame because 'I' (73) sorts below '_' (95), so camel-case names come
     * before underscore names that share a stem.
     */
    public static final int icon_frame = R.id.icon_frame;

    public static final int icon_group = R.id.icon_group;

    public static final int icon_only = R.id.icon_only;

    public static final int ifRoom = R.id.ifRoom;

    public static final int image = R.id.image;

    public static final int img_icon = R.id.img_icon;

    public static final int img_logo = R.id.img_logo;

    public static final int info = R.id.info;

    public static final int invisible = R.id.invisible;

    public static final int italic = R.id.italic;

    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    public static final int labeled = R.id.labeled;

    public static final int largeLabel = R.id.largeLabel;

    public static final int left = R.id.left;

    public static final int light = R.id.light;

    public static final int line1 = R.id.line1;

    public static final int line3 = R.id.line3;

    public static final int listMode = R.id.listMode;

    public static final int list_item = R.id.list_item;

    /**
     * listview_background_shape follows list_item because '_' (95) is less than 'v' (118).
     */
    public static final int listview_background_shape = R.id.listview_background_shape;

    public static final int locationAddressTv = R.id.locationAddressTv;

    public static final int locationNameTv = R.id.locationNameTv;

    public static final int locationsRv = R.id.locationsRv;

    public static final int lottie_layer_name = R.id.lottie_layer_name;

    public static final int mainContainer = R.id.mainContainer;

    public static final int masked = R.id.masked;

    public static final int media_actions = R.id.media_actions;

    public static final int menuBtn = R.id.menuBtn;

    public static final int message = R.id.message;

    public static final int middle = R.id.middle;

    public static final int mini = R.id.mini;

    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

    public static final int multiply = R.id.multiply;

    public static final int nav_add_slang = R.id.nav_add_slang;

    public static final int nav_feedback = R.id.nav_feedback;

    public static final int nav_rate = R.id.nav_rate;

    public static final int nav_share = R.id.nav_share;

    /**
     * nav_share precedes navigationView since '_' (95) is less than 'i' (105), and navigationView
     * precedes navigation_header_container since 'V' (86) is less than '_' (95).
     */
    public static final int navigationView = R.id.navigationView;

    public static final int navigation_header_container = R.id.navigation_header_container;

    public static final int never = R.id.never;

    public static final int nextHoursDetailView = R.id.nextHoursDetailView;

    public static final int nextHoursForecastRv = R.id.nextHoursForecastRv;

    public static final int none = R.id.none;

    public static final int normal = R.id.normal;

    public static final int noteDescriptionText = R.id.noteDescriptionText;

    public static final int notification_background = R.id.notification_background;

    public static final int notification_main_column = R.id.notification_main_column;

    public static final int notification_main_column_container = R.id.notification_main_column_container;

    public static final int os_bgimage_notif_bgimage = R.id.os_bgimage_notif_bgimage;

    public static final int os_bgimage_notif_bgimage_align_layout = R.id.os_bgimage_notif_bgimage_align_layout;

    public static final int os_bgimage_notif_bgimage_right_aligned = R.id.os_bgimage_notif_bgimage_right_aligned;

    /**
     * os_bgimage_notif_body comes after the bgimage entries because, after notif_, 'g' in bgimage
     * (103) is less than 'o' in body (111).
     */
    public static final int os_bgimage_notif_body = R.id.os_bgimage_notif_body;

    public static final int os_bgimage_notif_title = R.id.os_bgimage_notif_title;

    public static final int outline = R.id.outline;

    public static final int ozone = R.id.ozone;

    public static final int ozoneTv = R.id.ozoneTv;

    public static final int packed = R.id.packed;

    public static final int parallax = R.id.parallax;

    public static final int parent = R.id.parent;

    public static final int parentPanel = R.id.parentPanel;

    public static final int parent_matrix = R.id.parent_matrix;

    public static final int percent = R.id.percent;

    public static final int pin = R.id.pin;

    public static final int place_autocomplete_clear_button = R.id.place_autocomplete_clear_button;

    public static final int place_autocomplete_powered_by_google = R.id.place_autocomplete_powered_by_google;

    public static final int place_autocomplete_prediction_primary_text = R.id.place_autocomplete_prediction_primary_text;

    public static final int place_autocomplete_prediction_secondary_text = R.id.place_autocomplete_prediction_secondary_text;

    public static final int place_autocomplete_progress = R.id.place_autocomplete_progress;

    public static final int place_autocomplete_search_button = R.id.place_autocomplete_search_button;

    public static final int place_autocomplete_search_input = R.id.place_autocomplete_search_input;

    /**
     * place_autocomplete_separator follows place_autocomplete_search_input: at the third letter of
     * the last word, 'a' (97) is less than 'p' (112).
     */
    public static final int place_autocomplete_separator = R.id.place_autocomplete_separator;

    public static final int pressure = R.id.pressure;

    public static final int pressureTv = R.id.pressureTv;

    public static final int progress_circular = R.id.progress_circular;

    public static final int progress_horizontal = R.id.progress_horizontal;

    public static final int radio = R.id.radio;

    public static final int ratingBar = R.id.ratingBar;

    public static final int ratingBarContainer = R.id.ratingBarContainer;

    public static final int recycler_view = R.id.recycler_view;

    public static final int restart = R.id.restart;

    public static final int reverse = R.id.reverse;

    public static final int right = R.id.right;

    public static final int right_icon = R.id.right_icon;

    public static final int right_side = R.id.right_side;

    public static final int satellite = R.id.satellite;

    public static final int save_image_matrix = R.id.save_image_matrix;

    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

    public static final int save_scale_type = R.id.save_scale_type;

    public static final int screen = R.id.screen;

    public static final int scroll = R.id.scroll;

    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

    public static final int scrollView = R.id.scrollView;

    /**
     * scrollable follows scrollView because 'V' (86) is less than 'a' (97), the same case rule
     * that put adView before add.
     */
    public static final int scrollable = R.id.scrollable;

    public static final int search_badge = R.id.search_badge;

    public static final int search_bar = R.id.search_bar;

    public static final int search_button = R.id.search_button;

    public static final int search_close_btn = R.id.search_close_btn;

    public static final int search_edit_frame = R.id.search_edit_frame;

    public static final int search_go_btn = R.id.search_go_btn;

    public static final int search_mag_icon = R.id.search_mag_icon;

    public static final int search_plate = R.id.search_plate;

    public static final int search_src_text = R.id.search_src_text;

    public static final int search_voice_btn = R.id.search_voice_btn;

    public static final int seekbar = R.id.seekbar;

    public static final int seekbar_value = R.id.seekbar_value;

    public static final int select_dialog_listview = R.id.select_dialog_listview;

    /**
     * selected follows select_dialog_listview because '_' (95) is less than 'e' (101).
     */
    public static final int selected = R.id.selected;

    public static final int settingsBtn = R.id.settingsBtn;

    public static final int shareBtn = R.id.shareBtn;

    public static final int shortcut = R.id.shortcut;

    public static final int showCustom = R.id.showCustom;

    public static final int showHome = R.id.showHome;

    public static final int showTitle = R.id.showTitle;

    public static final int slangTv = R.id.slangTv;

    public static final int smallLabel = R.id.smallLabel;

    public static final int snackbar_action = R.id.snackbar_action;

    public static final int snackbar_text = R.id.snackbar_text;

    public static final int snap = R.id.snap;

    public static final int snapMargins = R.id.snapMargins;

    public static final int spacer = R.id.spacer;

    public static final int spinner = R.id.spinner;

    public static final int split_action_bar = R.id.split_action_bar;

    public static final int spread = R.id.spread;

    public static final int spread_inside = R.id.spread_inside;

    public static final int src_atop = R.id.src_atop;

    public static final int src_in = R.id.src_in;

    public static final int src_over = R.id.src_over;

    public static final int standard = R.id.standard;

    public static final int start = R.id.start;

    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    public static final int stretch = R.id.stretch;

    public static final int strong = R.id.strong;

    public static final int submenuarrow = R.id.submenuarrow;

    public static final int submit_area = R.id.submit_area;

    public static final int summaryTv = R.id.summaryTv;

    public static final int sun_time = R.id.sun_time;

    public static final int switchWidget = R.id.switchWidget;

    public static final int tabMode = R.id.tabMode;

    public static final int tag_transition_group = R.id.tag_transition_group;

    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

    public static final int temperature = R.id.temperature;

    public static final int temperatureTv = R.id.temperatureTv;

    public static final int temperatureUnitTv = R.id.temperatureUnitTv;

    public static final int terrain = R.id.terrain;

    public static final int text = R.id.text;

    public static final int text2 = R.id.text2;

    /**
     * In text, text2, textSpacerNoButtons the shortest prefix comes first, then '2' (50) sorts
     * before 'S' (83).
     */
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

    public static final int textStart = R.id.textStart;

    /**
     * text_input_password_toggle sits between textStart and textinput_counter because 'S' (83) is
     * less than '_' (95), which is less than 'i' (105).
     */
    public static final int text_input_password_toggle = R.id.text_input_password_toggle;

    public static final int textinput_counter = R.id.textinput_counter;

    public static final int textinput_error = R.id.textinput_error;

    public static final int textinput_helper_text = R.id.textinput_helper_text;

    public static final int thisWeekForecastRv = R.id.thisWeekForecastRv;

    public static final int time = R.id.time;

    public static final int timeIcon = R.id.timeIcon;

    public static final int timeTemperature = R.id.timeTemperature;

    public static final int title = R.id.title;

    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

    public static final int titleText = R.id.titleText;

    public static final int title_template = R.id.title_template;

    public static final int toolbar = R.id.toolbar;

    public static final int top = R.id.top;

    public static final int topPanel = R.id.topPanel;

    public static final int touch_outside = R.id.touch_outside;

    public static final int transition_current_scene = R.id.transition_current_scene;

    public static final int transition_layout_save = R.id.transition_layout_save;

    public static final int transition_position = R.id.transition_position;

    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

    public static final int transition_transform = R.id.transition_transform;

    public static final int tv_content = R.id.tv_content;

    public static final int tv_dismiss = R.id.tv_dismiss;

    public static final int tv_next_hours_lbl = R.id.tv_next_hours_lbl;

    public static final int tv_now_lbl = R.id.tv_now_lbl;

    public static final int tv_this_week_lbl = R.id.tv_this_week_lbl;

    public static final int tv_title = R.id.tv_title;

    public static final int txt_app_name = R.id.txt_app_name;

    public static final int uniform = R.id.uniform;

    public static final int unlabeled = R.id.unlabeled;

    public static final int up = R.id.up;

    public static final int useLogo = R.id.useLogo;

    public static final int uvIndexTv = R.id.uvIndexTv;

    /**
     * uv_index follows uvIndexTv because 'I' (73) is less than '_' (95).
     */
    public static final int uv_index = R.id.uv_index;

    public static final int view_offset_helper = R.id.view_offset_helper;

    public static final int visible = R.id.visible;

    public static final int weak = R.id.weak;

    public static final int wide = R.id.wide;

    public static final int windSpeedTv = R.id.windSpeedTv;

    /**
     * wind_speed follows windSpeedTv for the same reason, with 'S' (83) against '_' (95).
     */
    public static final int wind_speed = R.id.wind_speed;

    public static final int withText = R.id.withText;

    public static final int wrap = R.id.wrap;

    /**
     * The last entry: wrap_content follows wrap because a name that is a prefix of another sorts
     * first.
     */
    public static final int wrap_content = R.id.wrap_content;
  }
}
