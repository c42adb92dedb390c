package com.ralvivan;

public final class R {
    public static final class anim {
        public static final int activity_alpha_in = 2130771968;
        public static final int anim_activity_down = 2130771969;
        public static final int anim_activity_up = 2130771970;
        public static final int anim_activity_zoom_in = 2130771971;
        public static final int anim_activity_zoom_out = 2130771972;
        public static final int object_alpha_info = 2130771973;
        public static final int object_decelerate_down = 2130771974;
        public static final int object_decelerate_up = 2130771975;
        public static final int object_translate_info = 2130771976;
    }

    public static final class array {
        public static final int array_LocationProvider = 2130837504;
        public static final int array_values_LocationProvider = 2130837505;
    }

    public static final class attr {
        public static final int ambientEnabled = 2130903040;
        public static final int buttonSize = 2130903041;
        public static final int cameraBearing = 2130903042;
        public static final int cameraTargetLat = 2130903043;
        public static final int cameraTargetLng = 2130903044;
        public static final int cameraTilt = 2130903045;
        public static final int cameraZoom = 2130903046;
        public static final int circleCrop = 2130903047;
        public static final int colorScheme = 2130903048;
        public static final int font = 2130903049;
        public static final int fontProviderAuthority = 2130903050;
        public static final int fontProviderCerts = 2130903051;
        public static final int fontProviderFetchStrategy = 2130903052;
        public static final int fontProviderFetchTimeout = 2130903053;
        public static final int fontProviderPackage = 2130903054;
        public static final int fontProviderQuery = 2130903055;
        public static final int fontStyle = 2130903056;
        public static final int fontWeight = 2130903057;
        public static final int imageAspectRatio = 2130903058;
        public static final int imageAspectRatioAdjust = 2130903059;
        public static final int liteMode = 2130903060;
        public static final int mapType = 2130903061;
        public static final int scopeUris = 2130903062;
        public static final int uiCompass = 2130903063;
        public static final int uiMapToolbar = 2130903064;
        public static final int uiRotateGestures = 2130903065;
        public static final int uiScrollGestures = 2130903066;
        public static final int uiTiltGestures = 2130903067;
        public static final int uiZoomControls = 2130903068;
        public static final int uiZoomGestures = 2130903069;
        public static final int useViewLifecycle = 2130903070;
        public static final int zOrderOnTop = 2130903071;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public static final int color_green = 2131034112;
        public static final int color_main = 2131034113;
        public static final int color_ripple_effect = 2131034114;
        public static final int color_toast = 2131034115;
        public static final int common_action_bar_splitter = 2131034116;
        public static final int common_google_signin_btn_text_dark = 2131034117;
        public static final int common_google_signin_btn_text_dark_default = 2131034118;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034119;
        public static final int common_google_signin_btn_text_dark_focused = 2131034120;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034121;
        public static final int common_google_signin_btn_text_light = 2131034122;
        public static final int common_google_signin_btn_text_light_default = 2131034123;
        public static final int common_google_signin_btn_text_light_disabled = 2131034124;
        public static final int common_google_signin_btn_text_light_focused = 2131034125;
        public static final int common_google_signin_btn_text_light_pressed = 2131034126;
        public static final int common_plus_signin_btn_text_dark = 2131034127;
        public static final int common_plus_signin_btn_text_dark_default = 2131034128;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131034129;
        public static final int common_plus_signin_btn_text_dark_focused = 2131034130;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131034131;
        public static final int common_plus_signin_btn_text_light = 2131034132;
        public static final int common_plus_signin_btn_text_light_default = 2131034133;
        public static final int common_plus_signin_btn_text_light_disabled = 2131034134;
        public static final int common_plus_signin_btn_text_light_focused = 2131034135;
        public static final int common_plus_signin_btn_text_light_pressed = 2131034136;
        public static final int element_text_color = 2131034137;
        public static final int notification_action_color_filter = 2131034138;
        public static final int notification_icon_bg_color = 2131034139;
        public static final int notification_material_background_media_default_color = 2131034140;
        public static final int primary_text_default_material_dark = 2131034141;
        public static final int ripple_material_light = 2131034142;
        public static final int secondary_text_default_material_dark = 2131034143;
        public static final int secondary_text_default_material_light = 2131034144;
    }


    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099648;
        public static final int compat_button_inset_vertical_material = 2131099649;
        public static final int compat_button_padding_horizontal_material = 2131099650;
        public static final int compat_button_padding_vertical_material = 2131099651;
        public static final int compat_control_corner_material = 2131099652;
        public static final int notification_action_icon_size = 2131099653;
        public static final int notification_action_text_size = 2131099654;
        public static final int notification_big_circle_margin = 2131099655;
        public static final int notification_content_margin_start = 2131099656;
        public static final int notification_large_icon_height = 2131099657;
        public static final int notification_large_icon_width = 2131099658;
        public static final int notification_main_column_padding_top = 2131099659;
        public static final int notification_media_narrow_margin = 2131099660;
        public static final int notification_right_icon_size = 2131099661;
        public static final int notification_right_side_padding_top = 2131099662;
        public static final int notification_small_icon_background_padding = 2131099663;
        public static final int notification_small_icon_size_as_large = 2131099664;
        public static final int notification_subtext_size = 2131099665;
        public static final int notification_top_pad = 2131099666;
        public static final int notification_top_pad_large_text = 2131099667;
    }

    public static final class drawable {
        public static final int button_about = 2131165184;
        public static final int button_create_task = 2131165185;
        public static final int button_settings = 2131165186;
        public static final int button_tasks_manager = 2131165187;
        public static final int common_full_open_on_phone = 2131165188;
        public static final int common_google_signin_btn_icon_dark = 2131165189;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131165190;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165191;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165192;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131165193;
        public static final int common_google_signin_btn_icon_light = 2131165194;
        public static final int common_google_signin_btn_icon_light_disabled = 2131165195;
        public static final int common_google_signin_btn_icon_light_focused = 2131165196;
        public static final int common_google_signin_btn_icon_light_normal = 2131165197;
        public static final int common_google_signin_btn_icon_light_pressed = 2131165198;
        public static final int common_google_signin_btn_text_dark = 2131165199;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165200;
        public static final int common_google_signin_btn_text_dark_focused = 2131165201;
        public static final int common_google_signin_btn_text_dark_normal = 2131165202;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165203;
        public static final int common_google_signin_btn_text_light = 2131165204;
        public static final int common_google_signin_btn_text_light_disabled = 2131165205;
        public static final int common_google_signin_btn_text_light_focused = 2131165206;
        public static final int common_google_signin_btn_text_light_normal = 2131165207;
        public static final int common_google_signin_btn_text_light_pressed = 2131165208;
        public static final int common_ic_googleplayservices = 2131165209;
        public static final int common_plus_signin_btn_icon_dark = 2131165210;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131165211;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131165212;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131165213;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131165214;
        public static final int common_plus_signin_btn_icon_light = 2131165215;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131165216;
        public static final int common_plus_signin_btn_icon_light_focused = 2131165217;
        public static final int common_plus_signin_btn_icon_light_normal = 2131165218;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131165219;
        public static final int common_plus_signin_btn_text_dark = 2131165220;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131165221;
        public static final int common_plus_signin_btn_text_dark_focused = 2131165222;
        public static final int common_plus_signin_btn_text_dark_normal = 2131165223;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131165224;
        public static final int common_plus_signin_btn_text_light = 2131165225;
        public static final int common_plus_signin_btn_text_light_disabled = 2131165226;
        public static final int common_plus_signin_btn_text_light_focused = 2131165227;
        public static final int common_plus_signin_btn_text_light_normal = 2131165228;
        public static final int common_plus_signin_btn_text_light_pressed = 2131165229;
        public static final int fb_next = 2131165230;
        public static final int gmail_logo = 2131165231;
        public static final int gpstasks_icon250 = 2131165232;
        public static final int gpstasks_icon_intro250 = 2131165233;
        public static final int ic_add_location_white_36dp = 2131165234;
        public static final int ic_add_white_36dp = 2131165235;
        public static final int ic_battery_alert_white_36dp = 2131165236;
        public static final int ic_error_white_36dp = 2131165237;
        public static final int ic_help_outline_white_36dp = 2131165238;
        public static final int ic_location_on_white_36dp = 2131165239;
        public static final int ic_notifications_active_white_36dp = 2131165240;
        public static final int ic_power_settings_new_white_36dp = 2131165241;
        public static final int ic_remove_red_eye_white_36dp = 2131165242;
        public static final int ic_save_white_36dp = 2131165243;
        public static final int ic_search_white_36dp = 2131165244;
        public static final int line = 2131165245;
        public static final int marker = 2131165246;
        public static final int my_logo190 = 2131165247;
        public static final int notification_action_background = 2131165248;
        public static final int notification_bg = 2131165249;
        public static final int notification_bg_low = 2131165250;
        public static final int notification_bg_low_normal = 2131165251;
        public static final int notification_bg_low_pressed = 2131165252;
        public static final int notification_bg_normal = 2131165253;
        public static final int notification_bg_normal_pressed = 2131165254;
        public static final int notification_icon_background = 2131165255;
        public static final int notification_template_icon_bg = 2131165256;
        public static final int notification_template_icon_low_bg = 2131165257;
        public static final int notification_tile_bg = 2131165258;
        public static final int notify_panel_notification_icon_bg = 2131165259;
        public static final int ripple_effect = 2131165260;
        public static final int ripple_effect_oval = 2131165261;
    }

    public static final class id {
        public static final int Btn_Tut_Start = 2131230720;
        public static final int ET_TaskName = 2131230721;
        public static final int IB_CreateTask = 2131230722;
        public static final int IB_Help = 2131230723;
        public static final int IB_Settings = 2131230724;
        public static final int IB_TaskList = 2131230725;
        public static final int IB_Tut_icon = 2131230726;
        public static final int IV_GmailLogo = 2131230727;
        public static final int RadioGroup1 = 2131230728;
        public static final int RadioGroup2 = 2131230729;
        public static final int RadioGroup3 = 2131230730;
        public static final int RadioGroup4 = 2131230731;
        public static final int TV_AboutDev = 2131230732;
        public static final int TV_SPACE = 2131230733;
        public static final int TV_Space = 2131230734;
        public static final int TV_Tut_Title = 2131230735;
        public static final int TV_Tut_Welcome = 2131230736;
        public static final int TV_WriteToDev = 2131230737;
        public static final int TextView01 = 2131230738;
        public static final int View_AnimBackground1 = 2131230739;
        public static final int action0 = 2131230740;
        public static final int action_container = 2131230741;
        public static final int action_divider = 2131230742;
        public static final int action_image = 2131230743;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int adjust_height = 2131230746;
        public static final int adjust_width = 2131230747;
        public static final int async = 2131230748;
        public static final int auto = 2131230749;
        public static final int blocking = 2131230750;
        public static final int button1 = 2131230751;
        public static final int cancel_action = 2131230752;
        public static final int chb_battery = 2131230753;
        public static final int chb_icon_notif = 2131230754;
        public static final int chb_inversion_tasks = 2131230755;
        public static final int chb_pad_mode = 2131230756;
        public static final int chb_power_save = 2131230757;
        public static final int chb_step1_default_address = 2131230758;
        public static final int checkBox1 = 2131230759;
        public static final int checkBox2 = 2131230760;
        public static final int checkBox3 = 2131230761;
        public static final int checkBox4 = 2131230762;
        public static final int checkBox5 = 2131230763;
        public static final int checkBox6 = 2131230764;
        public static final int checkBox7 = 2131230765;
        public static final int chronometer = 2131230766;
        public static final int dark = 2131230767;
        public static final int editText1 = 2131230768;
        public static final int editText2 = 2131230769;
        public static final int editText3 = 2131230770;
        public static final int end_padder = 2131230771;
        public static final int forever = 2131230772;
        public static final int hybrid = 2131230773;
        public static final int icon = 2131230774;
        public static final int icon_group = 2131230775;
        public static final int icon_only = 2131230776;
        public static final int imageButton2 = 2131230777;
        public static final int imageView1 = 2131230778;
        public static final int imageView3 = 2131230779;
        public static final int info = 2131230780;
        public static final int italic = 2131230781;
        public static final int light = 2131230782;
        public static final int line1 = 2131230783;
        public static final int line3 = 2131230784;
        public static final int listView1 = 2131230785;
        public static final int ll = 2131230786;
        public static final int map = 2131230787;
        public static final int media_actions = 2131230788;
        public static final int menu_aboutApp = 2131230789;
        public static final int menu_changeviewButton = 2131230790;
        public static final int menu_mapMode = 2131230791;
        public static final int menu_map_of_tasks = 2131230792;
        public static final int menu_searchButton = 2131230793;
        public static final int menu_switchApp = 2131230794;
        public static final int none = 2131230795;
        public static final int normal = 2131230796;
        public static final int notification_background = 2131230797;
        public static final int notification_main_column = 2131230798;
        public static final int notification_main_column_container = 2131230799;
        public static final int qqq = 2131230800;
        public static final int radio_1 = 2131230801;
        public static final int radio_2 = 2131230802;
        public static final int radio_3 = 2131230803;
        public static final int radio_4 = 2131230804;
        public static final int radio_5 = 2131230805;
        public static final int radio_6 = 2131230806;
        public static final int radio_7 = 2131230807;
        public static final int radio_8 = 2131230808;
        public static final int right_icon = 2131230809;
        public static final int right_side = 2131230810;
        public static final int satellite = 2131230811;
        public static final int scrollView1 = 2131230812;
        public static final int seekBar1 = 2131230813;
        public static final int standard = 2131230814;
        public static final int status_bar_latest_event_content = 2131230815;
        public static final int step1_layout = 2131230816;
        public static final int terrain = 2131230817;
        public static final int text = 2131230818;
        public static final int text2 = 2131230819;
        public static final int textView = 2131230820;
        public static final int textView1 = 2131230821;
        public static final int textView2 = 2131230822;
        public static final int textView3 = 2131230823;
        public static final int time = 2131230824;
        public static final int title = 2131230825;
        public static final int toast_layout_root = 2131230826;
        public static final int wide = 2131230827;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296256;
        public static final int google_play_services_version = 2131296257;
        public static final int status_bar_notification_info_maxnum = 2131296258;
    }

    public static final class layout {
        public static final int app_about = 2131361792;
        public static final int app_change_task = 2131361793;
        public static final int app_change_task_map = 2131361794;
        public static final int app_intro = 2131361795;
        public static final int app_main_menu = 2131361796;
        public static final int app_settings = 2131361797;
        public static final int app_step1 = 2131361798;
        public static final int app_step2 = 2131361799;
        public static final int app_tasks_manager = 2131361800;
        public static final int custom_dialog = 2131361801;
        public static final int notification_action = 2131361802;
        public static final int notification_action_tombstone = 2131361803;
        public static final int notification_media_action = 2131361804;
        public static final int notification_media_cancel_action = 2131361805;
        public static final int notification_template_big_media = 2131361806;
        public static final int notification_template_big_media_custom = 2131361807;
        public static final int notification_template_big_media_narrow = 2131361808;
        public static final int notification_template_big_media_narrow_custom = 2131361809;
        public static final int notification_template_custom_big = 2131361810;
        public static final int notification_template_icon_group = 2131361811;
        public static final int notification_template_lines_media = 2131361812;
        public static final int notification_template_media = 2131361813;
        public static final int notification_template_media_custom = 2131361814;
        public static final int notification_template_part_chronometer = 2131361815;
        public static final int notification_template_part_time = 2131361816;
        public static final int view_custom_toast = 2131361817;
    }

    public static final class menu {
        public static final int menu_ab_change_task = 2131427328;
        public static final int menu_ab_main_menu = 2131427329;
        public static final int menu_ab_map = 2131427330;
        public static final int menu_ab_task_manager = 2131427331;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;
    }

    public static final class string {
        public static final int app_name = 2131558400;
        public static final int auth_google_play_services_client_facebook_display_name = 2131558401;
        public static final int auth_google_play_services_client_google_display_name = 2131558402;
        public static final int common_google_play_services_api_unavailable_text = 2131558403;
        public static final int common_google_play_services_enable_button = 2131558404;
        public static final int common_google_play_services_enable_text = 2131558405;
        public static final int common_google_play_services_enable_title = 2131558406;
        public static final int common_google_play_services_install_button = 2131558407;
        public static final int common_google_play_services_install_text_phone = 2131558408;
        public static final int common_google_play_services_install_text_tablet = 2131558409;
        public static final int common_google_play_services_install_title = 2131558410;
        public static final int common_google_play_services_invalid_account_text = 2131558411;
        public static final int common_google_play_services_invalid_account_title = 2131558412;
        public static final int common_google_play_services_network_error_text = 2131558413;
        public static final int common_google_play_services_network_error_title = 2131558414;
        public static final int common_google_play_services_notification_ticker = 2131558415;
        public static final int common_google_play_services_restricted_profile_text = 2131558416;
        public static final int common_google_play_services_restricted_profile_title = 2131558417;
        public static final int common_google_play_services_sign_in_failed_text = 2131558418;
        public static final int common_google_play_services_sign_in_failed_title = 2131558419;
        public static final int common_google_play_services_unknown_issue = 2131558420;
        public static final int common_google_play_services_unsupported_text = 2131558421;
        public static final int common_google_play_services_unsupported_title = 2131558422;
        public static final int common_google_play_services_update_button = 2131558423;
        public static final int common_google_play_services_update_text = 2131558424;
        public static final int common_google_play_services_update_title = 2131558425;
        public static final int common_google_play_services_updating_text = 2131558426;
        public static final int common_google_play_services_updating_title = 2131558427;
        public static final int common_google_play_services_wear_update_text = 2131558428;
        public static final int common_open_on_phone = 2131558429;
        public static final int common_signin_button_text = 2131558430;
        public static final int common_signin_button_text_long = 2131558431;
        public static final int google_maps_api_key = 2131558432;
        public static final int license_info_string = 2131558433;
        public static final int main_help_string = 2131558434;
        public static final int status_bar_notification_info_overflow = 2131558435;
    }

    public static final class style {
        public static final int Animation_MyAwesomeAnimation = 2131623936;
        public static final int AppBaseTheme = 2131623937;
        public static final int AppTheme = 2131623938;
        public static final int ListViewStyle_Light = 2131623939;
        public static final int MyActionBar = 2131623940;
        public static final int TextAppearance_Compat_Notification = 2131623941;
        public static final int TextAppearance_Compat_Notification_Info = 2131623942;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131623943;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131623944;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131623945;
        public static final int TextAppearance_Compat_Notification_Media = 2131623946;
        public static final int TextAppearance_Compat_Notification_Time = 2131623947;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131623948;
        public static final int TextAppearance_Compat_Notification_Title = 2131623949;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131623950;
        public static final int TitleColor = 2131623951;
        public static final int Widget_Compat_NotificationActionContainer = 2131623952;
        public static final int Widget_Compat_NotificationActionText = 2131623953;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[] {2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055};
        public static final int[] FontFamilyFont = new int[] {2130903049, 2130903056, 2130903057};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = new int[] {2130903047, 2130903058, 2130903059};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] MapAttrs = new int[] {2130903040, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903060, 2130903061, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071};
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 7;
        public static final int MapAttrs_uiCompass = 8;
        public static final int MapAttrs_uiMapToolbar = 9;
        public static final int MapAttrs_uiRotateGestures = 10;
        public static final int MapAttrs_uiScrollGestures = 11;
        public static final int MapAttrs_uiTiltGestures = 12;
        public static final int MapAttrs_uiZoomControls = 13;
        public static final int MapAttrs_uiZoomGestures = 14;
        public static final int MapAttrs_useViewLifecycle = 15;
        public static final int MapAttrs_zOrderOnTop = 16;
        public static final int[] SignInButton = new int[] {2130903041, 2130903048, 2130903062};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class xml {
        public static final int pref = 2131755008;
    }
}
