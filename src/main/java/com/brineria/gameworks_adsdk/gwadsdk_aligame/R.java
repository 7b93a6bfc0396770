package com.brineria.gameworks_adsdk.gwadsdk_aligame;

public final class R {
	public static final class drawable {
		public static final int aligame_action_back = 2131099733;
		public static final int aligame_background_circle = 2131099734;
		public static final int aligame_icon_close = 2131099735;
		public static final int aligame_icon_loading = 2131099736;
		public static final int aligame_splash_holder = 2131099737;
		public static final int gw_mat_button = 2131099751;
		public static final int gw_mat_material_card = 2131099752;
		public static final int gw_mat_material_card_nos = 2131099753;
		public static final int gw_mat_material_card_nos_pressed = 2131099754;
		public static final int gw_mat_material_dialog_window = 2131099755;
		public static final int gw_mat_material_titlebg = 2131099756;
		public static final int gw_progress_shape = 2131099757;
		public static final int gw_title_bgtint_alpha = 2131099758;
	}
	
	public static final class layout{
		public static final int gw_mat_layout_materialdialog = 2131296291;
		public static final int gw_mat_layout_progressdialog = 2131296292;
		public static final int aligame_splash_acitivty_layout = 2131296285;
		public static final int aligame_splash_ad_container = 2131296286;
	}
	
	public static final class id {
		public static final int material_dialog_content_view = 2131165300;
		public static final int material_dialog_title = 2131165303;
		public static final int material_dialog_message = 2131165302;
		public static final int material_dialog_btn_n = 2131165296;
		public static final int material_dialog_btn_p = 2131165297;
		public static final int material_dialog_buttonLayout = 2131165298;
		public static final int material_dialog_imageView = 2131165301;
		public static final int material_dialog_content_root = 2131165299;
		public static final int material_dialog_background = 2131165295;
		public static final int material_dialog_view = 2131165304;
		public static final int progress_material_background = 2131165441;
		public static final int progress_title = 2131165444;
		public static final int progress_messageView = 2131165442;
		public static final int progress_progressBar = 2131165443;
		public static final int progress_content_root = 2131165437;
		public static final int progress_content_view = 2131165438;
		public static final int progress_imageView = 2131165440;
		public static final int progress_view = 2131165445;
		public static final int aligame_splash_layout = 2131165216;
		public static final int skip_view = 2131165477;
		public static final int aligame_splash_ad_container_layout = 2131165214;
		public static final int aligame_splash_holder_imageview = 2131165215;
		public static final int aligame_splash_activity_layout = 2131165213;
		public static final int aligame_time_remains = 2131165217;
	}
	
	public static final class dimen {
		public static final int gw_mat_action_button_height = 2131034202;
		public static final int gw_mat_action_button_padding_horizontal = 2131034204;
		public static final int gw_mat_action_button_min_width = 2131034203;
		public static final int gw_mat_action_button_text_size = 2131034205;
		public static final int activity_horizontal_margin = 2131034187;
		public static final int activity_vertical_margin = 2131034188;
	}
	
	public static final class color{
		public static final int gw_mat_card_shadow = 2130968652;
		public static final int gw_mat_card_background = 2130968651;
		public static final int gw_mat_window_background = 2130968654;
		public static final int gw_mat_black = 2130968635;
		public static final int gw_mat_lite_blue = 2130968653;
		public static final int gw_mat_btn_indigo100 = 2130968643;
		public static final int gw_mat_btn_indigo200 = 2130968644;
		public static final int gw_mat_btn_indigo400 = 2130968645;
		public static final int gw_mat_btn_indigo500 = 2130968646;
		public static final int gw_mat_btn_indigo600 = 2130968647;
		public static final int gw_mat_btn_indigo700 = 2130968648;
		public static final int gw_mat_btn_indigo800 = 2130968649;
		public static final int gw_mat_btn_indigo900 = 2130968650;
		public static final int gw_mat_btn_Teal400 = 2130968636;
		public static final int gw_mat_btn_Teal500 = 2130968637;
		public static final int gw_mat_btn_Teal600 = 2130968638;
		public static final int gw_mat_btn_Teal700 = 2130968639;
		public static final int gw_mat_btn_Teal800 = 2130968640;
		public static final int gw_mat_btn_Teal900 = 2130968641;
		public static final int gw_mat_btn_White = 2130968642;
	}
	
	public static final class style{
		public static final int Permission = 2131427491;
		public static final int Permission_Theme = 2131427492;
		public static final int Permission_Theme_Dialog = 2131427494;
		public static final int GWMATActionButton = 2131427488;
		public static final int Permission_Theme_Activity = 2131427493;
	}
	
	public static final class string{
		public static final int app_name = 2131361826;
		
		public static final int permission_msg = 2131361908;
		public static final int permission_title_req = 2131361922;
		public static final int permission_btn_ok = 2131361904;
		public static final int permission_btn_cancel = 2131361903;
		public static final int permission_name_microphone = 2131361913;
		public static final int permission_name_sms = 2131361916;
		public static final int permission_name_contacts = 2131361911;
		public static final int permission_name_sensors = 2131361915;
		public static final int permission_name_location = 2131361912;
		public static final int permission_name_phone = 2131361914;
		public static final int permission_name_storage = 2131361917;
		public static final int permission_name_calendar = 2131361909;
		public static final int permission_name_camera = 2131361910;
	}
	
	public static final class xml{
		public static final int gwadsdk_paths = 2131558401;
		public static final int adp_file_path = 2131558400;
		public static final int permission_file_paths = 2131558402;
	}
}
