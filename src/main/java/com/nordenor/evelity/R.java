package com.nordenor.evelity;

public final class R {
    private R() {}

    public static final class drawable {
        public static int background_alert_dialog = 2131230847;
        public static int circle_roadmap_item_icon_border = 2131230873;
        public static int ic_app_information = 2131230923;
        public static int ic_closest_site = 2131230963;
        public static int ic_current_site = 2131230964;
        public static int ic_destinations = 2131230967;
        public static int ic_eye = 2131231340;
        public static int ic_favorites = 2131230974;
        public static int ic_information = 2131230983;
        public static int ic_legal_mention_primary = 2131231072;
        public static int ic_menu_navigation_off = 2131231096;
        public static int ic_menu_navigation_on = 2131231097;
        public static int ic_menu_navigation_selector = 2131231098;
        public static int ic_menu_settings_off = 2131231099;
        public static int ic_menu_settings_on = 2131231100;
        public static int ic_menu_settings_selector = 2131231101;
        public static int ic_menu_tour_off = 2131231102;
        public static int ic_menu_tour_on = 2131231103;
        public static int ic_menu_tour_selector = 2131231104;
        public static int ic_menu_where_am_i_off = 2131231105;
        public static int ic_menu_where_am_i_on = 2131231106;
        public static int ic_menu_where_am_i_selector = 2131231107;
        public static int ic_microphone = 2131231108;
        public static int ic_onboarding = 2131231117;
        public static int ic_onboarding_first_instruction_arrow = 2131231121;
        public static int ic_places = 2131231127;
        public static int ic_pref_developer = 2131231133;
        public static int ic_pref_display = 2131231134;
        public static int ic_pref_guidance = 2131231135;
        public static int ic_pref_infrastructures = 2131231136;
        public static int ic_pref_sounds = 2131231137;
        public static int ic_preferences = 2131231138;
        public static int ic_refresh = 2131231145;
        public static int ic_search = 2131231152;
        public static int ic_selected = 2131231154;

        private drawable() {}
    }

    public static final class id {
        public static int action_checkUserStillOnSiteFragment_to_placeFragment = 2131361871;
        public static int action_checkUserStillOnSiteFragment_to_setupFragment = 2131361872;
        public static int action_departureFragment_to_favoritesFragment = 2131361875;
        public static int action_departureFragment_to_graphSelectPoi = 2131361876;
        public static int action_departureFragment_to_roadmapFragment = 2131361877;
        public static int action_favoritesFragment_to_departureFragment = 2131361879;
        public static int action_favoritesFragment_to_roadmapFragment = 2131361880;
        public static int action_global_departureFragment = 2131361883;
        public static int action_global_homeFragment = 2131361884;
        public static int action_global_onboarding = 2131361885;
        public static int action_global_selectPlace = 2131361886;
        public static int action_global_settingsFragment = 2131361887;
        public static int action_global_setupFragment = 2131361888;
        public static int action_global_tourListFragment = 2131361889;
        public static int action_global_whereIAmFragment = 2131361890;
        public static int action_hapticWarningFragment_to_navigationFragment = 2131361891;
        public static int action_helpPointFragment_to_departureFragment = 2131361892;
        public static int action_homeFragment_to_departureFragment = 2131361893;
        public static int action_homeFragment_to_favoritesFragment = 2131361894;
        public static int action_homeFragment_to_poiHelpFragment = 2131361895;
        public static int action_homeFragment_to_siteFragment = 2131361896;
        public static int action_legal_mentions_to_eula_viewer = 2131361898;
        public static int action_onboardingHeadingFragment_to_hapticWarningFragment = 2131361908;
        public static int action_onboardingInfraFragment_to_hapticWarningFragment = 2131361909;
        public static int action_only_one_site_to_action_sitesFragment_to_selectPoiCategoryFragment = 2131361930;
        public static int action_placeFragment_to_checkUserStillOnSiteFragment = 2131361931;
        public static int action_placeFragment_to_setupFragment = 2131361932;
        public static int action_preferencesFragment_to_preferencesDisplayFragment = 2131361933;
        public static int action_preferencesFragment_to_preferencesGuidingModeFragment = 2131361934;
        public static int action_preferencesFragment_to_preferencesInfrastructuresFragment = 2131361935;
        public static int action_preferencesFragment_to_preferencesSoundsFragment = 2131361936;
        public static int action_roadmapFragment_to_graph_select_poi = 2131361937;
        public static int action_roadmapFragment_to_haptic_warning = 2131361938;
        public static int action_roadmapFragment_to_navigationFragment = 2131361939;
        public static int action_roadmapFragment_to_navigationMapFragment = 2131361940;
        public static int action_roadmapFragment_to_onboardingHeadingFragment = 2131361941;
        public static int action_roadmapFragment_to_onboardingInfraFragment = 2131361942;
        public static int action_selectPoiCategoryFragment_to_selectPoiFragment = 2131361943;
        public static int action_selectPoiFragment_to_departureFragment = 2131361944;
        public static int action_selectPoiFragment_to_roadmapFragment = 2131361945;
        public static int action_settingsFragment_to_appInformationFragment = 2131361946;
        public static int action_settingsFragment_to_legalMentionsFragment = 2131361947;
        public static int action_settingsFragment_to_preferencesDeveloperFragment = 2131361948;
        public static int action_settingsFragment_to_preferencesFragment = 2131361949;
        public static int action_settingsFragment_to_settingsPlaceFragment = 2131361950;
        public static int action_setupFragment_to_homeFragment = 2131361951;
        public static int action_setupFragment_to_placeFragment = 2131361952;
        public static int action_sitesFragment_to_selectPoiCategoryFragment = 2131361953;
        public static int appInformationFragment = 2131361977;
        public static int app_navigation = 2131361978;
        public static int barrier_roadmapFragment_addToFavorites_Top = 2131361999;
        public static int bottomNavMenuHome = 2131362006;
        public static int bottomNavMenuSettings = 2131362007;
        public static int bottomNavMenuTour = 2131362008;
        public static int bottomNavMenuWhereAmI = 2131362009;
        public static int bottomNavigation = 2131362010;
        public static int button_fragmentRoadmap_startNavigation = 2131362017;
        public static int checkUserStillOnSiteFragment = 2131362035;
        public static int constraintLayout_roadmapFragment_root = 2131362055;
        public static int departureFragment = 2131362081;
        public static int dialog_debug_export_kml = 2131362092;
        public static int dialog_debug_scroll_view = 2131362093;
        public static int eulaViewerFragment = 2131362128;
        public static int favoritesFragment = 2131362140;
        public static int fragment_destination_main_text = 2131362156;
        public static int fragment_roadmap_content = 2131362157;
        public static int fragment_roadmap_loading = 2131362158;
        public static int fragment_select_poi_category_recycler_view = 2131362159;
        public static int guideline_roadmapFragment_roundIcon = 2131362174;
        public static int hapticWarningFragment = 2131362175;
        public static int helpPointFragment = 2131362180;
        public static int homeFragment = 2131362186;
        public static int imageview_itemRoadmap_icon = 2131362202;
        public static int imageview_itemRoadmap_icon_border = 2131362203;
        public static int item_poi_category_container = 2131362216;
        public static int item_poi_category_image = 2131362217;
        public static int item_poi_category_label = 2131362218;
        public static int legalMentionFragment = 2131362230;
        public static int myNavHostFragment = 2131362313;
        public static int navigationOnboardingHeadingFragment = 2131362326;
        public static int navigationOnboardingInfrastructureFragment = 2131362327;
        public static int onboarding_navigation = 2131362354;
        public static int preferencesDeveloperFragment = 2131362464;
        public static int preferencesDisplayFragment = 2131362465;
        public static int preferencesFragment = 2131362466;
        public static int preferencesGuidingModeFragment = 2131362467;
        public static int preferencesInfrastructuresFragment = 2131362468;
        public static int preferencesSoundsFragment = 2131362469;
        public static int recycler_fragmentRoadmap_instructions = 2131362481;
        public static int roadmapFragment = 2131362497;
        public static int selectClosestPlaceFragment = 2131362576;
        public static int selectPoiCategoryFragment = 2131362577;
        public static int selectPoiFragment = 2131362578;
        public static int settingsFragment = 2131362582;
        public static int settingsPlaceFragment = 2131362583;
        public static int setupFragment = 2131362584;
        public static int siteFragment = 2131362594;
        public static int textView_dialogDebug = 2131362658;
        public static int textview_fragmentRoadmap_addToFavorites = 2131362671;
        public static int textview_fragmentRoadmap_error = 2131362672;
        public static int textview_fragmentRoadmap_hideDetails = 2131362673;
        public static int textview_itemRoadmap_distance = 2131362674;
        public static int textview_itemRoadmap_instruction = 2131362675;
        public static int textview_itemRoadmap_poi = 2131362676;
        public static int textview_itemRoadmap_site = 2131362677;
        public static int toolbar = 2131362684;
        public static int tour_navigation = 2131362692;
        public static int view_itemRoadmap_horizontalBarTop = 2131362712;
        public static int view_itemRoadmap_verticalBar = 2131362713;
        public static int view_itemRoadmap_verticalBarMid = 2131362714;
        public static int view_itemRoadmap_verticalBarTop = 2131362715;
        public static int whereIAmHomeFragment = 2131362726;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131558429;
        public static int dialog_debug = 2131558449;
        public static int fragment_roadmap = 2131558453;
        public static int fragment_select_poi_category = 2131558454;
        public static int item_poi_category = 2131558462;
        public static int item_roadmap = 2131558464;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_navigation_menu = 2131689472;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {}
    }

    public static final class navigation {
        public static int app_navigation = 2131820544;

        private navigation() {}
    }

    public static final class raw {
        public static int wrong_direction_sound = 2131951646;

        private raw() {}
    }

    public static final class string {
        public static int auth = 2132017274;
        public static int baseurl = 2132017275;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017308;
        public static int default_web_client_id = 2132017365;
        public static int evelity_app_name = 2132017454;
        public static int firebase_database_url = 2132017470;
        public static int gcm_defaultSenderId = 2132017475;
        public static int google_api_key = 2132017477;
        public static int google_app_id = 2132017478;
        public static int google_crash_reporting_api_key = 2132017479;
        public static int google_storage_bucket = 2132017480;
        public static int project_id = 2132017966;

        private string() {}
    }

    public static final class xml {
        public static int locales_config = 2132213760;
        public static int provider_paths = 2132213761;

        private xml() {}
    }
}
