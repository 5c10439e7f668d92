package com.garbetia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates every layout that the code names and checks that each view id the code looks up in it
 * is there, of the class that the code casts it to. The table below lists, per layout, the ids
 * with that class ("~" stands for com.smart.comprehensive.; no class means View, TextView or
 * ImageView is enough).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	/** Layouts that name an app view class which is still excluded from the build. */
	private static final Set<String> NOT_YET_COMPILED = new HashSet<String>(Arrays.asList(
			"about_update_detail",
			"activity_file_album_layout",
			"activity_logupload",
			"activity_main",
			"activity_music_mv_layout",
			"activity_new_movie_layout",
			"activity_new_movie_layout_test",
			"activity_new_operal_layout",
			"activity_new_rec_sc_layout",
			"activity_new_timeline_layout",
			"activity_play_ablum_item_layout",
			"activity_play_recommend_item_layout",
			"activity_record_layout",
			"activity_search_main",
			"activity_sport_classfy_layout",
			"album_horizontal_item_layout",
			"album_vertial_item_layout",
			"application_recommand",
			"auto_mv_menu_item_record",
			"baidu_confirm_dialog_layout",
			"baidu_login_layout",
			"baidu_pop_menu",
			"douban_coment_item_layout",
			"douban_coment_layout",
			"fr_huifang_layout",
			"hot_recommend_2",
			"item_image",
			"main_recommand_layout",
			"movies_fragment",
			"mv_video_player",
			"play_hf_program_confirm_dialog_layout",
			"playing_loading_animation_layout",
			"ring_activity_main",
			"ring_detail_layout",
			"ring_item",
			"search_result_item",
			"setting_play_option_layout",
			"stop_mv_layout",
			"timeline_layout",
			"tv_detail_layout",
			"tv_propagate_layout",
			"tv_recomend_classic_layout",
			"video_ablum_layout"));

	private static final String[] LAYOUTS = {
		"about_rootview about_root/LinearLayout",
		"about_update_detail about_update_dialog/RelativeLayout logotxt/RelativeLayout logotxtcontent showservice detect_update/~autofit.AutoImageView",
		"about_update_dialog updatenowdo updatelater updatecontent/LinearLayout",
		"about_us_layout about_us_common_layout/FrameLayout about_us_update_layout/FrameLayout about_us_phoneassist_layout/FrameLayout about_wangpan_layout/FrameLayout about_feedback_layout/FrameLayout about_us_contact_layout/FrameLayout about_us_common_poster about_us_update_poster_t about_us_phoneassist_poster about_wangpan_poster about_feedback_poster about_us_contact_poster radiobutton_aboutus_new_detail about_us_common_shadow about_us_update_shadow about_us_phoneassist_shadow about_wangpan_shadow about_feedback_shadow about_us_contact_shadow about_us_white_border",
		"activity_baidu_list baidu_root_view detail_baidu_list_load baidu_list_listview/ListView warning_layout",
		"activity_baidu_music_layout baidu_music_cover baidu_music_name baidu_music_actor baidu_music_seekbar/SeekBar media_controller_play_btn/ImageButton media_controller_next_btn/ImageButton media_controller_last_btn/ImageButton detail_baidu_music_load media_controller_alltime_layout media_controller_current_time",
		"activity_baiduimage_layout baidu_photo_page baidu_imageview baidu_big_imageview detail_baidu_photo_left detail_baidu_photo_right detail_baidu_photo_load detail_baidu_photo_rotate",
		"activity_feedback feedback_playnot_layout/FrameLayout feedback_playstop_layout/FrameLayout feedback_playless_layout/FrameLayout feedback_otherexception_layout/FrameLayout feedback_xiukongexit_layout/FrameLayout feedback_otherideas_layout/FrameLayout feedback_playnot_shadow feedback_playstop_shadow feedback_playless_shadow feedback_otherexception_shadow feedback_xiukongexit_shadow feedback_otherideas_shadow feedback_playnot_poster feedback_playstop_poster feedback_playless_poster feedback_otherexception_poster feedback_xiukongexit_poster feedback_otherideas_poster feedback_notplay_selected feedback_playstop_selected feedback_playless_selected feedback_otherexception_selected feedback_xiukongexit_selected feedback_start_record feedback_tip title_tip feedback_errorcode feedback_dialog_root/LinearLayout feedback_white_border",
		"activity_file_album_layout film_album_list_view/~selfdefineview.FilmAlbumScrollView film_vertical_album_list_view/~selfdefineview.FilmAlbumScrollView video_player/~selfdefineview.VideoView film_vertical_album_tv_imageview",
		"activity_logdialog logdialog_upload logdialog_continue",
		"activity_logupload upload_root/RelativeLayout upload_upload upload_restart upload_cancel upload_time loading_root/RelativeLayout loading_icon/~selfdefineview.AnimImageView1 finish_root/RelativeLayout finish_time finish_exit finish_restart finish_logname title_tip",
		"activity_main main_root_view radiobutton_aboutus_new/RadioButton date_layout/~selfdefineview.TimeAndDateView showcom_note showcome_wifi showcome_net main_emtpy_view mViewPager/android.support.v4.view.ViewPager radiobutton_recommend/~autofit.AutoRadioButton radiobutton_net_tv/~autofit.AutoRadioButton radiobutton_classic/~autofit.AutoRadioButton radiobutton_application/~autofit.AutoRadioButton radiobutton_aboutus_tv/~autofit.AutoRadioButton",
		"activity_music_mv_layout music_root_view animal_layout/~selfdefineview.AnimationSurfaceView music_type_left music_type_all_content/~autofit.AutoRelativeLayout music_title_left_content/~autofit.AutoListView music_typw_list_up/~autofit.AutoImageView music_typw_list_below/~autofit.AutoImageView mv_list_right/RelativeLayout date_layout/~selfdefineview.TimeAndDateView operation_message_alert current_message_alert title_group_textview current_total_page music_scrollView/~selfdefineview.MusicMvHorizenScrollView",
		"activity_new_movie_layout animal_layout top_empty_textview date_layout/~selfdefineview.TimeAndDateView current_total_page movieScrollView/~selfdefineview.MovieNewScrollView title_group_textview current_message_alert operation_message_alert",
		"activity_new_movie_layout_test movie_type_all_content/~autofit.AutoRelativeLayout movie_title_left_content/~autofit.AutoListView movie_typw_list_up/~autofit.AutoImageView movie_typw_list_below/~autofit.AutoImageView mvoie_right_left/RelativeLayout movie_type_left animal_layout/~selfdefineview.AnimationSurfaceView top_empty_textview current_total_page date_layout/~selfdefineview.TimeAndDateView current_message_alert operation_message_alert title_group_textview movie_root_view movieScrollView/~selfdefineview.MovieNewScrollView",
		"activity_new_operal_layout movie_type_all_content/~autofit.AutoRelativeLayout movie_title_left_content/~autofit.AutoListView movie_typw_list_up/~autofit.AutoImageView movie_typw_list_below/~autofit.AutoImageView movie_type_left current_total_page current_message_alert mvoie_right_left/RelativeLayout animal_layout/~selfdefineview.AnimationSurfaceView date_layout/~selfdefineview.TimeAndDateView title_group_textview",
		"activity_new_rec_sc_layout movie_root_view toplayout/RelativeLayout top_empty_textview movie_type_left movie_back_imageview current_total_page movie_title_left_content/ListView animal_layout recordScrollView/~autofit.AutoScrollView recordContentLinearLayout/LinearLayout current_message_alert operation_message_alert title_group_textview movieScrollView/~selfdefineview.MovieNewScrollView",
		"activity_new_timeline_layout news_play_menu_layout/RelativeLayout timeline_layout_view/~selfdefineview.TimeLineView news_title_left_content/ListView news_left_icon news_video_player/~selfdefineview.MvPlayerVideoView news_player_bf_view date_layout/~selfdefineview.TimeAndDateView news_player_item_title/~selfdefineview.AlwaysMarqueeText animal_layout/~selfdefineview.AnimationSurfaceView movie_typw_list_up/~autofit.AutoImageView movie_typw_list_below/~autofit.AutoImageView",
		"activity_play_ablum_item_layout title_textview_view/~selfdefineview.FocusMarqueeText movie_post_definition doubanscore post_imageview content_layout movie_white_border movie_shawdow_imageview title_textview",
		"activity_play_recommend_item_layout movie_white_border post_imageview title_textview/~selfdefineview.FocusMarqueeText content_layout/RelativeLayout shawdow_imageview",
		"activity_record_layout recordScrollView/ScrollView record_root_content_view operation_message_alert date_layout/~selfdefineview.TimeAndDateView record_rootview recordContentLinearLayout/LinearLayout",
		"activity_search_main capital_0 capital_1 capital_2 capital_3 capital_4 capital_5 capital_6 capital_7 capital_8 capital_9 capital_a capital_b capital_c capital_d capital_e capital_f capital_g capital_h capital_i capital_j capital_k capital_l capital_m capital_n capital_o capital_p capital_q capital_r capital_s capital_t capital_u capital_v capital_w capital_x capital_y capital_z capital_del capital_clear capital_chinese search_view/EditText total_tips page_tips search_key search_result_listview/~selfdefineview.SearchListView sort_listview/ListView search_progress_bar/~selfdefineview.SearchProgressBar",
		"activity_sport_classfy_layout sport_date_layout/~selfdefineview.TimeAndDateView sportclassfy_sports_layout/FrameLayout sports_shawdow_imageview sports_content_layout sports_white_border sportclassfy_football_layout/FrameLayout football_shawdow_imageview football_content_layout football_white_border sportclassfy_basketball_layout/FrameLayout basketball_shawdow_imageview basketball_content_layout basketball_white_border sportclassfy_tennis_layout/FrameLayout tennis_shawdow_imageview tennis_content_layout tennise_white_border",
		"activity_welcome_layout welcome_bg/RelativeLayout wel_first_warning/RelativeLayout wel_btn_continue/ImageButton wel_btn_cancel/ImageButton wel_check/CheckBox welcome_alert_textview",
		"album_horizontal_item_layout movie_content_layout movie_title_textview/~selfdefineview.FocusMarqueeText",
		"album_vertial_item_layout movie_content_layout movie_title_textview/~selfdefineview.FocusMarqueeText",
		"allinone itemcontent",
		"apk_download_alert_view apk_download_alert_progress_original_view apk_download_progress_state_desc apk_download_alert_progress_rate_view apk_download_alert_progress_current_view apk_download_alert_version",
		"apk_install_alert_view apk_upgrade_alert_title apk_upgrade_alert_version apk_upgrade_alert_content apk_install_alert_install_now_button/Button apk_install_alert_install_later_button/Button apk_install_alert_install_no_more_button/Button",
		"apk_upgrade_alert_view apk_upgrade_alert_button_view apk_upgrade_alert_title apk_upgrade_alert_progress_view apk_upgrade_alert_progress_current_view apk_upgrade_alert_progress_rate_view apk_upgrade_alert_version apk_upgrade_alert_progress_number_view apk_upgrade_alert_content apk_upgrade_last_time_count apk_upgrade_alert_sure_button/Button apk_upgrade_alert_cancel_button/Button",
		"application_recommand application_recommand_scrollview/~selfdefineview.AppRecommandScrollView",
		"application_recommand_item1 application_post_imageview application_content_layout application_title_textview",
		"auto_mv_menu_item auto_main_layout/RelativeLayout auto_scale_layout/RelativeLayout auto_content_layout/RelativeLayout auto_shawdow auto_whiteborder auto_poster_layout auto_outer_title auto_inner_title",
		"auto_mv_menu_item_record auto_content_layout auto_poster_layout auto_inner_title/~selfdefineview.FocusMarqueeText movie_definition doubanscore",
		"baidu_confirm_dialog_layout baidu_confirm/~autofit.AutoButton baidu_cancel/~autofit.AutoButton",
		"baidu_list_item_layout baidu_category_view baidu_filename_view baidu_dir_view",
		"baidu_login_layout baidu_login_edit_username/~autofit.AutoEditText baidu_login_edit_password/~autofit.AutoEditText baidu_login_check/CheckBox baidu_login_btn_login/ImageButton baidu_login_alert/~autofit.AutoTextView",
		"baidu_media_controller_layout media_controller_current_time media_controller_seeked_layout media_controller_progress_layout media_controller_buffered_layout media_controller_alltime_layout",
		"baidu_pop_menu baidu_popmenu_select baidu_menu_sel_one/~autofit.AutoButton baidu_menu_sel_two/~autofit.AutoButton baidu_menu_sel_three/~autofit.AutoButton",
		"channel_item channelid channeltitle tvid play_icon",
		"channelmenuitem channelid channeltitle tvid tvfav nowplay",
		"collect_menu_for_one_layout current_imageview all_imageview",
		"collect_menu_layout collect_menu_clear_imageview collect_menu_search_imageview suretext collect_menu_clear_sure collect_menu_clear_cancel collect_menu_clear_alert_view",
		"collect_movie_item_view movie_flag_imageview",
		"comm_toast_layout tv_toast_message",
		"douban_coment_item_layout playTv_moment_item_touxiang/~autofit.AutoImageView playtv_moment_item_name/~autofit.AutoTextView playtv_moment_item_creattime/~autofit.AutoTextView playtv_moment_item_content/~autofit.AutoTextView",
		"douban_coment_layout comment_loading_view/~selfdefineview.AnimImageView detail_comment_content_viewstub/ViewStub",
		"detail_comment_content_view details_douban_top_view no_comment_alert_view details_douban_title details_douban_comments_current details_douban_comments_total details_douban_comments_lv/~autofit.AutoListView playtv_moment_left_photo",
		"douban_photos_item_layout details_douban_photo_layout details_douban_photo/ViewFlipper details_douban_photo_state detail_douban_photo_up detail_douban_photo_down details_douban_alert_view details_douban_photo_no_data_alert",
		"download download_root/RelativeLayout",
		"dropdown_popup group_name item_icon",
		"feedback_timer_dialog timer_time timer_pointer",
		"hot_recommend_2 horizontal_scroll_view/~selfdefineview.MyHorizontalScrollView2",
		"item_image image_poster hot_recomm_bottom_view hot_recomm_desc/~selfdefineview.MeasureTextView hot_recomm_name/~autofit.AutoTextViewRecom hot_recommend_content_view",
		"main_recommand_layout main_reconmand_view recommended_neterroralert recommand_video_player/~selfdefineview.MvPlayerVideoView",
		"media_controller_layout media_controller_control_layout/FrameLayout media_controller_textview_seek_layout media_controller_seeked_layout media_controller_progress_layout media_controller_buffered_layout media_controller_time_alert_layout media_controller_current_moviename_alert media_controller_quantity_layout media_controller_source_alert_layout",
		"movie_list_item menu_arb",
		"movies_fragment layout_movieScrollView/~selfdefineview.MovieNewScrollView",
		"music_mv_horizontal_item_layout movie_title_textview mv_singer_textview mv_time_textview",
		"mv_menu_item mv_menu_tv_item sourceimg mv_menu_tv_lang mv_menu_source_layout/RelativeLayout mv_menu_item_layout",
		"mv_menu_select player_menu_list_up player_menu_list_down player_menu_0_layout player_menu_1_layout player_menu_2_layout player_menu_0_title player_menu_1_title player_menu_2_title player_menu_0_current name_menu_0_current player_menu_1_current player_menu_2_current player_menu_right_listview/ListView",
		"mv_video_player hf_viewstub/ViewStub videoplayerparent/RelativeLayout valvilin_video_player_view/FrameLayout video_player/~selfdefineview.MvPlayerVideoView jump_movie_head_alert baidu_video_view/com.baidu.cyberplayer.core.BVideoView",
		"fr_huifang_layout fr_huifang/FrameLayout channel_program cur_herald_playing hf_channel_list/ListView hf_program_list/ListView all_screen_center_animation/~selfdefineview.AnimImageView date_layout/~selfdefineview.TimeAndDateView weekdayGroup/RadioGroup sunday/RadioButton monday/RadioButton tuesday/RadioButton wednesday/RadioButton thursday/RadioButton friday/RadioButton saturday/RadioButton tip",
		"my_collect_layout mycollect_zhuiju_layout/FrameLayout mycollect_collect_layout/FrameLayout mycollect_record_layout/FrameLayout mycollect_zhuju_scale_layout/FrameLayout mycollect_collect_scale_layout/FrameLayout mycollect_record_scale_layout/FrameLayout mycollect_zhuiju_shadow mycollect_collect_shadow mycollect_record_shadow mycollect_white_border mycollect_zhuiju_count mycollect_collect_count mycollect_record_count",
		"net_tv_layout net_tv_animation_view net_tv_back_watch_layout/FrameLayout net_tv_tv_layout/FrameLayout net_tv_back_watch_poster net_tv_tv_poster net_tv_back_watch_shadow net_tv_tv_shadow net_tv_white_border net_tv_flag_image net_tv_flag_image_reflect net_tv_back_watch_reflect",
		"news_typelist_item menu_arb",
		"normal_movie_item_view movie_title_textview doubanscore movie_post_imageview movie_post_definition movie_content_layout movie_update_volume_textview movie_old_spe_bg",
		"normal_special_item_view special_introduction_bg",
		"play_hf_program_confirm_dialog_layout hf_program_watch_now/~autofit.AutoButton hf_program_enter_mv_player/~autofit.AutoButton hfconfig_title_head/~autofit.AutoTextView hf_program_name/~autofit.AutoTextView hf_program_title_end/~autofit.AutoTextView hf_program_time_tvname/~autofit.AutoTextView hf_program_below_tvname/~autofit.AutoTextView",
		"playing_loading_animation_layout mv_player_waiting_text_1 mv_player_waiting_text_introdution mv_player_waiting_text_2 mv_player_waiting_text_3 mv_player_loading_imageview/~selfdefineview.AnimImageView mv_player_waiting_text_bottom_layout",
		"program_item channel_time program_playing",
		"program_list herard_time herard_name herard_type",
		"provinceset provinceListView/ListView",
		"quit_plan_tip_dialog dialog_cancel/Button dialog_ok/Button ensure_info",
		"record_item_layout record_item_date_textview record_item_content_framelayout/FrameLayout record_item_right_arrow_down record_item_horizontal_line",
		"ring_activity_main mscroll/~ring.RingVerticalScrollView animal_layout/~selfdefineview.AnimationSurfaceView",
		"ring_alert_layout id_alert_ok/Button id_alert_cancel/Button",
		"ring_common_dialog ring_common_bg_id/LinearLayout id_title id_tip_1 id_tip_2 id_tip_3 id_return/Button",
		"ring_detail_layout one_item anim_view song_name/~ring.FocusMarqueeText detail_vip_free pre_listen/Button phone_tv/EditText checklayout/LinearLayout check_btn/~ring.RingCheckTimerView check_tv send_btn/Button qr_image",
		"ring_item anim_view singer song_name/~ring.FocusMarqueeText pre_listen/Button set_ring/Button vip_tips ring_recommand_title ring_focus_layout",
		"ring_keyboard key_0/Button key_1/Button key_2/Button key_3/Button key_4/Button key_5/Button key_6/Button key_7/Button key_8/Button key_9/Button key_delete/Button key_confirm/Button key_clear/Button",
		"ring_pocess_layout id_return/Button",
		"ring_succ_toast id_return/Button id_title id_tip_1 id_tip_2 id_tip_3",
		"ring_tele_item tele_0 tele_1 tele_2 tele_3 tele_4 tele_5 tele_6",
		"ring_tips_layout ring_tips_1 ring_tips_2 ring_tips_3 ring_tips_4",
		"ring_toast_layout ring_toast_tv",
		"search_result_item search_program_name search_program_type search_detail_name search_detail_director search_detail_actor/~selfdefineview.FocusMarqueeText search_detail_country search_detail_type search_detail_img search_detail_name_sport search_detail_img_sport search_detail_actor_view search_detail_music_actor_view search_detail_music_actor search_detail_img_music/~autofit.AutoImageView search_detail_music_name search_detail search_detail_sport search_detail_music_mv search_intro",
		"search_sort_item sort_name",
		"service_ip_list_item_layout service_ip_item_name service_ip_select",
		"service_ip_list_layout service_ip_list/ListView",
		"setting_play_option_layout setting_play_option_live_bootself_arrow_left setting_play_option_live_bootself_content setting_play_option_live_bootself_right live_bootself_view image_rate_view setting_mv_default_quantity_layout video_seekstart_view layout_scrool_view/ScrollView dianbo_qingxi_view live_up_down_view setting_play_option_up_down_arrow_left setting_play_option_up_down_content setting_play_option_up_down_right setting_play_option_live_bootself_title_detail setting_play_option_video_seek_selector setting_play_option_image_rate_content setting_mv_default_quantity_content setting_play_option_dianbo_qingxi_content setting_play_option_image_rate_arrow_left setting_play_option_image_rate_arrow_right setting_play_option_video_seek_arrow_left setting_play_option_video_seek_arrow_right tv_selfdefine_channel_layout tv_selfdefine_channel_devide_line detect_invite_plan_layout/~autofit.AutoImageView detect_ok_btn/Button detect_input_code/EditText detect_input_layout/LinearLayout detect_input_error",
		"silent_install_loading_layout apk_silent_install_animal_alert",
		"source_item source_1 source_2 source_3 source_4 source_5 source_6 source_flag_1 source_flag_2",
		"stop_mv_layout key_alert_view stop_mv/~autofit.AutoLinearLayout",
		"time_date_layout date_textview time_textview",
		"time_list_item_layout timeline_date_view timeline_title_view timeline_thumb_view timeline_focus_view timeline_select_view",
		"timeline_layout timeline_line_view/~autofit.AutoTextView timeline_list/~selfdefineview.NewsListView timeline_loading_view/~selfdefineview.NewsLoadingImageView",
		"tv_date_item tv_date_list_item",
		"tv_detail_layout tv_detail_body/ViewGroup playtv_comment_leftview neterroralert date_layout/~selfdefineview.TimeAndDateView title_flag_textview tv_detail_name tv_detail_one/RelativeLayout tv_detail_two tv_detail_currentvolume tv_detail_doubanscore tv_detail_doubanicon tv_jl_detail_tvplot_desc/~autofit.AutoTextView tv_detail_img/~utils.ReflectionImage tv_detail_time tv_detail_property_view tv_detail_two_property_view tv_detail_1_desc tv_detail_2 tv_detail_2_desc tv_detail_3_desc tv_detail_4_desc tv_detail_5_desc tv_detail_6_desc tv_jl_detail_1 tv_jl_detail_1_desc tv_jl_detail_2 tv_jl_detail_2_desc tv_jl_detail_3 tv_jl_detail_3_desc tv_detail_tvplot_desc/~autofit.AutoTextView tv_detail_tvsource/~autofit.AutoLinearLayout tv_tail_scroll/~selfdefineview.MyRecommendView tv_detail_tvplay/RelativeLayout tv_detail_tvplay_volume/~autofit.AutoTextView tv_detail_tvanthology/Button tv_detail_tvafterplay/Button tv_detail_ring tv_detail_frame/FrameLayout tv_detail_ring_num ring_ring_image",
		"tv_new_detail_layout playtv_viewpage/android.support.v4.view.ViewPager",
		"tv_propagate_layout neterroralert date_layout/~selfdefineview.TimeAndDateView tv_detail_name tv_detail_one/RelativeLayout tv_detail_img/~utils.ReflectionImage tv_detail_3_desc tv_detail_tvplot_desc/~autofit.AutoTextView tv_detail_tvplay/RelativeLayout tv_detail_tvplay_volume/~autofit.AutoTextView tv_detail_ring tv_detail_frame/FrameLayout tv_detail_ring_num ring_ring_image data_loading_view/~selfdefineview.AnimationSurfaceView",
		"tv_recomend_classic_layout class_scroll/~selfdefineview.NewHorizontalScrollView net_tv_tv_layout/FrameLayout net_tv_back_watch_layout/FrameLayout tv_recmmend_classic_one/FrameLayout tv_recmmend_classic_two/FrameLayout tv_recmmend_classic_three/FrameLayout tv_recmmend_classic_four/FrameLayout tv_recmmend_classic_five/FrameLayout tv_recmmend_classic_six/FrameLayout net_tv_tv_shadow net_tv_back_watch_shadow tv_recmmend_classic_one_shawdow tv_recmmend_classic_two_shawdow tv_recmmend_classic_three_shawdow tv_recmmend_classic_four_shawdow tv_recmmend_classic_five_shawdow tv_recmmend_classic_six_shawdow net_tv_tv_poster net_tv_back_watch_poster tv_recommend_layout_one_poster/~autofit.AutoRelativeLayout tv_recommend_layout_two_poster/~autofit.AutoRelativeLayout tv_recommend_layout_three_poster/~autofit.AutoRelativeLayout tv_recommend_layout_four_poster/~autofit.AutoRelativeLayout tv_recommend_layout_five_poster/~autofit.AutoRelativeLayout tv_recommend_layout_six_poster/~autofit.AutoRelativeLayout tv_recmmend_classic_one_poster tv_recmmend_classic_two_poster tv_recmmend_classic_three_poster tv_recmmend_classic_four_poster tv_recmmend_classic_five_poster tv_recmmend_classic_six_poster tv_recommend_layout_one_title_bg/~autofit.AutoRelativeLayout tv_recommend_layout_two_title_bg/~autofit.AutoRelativeLayout tv_recommend_layout_three_title_bg/~autofit.AutoRelativeLayout tv_recommend_layout_four_title_bg/~autofit.AutoRelativeLayout tv_recommend_layout_five_title_bg/~autofit.AutoRelativeLayout tv_recommend_layout_six_title_bg/~autofit.AutoRelativeLayout tv_recommend_tv_one_icon tv_recommend_tv_two_icon tv_recommend_tv_three_icon tv_recommend_tv_four_icon tv_recommend_tv_five_icon tv_recommend_tv_six_icon tv_recommend_tv_one_name/~selfdefineview.FocusMarqueeText tv_recommend_tv_two_name/~selfdefineview.FocusMarqueeText tv_recommend_tv_three_name/~selfdefineview.FocusMarqueeText tv_recommend_tv_four_name/~selfdefineview.FocusMarqueeText tv_recommend_tv_five_name/~selfdefineview.FocusMarqueeText tv_recommend_tv_six_name/~selfdefineview.FocusMarqueeText tv_recommend_tv_one_tvname tv_recommend_tv_two_tvname tv_recommend_tv_three_tvname tv_recommend_tv_four_tvname tv_recommend_tv_five_tvname tv_recommend_tv_six_tvname tv_recommend_tv_one_time tv_recommend_tv_two_time tv_recommend_tv_three_time tv_recommend_tv_four_time tv_recommend_tv_five_time tv_recommend_tv_six_time tv_recommend_tv_one_line tv_recommend_tv_two_line tv_recommend_tv_three_line tv_recommend_tv_four_line tv_recommend_tv_five_line tv_recommend_tv_six_line video_classic_white_border",
		"tv_selfdefine_alert_view tv_selfdefine_alert_content1 tv_selfdefine_alert_content2",
		"variety_item_menu title_menu content_menu menu_item",
		"video_ablum_layout class_scroll_test/~selfdefineview.NewHorizontalScrollViewReco album_empty_view ablum_root_view class_scroll_frame/FrameLayout ablum_anim/~selfdefineview.AnimationSurfaceView",
		"video_classic_layout class_scroll/~selfdefineview.NewHorizontalScrollView video_classic_movie/FrameLayout video_classic_tv/FrameLayout video_classic_zongyi/FrameLayout video_classic_music/FrameLayout video_classic_dongman/FrameLayout video_classic_mv/FrameLayout video_classic_news/FrameLayout video_classic_record_film/FrameLayout video_classic_openclass/FrameLayout video_classic_sport/FrameLayout video_classic_art/FrameLayout video_classic_health/FrameLayout video_classic_movie_poster video_classic_tv_poster video_classic_zongyi_poster video_classic_music_poster video_classic_dongman_poster video_classic_mv_poster video_classic_news_poster video_classic_record_film_poster video_classic_openclass_poster video_classic_sport_poster video_classic_art_poster video_classic_health_poster video_classic_movie_shawdow video_classic_tv_shawdow video_classic_zongyi_shawdow video_classic_music_shawdow video_classic_dongman_shawdow video_classic_mv_shawdow video_classic_news_shawdow video_classic_record_film_shawdow video_classic_openclass_shawdow video_classic_sport_shawdow video_classic_art_shawdow video_classic_health_shawdow video_classic_white_border",
		"xiri_data_loading_dialog loading_search_data xiri_load_info",
		"search_hot_item_layout",
		"about_phone_assist",
		"quit_confirm_layout",
		"about_contact_us",
		"loading_dlg",
		"search_result_movie_item_view",
		"old_video_movie_item_view",
		"tv_tips_layout",
		"player_quit_alert_layout",
		"about_update_textview"
	};

	@Test
	public void layoutsInflateWithTheirIds() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		int walked = 0;
		for (String line : LAYOUTS) {
			String[] parts = line.split(" ");
			if (NOT_YET_COMPILED.contains(parts[0])) {
				continue;
			}
			View root = inflater.inflate(R.layout.class.getField(parts[0]).getInt(null), null);
			for (int i = 1; i < parts.length; i++) {
				String[] idAndClass = parts[i].split("/");
				View view = root.findViewById(R.id.class.getField(idAndClass[0]).getInt(null));
				assertNotNull(parts[0] + " lacks " + idAndClass[0], view);
				if (idAndClass.length > 1) {
					assertTrue(parts[0] + ": " + idAndClass[0] + " is a " + view.getClass().getName(),
							viewClass(idAndClass[1]).isInstance(view));
				}
			}
			walked++;
		}
		assertTrue(walked + NOT_YET_COMPILED.size() == LAYOUTS.length);
	}

	private static Class<?> viewClass(String name) throws ClassNotFoundException {
		if (name.startsWith("~")) {
			return Class.forName("com.smart.comprehensive." + name.substring(1));
		}
		if (name.indexOf('.') >= 0) {
			return Class.forName(name);
		}
		try {
			return Class.forName("android.widget." + name);
		} catch (ClassNotFoundException e) {
			return Class.forName("android.view." + name);
		}
	}
}
