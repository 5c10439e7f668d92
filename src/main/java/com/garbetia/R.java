package com.garbetia;

public final class R
{

    public static final class anim
    {

        public static final int anim_activity_enter = 0x7f040000;

        public static final int anim_activity_out = 0x7f040001;

        public static final int anim_imageview_load = 0x7f040002;

        public static final int anim_music_play = 0x7f040003;

        public static final int bottom_in = 0x7f040004;

        public static final int bottom_out = 0x7f040005;

        public static final int data_search_load_anim = 0x7f040006;

        public static final int enters = 0x7f040007;

        public static final int exits = 0x7f040008;

        public static final int loading_animal = 0x7f040009;

        public static final int my_anim = 0x7f04000a;

        public static final int my_anim2 = 0x7f04000b;

        public static final int news_loading_animal = 0x7f04000c;

        public static final int play_name_exits = 0x7f04000d;

        public static final int pointer_animal = 0x7f04000e;

        public static final int pop_right_in = 0x7f04000f;

        public static final int pop_right_out = 0x7f040010;

        public static final int popup_out = 0x7f040011;

        public static final int silent_install_animal = 0x7f040012;

        public static final int translate_in_bottom_parent = 0x7f040013;

        public static final int translate_in_top_parent = 0x7f040014;

        public static final int translate_out_bottom_parent = 0x7f040015;

        public static final int translate_out_top_parent = 0x7f040016;

        public static final int window_animal = 0x7f040017;
    }

    public static final class array
    {

        public static final int anhui = 0x7f080033;

        public static final int aomen = 0x7f080058;

        public static final int aoya = 0x7f080059;

        public static final int beijing = 0x7f080011;

        public static final int beijingcj = 0x7f080029;

        public static final int beijingkj = 0x7f080028;

        public static final int beijingqn = 0x7f08002a;

        public static final int beijingwy = 0x7f080027;

        public static final int caifutx = 0x7f08003b;

        public static final int cctv1 = 0x7f080001;

        public static final int cctv10 = 0x7f08000a;

        public static final int cctv11 = 0x7f08000b;

        public static final int cctv12 = 0x7f08000c;

        public static final int cctv2 = 0x7f080002;

        public static final int cctv3 = 0x7f080003;

        public static final int cctv4 = 0x7f080004;

        public static final int cctv5 = 0x7f080005;

        public static final int cctv6 = 0x7f080006;

        public static final int cctv7 = 0x7f080007;

        public static final int cctv8 = 0x7f080008;

        public static final int cctv9 = 0x7f080009;

        public static final int cctvchild = 0x7f08000e;

        public static final int cctvmusic = 0x7f08000f;

        public static final int cctvnews = 0x7f08000d;

        public static final int chaojids = 0x7f08003e;

        public static final int chongqing = 0x7f08001f;

        public static final int cnn = 0x7f080040;

        public static final int dongfang = 0x7f080013;

        public static final int dongfangcj = 0x7f08003f;

        public static final int dongnan = 0x7f08001a;

        public static final int fenghuangxg = 0x7f080051;

        public static final int fenghuangzw = 0x7f08004e;

        public static final int fenghuangzx = 0x7f080050;

        public static final int gansu = 0x7f08002f;

        public static final int guangdong = 0x7f080032;

        public static final int guangxi = 0x7f08001e;

        public static final int guizhou = 0x7f080021;

        public static final int hebei = 0x7f080020;

        public static final int heilongjiang = 0x7f080024;

        public static final int henan = 0x7f08001b;

        public static final int huayu = 0x7f08004a;

        public static final int hubei = 0x7f08001c;

        public static final int hunan = 0x7f080010;

        public static final int jiangsu = 0x7f08002e;

        public static final int jiangxi = 0x7f080023;

        public static final int jiankang = 0x7f08003d;

        public static final int jilin = 0x7f080035;

        public static final int jinyingkt = 0x7f080016;

        public static final int kmovies = 0x7f08004c;

        public static final int ktv = 0x7f08004d;

        public static final int liangzhuangpd = 0x7f080012;

        public static final int liaoning = 0x7f080039;

        public static final int lvyou = 0x7f080026;

        public static final int nanfang = 0x7f080014;

        public static final int ningxia = 0x7f080048;

        public static final int nmg = 0x7f080036;

        public static final int qinghai = 0x7f08002d;

        public static final int qinghua = 0x7f08004f;

        public static final int shaixi = 0x7f080030;

        public static final int shandong = 0x7f080038;

        public static final int shanxi = 0x7f08001d;

        public static final int shenzhen = 0x7f080017;

        public static final int shenzhends = 0x7f080041;

        public static final int shenzhengg = 0x7f080018;

        public static final int shenzhense = 0x7f080046;

        public static final int shenzhenyl = 0x7f080047;

        public static final int sichuang = 0x7f08003a;

        public static final int threed1 = 0x7f08003c;

        public static final int threed2 = 0x7f080052;

        public static final int tj = 0x7f080025;

        public static final int tvbfc = 0x7f080042;

        public static final int tvbmz = 0x7f080043;

        public static final int tvname = 0x7f080000;

        public static final int xiameng = 0x7f080019;

        public static final int xianggang = 0x7f08002c;

        public static final int xingkong = 0x7f080049;

        public static final int xinjiang = 0x7f080034;

        public static final int xizang = 0x7f080037;

        public static final int yunnan = 0x7f080022;

        public static final int zgjiaoyu1 = 0x7f08002b;

        public static final int zgjiaoyu3 = 0x7f080031;

        public static final int zgmtv = 0x7f08004b;

        public static final int zhejiang = 0x7f080015;
    }

    public static final class attr
    {

        public static final int borderHeight = 0x7f010004;

        public static final int borderWidth = 0x7f010005;

        public static final int entries = 0x7f010000;

        public static final int entryValues = 0x7f010001;

        public static final int isfromtvplayer = 0x7f010009;

        public static final int notneedplayer = 0x7f010008;

        public static final int posterHeight = 0x7f010002;

        public static final int posterWidth = 0x7f010003;

        public static final int textHeight = 0x7f010006;

        public static final int textWidth = 0x7f010007;
    }


    public static final class color
    {

        public static final int black = 0x7f060003;

        public static final int blue = 0x7f06000b;

        public static final int color_black = 0x7f060005;

        public static final int color_dark_grey = 0x7f060004;

        public static final int color_font = 0x7f060007;

        public static final int color_green = 0x7f060006;

        public static final int color_white = 0x7f060008;

        public static final int detail_introduce_color = 0x7f060018;

        public static final int link_color = 0x7f060002;

        public static final int menu_nomal = 0x7f06000d;

        public static final int menu_selected = 0x7f06000c;

        public static final int menu_text_color = 0x7f060015;

        public static final int movietypecolor = 0x7f060019;

        public static final int music_mv_text_color = 0x7f060012;

        public static final int mv_text_color = 0x7f060011;

        public static final int photo_bg_color = 0x7f060000;

        public static final int propagate_alpha = 0x7f06000a;

        public static final int radio_button_text_color_selector = 0x7f06001b;

        public static final int select_color = 0x7f060016;

        public static final int simiple_button_color = 0x7f060001;

        public static final int special_synopsis_color = 0x7f06001a;

        public static final int top_menu_text_color = 0x7f060013;

        public static final int transparent = 0x7f060009;

        public static final int transparent1 = 0x7f06000e;

        public static final int tv_text_color = 0x7f060014;

        public static final int typemenu_selected = 0x7f06000f;

        public static final int update_color = 0x7f060017;

        public static final int wuse = 0x7f060010;
    }


    public static final class dimen
    {

        public static final int aboutus_margin_left = 0x7f070001;

        public static final int radiobutton_margin_left = 0x7f070000;
    }


    public static final class drawable
    {

        public static final int abount_setting_divider_line = 0x7f020000;

        public static final int about_array = 0x7f020001;

        public static final int about_connect_bg = 0x7f020002;

        public static final int about_contact = 0x7f020003;

        public static final int about_detect_button = 0x7f020004;

        public static final int about_detect_focus = 0x7f020005;

        public static final int about_detect_new = 0x7f020006;

        public static final int about_detect_new_bg = 0x7f020007;

        public static final int about_detect_new_focus = 0x7f020008;

        public static final int about_detect_not_focus = 0x7f020009;

        public static final int about_dialog_ok_selector = 0x7f02000a;

        public static final int about_exit_detect_button = 0x7f02000b;

        public static final int about_iflytek_button = 0x7f02000c;

        public static final int about_new = 0x7f02000d;

        public static final int about_phone = 0x7f02000e;

        public static final int about_phone_bg = 0x7f02000f;

        public static final int about_phone_voice = 0x7f020010;

        public static final int about_setting = 0x7f020011;

        public static final int about_tiyan_focus = 0x7f020012;

        public static final int about_tiyan_notfocus = 0x7f020013;

        public static final int about_update_button = 0x7f020014;

        public static final int about_update_devider = 0x7f020015;

        public static final int about_update_dialog = 0x7f020016;

        public static final int about_update_later = 0x7f020017;

        public static final int about_update_later_focus = 0x7f020018;

        public static final int about_update_laterdo = 0x7f020019;

        public static final int about_update_now = 0x7f02001a;

        public static final int about_update_now_do = 0x7f02001b;

        public static final int about_update_now_focus = 0x7f02001c;

        public static final int about_update_showcp = 0x7f02001d;

        public static final int about_version_update = 0x7f02001e;

        public static final int alert_msg_bg = 0x7f02001f;

        public static final int apk_download_dialog = 0x7f020020;

        public static final int app_icon = 0x7f020021;

        public static final int app_shadow = 0x7f020022;

        public static final int app_white_border = 0x7f020023;

        public static final int app_white_border_1 = 0x7f020024;

        public static final int arrow_down = 0x7f020025;

        public static final int arrow_down_icon = 0x7f020026;

        public static final int arrow_up = 0x7f020027;

        public static final int asktag = 0x7f020028;

        public static final int back_icon = 0x7f020029;

        public static final int back_watch_icon = 0x7f02002a;

        public static final int baidu_btn_login_selector = 0x7f02002b;

        public static final int baidu_check_focus = 0x7f02002c;

        public static final int baidu_check_normal = 0x7f02002d;

        public static final int baidu_check_selector = 0x7f02002e;

        public static final int baidu_checked_focus = 0x7f02002f;

        public static final int baidu_checked_normal = 0x7f020030;

        public static final int baidu_dir_toright = 0x7f020031;

        public static final int baidu_edit_focus = 0x7f020032;

        public static final int baidu_edit_normal = 0x7f020033;

        public static final int baidu_edit_selector = 0x7f020034;

        public static final int baidu_file_dir = 0x7f020035;

        public static final int baidu_file_image = 0x7f020036;

        public static final int baidu_file_music = 0x7f020037;

        public static final int baidu_file_other = 0x7f020038;

        public static final int baidu_file_video = 0x7f020039;

        public static final int baidu_image_arrow_left = 0x7f02003a;

        public static final int baidu_image_arrow_right = 0x7f02003b;

        public static final int baidu_image_load_bg = 0x7f02003c;

        public static final int baidu_image_rotate = 0x7f02003d;

        public static final int baidu_item_focus = 0x7f02003e;

        public static final int baidu_last_btn_selector = 0x7f02003f;

        public static final int baidu_log_bg = 0x7f020040;

        public static final int baidu_login_account_tx = 0x7f020041;

        public static final int baidu_login_btn_focus = 0x7f020042;

        public static final int baidu_login_btn_normal = 0x7f020043;

        public static final int baidu_login_psw_tx = 0x7f020044;

        public static final int baidu_long_line = 0x7f020045;

        public static final int baidu_media_last_btn_focus = 0x7f020046;

        public static final int baidu_media_last_btn_normal = 0x7f020047;

        public static final int baidu_media_next_btn_focus = 0x7f020048;

        public static final int baidu_media_next_btn_normal = 0x7f020049;

        public static final int baidu_media_pause_btn_focus = 0x7f02004a;

        public static final int baidu_media_pause_btn_normal = 0x7f02004b;

        public static final int baidu_media_play_btn_focus = 0x7f02004c;

        public static final int baidu_media_play_btn_normal = 0x7f02004d;

        public static final int baidu_media_play_currrent_view = 0x7f02004e;

        public static final int baidu_menu_tile = 0x7f02004f;

        public static final int baidu_menuitem_focus = 0x7f020050;

        public static final int baidu_menuitem_selector = 0x7f020051;

        public static final int baidu_music_backgroud = 0x7f020052;

        public static final int baidu_music_cover_bg = 0x7f020053;

        public static final int baidu_next_btn_selector = 0x7f020054;

        public static final int baidu_pause_btn_selector = 0x7f020055;

        public static final int baidu_play_btn_selector = 0x7f020056;

        public static final int baidu_pop_menu_bg = 0x7f020057;

        public static final int baidu_short_line = 0x7f020058;

        public static final int baidu_wangpan = 0x7f020059;

        public static final int baidulist_item_select = 0x7f02005a;

        public static final int bg_focus = 0x7f02005b;

        public static final int black_line_bottom = 0x7f02005c;

        public static final int bluedif = 0x7f02005d;

        public static final int bottom_tips_bg = 0x7f02005e;

        public static final int bottom_tips_horizontal_line = 0x7f02005f;

        public static final int bottom_tips_playing_flag = 0x7f020060;

        public static final int bottom_tips_willplay_flag = 0x7f020061;

        public static final int btn_collect_menu_alert_selector = 0x7f020062;

        public static final int btn_collect_menu_clear_selector = 0x7f020063;

        public static final int btn_collect_menu_for_all_selector = 0x7f020064;

        public static final int btn_collect_menu_for_one_selector = 0x7f020065;

        public static final int btn_collect_menu_two_confirmation_selector = 0x7f020066;

        public static final int btn_detail_collect_cancel_selector = 0x7f020067;

        public static final int btn_detail_collect_select_selector = 0x7f020068;

        public static final int btn_detail_continue_selector = 0x7f020069;

        public static final int btn_detail_play_selector = 0x7f02006a;

        public static final int btn_detail_select_jishu_selector = 0x7f02006b;

        public static final int btn_detail_zhuiju_cancel_selector = 0x7f02006c;

        public static final int btn_detail_zhuiju_select_selector = 0x7f02006d;

        public static final int btn_hf_program_confirm_seletor = 0x7f02006e;

        public static final int btn_install_later_selector = 0x7f02006f;

        public static final int btn_install_no_more_selector = 0x7f020070;

        public static final int btn_install_now_selector = 0x7f020071;

        public static final int btn_search = 0x7f020072;

        public static final int btn_source_56_selector = 0x7f020073;

        public static final int btn_source_acfun_selector = 0x7f020074;

        public static final int btn_source_aiqiyi_selector = 0x7f020075;

        public static final int btn_source_bili_selector = 0x7f020076;

        public static final int btn_source_cntv_selector = 0x7f020077;

        public static final int btn_source_cutv_selector = 0x7f020078;

        public static final int btn_source_dingyingwang_selector = 0x7f020079;

        public static final int btn_source_fenghuang_selector = 0x7f02007a;

        public static final int btn_source_fengxing_selector = 0x7f02007b;

        public static final int btn_source_huashu_selector = 0x7f02007c;

        public static final int btn_source_ku6_selector = 0x7f02007d;

        public static final int btn_source_letv_selector = 0x7f02007e;

        public static final int btn_source_mangguo_selector = 0x7f02007f;

        public static final int btn_source_other_one_selector = 0x7f020080;

        public static final int btn_source_other_selector = 0x7f020081;

        public static final int btn_source_other_three_selector = 0x7f020082;

        public static final int btn_source_other_two_selector = 0x7f020083;

        public static final int btn_source_pps_selector = 0x7f020084;

        public static final int btn_source_pptv_selector = 0x7f020085;

        public static final int btn_source_sina_selector = 0x7f020086;

        public static final int btn_source_sohu_selector = 0x7f020087;

        public static final int btn_source_tengxu_selector = 0x7f020088;

        public static final int btn_source_tudou_selector = 0x7f020089;

        public static final int btn_source_tv189_selector = 0x7f02008a;

        public static final int btn_source_wangyi_selector = 0x7f02008b;

        public static final int btn_source_xinlan_selector = 0x7f02008c;

        public static final int btn_source_xunlei_selector = 0x7f02008d;

        public static final int btn_source_youku_selector = 0x7f02008e;

        public static final int btn_source_yyt_selector = 0x7f02008f;

        public static final int cancel_focus = 0x7f020090;

        public static final int cancel_no_focus = 0x7f020091;

        public static final int channel_herald_selector = 0x7f020092;

        public static final int channel_item_b = 0x7f020093;

        public static final int channel_item_focus_en = 0x7f020094;

        public static final int channel_item_selected_en = 0x7f020095;

        public static final int channel_white = 0x7f020096;

        public static final int channel_white_k = 0x7f020097;

        public static final int channel_yellow = 0x7f020098;

        public static final int childnotice = 0x7f020099;

        public static final int city_focus_bg = 0x7f02009a;

        public static final int click_again_icon = 0x7f02009b;

        public static final int close = 0x7f02009c;

        public static final int collect_menu_alert_dialog = 0x7f02009d;

        public static final int collect_menu_alert_foc = 0x7f02009e;

        public static final int collect_menu_background = 0x7f02009f;

        public static final int collect_menu_clear_comm = 0x7f0200a0;

        public static final int collect_menu_for_all_focus = 0x7f0200a1;

        public static final int collect_menu_for_all_nofocus = 0x7f0200a2;

        public static final int collect_menu_for_one_background = 0x7f0200a3;

        public static final int collect_menu_for_one_focus = 0x7f0200a4;

        public static final int collect_menu_for_one_nofocus = 0x7f0200a5;

        public static final int collect_menu_option_foc = 0x7f0200a6;

        public static final int collect_menu_search_comm = 0x7f0200a7;

        public static final int collectmenubg = 0x7f0200a8;

        public static final int collectmenufoc = 0x7f0200a9;

        public static final int collectmenusele = 0x7f0200aa;

        public static final int commondevider = 0x7f0200ab;

        public static final int commonset = 0x7f0200ac;

        public static final int commonsettitle = 0x7f0200ad;

        public static final int contact_us = 0x7f0200ae;

        public static final int currentplayicon = 0x7f0200af;

        public static final int daoying_1_1 = 0x7f0200b0;

        public static final int daoying_1_2 = 0x7f0200b1;

        public static final int daoying_2_1 = 0x7f0200b2;

        public static final int data_search_loading_bg = 0x7f0200b3;

        public static final int date_item_focus_en = 0x7f0200b4;

        public static final int date_item_selected_en = 0x7f0200b5;

        public static final int date_weekday_selector = 0x7f0200b6;

        public static final int detail_back_icon = 0x7f0200b7;

        public static final int detail_background = 0x7f0200b8;

        public static final int detail_big_image_default_icon = 0x7f0200b9;

        public static final int detail_big_image_propagate_default_icon = 0x7f0200ba;

        public static final int detail_big_image_shawdow_icon = 0x7f0200bb;

        public static final int detail_collect_no_comm = 0x7f0200bc;

        public static final int detail_collect_no_foc = 0x7f0200bd;

        public static final int detail_collect_yes_comm = 0x7f0200be;

        public static final int detail_collect_yes_foc = 0x7f0200bf;

        public static final int detail_comment_item_selector = 0x7f0200c0;

        public static final int detail_continue_comm = 0x7f0200c1;

        public static final int detail_continue_foc = 0x7f0200c2;

        public static final int detail_horizontal_line = 0x7f0200c3;

        public static final int detail_layout_2_bg = 0x7f0200c4;

        public static final int detail_layout_3_bg = 0x7f0200c5;

        public static final int detail_layout_bg = 0x7f0200c6;

        public static final int detail_menu_background = 0x7f0200c7;

        public static final int detail_menu_down_arrow_right = 0x7f0200c8;

        public static final int detail_menu_down_foc = 0x7f0200c9;

        public static final int detail_menu_up_foc = 0x7f0200ca;

        public static final int detail_no_movie_comment_alert = 0x7f0200cb;

        public static final int detail_no_movie_photo_alert = 0x7f0200cc;

        public static final int detail_play_array = 0x7f0200cd;

        public static final int detail_play_comm = 0x7f0200ce;

        public static final int detail_play_foc = 0x7f0200cf;

        public static final int detail_select_comm = 0x7f0200d0;

        public static final int detail_select_foc = 0x7f0200d1;

        public static final int detail_shadow_propagate_default_icon = 0x7f0200d2;

        public static final int detail_voice_comm = 0x7f0200d3;

        public static final int detail_voice_foc = 0x7f0200d4;

        public static final int detail_zhuiju_no_comm = 0x7f0200d5;

        public static final int detail_zhuiju_no_foc = 0x7f0200d6;

        public static final int detail_zhuiju_yes_comm = 0x7f0200d7;

        public static final int detail_zhuiju_yes_foc = 0x7f0200d8;

        public static final int detect_dailog_bg = 0x7f0200d9;

        public static final int detect_dialog_ok = 0x7f0200da;

        public static final int detect_dialog_ok_focus = 0x7f0200db;

        public static final int detect_input_code_focus = 0x7f0200dc;

        public static final int detect_input_code_normal = 0x7f0200dd;

        public static final int dialog_activity_bg = 0x7f0200de;

        public static final int dialog_continue_focused = 0x7f0200df;

        public static final int dialog_continue_normal = 0x7f0200e0;

        public static final int dialog_ok_focus = 0x7f0200e1;

        public static final int dialog_ok_normal = 0x7f0200e2;

        public static final int dialog_timer_continue_selector = 0x7f0200e3;

        public static final int dialog_timer_upload_selector = 0x7f0200e4;

        public static final int dialog_upload_focused = 0x7f0200e5;

        public static final int dialog_upload_normal = 0x7f0200e6;

        public static final int divider_line = 0x7f0200e7;

        public static final int divider_propagate_line = 0x7f0200e8;

        public static final int douicon = 0x7f0200e9;

        public static final int dropdow_view_foc = 0x7f0200ea;

        public static final int edit = 0x7f0200eb;

        public static final int ensure_dialog_cancel_selector = 0x7f0200ec;

        public static final int ensure_dialog_ensure_selector = 0x7f0200ed;

        public static final int ensure_focus = 0x7f0200ee;

        public static final int ensure_no_focus = 0x7f0200ef;

        public static final int ensure_search_bg = 0x7f0200f0;

        public static final int enteriflytek = 0x7f0200f1;

        public static final int epgbackground = 0x7f0200f2;

        public static final int exit_about_tiyan_focus = 0x7f0200f3;

        public static final int exit_about_tiyan_notfocus = 0x7f0200f4;

        public static final int fav = 0x7f0200f5;

        public static final int feedback = 0x7f0200f6;

        public static final int feedback_dialog_bg = 0x7f0200f7;

        public static final int feedback_icon = 0x7f0200f8;

        public static final int feedback_item_focused = 0x7f0200f9;

        public static final int feedback_item_normal = 0x7f0200fa;

        public static final int feedback_item_selected = 0x7f0200fb;

        public static final int feedback_item_selector = 0x7f0200fc;

        public static final int feedback_item_shadow = 0x7f0200fd;

        public static final int feedback_record_focused = 0x7f0200fe;

        public static final int feedback_record_normal = 0x7f0200ff;

        public static final int feedback_startrecord_selector = 0x7f020100;

        public static final int feedback_timer_bg = 0x7f020101;

        public static final int feedback_whiteboard = 0x7f020102;

        public static final int focus_off = 0x7f020103;

        public static final int focus_on = 0x7f020104;

        public static final int focus_over_web = 0x7f020105;

        public static final int half_transparent_bg = 0x7f020106;

        public static final int herald_channel_selector = 0x7f020107;

        public static final int herald_item_b = 0x7f020108;

        public static final int herald_item_y = 0x7f020109;

        public static final int herald_white = 0x7f02010a;

        public static final int herald_yellow = 0x7f02010b;

        public static final int hf_background = 0x7f02010c;

        public static final int hf_pause_icon = 0x7f02010d;

        public static final int hf_write_line = 0x7f02010e;

        public static final int hf_xiaojiantou = 0x7f02010f;

        public static final int hf_yellow_line = 0x7f020110;

        public static final int horizontal_interline = 0x7f020111;

        public static final int hot_item_focus = 0x7f020112;

        public static final int hot_news_focus_bg = 0x7f020113;

        public static final int hot_recom_bg = 0x7f020114;

        public static final int hot_recomm_about_comm = 0x7f020115;

        public static final int hot_recomm_about_focus = 0x7f020116;

        public static final int hot_recomm_about_selector = 0x7f020117;

        public static final int hot_recomm_app_comm = 0x7f020118;

        public static final int hot_recomm_app_focus = 0x7f020119;

        public static final int hot_recomm_app_selector = 0x7f02011a;

        public static final int hot_recomm_live_comm = 0x7f02011b;

        public static final int hot_recomm_live_focus = 0x7f02011c;

        public static final int hot_recomm_live_selector = 0x7f02011d;

        public static final int hot_recomm_movie_comm = 0x7f02011e;

        public static final int hot_recomm_movie_focus = 0x7f02011f;

        public static final int hot_recomm_movie_selector = 0x7f020120;

        public static final int hot_recomm_rec_comm = 0x7f020121;

        public static final int hot_recomm_rec_focus = 0x7f020122;

        public static final int hot_recomm_rec_selector = 0x7f020123;

        public static final int hot_recommend_item_bg = 0x7f020124;

        public static final int ic_launcher = 0x7f020125;

        public static final int ic_set_select_bottom_arrow = 0x7f020126;

        public static final int ic_set_select_top_arrow = 0x7f020127;

        public static final int icon_sound = 0x7f020128;

        public static final int iflytekicon = 0x7f020129;

        public static final int in_live_icon = 0x7f02012a;

        public static final int in_sub = 0x7f02012b;

        public static final int install_later_focused = 0x7f02012c;

        public static final int install_later_normal = 0x7f02012d;

        public static final int install_no_more_focused = 0x7f02012e;

        public static final int install_no_more_normal = 0x7f02012f;

        public static final int install_now_focused = 0x7f020130;

        public static final int install_now_normal = 0x7f020131;

        public static final int invite_code_error = 0x7f020132;

        public static final int invite_code_ok = 0x7f020133;

        public static final int invite_plan_btn_selector = 0x7f020134;

        public static final int item = 0x7f020135;

        public static final int jiantou = 0x7f020136;

        public static final int lan_connected = 0x7f020137;

        public static final int lan_unconnect = 0x7f020138;

        public static final int large_13 = 0x7f020139;

        public static final int list_divider = 0x7f02013a;

        public static final int list_selected_flag = 0x7f02013b;

        public static final int list_tv_channel_selection = 0x7f02013c;

        public static final int list_tv_date_selection = 0x7f02013d;

        public static final int list_tv_program_selection = 0x7f02013e;

        public static final int list_tv_sort_selection = 0x7f02013f;

        public static final int live_control_main_bufgif_1 = 0x7f020140;

        public static final int live_control_main_bufgif_10 = 0x7f020141;

        public static final int live_control_main_bufgif_11 = 0x7f020142;

        public static final int live_control_main_bufgif_12 = 0x7f020143;

        public static final int live_control_main_bufgif_13 = 0x7f020144;

        public static final int live_control_main_bufgif_14 = 0x7f020145;

        public static final int live_control_main_bufgif_15 = 0x7f020146;

        public static final int live_control_main_bufgif_16 = 0x7f020147;

        public static final int live_control_main_bufgif_17 = 0x7f020148;

        public static final int live_control_main_bufgif_18 = 0x7f020149;

        public static final int live_control_main_bufgif_19 = 0x7f02014a;

        public static final int live_control_main_bufgif_2 = 0x7f02014b;

        public static final int live_control_main_bufgif_20 = 0x7f02014c;

        public static final int live_control_main_bufgif_3 = 0x7f02014d;

        public static final int live_control_main_bufgif_4 = 0x7f02014e;

        public static final int live_control_main_bufgif_5 = 0x7f02014f;

        public static final int live_control_main_bufgif_6 = 0x7f020150;

        public static final int live_control_main_bufgif_7 = 0x7f020151;

        public static final int live_control_main_bufgif_8 = 0x7f020152;

        public static final int live_control_main_bufgif_9 = 0x7f020153;

        public static final int loading_0 = 0x7f020154;

        public static final int loading_1 = 0x7f020155;

        public static final int loading_10 = 0x7f020156;

        public static final int loading_11 = 0x7f020157;

        public static final int loading_12 = 0x7f020158;

        public static final int loading_2 = 0x7f020159;

        public static final int loading_3 = 0x7f02015a;

        public static final int loading_4 = 0x7f02015b;

        public static final int loading_5 = 0x7f02015c;

        public static final int loading_6 = 0x7f02015d;

        public static final int loading_7 = 0x7f02015e;

        public static final int loading_8 = 0x7f02015f;

        public static final int loading_9 = 0x7f020160;

        public static final int loading_an = 0x7f020161;

        public static final int loading_anim_1 = 0x7f020162;

        public static final int loading_anim_10 = 0x7f020163;

        public static final int loading_anim_11 = 0x7f020164;

        public static final int loading_anim_12 = 0x7f020165;

        public static final int loading_anim_13 = 0x7f020166;

        public static final int loading_anim_14 = 0x7f020167;

        public static final int loading_anim_15 = 0x7f020168;

        public static final int loading_anim_16 = 0x7f020169;

        public static final int loading_anim_17 = 0x7f02016a;

        public static final int loading_anim_2 = 0x7f02016b;

        public static final int loading_anim_3 = 0x7f02016c;

        public static final int loading_anim_4 = 0x7f02016d;

        public static final int loading_anim_5 = 0x7f02016e;

        public static final int loading_anim_6 = 0x7f02016f;

        public static final int loading_anim_7 = 0x7f020170;

        public static final int loading_anim_8 = 0x7f020171;

        public static final int loading_anim_9 = 0x7f020172;

        public static final int loading_anim_background = 0x7f020173;

        public static final int loading_bg = 0x7f020174;

        public static final int logdialog_bg = 0x7f020175;

        public static final int logdialog_item_bg = 0x7f020176;

        public static final int logupdialog_divider = 0x7f020177;

        public static final int media_controller_background = 0x7f020178;

        public static final int media_controller_buffered_background = 0x7f020179;

        public static final int media_controller_current_progress_background = 0x7f02017a;

        public static final int media_controller_current_time_alert_background = 0x7f02017b;

        public static final int media_controller_original_background = 0x7f02017c;

        public static final int media_controller_quantity_hd1 = 0x7f02017d;

        public static final int media_controller_quantity_hd2 = 0x7f02017e;

        public static final int media_controller_quantity_sd = 0x7f02017f;

        public static final int media_controller_seek_position_background = 0x7f020180;

        public static final int media_file_up = 0x7f020181;

        public static final int media_file_up_h = 0x7f020182;

        public static final int menu_alert_icon = 0x7f020183;

        public static final int menu_delete_focus = 0x7f020184;

        public static final int menu_delete_nofocus = 0x7f020185;

        public static final int menu_source_aiyiqi_pressed = 0x7f020186;

        public static final int menusel = 0x7f020187;

        public static final int movie_accord = 0x7f020188;

        public static final int movie_background = 0x7f020189;

        public static final int movie_default_icon_comm = 0x7f02018a;

        public static final int movie_default_icon_foc = 0x7f02018b;

        public static final int movie_horizontal_bottom_line = 0x7f02018c;

        public static final int movie_horizontal_top_line = 0x7f02018d;

        public static final int movie_item_view = 0x7f02018e;

        public static final int movie_menu_arrow_right = 0x7f02018f;

        public static final int movie_menu_background = 0x7f020190;

        public static final int movie_menu_foc = 0x7f020191;

        public static final int movie_menu_selected = 0x7f020192;

        public static final int movie_music = 0x7f020193;

        public static final int movie_quantity_biaoqing = 0x7f020194;

        public static final int movie_quantity_chaoqing = 0x7f020195;

        public static final int movie_quantity_gaoqing = 0x7f020196;

        public static final int movie_quantity_languang = 0x7f020197;

        public static final int movie_recommend_default_icon_comm = 0x7f020198;

        public static final int movie_shawdow_icon = 0x7f020199;

        public static final int movie_shawdow_ovewline_icon = 0x7f02019a;

        public static final int movie_tv = 0x7f02019b;

        public static final int movie_type_below = 0x7f02019c;

        public static final int movie_type_checked = 0x7f02019d;

        public static final int movie_type_focus_bg = 0x7f02019e;

        public static final int movie_type_left = 0x7f02019f;

        public static final int movie_type_list_bg = 0x7f0201a0;

        public static final int movie_type_search = 0x7f0201a1;

        public static final int movie_type_up = 0x7f0201a2;

        public static final int movie_update_bg_bg = 0x7f0201a3;

        public static final int movie_update_volume_bg = 0x7f0201a4;

        public static final int movie_zhuiju_alert = 0x7f0201a5;

        public static final int music_menu_background = 0x7f0201a6;

        public static final int music_mv_default_bg = 0x7f0201a7;

        public static final int music_mv_default_bg_scale = 0x7f0201a8;

        public static final int music_mv_default_icon_foc_1 = 0x7f0201a9;

        public static final int music_mv_menu_foc = 0x7f0201aa;

        public static final int music_mv_menu_selected = 0x7f0201ab;

        public static final int mv_basket_num = 0x7f0201ac;

        public static final int mv_conment_bg = 0x7f0201ad;

        public static final int mv_football_num = 0x7f0201ae;

        public static final int mv_four_focued = 0x7f0201af;

        public static final int mv_gaoqing_flag = 0x7f0201b0;

        public static final int mv_menu_alert_icon = 0x7f0201b1;

        public static final int mv_menu_arrow_down = 0x7f0201b2;

        public static final int mv_menu_arrow_up = 0x7f0201b3;

        public static final int mv_menu_bg = 0x7f0201b4;

        public static final int mv_menu_focus_check = 0x7f0201b5;

        public static final int mv_menu_focus_en = 0x7f0201b6;

        public static final int mv_menu_focus_un = 0x7f0201b7;

        public static final int mv_menu_radio_selector = 0x7f0201b8;

        public static final int mv_menu_selected_flag = 0x7f0201b9;

        public static final int mv_pause_text_bg = 0x7f0201ba;

        public static final int mv_play_control_black_background = 0x7f0201bb;

        public static final int mv_play_control_progress_green_background = 0x7f0201bc;

        public static final int mv_play_control_progress_white_background = 0x7f0201bd;

        public static final int mv_play_control_seek_background = 0x7f0201be;

        public static final int mv_play_pause = 0x7f0201bf;

        public static final int mv_play_play = 0x7f0201c0;

        public static final int mv_play_quick_wait = 0x7f0201c1;

        public static final int mv_play_slow_wait = 0x7f0201c2;

        public static final int mv_seek_end_bg = 0x7f0201c3;

        public static final int mv_seek_start_bg = 0x7f0201c4;

        public static final int mv_sportclassfy_basketball = 0x7f0201c5;

        public static final int mv_sportclassfy_football = 0x7f0201c6;

        public static final int mv_sportclassfy_sports = 0x7f0201c7;

        public static final int mv_sportclassfy_tennis = 0x7f0201c8;

        public static final int mv_sports_num = 0x7f0201c9;

        public static final int mv_tennis_num = 0x7f0201ca;

        public static final int mv_top_menu_focus = 0x7f0201cb;

        public static final int mv_two_focused = 0x7f0201cc;

        public static final int mv_welcome = 0x7f0201cd;

        public static final int mv_zhuanti_flag = 0x7f0201ce;

        public static final int mycollect_collect_all_background = 0x7f0201cf;

        public static final int mycollect_collect_bottom_background = 0x7f0201d0;

        public static final int mycollect_collect_reflect_image = 0x7f0201d1;

        public static final int mycollect_record_all_background = 0x7f0201d2;

        public static final int mycollect_record_bottom_background = 0x7f0201d3;

        public static final int mycollect_record_reflect_image = 0x7f0201d4;

        public static final int mycollect_zhuiju_all_background = 0x7f0201d5;

        public static final int mycollect_zhuiju_bottom_background = 0x7f0201d6;

        public static final int mycollect_zhuiju_reflect_image = 0x7f0201d7;

        public static final int new_player_menu_background = 0x7f0201d8;

        public static final int news_item_selector = 0x7f0201d9;

        public static final int news_list_background = 0x7f0201da;

        public static final int news_loading_anim_1 = 0x7f0201db;

        public static final int news_loading_anim_10 = 0x7f0201dc;

        public static final int news_loading_anim_11 = 0x7f0201dd;

        public static final int news_loading_anim_12 = 0x7f0201de;

        public static final int news_loading_anim_2 = 0x7f0201df;

        public static final int news_loading_anim_3 = 0x7f0201e0;

        public static final int news_loading_anim_4 = 0x7f0201e1;

        public static final int news_loading_anim_5 = 0x7f0201e2;

        public static final int news_loading_anim_6 = 0x7f0201e3;

        public static final int news_loading_anim_7 = 0x7f0201e4;

        public static final int news_loading_anim_8 = 0x7f0201e5;

        public static final int news_loading_anim_9 = 0x7f0201e6;

        public static final int news_menu_layout_bg = 0x7f0201e7;

        public static final int news_menu_left_icon = 0x7f0201e8;

        public static final int news_player_cur_icon = 0x7f0201e9;

        public static final int news_playing_flag = 0x7f0201ea;

        public static final int news_small_player_focus_bg = 0x7f0201eb;

        public static final int news_small_player_normal_bg = 0x7f0201ec;

        public static final int news_small_typelist_bg = 0x7f0201ed;

        public static final int news_timeling_default_bg = 0x7f0201ee;

        public static final int normal_news_check_bg = 0x7f0201ef;

        public static final int normal_news_focus_bg = 0x7f0201f0;

        public static final int old_default_icon_foc = 0x7f0201f1;

        public static final int old_image_default_bg = 0x7f0201f2;

        public static final int old_special_image = 0x7f0201f3;

        public static final int old_type_selector = 0x7f0201f4;

        public static final int old_video_item_bg = 0x7f0201f5;

        public static final int open = 0x7f0201f6;

        public static final int pause_0_111 = 0x7f0201f7;

        public static final int phone_assit = 0x7f0201f8;

        public static final int phone_iflytek = 0x7f0201f9;

        public static final int photo_bg = 0x7f0201fa;

        public static final int play_ablum_textview_background = 0x7f0201fb;

        public static final int play_animation_textalert_background = 0x7f0201fc;

        public static final int play_recommend_textview_background = 0x7f0201fd;

        public static final int play_wait_anim_background = 0x7f0201fe;

        public static final int player_bg_selector = 0x7f0201ff;

        public static final int player_controller_back = 0x7f020200;

        public static final int player_menu_arrow_down = 0x7f020201;

        public static final int player_menu_arrow_up = 0x7f020202;

        public static final int player_menu_background = 0x7f020203;

        public static final int player_menu_detail_background = 0x7f020204;

        public static final int player_menu_left_foucs_background = 0x7f020205;

        public static final int player_menu_left_foucs_background_2 = 0x7f020206;

        public static final int player_menu_left_foucs_background_3 = 0x7f020207;

        public static final int player_menu_list_down = 0x7f020208;

        public static final int player_menu_list_up = 0x7f020209;

        public static final int player_menu_rigth_background = 0x7f02020a;

        public static final int player_menu_selected_background = 0x7f02020b;

        public static final int player_menu_selected_background_4 = 0x7f02020c;

        public static final int player_quit_alert_bg = 0x7f02020d;

        public static final int playtv_comment_default_tx = 0x7f02020e;

        public static final int playtv_comment_item_focus = 0x7f02020f;

        public static final int playtv_douban_comment_left = 0x7f020210;

        public static final int playtv_photo_default = 0x7f020211;

        public static final int playtv_photo_left_bf = 0x7f020212;

        public static final int playwait_anim = 0x7f020213;

        public static final int pointer_1 = 0x7f020214;

        public static final int pointer_10 = 0x7f020215;

        public static final int pointer_11 = 0x7f020216;

        public static final int pointer_12 = 0x7f020217;

        public static final int pointer_2 = 0x7f020218;

        public static final int pointer_3 = 0x7f020219;

        public static final int pointer_4 = 0x7f02021a;

        public static final int pointer_5 = 0x7f02021b;

        public static final int pointer_6 = 0x7f02021c;

        public static final int pointer_7 = 0x7f02021d;

        public static final int pointer_8 = 0x7f02021e;

        public static final int pointer_9 = 0x7f02021f;

        public static final int popupwindow_background = 0x7f020220;

        public static final int program_item_focus_en = 0x7f020221;

        public static final int program_item_selected_en = 0x7f020222;

        public static final int programitemselect = 0x7f020223;

        public static final int programlistselector = 0x7f020224;

        public static final int progress_bg = 0x7f020225;

        public static final int progressbar = 0x7f020226;

        public static final int province_item_select = 0x7f020227;

        public static final int provincecur = 0x7f020228;

        public static final int provincedvd = 0x7f020229;

        public static final int provinceselect = 0x7f02022a;

        public static final int provincesetbg = 0x7f02022b;

        public static final int qq = 0x7f02022c;

        public static final int quanping_item = 0x7f02022d;

        public static final int recommand_focus_img = 0x7f02022e;

        public static final int recommand_yinying = 0x7f02022f;

        public static final int recommend_background = 0x7f020230;

        public static final int recommend_movie_default_icon_comm = 0x7f020231;

        public static final int recommend_movie_default_icon_foc = 0x7f020232;

        public static final int recommend_record = 0x7f020233;

        public static final int recommend_search = 0x7f020234;

        public static final int recommend_shawdow_about = 0x7f020235;

        public static final int recommend_shawdow_da_fangxing = 0x7f020236;

        public static final int recommend_shawdow_high = 0x7f020237;

        public static final int recommend_shawdow_long = 0x7f020238;

        public static final int recommend_shawdow_xiao_fangxing = 0x7f020239;

        public static final int recommend_zhuiju = 0x7f02023a;

        public static final int record_flag_icon = 0x7f02023b;

        public static final int record_vetical_line = 0x7f02023c;

        public static final int rightarrow = 0x7f02023d;

        public static final int ring_alert_bg = 0x7f02023e;

        public static final int ring_back_bg = 0x7f02023f;

        public static final int ring_back_icon = 0x7f020240;

        public static final int ring_btn_check_selector = 0x7f020241;

        public static final int ring_btn_dialog_en = 0x7f020242;

        public static final int ring_btn_dialog_un = 0x7f020243;

        public static final int ring_btn_empty_content_selector = 0x7f020244;

        public static final int ring_btn_pause_en = 0x7f020245;

        public static final int ring_btn_pause_selector = 0x7f020246;

        public static final int ring_btn_pause_un = 0x7f020247;

        public static final int ring_btn_pre_listen_selector = 0x7f020248;

        public static final int ring_btn_set_ring_selector = 0x7f020249;

        public static final int ring_check_btn_en = 0x7f02024a;

        public static final int ring_check_btn_selector = 0x7f02024b;

        public static final int ring_check_btn_un = 0x7f02024c;

        public static final int ring_check_id_en = 0x7f02024d;

        public static final int ring_check_id_selector = 0x7f02024e;

        public static final int ring_check_id_un = 0x7f02024f;

        public static final int ring_check_timer_en = 0x7f020250;

        public static final int ring_check_timer_selector = 0x7f020251;

        public static final int ring_check_timer_un = 0x7f020252;

        public static final int ring_common_bg = 0x7f020253;

        public static final int ring_common_bg_mid = 0x7f020254;

        public static final int ring_common_bg_sma = 0x7f020255;

        public static final int ring_confirm_alert = 0x7f020256;

        public static final int ring_confirm_bg = 0x7f020257;

        public static final int ring_confirm_cancel_en = 0x7f020258;

        public static final int ring_confirm_cancel_selector = 0x7f020259;

        public static final int ring_confirm_cancel_un = 0x7f02025a;

        public static final int ring_confirm_ok_en = 0x7f02025b;

        public static final int ring_confirm_ok_selector = 0x7f02025c;

        public static final int ring_confirm_ok_un = 0x7f02025d;

        public static final int ring_detail_bg = 0x7f02025e;

        public static final int ring_detail_select_comm = 0x7f02025f;

        public static final int ring_detail_select_foc = 0x7f020260;

        public static final int ring_dialog_button_selector = 0x7f020261;

        public static final int ring_fail_alert = 0x7f020262;

        public static final int ring_history = 0x7f020263;

        public static final int ring_history_en = 0x7f020264;

        public static final int ring_history_selector = 0x7f020265;

        public static final int ring_history_un = 0x7f020266;

        public static final int ring_hor_line = 0x7f020267;

        public static final int ring_i_arrow_down = 0x7f020268;

        public static final int ring_i_background = 0x7f020269;

        public static final int ring_i_btn_en = 0x7f02026a;

        public static final int ring_i_btn_un = 0x7f02026b;

        public static final int ring_i_checkid_en = 0x7f02026c;

        public static final int ring_i_checkid_un = 0x7f02026d;

        public static final int ring_i_dropdown_bg = 0x7f02026e;

        public static final int ring_i_dropdown_en = 0x7f02026f;

        public static final int ring_i_item_selected_changed = 0x7f020270;

        public static final int ring_i_key_en = 0x7f020271;

        public static final int ring_i_key_un = 0x7f020272;

        public static final int ring_i_keyboard_bg = 0x7f020273;

        public static final int ring_i_music_img = 0x7f020274;

        public static final int ring_i_pause_en = 0x7f020275;

        public static final int ring_i_pause_un = 0x7f020276;

        public static final int ring_i_pre_listen_en = 0x7f020277;

        public static final int ring_i_pre_listen_un = 0x7f020278;

        public static final int ring_i_qrcode_bg = 0x7f020279;

        public static final int ring_i_qrcode_img = 0x7f02027a;

        public static final int ring_i_right_img = 0x7f02027b;

        public static final int ring_i_set_ring_en = 0x7f02027c;

        public static final int ring_i_set_ring_un = 0x7f02027d;

        public static final int ring_i_tele_check_en = 0x7f02027e;

        public static final int ring_i_tele_check_un = 0x7f02027f;

        public static final int ring_i_tele_input_en = 0x7f020280;

        public static final int ring_i_tele_input_un = 0x7f020281;

        public static final int ring_i_wrong_img = 0x7f020282;

        public static final int ring_key_0_en = 0x7f020283;

        public static final int ring_key_0_selector = 0x7f020284;

        public static final int ring_key_0_un = 0x7f020285;

        public static final int ring_key_1_en = 0x7f020286;

        public static final int ring_key_1_selector = 0x7f020287;

        public static final int ring_key_1_un = 0x7f020288;

        public static final int ring_key_2_en = 0x7f020289;

        public static final int ring_key_2_selector = 0x7f02028a;

        public static final int ring_key_2_un = 0x7f02028b;

        public static final int ring_key_3_en = 0x7f02028c;

        public static final int ring_key_3_selector = 0x7f02028d;

        public static final int ring_key_3_un = 0x7f02028e;

        public static final int ring_key_4_en = 0x7f02028f;

        public static final int ring_key_4_selector = 0x7f020290;

        public static final int ring_key_4_un = 0x7f020291;

        public static final int ring_key_5_en = 0x7f020292;

        public static final int ring_key_5_selector = 0x7f020293;

        public static final int ring_key_5_un = 0x7f020294;

        public static final int ring_key_6_en = 0x7f020295;

        public static final int ring_key_6_selector = 0x7f020296;

        public static final int ring_key_6_un = 0x7f020297;

        public static final int ring_key_7_en = 0x7f020298;

        public static final int ring_key_7_selector = 0x7f020299;

        public static final int ring_key_7_un = 0x7f02029a;

        public static final int ring_key_8_en = 0x7f02029b;

        public static final int ring_key_8_selector = 0x7f02029c;

        public static final int ring_key_8_un = 0x7f02029d;

        public static final int ring_key_9_en = 0x7f02029e;

        public static final int ring_key_9_selector = 0x7f02029f;

        public static final int ring_key_9_un = 0x7f0202a0;

        public static final int ring_key_clear_en = 0x7f0202a1;

        public static final int ring_key_clear_selector = 0x7f0202a2;

        public static final int ring_key_clear_un = 0x7f0202a3;

        public static final int ring_key_del_en = 0x7f0202a4;

        public static final int ring_key_del_selector = 0x7f0202a5;

        public static final int ring_key_del_un = 0x7f0202a6;

        public static final int ring_key_ok_en = 0x7f0202a7;

        public static final int ring_key_ok_selector = 0x7f0202a8;

        public static final int ring_key_ok_un = 0x7f0202a9;

        public static final int ring_keyboard_bg = 0x7f0202aa;

        public static final int ring_music_status_1 = 0x7f0202ab;

        public static final int ring_music_status_2 = 0x7f0202ac;

        public static final int ring_music_status_3 = 0x7f0202ad;

        public static final int ring_pause_selector = 0x7f0202ae;

        public static final int ring_pre_listen_en = 0x7f0202af;

        public static final int ring_pre_listen_selector = 0x7f0202b0;

        public static final int ring_pre_listen_un = 0x7f0202b1;

        public static final int ring_return_en = 0x7f0202b2;

        public static final int ring_return_selector = 0x7f0202b3;

        public static final int ring_return_un = 0x7f0202b4;

        public static final int ring_ring_button = 0x7f0202b5;

        public static final int ring_ring_en = 0x7f0202b6;

        public static final int ring_ring_flag = 0x7f0202b7;

        public static final int ring_ring_flag_2 = 0x7f0202b8;

        public static final int ring_ring_selector = 0x7f0202b9;

        public static final int ring_ring_un = 0x7f0202ba;

        public static final int ring_set_ring_en = 0x7f0202bb;

        public static final int ring_set_ring_selector = 0x7f0202bc;

        public static final int ring_set_ring_un = 0x7f0202bd;

        public static final int ring_succ_bg = 0x7f0202be;

        public static final int ring_succ_randcode_bg = 0x7f0202bf;

        public static final int ring_succ_toast = 0x7f0202c0;

        public static final int ring_toast_10086 = 0x7f0202c1;

        public static final int ring_toast_close_en = 0x7f0202c2;

        public static final int ring_toast_close_selector = 0x7f0202c3;

        public static final int ring_toast_close_un = 0x7f0202c4;

        public static final int ring_toast_tip = 0x7f0202c5;

        public static final int ring_tv_check_selector = 0x7f0202c6;

        public static final int ring_tv_tele_selector = 0x7f0202c7;

        public static final int ring_u15_normal = 0x7f0202c8;

        public static final int ring_u18_normal = 0x7f0202c9;

        public static final int ring_u61_normal = 0x7f0202ca;

        public static final int ring_vip_free = 0x7f0202cb;

        public static final int scan_icon = 0x7f0202cc;

        public static final int scorebg = 0x7f0202cd;

        public static final int seacherkind = 0x7f0202ce;

        public static final int search_capital_0_com = 0x7f0202cf;

        public static final int search_capital_0_foc = 0x7f0202d0;

        public static final int search_capital_0_selector = 0x7f0202d1;

        public static final int search_capital_1_com = 0x7f0202d2;

        public static final int search_capital_1_foc = 0x7f0202d3;

        public static final int search_capital_1_selector = 0x7f0202d4;

        public static final int search_capital_2_com = 0x7f0202d5;

        public static final int search_capital_2_foc = 0x7f0202d6;

        public static final int search_capital_2_selector = 0x7f0202d7;

        public static final int search_capital_3_com = 0x7f0202d8;

        public static final int search_capital_3_foc = 0x7f0202d9;

        public static final int search_capital_3_selector = 0x7f0202da;

        public static final int search_capital_4_com = 0x7f0202db;

        public static final int search_capital_4_foc = 0x7f0202dc;

        public static final int search_capital_4_selector = 0x7f0202dd;

        public static final int search_capital_5_com = 0x7f0202de;

        public static final int search_capital_5_foc = 0x7f0202df;

        public static final int search_capital_5_selector = 0x7f0202e0;

        public static final int search_capital_6_com = 0x7f0202e1;

        public static final int search_capital_6_foc = 0x7f0202e2;

        public static final int search_capital_6_selector = 0x7f0202e3;

        public static final int search_capital_7_com = 0x7f0202e4;

        public static final int search_capital_7_foc = 0x7f0202e5;

        public static final int search_capital_7_selector = 0x7f0202e6;

        public static final int search_capital_8_com = 0x7f0202e7;

        public static final int search_capital_8_foc = 0x7f0202e8;

        public static final int search_capital_8_selector = 0x7f0202e9;

        public static final int search_capital_9_com = 0x7f0202ea;

        public static final int search_capital_9_foc = 0x7f0202eb;

        public static final int search_capital_9_selector = 0x7f0202ec;

        public static final int search_capital_a_com = 0x7f0202ed;

        public static final int search_capital_a_foc = 0x7f0202ee;

        public static final int search_capital_a_selector = 0x7f0202ef;

        public static final int search_capital_b_com = 0x7f0202f0;

        public static final int search_capital_b_foc = 0x7f0202f1;

        public static final int search_capital_b_selector = 0x7f0202f2;

        public static final int search_capital_c_com = 0x7f0202f3;

        public static final int search_capital_c_foc = 0x7f0202f4;

        public static final int search_capital_c_selector = 0x7f0202f5;

        public static final int search_capital_chinese = 0x7f0202f6;

        public static final int search_capital_chinese_foc = 0x7f0202f7;

        public static final int search_capital_chinese_selector = 0x7f0202f8;

        public static final int search_capital_clear_com = 0x7f0202f9;

        public static final int search_capital_clear_foc = 0x7f0202fa;

        public static final int search_capital_clear_selector = 0x7f0202fb;

        public static final int search_capital_d_com = 0x7f0202fc;

        public static final int search_capital_d_foc = 0x7f0202fd;

        public static final int search_capital_d_selector = 0x7f0202fe;

        public static final int search_capital_del_com = 0x7f0202ff;

        public static final int search_capital_del_foc = 0x7f020300;

        public static final int search_capital_del_selector = 0x7f020301;

        public static final int search_capital_e_com = 0x7f020302;

        public static final int search_capital_e_foc = 0x7f020303;

        public static final int search_capital_e_selector = 0x7f020304;

        public static final int search_capital_f_com = 0x7f020305;

        public static final int search_capital_f_foc = 0x7f020306;

        public static final int search_capital_f_selector = 0x7f020307;

        public static final int search_capital_g_com = 0x7f020308;

        public static final int search_capital_g_foc = 0x7f020309;

        public static final int search_capital_g_selector = 0x7f02030a;

        public static final int search_capital_h_com = 0x7f02030b;

        public static final int search_capital_h_foc = 0x7f02030c;

        public static final int search_capital_h_selector = 0x7f02030d;

        public static final int search_capital_i_com = 0x7f02030e;

        public static final int search_capital_i_foc = 0x7f02030f;

        public static final int search_capital_i_selector = 0x7f020310;

        public static final int search_capital_j_com = 0x7f020311;

        public static final int search_capital_j_foc = 0x7f020312;

        public static final int search_capital_j_selector = 0x7f020313;

        public static final int search_capital_k_com = 0x7f020314;

        public static final int search_capital_k_foc = 0x7f020315;

        public static final int search_capital_k_selector = 0x7f020316;

        public static final int search_capital_l_com = 0x7f020317;

        public static final int search_capital_l_foc = 0x7f020318;

        public static final int search_capital_l_selector = 0x7f020319;

        public static final int search_capital_m_com = 0x7f02031a;

        public static final int search_capital_m_foc = 0x7f02031b;

        public static final int search_capital_m_selector = 0x7f02031c;

        public static final int search_capital_n_com = 0x7f02031d;

        public static final int search_capital_n_foc = 0x7f02031e;

        public static final int search_capital_n_selector = 0x7f02031f;

        public static final int search_capital_o_com = 0x7f020320;

        public static final int search_capital_o_foc = 0x7f020321;

        public static final int search_capital_o_selector = 0x7f020322;

        public static final int search_capital_p_com = 0x7f020323;

        public static final int search_capital_p_foc = 0x7f020324;

        public static final int search_capital_p_selector = 0x7f020325;

        public static final int search_capital_q_com = 0x7f020326;

        public static final int search_capital_q_foc = 0x7f020327;

        public static final int search_capital_q_selector = 0x7f020328;

        public static final int search_capital_r_com = 0x7f020329;

        public static final int search_capital_r_foc = 0x7f02032a;

        public static final int search_capital_r_selector = 0x7f02032b;

        public static final int search_capital_s_com = 0x7f02032c;

        public static final int search_capital_s_foc = 0x7f02032d;

        public static final int search_capital_s_selector = 0x7f02032e;

        public static final int search_capital_t_com = 0x7f02032f;

        public static final int search_capital_t_foc = 0x7f020330;

        public static final int search_capital_t_selector = 0x7f020331;

        public static final int search_capital_u_com = 0x7f020332;

        public static final int search_capital_u_foc = 0x7f020333;

        public static final int search_capital_u_selector = 0x7f020334;

        public static final int search_capital_v_com = 0x7f020335;

        public static final int search_capital_v_foc = 0x7f020336;

        public static final int search_capital_v_selector = 0x7f020337;

        public static final int search_capital_w_com = 0x7f020338;

        public static final int search_capital_w_foc = 0x7f020339;

        public static final int search_capital_w_selector = 0x7f02033a;

        public static final int search_capital_x_com = 0x7f02033b;

        public static final int search_capital_x_foc = 0x7f02033c;

        public static final int search_capital_x_selector = 0x7f02033d;

        public static final int search_capital_y_com = 0x7f02033e;

        public static final int search_capital_y_foc = 0x7f02033f;

        public static final int search_capital_y_selector = 0x7f020340;

        public static final int search_capital_z_com = 0x7f020341;

        public static final int search_capital_z_foc = 0x7f020342;

        public static final int search_capital_z_selector = 0x7f020343;

        public static final int search_hor_line_bg = 0x7f020344;

        public static final int search_input_bg = 0x7f020345;

        public static final int search_loading01 = 0x7f020346;

        public static final int search_loading02 = 0x7f020347;

        public static final int search_loading03 = 0x7f020348;

        public static final int search_loading04 = 0x7f020349;

        public static final int search_loading05 = 0x7f02034a;

        public static final int search_loading06 = 0x7f02034b;

        public static final int search_loading07 = 0x7f02034c;

        public static final int search_loading08 = 0x7f02034d;

        public static final int search_main_bg = 0x7f02034e;

        public static final int search_result_focus = 0x7f02034f;

        public static final int search_result_focus_bg = 0x7f020350;

        public static final int search_result_movie_shawdow_icon = 0x7f020351;

        public static final int search_sort_com = 0x7f020352;

        public static final int search_sort_foc = 0x7f020353;

        public static final int search_sort_selector = 0x7f020354;

        public static final int search_sort_transparent_selector = 0x7f020355;

        public static final int search_sport_default_img = 0x7f020356;

        public static final int search_ver_line_bg = 0x7f020357;

        public static final int second_progress = 0x7f020358;

        public static final int seek_thumb_down = 0x7f020359;

        public static final int seek_thumb_normal = 0x7f02035a;

        public static final int seekbar_bg = 0x7f02035b;

        public static final int seekbar_define_setting = 0x7f02035c;

        public static final int seekbar_green = 0x7f02035d;

        public static final int seekbar_style = 0x7f02035e;

        public static final int seekbar_thum = 0x7f02035f;

        public static final int seekbar_thumb = 0x7f020360;

        public static final int seekbar_thumb_focus = 0x7f020361;

        public static final int seekbar_yellow = 0x7f020362;

        public static final int select_un_en = 0x7f020363;

        public static final int serach_keyboard_foc = 0x7f020364;

        public static final int service_ip_devider_line = 0x7f020365;

        public static final int service_ip_focused = 0x7f020366;

        public static final int service_ip_list_bg = 0x7f020367;

        public static final int service_ip_selected_flag = 0x7f020368;

        public static final int service_ip_selector = 0x7f020369;

        public static final int setting_play_option_horizontal_line = 0x7f02036a;

        public static final int setting_play_option_item_bg_selector = 0x7f02036b;

        public static final int setting_play_option_red_bg = 0x7f02036c;

        public static final int setting_player_option_arrow_left_selector = 0x7f02036d;

        public static final int setting_player_option_arrow_right_selector = 0x7f02036e;

        public static final int setting_third_arrow_left = 0x7f02036f;

        public static final int setting_third_arrow_right = 0x7f020370;

        public static final int setting_third_black_bg = 0x7f020371;

        public static final int shape_corner = 0x7f020372;

        public static final int shape_corner_un = 0x7f020373;

        public static final int shape_item = 0x7f020374;

        public static final int show_image_bg = 0x7f020375;

        public static final int show_news_btn_selector = 0x7f020376;

        public static final int show_news_list = 0x7f020377;

        public static final int show_news_list_down = 0x7f020378;

        public static final int silent_install_waiting_1 = 0x7f020379;

        public static final int silent_install_waiting_2 = 0x7f02037a;

        public static final int silent_install_waiting_3 = 0x7f02037b;

        public static final int silent_install_waiting_4 = 0x7f02037c;

        public static final int silent_install_waiting_5 = 0x7f02037d;

        public static final int silent_install_waiting_6 = 0x7f02037e;

        public static final int silent_install_waiting_7 = 0x7f02037f;

        public static final int silent_install_waiting_8 = 0x7f020380;

        public static final int silent_install_waiting_9 = 0x7f020381;

        public static final int sort_item_focus_en = 0x7f020382;

        public static final int sort_item_selected_en = 0x7f020383;

        public static final int source_56_com = 0x7f020384;

        public static final int source_56_pressed = 0x7f020385;

        public static final int source_56_pressed_foc = 0x7f020386;

        public static final int source_acfun_com = 0x7f020387;

        public static final int source_acfun_pressed = 0x7f020388;

        public static final int source_acfun_pressed_foc = 0x7f020389;

        public static final int source_aiqiyi_com = 0x7f02038a;

        public static final int source_aiqiyi_pressed_foc = 0x7f02038b;

        public static final int source_aiyiqi_pressed = 0x7f02038c;

        public static final int source_baiduyu_pressed = 0x7f02038d;

        public static final int source_baiduyun_com = 0x7f02038e;

        public static final int source_baiduyun_pressed_foc = 0x7f02038f;

        public static final int source_bili_com = 0x7f020390;

        public static final int source_bili_pressed = 0x7f020391;

        public static final int source_bili_pressed_foc = 0x7f020392;

        public static final int source_cntn_com = 0x7f020393;

        public static final int source_cntn_pressed = 0x7f020394;

        public static final int source_cntv_pressed_foc = 0x7f020395;

        public static final int source_cutv_com = 0x7f020396;

        public static final int source_cutv_pressed = 0x7f020397;

        public static final int source_cutv_pressed_foc = 0x7f020398;

        public static final int source_dianyingwang_com = 0x7f020399;

        public static final int source_dianyingwang_pressed = 0x7f02039a;

        public static final int source_dianyingwang_pressed_foc = 0x7f02039b;

        public static final int source_fenghuang_com = 0x7f02039c;

        public static final int source_fenghuang_pressed = 0x7f02039d;

        public static final int source_fenghuang_pressed_foc = 0x7f02039e;

        public static final int source_fengxing_com = 0x7f02039f;

        public static final int source_fengxing_pressed = 0x7f0203a0;

        public static final int source_fengxing_pressed_foc = 0x7f0203a1;

        public static final int source_huashu_com = 0x7f0203a2;

        public static final int source_huashu_pressed = 0x7f0203a3;

        public static final int source_huashu_pressed_foc = 0x7f0203a4;

        public static final int source_icon_foc = 0x7f0203a5;

        public static final int source_ku6_com = 0x7f0203a6;

        public static final int source_ku6_pressed = 0x7f0203a7;

        public static final int source_ku6_pressed_foc = 0x7f0203a8;

        public static final int source_letv_com = 0x7f0203a9;

        public static final int source_letv_pressed = 0x7f0203aa;

        public static final int source_letv_pressed_foc = 0x7f0203ab;

        public static final int source_mangguo_com = 0x7f0203ac;

        public static final int source_mangguo_pressed = 0x7f0203ad;

        public static final int source_mangguo_pressed_foc = 0x7f0203ae;

        public static final int source_other_comm = 0x7f0203af;

        public static final int source_other_comm_one = 0x7f0203b0;

        public static final int source_other_comm_three = 0x7f0203b1;

        public static final int source_other_comm_two = 0x7f0203b2;

        public static final int source_other_pressed = 0x7f0203b3;

        public static final int source_other_pressed_foc = 0x7f0203b4;

        public static final int source_other_pressed_foc_one = 0x7f0203b5;

        public static final int source_other_pressed_foc_three = 0x7f0203b6;

        public static final int source_other_pressed_foc_two = 0x7f0203b7;

        public static final int source_other_pressed_one = 0x7f0203b8;

        public static final int source_other_pressed_three = 0x7f0203b9;

        public static final int source_other_pressed_two = 0x7f0203ba;

        public static final int source_pps_com = 0x7f0203bb;

        public static final int source_pps_pressed = 0x7f0203bc;

        public static final int source_pps_pressed_foc = 0x7f0203bd;

        public static final int source_pptv_com = 0x7f0203be;

        public static final int source_pptv_pressed = 0x7f0203bf;

        public static final int source_pptv_pressed_foc = 0x7f0203c0;

        public static final int source_sina_com = 0x7f0203c1;

        public static final int source_sina_pressed = 0x7f0203c2;

        public static final int source_sina_pressed_foc = 0x7f0203c3;

        public static final int source_sohu_pressed_foc = 0x7f0203c4;

        public static final int source_souhu_com = 0x7f0203c5;

        public static final int source_souhu_pressed = 0x7f0203c6;

        public static final int source_tengxu_pressed_foc = 0x7f0203c7;

        public static final int source_tengxun_com = 0x7f0203c8;

        public static final int source_tengxun_pressed = 0x7f0203c9;

        public static final int source_tudou_com = 0x7f0203ca;

        public static final int source_tudou_pressed = 0x7f0203cb;

        public static final int source_tudou_pressed_foc = 0x7f0203cc;

        public static final int source_tv189_com = 0x7f0203cd;

        public static final int source_tv189_pressed = 0x7f0203ce;

        public static final int source_tv189_pressed_foc = 0x7f0203cf;

        public static final int source_wangyi_com = 0x7f0203d0;

        public static final int source_wangyi_pressed = 0x7f0203d1;

        public static final int source_wangyi_pressed_foc = 0x7f0203d2;

        public static final int source_xinlan_com = 0x7f0203d3;

        public static final int source_xinlan_pressed = 0x7f0203d4;

        public static final int source_xinlan_pressed_foc = 0x7f0203d5;

        public static final int source_xunlei_com = 0x7f0203d6;

        public static final int source_xunlei_pressed = 0x7f0203d7;

        public static final int source_xunlei_pressed_foc = 0x7f0203d8;

        public static final int source_youku_com = 0x7f0203d9;

        public static final int source_youku_pressed = 0x7f0203da;

        public static final int source_youku_pressed_foc = 0x7f0203db;

        public static final int source_yyt_com = 0x7f0203dc;

        public static final int source_yyt_pressed = 0x7f0203dd;

        public static final int source_yyt_pressed_foc = 0x7f0203de;

        public static final int special_default_icon_foc = 0x7f0203df;

        public static final int special_icon_image = 0x7f0203e0;

        public static final int special_image_default_bg = 0x7f0203e1;

        public static final int splite_line_horizontal = 0x7f0203e2;

        public static final int sport_backgroud_view = 0x7f0203e3;

        public static final int sport_detail_background = 0x7f0203e4;

        public static final int sport_foucs_white_border = 0x7f0203e5;

        public static final int sports_arrow_left = 0x7f0203e6;

        public static final int sports_arrow_left_big = 0x7f0203e7;

        public static final int sports_arrow_right = 0x7f0203e8;

        public static final int sports_arrow_right_big = 0x7f0203e9;

        public static final int sports_background = 0x7f0203ea;

        public static final int sports_fourmenu_selector = 0x7f0203eb;

        public static final int sports_item_default = 0x7f0203ec;

        public static final int sports_item_shadow = 0x7f0203ed;

        public static final int sports_menu3_checked = 0x7f0203ee;

        public static final int sports_menu3_focused = 0x7f0203ef;

        public static final int sports_menu4_checked = 0x7f0203f0;

        public static final int sports_menu4_focused = 0x7f0203f1;

        public static final int sports_threemenu_selector = 0x7f0203f2;

        public static final int sports_title_arrow = 0x7f0203f3;

        public static final int sports_white_border = 0x7f0203f4;

        public static final int sub_icon = 0x7f0203f5;

        public static final int superdif = 0x7f0203f6;

        public static final int system_update = 0x7f0203f7;

        public static final int textview_select = 0x7f0203f8;

        public static final int thumb_normal = 0x7f0203f9;

        public static final int thumb_pressed = 0x7f0203fa;

        public static final int timeline_focusitem_view = 0x7f0203fb;

        public static final int timeline_line_bg = 0x7f0203fc;

        public static final int timeline_normalitem_view = 0x7f0203fd;

        public static final int timeline_thumb_focus_bg = 0x7f0203fe;

        public static final int timeline_thumb_test = 0x7f0203ff;

        public static final int timer = 0x7f020400;

        public static final int timer_focused = 0x7f020401;

        public static final int timer_normal = 0x7f020402;

        public static final int title_hf = 0x7f020403;

        public static final int title_hf_item = 0x7f020404;

        public static final int top_menu_background_four_selector = 0x7f020405;

        public static final int top_menu_background_two_selector = 0x7f020406;

        public static final int tv_alert_ok = 0x7f020407;

        public static final int tv_arrow_down_uo = 0x7f020408;

        public static final int tv_arrow_left_right = 0x7f020409;

        public static final int tv_arrow_right = 0x7f02040a;

        public static final int tv_bottom_message_background = 0x7f02040b;

        public static final int tv_channel_bg = 0x7f02040c;

        public static final int tv_channel_list_background = 0x7f02040d;

        public static final int tv_channel_list_foc = 0x7f02040e;

        public static final int tv_collect_horizontal_line = 0x7f02040f;

        public static final int tv_collect_ok = 0x7f020410;

        public static final int tv_date_bg = 0x7f020411;

        public static final int tv_detail_main_bg = 0x7f020412;

        public static final int tv_down = 0x7f020413;

        public static final int tv_hf_program_confirm_bottom_bg = 0x7f020414;

        public static final int tv_hf_program_confirm_focused = 0x7f020415;

        public static final int tv_hf_program_confirm_normal = 0x7f020416;

        public static final int tv_hf_program_confirm_shadow_bg = 0x7f020417;

        public static final int tv_name_layout_bg = 0x7f020418;

        public static final int tv_name_num_fenge = 0x7f020419;

        public static final int tv_net_alert_background = 0x7f02041a;

        public static final int tv_net_block_alert = 0x7f02041b;

        public static final int tv_no_program_background = 0x7f02041c;

        public static final int tv_program_bg = 0x7f02041d;

        public static final int tv_recommend_inlive_bg = 0x7f02041e;

        public static final int tv_recommend_inlive_round_bg = 0x7f02041f;

        public static final int tv_recommend_insub__roundbg = 0x7f020420;

        public static final int tv_recommend_insub_bg = 0x7f020421;

        public static final int tv_recommend_line = 0x7f020422;

        public static final int tv_recommend_sub_bg = 0x7f020423;

        public static final int tv_recommend_sub_round_bg = 0x7f020424;

        public static final int tv_recommend_tv_round_bg = 0x7f020425;

        public static final int tv_recommend_update_volume_bg = 0x7f020426;

        public static final int tv_select_arrow_right = 0x7f020427;

        public static final int tv_sort_channel_bg = 0x7f020428;

        public static final int tv_source_bg = 0x7f020429;

        public static final int tv_source_focus_en = 0x7f02042a;

        public static final int tv_source_focus_un = 0x7f02042b;

        public static final int tv_source_selected_en = 0x7f02042c;

        public static final int upload_cancel_focused = 0x7f02042d;

        public static final int upload_cancel_normal = 0x7f02042e;

        public static final int upload_cancel_selector = 0x7f02042f;

        public static final int upload_conintue_focused = 0x7f020430;

        public static final int upload_conintue_normal = 0x7f020431;

        public static final int upload_continue_selector = 0x7f020432;

        public static final int upload_exit_focused = 0x7f020433;

        public static final int upload_exit_normal = 0x7f020434;

        public static final int upload_exit_selector = 0x7f020435;

        public static final int upload_record_focused = 0x7f020436;

        public static final int upload_record_normal = 0x7f020437;

        public static final int upload_record_selector = 0x7f020438;

        public static final int upload_start_focused = 0x7f020439;

        public static final int upload_start_normal = 0x7f02043a;

        public static final int upload_start_selector = 0x7f02043b;

        public static final int upload_sure_focused = 0x7f02043c;

        public static final int upload_sure_normal = 0x7f02043d;

        public static final int upload_sure_selector = 0x7f02043e;

        public static final int upload_uploading = 0x7f02043f;

        public static final int variety_backgroup_single = 0x7f020440;

        public static final int variety_director_left = 0x7f020441;

        public static final int variety_director_right = 0x7f020442;

        public static final int variety_down_select_bg = 0x7f020443;

        public static final int variety_item_focu_bg = 0x7f020444;

        public static final int variety_item_view_bg = 0x7f020445;

        public static final int variety_palyer_p = 0x7f020446;

        public static final int variety_playing_item_bg = 0x7f020447;

        public static final int vd_backgroup = 0x7f020448;

        public static final int vertical_interline = 0x7f020449;

        public static final int video_classic_art = 0x7f02044a;

        public static final int video_classic_back_watch = 0x7f02044b;

        public static final int video_classic_background = 0x7f02044c;

        public static final int video_classic_dongman = 0x7f02044d;

        public static final int video_classic_health = 0x7f02044e;

        public static final int video_classic_movie = 0x7f02044f;

        public static final int video_classic_music = 0x7f020450;

        public static final int video_classic_mv = 0x7f020451;

        public static final int video_classic_net_tv = 0x7f020452;

        public static final int video_classic_news = 0x7f020453;

        public static final int video_classic_openclass = 0x7f020454;

        public static final int video_classic_record_film = 0x7f020455;

        public static final int video_classic_sport = 0x7f020456;

        public static final int video_classic_tv = 0x7f020457;

        public static final int video_classic_zongyi = 0x7f020458;

        public static final int videoplayer_control_bg = 0x7f020459;

        public static final int volume_max = 0x7f02045a;

        public static final int volume_min = 0x7f02045b;

        public static final int volume_seekbar_style = 0x7f02045c;

        public static final int weather_setting_divider_line = 0x7f02045d;

        public static final int weekday_background_n = 0x7f02045e;

        public static final int weekday_background_s = 0x7f02045f;

        public static final int weekday_black_item = 0x7f020460;

        public static final int wel_btn_cancel_focus = 0x7f020461;

        public static final int wel_btn_cancel_normal = 0x7f020462;

        public static final int wel_btn_cancel_selector = 0x7f020463;

        public static final int wel_btn_continue_focus = 0x7f020464;

        public static final int wel_btn_continue_normal = 0x7f020465;

        public static final int wel_btn_continue_selector = 0x7f020466;

        public static final int wel_check_focus = 0x7f020467;

        public static final int wel_check_normal = 0x7f020468;

        public static final int wel_check_select = 0x7f020469;

        public static final int wel_check_selector = 0x7f02046a;

        public static final int wel_checked_focus = 0x7f02046b;

        public static final int wel_checked_normal = 0x7f02046c;

        public static final int wel_title_bg = 0x7f02046d;

        public static final int white_border = 0x7f02046e;

        public static final int wifi3 = 0x7f02046f;

        public static final int wifi_unconnect = 0x7f020470;

        public static final int write_selector = 0x7f020471;

        public static final int yellow_selector = 0x7f020472;

        public static final int video_classic_net_tv_image = 0x7f020473;
    }

    public static final class id
    {

        public static final int ablum_anim = 0x7f0b03a6;

        public static final int ablum_root_view = 0x7f0b0204;

        public static final int about_feedback_layout = 0x7f0b002b;

        public static final int about_feedback_poster = 0x7f0b002a;

        public static final int about_feedback_shadow = 0x7f0b002c;

        public static final int about_root = 0x7f0b000c;

        public static final int about_update_dialog = 0x7f0b0016;

        public static final int about_us_common_layout = 0x7f0b001c;

        public static final int about_us_common_poster = 0x7f0b001e;

        public static final int about_us_common_shadow = 0x7f0b001d;

        public static final int about_us_contact_layout = 0x7f0b002d;

        public static final int about_us_contact_poster = 0x7f0b0027;

        public static final int about_us_contact_shadow = 0x7f0b002e;

        public static final int about_us_phoneassist_layout = 0x7f0b0025;

        public static final int about_us_phoneassist_poster = 0x7f0b0023;

        public static final int about_us_phoneassist_shadow = 0x7f0b0026;

        public static final int about_us_update_layout = 0x7f0b0021;

        public static final int about_us_update_poster = 0x7f0b007c;

        public static final int about_us_update_poster_t = 0x7f0b0020;

        public static final int about_us_update_shadow = 0x7f0b0022;

        public static final int about_us_white_border = 0x7f0b002f;

        public static final int about_wangpan_layout = 0x7f0b0028;

        public static final int about_wangpan_poster = 0x7f0b001f;

        public static final int about_wangpan_shadow = 0x7f0b0029;

        public static final int album_empty_view = 0x7f0b03a7;

        public static final int all_content_layout = 0x7f0b008b;

        public static final int all_imageview = 0x7f0b0163;

        public static final int all_screen_center_animation = 0x7f0b015a;

        public static final int all_toast_message = 0x7f0b0394;

        public static final int anim_view = 0x7f0b024a;

        public static final int animal_layout = 0x7f0b008e;

        public static final int apk_download_alert_flag = 0x7f0b00fc;

        public static final int apk_download_alert_progress_current_view = 0x7f0b0100;

        public static final int apk_download_alert_progress_number_view = 0x7f0b0102;

        public static final int apk_download_alert_progress_original_view = 0x7f0b00ff;

        public static final int apk_download_alert_progress_rate_view = 0x7f0b0101;

        public static final int apk_download_alert_progress_view = 0x7f0b00fd;

        public static final int apk_download_alert_version = 0x7f0b00fb;

        public static final int apk_download_progress_state_desc = 0x7f0b00fe;

        public static final int apk_install_alert_install_later_button = 0x7f0b0109;

        public static final int apk_install_alert_install_no_more_button = 0x7f0b010a;

        public static final int apk_install_alert_install_now_button = 0x7f0b0108;

        public static final int apk_silent_install_alert_flag = 0x7f0b02ed;

        public static final int apk_silent_install_animal_alert = 0x7f0b02ef;

        public static final int apk_silent_install_ing_alert = 0x7f0b02ee;

        public static final int apk_silent_install_title = 0x7f0b02ec;

        public static final int apk_upgrade_alert_button_view = 0x7f0b0107;

        public static final int apk_upgrade_alert_cancel_button = 0x7f0b0112;

        public static final int apk_upgrade_alert_content = 0x7f0b0106;

        public static final int apk_upgrade_alert_flag = 0x7f0b0104;

        public static final int apk_upgrade_alert_progress_current_view = 0x7f0b010d;

        public static final int apk_upgrade_alert_progress_number_view = 0x7f0b010f;

        public static final int apk_upgrade_alert_progress_original_view = 0x7f0b010c;

        public static final int apk_upgrade_alert_progress_rate_view = 0x7f0b010e;

        public static final int apk_upgrade_alert_progress_view = 0x7f0b010b;

        public static final int apk_upgrade_alert_sure_button = 0x7f0b0111;

        public static final int apk_upgrade_alert_title = 0x7f0b0105;

        public static final int apk_upgrade_alert_version = 0x7f0b0103;

        public static final int apk_upgrade_last_time_count = 0x7f0b0110;

        public static final int application_content_layout = 0x7f0b0115;

        public static final int application_post_imageview = 0x7f0b0116;

        public static final int application_recommand_scrollview = 0x7f0b0113;

        public static final int application_shawdow_imageview = 0x7f0b0114;

        public static final int application_title_textview = 0x7f0b0117;

        public static final int application_top_imageview = 0x7f0b0118;

        public static final int auto_content_layout = 0x7f0b011e;

        public static final int auto_inner_title = 0x7f0b0120;

        public static final int auto_main_layout = 0x7f0b011b;

        public static final int auto_outer_title = 0x7f0b0121;

        public static final int auto_poster_layout = 0x7f0b011f;

        public static final int auto_scale_layout = 0x7f0b011d;

        public static final int auto_shawdow = 0x7f0b011a;

        public static final int auto_whiteborder = 0x7f0b011c;

        public static final int autoselect = 0x7f0b03f1;

        public static final int baidu_big_imageview = 0x7f0b0044;

        public static final int baidu_cancel = 0x7f0b0126;

        public static final int baidu_category_view = 0x7f0b0127;

        public static final int baidu_confirm = 0x7f0b0125;

        public static final int baidu_dir_view = 0x7f0b0129;

        public static final int baidu_filename_view = 0x7f0b0128;

        public static final int baidu_image_bg = 0x7f0b0037;

        public static final int baidu_imageview = 0x7f0b0043;

        public static final int baidu_itemline = 0x7f0b012a;

        public static final int baidu_list_line = 0x7f0b0034;

        public static final int baidu_list_listview = 0x7f0b0035;

        public static final int baidu_list_log = 0x7f0b0031;

        public static final int baidu_login_alert = 0x7f0b0133;

        public static final int baidu_login_btn_login = 0x7f0b0132;

        public static final int baidu_login_check = 0x7f0b0131;

        public static final int baidu_login_edit_password = 0x7f0b012f;

        public static final int baidu_login_edit_username = 0x7f0b012d;

        public static final int baidu_login_line_flag = 0x7f0b012c;

        public static final int baidu_login_pswtx = 0x7f0b0130;

        public static final int baidu_login_title = 0x7f0b012b;

        public static final int baidu_login_usertx = 0x7f0b012e;

        public static final int baidu_menu_sel_one = 0x7f0b013c;

        public static final int baidu_menu_sel_three = 0x7f0b013e;

        public static final int baidu_menu_sel_two = 0x7f0b013d;

        public static final int baidu_music_actor = 0x7f0b003a;

        public static final int baidu_music_control_relayout = 0x7f0b003b;

        public static final int baidu_music_cover = 0x7f0b0038;

        public static final int baidu_music_name = 0x7f0b0039;

        public static final int baidu_music_seekbar = 0x7f0b003c;

        public static final int baidu_photo_page = 0x7f0b0047;

        public static final int baidu_popmenu_select = 0x7f0b013b;

        public static final int baidu_popmenu_title = 0x7f0b013a;

        public static final int baidu_right_top_layout = 0x7f0b0032;

        public static final int baidu_root_view = 0x7f0b0030;

        public static final int baidu_title_head = 0x7f0b0124;

        public static final int baidu_title_layout = 0x7f0b0123;

        public static final int baidu_video_view = 0x7f0b01e8;

        public static final int basketball_content_layout = 0x7f0b00dd;

        public static final int basketball_shawdow_imageview = 0x7f0b00dc;

        public static final int basketball_shawdow_imageview_1 = 0x7f0b00e0;

        public static final int basketball_titile_number = 0x7f0b00de;

        public static final int basketball_title_name = 0x7f0b00df;

        public static final int basketball_white_border = 0x7f0b00e1;

        public static final int bottom_tips = 0x7f0b03db;

        public static final int btn_show_news_list = 0x7f0b01ed;

        public static final int button1 = 0x7f0b026b;

        public static final int button2 = 0x7f0b026c;

        public static final int capital_0 = 0x7f0b02a1;

        public static final int capital_1 = 0x7f0b0298;

        public static final int capital_2 = 0x7f0b0299;

        public static final int capital_3 = 0x7f0b029a;

        public static final int capital_4 = 0x7f0b029b;

        public static final int capital_5 = 0x7f0b029c;

        public static final int capital_6 = 0x7f0b029d;

        public static final int capital_7 = 0x7f0b029e;

        public static final int capital_8 = 0x7f0b029f;

        public static final int capital_9 = 0x7f0b02a0;

        public static final int capital_a = 0x7f0b027e;

        public static final int capital_b = 0x7f0b027f;

        public static final int capital_c = 0x7f0b0280;

        public static final int capital_chinese = 0x7f0b02a2;

        public static final int capital_clear = 0x7f0b02a4;

        public static final int capital_d = 0x7f0b0281;

        public static final int capital_del = 0x7f0b02a3;

        public static final int capital_e = 0x7f0b0282;

        public static final int capital_f = 0x7f0b0283;

        public static final int capital_g = 0x7f0b0284;

        public static final int capital_h = 0x7f0b0285;

        public static final int capital_i = 0x7f0b0286;

        public static final int capital_j = 0x7f0b0287;

        public static final int capital_k = 0x7f0b0288;

        public static final int capital_l = 0x7f0b0289;

        public static final int capital_m = 0x7f0b028a;

        public static final int capital_n = 0x7f0b028b;

        public static final int capital_o = 0x7f0b028c;

        public static final int capital_p = 0x7f0b028d;

        public static final int capital_q = 0x7f0b028e;

        public static final int capital_r = 0x7f0b028f;

        public static final int capital_s = 0x7f0b0290;

        public static final int capital_t = 0x7f0b0291;

        public static final int capital_u = 0x7f0b0292;

        public static final int capital_v = 0x7f0b0293;

        public static final int capital_w = 0x7f0b0294;

        public static final int capital_x = 0x7f0b0295;

        public static final int capital_y = 0x7f0b0296;

        public static final int capital_z = 0x7f0b0297;

        public static final int channel_array_time = 0x7f0b0220;

        public static final int channel_id_name = 0x7f0b0160;

        public static final int channel_program = 0x7f0b0157;

        public static final int channel_time = 0x7f0b0223;

        public static final int channelid = 0x7f0b015c;

        public static final int channellistmenu = 0x7f0b03e3;

        public static final int channeltitle = 0x7f0b015d;

        public static final int check_btn = 0x7f0b0253;

        public static final int check_tv = 0x7f0b0252;

        public static final int checklayout = 0x7f0b0251;

        public static final int chosnum_hf = 0x7f0b0147;

        public static final int class_scroll = 0x7f0b0351;

        public static final int class_scroll_frame = 0x7f0b03a5;

        public static final int class_scroll_test = 0x7f0b0205;

        public static final int collect_menu_clear_alert_view = 0x7f0b0168;

        public static final int collect_menu_clear_cancel = 0x7f0b016a;

        public static final int collect_menu_clear_imageview = 0x7f0b0166;

        public static final int collect_menu_clear_sure = 0x7f0b0169;

        public static final int collect_menu_search_imageview = 0x7f0b0167;

        public static final int collection_popup = 0x7f0b0185;

        public static final int comment_loading_view = 0x7f0b017c;

        public static final int contact_logo = 0x7f0b0001;

        public static final int content_layout = 0x7f0b00af;

        public static final int content_menu = 0x7f0b03a4;

        public static final int ctrlayout = 0x7f0b009d;

        public static final int cur_herald_playing = 0x7f0b0158;

        public static final int currentMvname = 0x7f0b01eb;

        public static final int currentStatusImageView = 0x7f0b00aa;

        public static final int current_imageview = 0x7f0b0162;

        public static final int current_message_alert = 0x7f0b0088;

        public static final int current_total_page = 0x7f0b0085;

        public static final int data_loading_view = 0x7f0b00f7;

        public static final int date_layout = 0x7f0b0072;

        public static final int date_linearlayout = 0x7f0b022f;

        public static final int date_menu_layout = 0x7f0b03ef;

        public static final int date_menu_list = 0x7f0b03f0;

        public static final int date_textview = 0x7f0b0310;

        public static final int date_title = 0x7f0b0145;

        public static final int detail = 0x7f0b0249;

        public static final int detail_baidu_list_load = 0x7f0b0036;

        public static final int detail_baidu_music_load = 0x7f0b0042;

        public static final int detail_baidu_photo_left = 0x7f0b0045;

        public static final int detail_baidu_photo_load = 0x7f0b0048;

        public static final int detail_baidu_photo_right = 0x7f0b0046;

        public static final int detail_baidu_photo_rotate = 0x7f0b0049;

        public static final int detail_comment_content_viewstub = 0x7f0b017b;

        public static final int detail_douban_photo_down = 0x7f0b0180;

        public static final int detail_douban_photo_up = 0x7f0b017f;

        public static final int detail_vip_free = 0x7f0b024c;

        public static final int details_douban_alert_view = 0x7f0b017e;

        public static final int details_douban_comments_current = 0x7f0b0171;

        public static final int details_douban_comments_lv = 0x7f0b0173;

        public static final int details_douban_comments_total = 0x7f0b0172;

        public static final int details_douban_layout = 0x7f0b017a;

        public static final int details_douban_photo = 0x7f0b0181;

        public static final int details_douban_photo_layout = 0x7f0b017d;

        public static final int details_douban_photo_no_data_alert = 0x7f0b0183;

        public static final int details_douban_photo_state = 0x7f0b0182;

        public static final int details_douban_title = 0x7f0b0170;

        public static final int details_douban_top_view = 0x7f0b016f;

        public static final int detect_input_code = 0x7f0b0013;

        public static final int detect_input_error = 0x7f0b0014;

        public static final int detect_input_layout = 0x7f0b0012;

        public static final int detect_invite_plan_layout = 0x7f0b0011;

        public static final int detect_ok_btn = 0x7f0b0015;

        public static final int detect_update = 0x7f0b000e;

        public static final int devider_icon = 0x7f0b0004;

        public static final int dialog_cancel = 0x7f0b022e;

        public static final int dialog_ensure = 0x7f0b03f6;

        public static final int dialog_ok = 0x7f0b022d;

        public static final int dialogalertmessage = 0x7f0b0229;

        public static final int dianbo_qingxi_view = 0x7f0b02e4;

        public static final int doubanscore = 0x7f0b00b2;

        public static final int download_root = 0x7f0b0184;

        public static final int droptip = 0x7f0b039b;

        public static final int droptip_img = 0x7f0b039a;

        public static final int ensure_info = 0x7f0b022c;

        public static final int ensure_text = 0x7f0b022b;

        public static final int feedback_content = 0x7f0b004c;

        public static final int feedback_dialog_root = 0x7f0b0067;

        public static final int feedback_errorcode = 0x7f0b004b;

        public static final int feedback_notplay_selected = 0x7f0b0050;

        public static final int feedback_otherexception_layout = 0x7f0b0059;

        public static final int feedback_otherexception_poster = 0x7f0b005b;

        public static final int feedback_otherexception_selected = 0x7f0b005c;

        public static final int feedback_otherexception_shadow = 0x7f0b005a;

        public static final int feedback_otherideas_layout = 0x7f0b0061;

        public static final int feedback_otherideas_poster = 0x7f0b0063;

        public static final int feedback_otherideas_shadow = 0x7f0b0062;

        public static final int feedback_playless_layout = 0x7f0b0055;

        public static final int feedback_playless_poster = 0x7f0b0057;

        public static final int feedback_playless_selected = 0x7f0b0058;

        public static final int feedback_playless_shadow = 0x7f0b0056;

        public static final int feedback_playnot_layout = 0x7f0b004d;

        public static final int feedback_playnot_poster = 0x7f0b004f;

        public static final int feedback_playnot_shadow = 0x7f0b004e;

        public static final int feedback_playstop_layout = 0x7f0b0051;

        public static final int feedback_playstop_poster = 0x7f0b0053;

        public static final int feedback_playstop_selected = 0x7f0b0054;

        public static final int feedback_playstop_shadow = 0x7f0b0052;

        public static final int feedback_start_record = 0x7f0b0066;

        public static final int feedback_tip = 0x7f0b0065;

        public static final int feedback_title = 0x7f0b004a;

        public static final int feedback_white_border = 0x7f0b0064;

        public static final int feedback_xiukongexit_layout = 0x7f0b005d;

        public static final int feedback_xiukongexit_poster = 0x7f0b005f;

        public static final int feedback_xiukongexit_selected = 0x7f0b0060;

        public static final int feedback_xiukongexit_shadow = 0x7f0b005e;

        public static final int finish_exit = 0x7f0b01b9;

        public static final int finish_icon = 0x7f0b0069;

        public static final int finish_logname = 0x7f0b01b8;

        public static final int finish_restart = 0x7f0b01ba;

        public static final int finish_root = 0x7f0b01b6;

        public static final int finish_time = 0x7f0b01b7;

        public static final int finish_tip = 0x7f0b018a;

        public static final int flag_imageview = 0x7f0b00b7;

        public static final int football_content_layout = 0x7f0b00d6;

        public static final int football_shawdow_imageview = 0x7f0b00d5;

        public static final int football_shawdow_imageview_1 = 0x7f0b00d9;

        public static final int football_titile_number = 0x7f0b00d7;

        public static final int football_title_name = 0x7f0b00d8;

        public static final int football_white_border = 0x7f0b00da;

        public static final int fr_huifang = 0x7f0b0140;

        public static final int frame = 0x7f0b00a6;

        public static final int friday = 0x7f0b0152;

        public static final int group_name = 0x7f0b0186;

        public static final int head = 0x7f0b0238;

        public static final int heard_cur_layout = 0x7f0b03ec;

        public static final int heard_menu_layout = 0x7f0b03ed;

        public static final int heard_menu_list = 0x7f0b03ee;

        public static final int herard_name = 0x7f0b0224;

        public static final int herard_time = 0x7f0b0226;

        public static final int herard_type = 0x7f0b0225;

        public static final int hf_channel_list = 0x7f0b0155;

        public static final int hf_play_comfirm_shadow = 0x7f0b03f2;

        public static final int hf_play_control_view = 0x7f0b03cd;

        public static final int hf_program_below_title_layout = 0x7f0b0212;

        public static final int hf_program_below_tvname = 0x7f0b0214;

        public static final int hf_program_enter_mv_player = 0x7f0b0216;

        public static final int hf_program_list = 0x7f0b014d;

        public static final int hf_program_name = 0x7f0b0210;

        public static final int hf_program_time_tvname = 0x7f0b0213;

        public static final int hf_program_title_end = 0x7f0b0211;

        public static final int hf_program_title_layout = 0x7f0b020e;

        public static final int hf_program_watch_now = 0x7f0b0215;

        public static final int hf_viewstub = 0x7f0b01e6;

        public static final int hfconfig_title_head = 0x7f0b020f;

        public static final int history_tv = 0x7f0b0250;

        public static final int more = 0x7f0b024e;

        public static final int honrizontal_line_layout = 0x7f0b008a;

        public static final int horizontal_line_layout = 0x7f0b00b9;

        public static final int horizontal_scroll_view = 0x7f0b0191;

        public static final int hot_recomm_bottom_view = 0x7f0b01b2;

        public static final int hot_recomm_desc = 0x7f0b01b3;

        public static final int hot_recomm_name = 0x7f0b01b4;

        public static final int hot_recommend_content_view = 0x7f0b01b0;

        public static final int id_alert_cancel = 0x7f0b023d;

        public static final int id_alert_ok = 0x7f0b023c;

        public static final int id_confirm_cancel = 0x7f0b0244;

        public static final int id_confirm_ok = 0x7f0b0243;

        public static final int id_return = 0x7f0b0242;

        public static final int id_search = 0x7f0b00bf;

        public static final int id_tip_0 = 0x7f0b0245;

        public static final int id_tip_1 = 0x7f0b023f;

        public static final int id_tip_2 = 0x7f0b0240;

        public static final int id_tip_3 = 0x7f0b0241;

        public static final int id_tip_4 = 0x7f0b0246;

        public static final int id_tip_5 = 0x7f0b0247;

        public static final int id_title = 0x7f0b023b;

        public static final int id_tv_loadingmsg = 0x7f0b016e;

        public static final int image_poster = 0x7f0b01b1;

        public static final int image_rate_view = 0x7f0b02d0;

        public static final int img_play = 0x7f0b0156;

        public static final int item_icon = 0x7f0b0187;

        public static final int item_layout = 0x7f0b0119;

        public static final int itemcontent = 0x7f0b00f9;

        public static final int itemcontentimg = 0x7f0b00fa;

        public static final int jump_movie_head_alert = 0x7f0b01ec;

        public static final int key_0 = 0x7f0b0266;

        public static final int key_1 = 0x7f0b025d;

        public static final int key_2 = 0x7f0b025e;

        public static final int key_3 = 0x7f0b025f;

        public static final int key_4 = 0x7f0b0260;

        public static final int key_5 = 0x7f0b0261;

        public static final int key_6 = 0x7f0b0262;

        public static final int key_7 = 0x7f0b0263;

        public static final int key_8 = 0x7f0b0264;

        public static final int key_9 = 0x7f0b0265;

        public static final int key_alert_view = 0x7f0b030d;

        public static final int key_clear = 0x7f0b0268;

        public static final int key_confirm = 0x7f0b0269;

        public static final int key_delete = 0x7f0b0267;

        public static final int layout_movieScrollView = 0x7f0b01cf;

        public static final int layout_scrool_view = 0x7f0b02bf;

        public static final int lefttip = 0x7f0b039d;

        public static final int lefttip_img = 0x7f0b039c;

        public static final int linear_01 = 0x7f0b0142;

        public static final int listmenu = 0x7f0b03e5;

        public static final int live_bootself_view = 0x7f0b02c0;

        public static final int live_left_right_view = 0x7f0b02da;

        public static final int live_screen_quantity_view = 0x7f0b02c6;

        public static final int live_up_down_view = 0x7f0b02df;

        public static final int loadingImageView = 0x7f0b016d;

        public static final int loading_icon = 0x7f0b01bc;

        public static final int loading_root = 0x7f0b01bb;

        public static final int loading_search_data = 0x7f0b03f4;

        public static final int loading_tip = 0x7f0b01bd;

        public static final int loading_upload = 0x7f0b01be;

        public static final int logdialog_continue = 0x7f0b006e;

        public static final int logdialog_divider = 0x7f0b006c;

        public static final int logdialog_title = 0x7f0b006b;

        public static final int logdialog_upload = 0x7f0b006d;

        public static final int logo = 0x7f0b000d;

        public static final int logotxt = 0x7f0b0003;

        public static final int logotxt1 = 0x7f0b0005;

        public static final int logotxt2 = 0x7f0b0006;

        public static final int logotxt3 = 0x7f0b0007;

        public static final int logotxt4 = 0x7f0b0008;

        public static final int logotxt5 = 0x7f0b0009;

        public static final int logotxt6 = 0x7f0b000a;

        public static final int logotxt7 = 0x7f0b000b;

        public static final int logotxtcontent = 0x7f0b000f;

        public static final int logupload_title = 0x7f0b006f;

        public static final int valvilin_video_player_view = 0x7f0b01e7;

        public static final int main_city = 0x7f0b0073;

        public static final int main_emtpy_view = 0x7f0b0082;

        public static final int main_radio_group = 0x7f0b0076;

        public static final int main_reconmand_view = 0x7f0b01c6;

        public static final int main_right_top_layout = 0x7f0b0071;

        public static final int main_root_view = 0x7f0b0070;

        public static final int main_temperature = 0x7f0b0075;

        public static final int main_weather = 0x7f0b0074;

        public static final int mViewPager = 0x7f0b007e;

        public static final int mbar = 0x7f0b026d;

        public static final int mdate_layout = 0x7f0b009e;

        public static final int media_controller_alltime_layout = 0x7f0b003f;

        public static final int media_controller_buffered_layout = 0x7f0b0136;

        public static final int media_controller_control_layout = 0x7f0b0134;

        public static final int media_controller_current_moviename_alert = 0x7f0b01ca;

        public static final int media_controller_current_time = 0x7f0b003e;

        public static final int media_controller_last_btn = 0x7f0b0041;

        public static final int media_controller_next_btn = 0x7f0b0040;

        public static final int media_controller_original_layout = 0x7f0b0135;

        public static final int media_controller_play_btn = 0x7f0b003d;

        public static final int media_controller_progress_curview = 0x7f0b0139;

        public static final int media_controller_progress_layout = 0x7f0b0138;

        public static final int media_controller_quantity_layout = 0x7f0b01cc;

        public static final int media_controller_seeked_layout = 0x7f0b0137;

        public static final int media_controller_source_alert_layout = 0x7f0b01cb;

        public static final int media_controller_textview_seek_layout = 0x7f0b01c9;

        public static final int media_controller_time_alert_layout = 0x7f0b01cd;

        public static final int menu_arb = 0x7f0b01ce;

        public static final int menu_item = 0x7f0b03a2;

        public static final int mlinearlayout = 0x7f0b0239;

        public static final int monday = 0x7f0b014e;

        public static final int movieContentFrameLayout = 0x7f0b008d;

        public static final int movieScrollView = 0x7f0b008c;

        public static final int movie_back_imageview = 0x7f0b0086;

        public static final int movie_content_layout = 0x7f0b00f4;

        public static final int movie_definition = 0x7f0b0122;

        public static final int movie_flag_imageview = 0x7f0b016b;

        public static final int movie_old_spe_bg = 0x7f0b0208;

        public static final int movie_post_definition = 0x7f0b00b1;

        public static final int movie_post_imageview = 0x7f0b00f5;

        public static final int movie_quantity_imageview = 0x7f0b0235;

        public static final int movie_root_view = 0x7f0b0083;

        public static final int movie_shawdow_imageview = 0x7f0b00ac;

        public static final int movie_title_left_content = 0x7f0b009a;

        public static final int movie_title_textview = 0x7f0b00f6;

        public static final int movie_top_imageview = 0x7f0b00ae;

        public static final int movie_top_zhuiju_alert = 0x7f0b0236;

        public static final int movie_type_all_content = 0x7f0b0097;

        public static final int movie_type_left = 0x7f0b009b;

        public static final int movie_typw_list_below = 0x7f0b0099;

        public static final int movie_typw_list_up = 0x7f0b0098;

        public static final int movie_update_volume_textview = 0x7f0b0206;

        public static final int movie_vertical_line = 0x7f0b0234;

        public static final int movie_white_border = 0x7f0b00ad;

        public static final int mrellayou = 0x7f0b0227;

        public static final int mscroll = 0x7f0b023a;

        public static final int music_list_root_view = 0x7f0b00e9;

        public static final int music_root_view = 0x7f0b008f;

        public static final int music_scrollView = 0x7f0b00ea;

        public static final int music_title_left_content = 0x7f0b0093;

        public static final int music_type_all_content = 0x7f0b0090;

        public static final int music_type_left = 0x7f0b0094;

        public static final int music_typw_list_below = 0x7f0b0092;

        public static final int music_typw_list_up = 0x7f0b0091;

        public static final int mv_list_right = 0x7f0b0095;

        public static final int mv_menu_item_layout = 0x7f0b01d2;

        public static final int mv_menu_source_layout = 0x7f0b01d4;

        public static final int mv_menu_tv_item = 0x7f0b01d3;

        public static final int mv_menu_tv_lang = 0x7f0b01d6;

        public static final int mv_player_loading_imageview = 0x7f0b0219;

        public static final int mv_player_loading_text_layout = 0x7f0b021a;

        public static final int mv_player_waiting_text_1 = 0x7f0b021b;

        public static final int mv_player_waiting_text_2 = 0x7f0b021e;

        public static final int mv_player_waiting_text_3 = 0x7f0b021f;

        public static final int mv_player_waiting_text_bottom_layout = 0x7f0b021d;

        public static final int mv_player_waiting_text_introdution = 0x7f0b021c;

        public static final int mv_playingwait = 0x7f0b0218;

        public static final int mv_singer_textview = 0x7f0b01d0;

        public static final int mv_time_textview = 0x7f0b01d1;

        public static final int mvoie_right_left = 0x7f0b009c;

        public static final int myAppsCustomizePagedView = 0x7f0b0018;

        public static final int my_imageview = 0x7f0b00bd;

        public static final int mycollect_collect_count = 0x7f0b01f8;

        public static final int mycollect_collect_layout = 0x7f0b01f4;

        public static final int mycollect_collect_poster = 0x7f0b01f7;

        public static final int mycollect_collect_reflect = 0x7f0b01ff;

        public static final int mycollect_collect_scale_layout = 0x7f0b01f6;

        public static final int mycollect_collect_shadow = 0x7f0b01f5;

        public static final int mycollect_record_count = 0x7f0b01fd;

        public static final int mycollect_record_layout = 0x7f0b01f9;

        public static final int mycollect_record_poster = 0x7f0b01fc;

        public static final int mycollect_record_reflect = 0x7f0b0200;

        public static final int mycollect_record_scale_layout = 0x7f0b01fb;

        public static final int mycollect_record_shadow = 0x7f0b01fa;

        public static final int mycollect_white_border = 0x7f0b0201;

        public static final int mycollect_zhuiju_count = 0x7f0b01f3;

        public static final int mycollect_zhuiju_layout = 0x7f0b01ef;

        public static final int mycollect_zhuiju_reflect = 0x7f0b01fe;

        public static final int mycollect_zhuju_poster = 0x7f0b01f2;

        public static final int mycollect_zhuju_scale_layout = 0x7f0b01f1;

        public static final int mycollect_zhuju_shadow = 0x7f0b01f0;

        public static final int myviewpager = 0x7f0b0302;

        public static final int name_menu_0_current = 0x7f0b01db;

        public static final int net_tv_back_watch_layout = 0x7f0b0354;

        public static final int net_tv_back_watch_poster = 0x7f0b0356;

        public static final int net_tv_back_watch_shadow = 0x7f0b0355;

        public static final int net_tv_tv_layout = 0x7f0b00be;

        public static final int net_tv_tv_poster = 0x7f0b0353;

        public static final int net_tv_tv_shadow = 0x7f0b0352;

        public static final int neterroralert = 0x7f0b00ab;

        public static final int newsLayout = 0x7f0b00a8;

        public static final int news_item_number = 0x7f0b0202;

        public static final int news_item_title = 0x7f0b0203;

        public static final int news_left_icon = 0x7f0b00a4;

        public static final int news_list = 0x7f0b00a9;

        public static final int news_play_menu_layout = 0x7f0b00a2;

        public static final int news_player_bf_view = 0x7f0b00a1;

        public static final int news_player_item_title = 0x7f0b00a0;

        public static final int news_title_left_content = 0x7f0b00a3;

        public static final int news_video_player = 0x7f0b009f;

        public static final int news_view_stub = 0x7f0b01ee;

        public static final int no_comment_alert_view = 0x7f0b0175;

        public static final int nowplay = 0x7f0b0161;

        public static final int okkeytip = 0x7f0b039f;

        public static final int okkeytip_img = 0x7f0b039e;

        public static final int oklongtip = 0x7f0b03a1;

        public static final int oklongtip_img = 0x7f0b03a0;

        public static final int one_item = 0x7f0b0248;

        public static final int operation_message_alert = 0x7f0b0089;

        public static final int opermenu = 0x7f0b03e1;

        public static final int page_tips = 0x7f0b00c3;

        public static final int phone_tv = 0x7f0b024f;

        public static final int playTv_moment_item_touxiang = 0x7f0b0176;

        public static final int play_detail_root_view = 0x7f0b031c;

        public static final int play_icon = 0x7f0b0222;

        public static final int play_option_view = 0x7f0b02bd;

        public static final int player_menu_0_current = 0x7f0b01da;

        public static final int player_menu_0_layout = 0x7f0b01d8;

        public static final int player_menu_0_title = 0x7f0b01d9;

        public static final int player_menu_1_current = 0x7f0b01de;

        public static final int player_menu_1_layout = 0x7f0b01dc;

        public static final int player_menu_1_title = 0x7f0b01dd;

        public static final int player_menu_2_current = 0x7f0b01e1;

        public static final int player_menu_2_layout = 0x7f0b01df;

        public static final int player_menu_2_title = 0x7f0b01e0;

        public static final int player_menu_left_layout = 0x7f0b01d7;

        public static final int player_menu_list_down = 0x7f0b01e4;

        public static final int player_menu_list_up = 0x7f0b01e3;

        public static final int player_menu_right_listview = 0x7f0b01e2;

        public static final int player_quit_message = 0x7f0b0217;

        public static final int playtv_comment_leftview = 0x7f0b031f;

        public static final int playtv_moment_item_content = 0x7f0b0179;

        public static final int playtv_moment_item_creattime = 0x7f0b0178;

        public static final int playtv_moment_item_name = 0x7f0b0177;

        public static final int playtv_moment_left_photo = 0x7f0b0174;

        public static final int playtv_viewpage = 0x7f0b034f;

        public static final int post_imageview = 0x7f0b00b0;

        public static final int pre_listen = 0x7f0b024d;

        public static final int program_playing = 0x7f0b0221;

        public static final int progress_flag_imageivew = 0x7f0b0209;

        public static final int provinceListView = 0x7f0b0228;

        public static final int qr_image = 0x7f0b0257;

        public static final int qr_layout = 0x7f0b0256;

        public static final int quantity_imageview = 0x7f0b00b6;

        public static final int quit_plan_content = 0x7f0b022a;

        public static final int radiobutton_aboutus_new = 0x7f0b007d;

        public static final int radiobutton_aboutus_new_detail = 0x7f0b0024;

        public static final int radiobutton_aboutus_tv = 0x7f0b007b;

        public static final int radiobutton_application = 0x7f0b007a;

        public static final int radiobutton_classic = 0x7f0b0079;

        public static final int radiobutton_net_tv = 0x7f0b0078;

        public static final int radiobutton_recommend = 0x7f0b0077;

        public static final int re_001 = 0x7f0b0141;

        public static final int recommand_video_player = 0x7f0b01c7;

        public static final int recommed_movie_daoying = 0x7f0b01ab;

        public static final int recommed_news_daoying = 0x7f0b01ad;

        public static final int recommed_search_daoying = 0x7f0b01aa;

        public static final int recommed_tv_daoying = 0x7f0b01ae;

        public static final int recommed_zongyi_daoying = 0x7f0b01ac;

        public static final int recommend_movie = 0x7f0b019b;

        public static final int recommend_movie_poster = 0x7f0b019d;

        public static final int recommend_movie_shawdow = 0x7f0b019c;

        public static final int recommend_news = 0x7f0b01a4;

        public static final int recommend_news_poster = 0x7f0b01a6;

        public static final int recommend_news_shawdow = 0x7f0b01a5;

        public static final int recommend_record = 0x7f0b0195;

        public static final int recommend_record_poster = 0x7f0b0197;

        public static final int recommend_record_shawdow = 0x7f0b0196;

        public static final int recommend_search = 0x7f0b0198;

        public static final int recommend_search_poster = 0x7f0b019a;

        public static final int recommend_search_shawdow = 0x7f0b0199;

        public static final int recommend_tv = 0x7f0b01a7;

        public static final int recommend_tv_poster = 0x7f0b01a9;

        public static final int recommend_tv_shawdow = 0x7f0b01a8;

        public static final int recommend_white_border = 0x7f0b01af;

        public static final int recommend_zhuiju = 0x7f0b0192;

        public static final int recommend_zhuiju_poster = 0x7f0b0194;

        public static final int recommend_zhuiju_shawdow = 0x7f0b0193;

        public static final int recommend_zongyi_example_big = 0x7f0b019f;

        public static final int recommend_zongyi_example_big_poster = 0x7f0b019e;

        public static final int recommend_zongyi_example_big_shawdow = 0x7f0b01a0;

        public static final int recommend_zongyi_example_small = 0x7f0b01a2;

        public static final int recommend_zongyi_example_small_poster = 0x7f0b01a3;

        public static final int recommend_zongyi_example_small_shawdow = 0x7f0b01a1;

        public static final int recommended_neterroralert = 0x7f0b01c8;

        public static final int recordContentLinearLayout = 0x7f0b00bb;

        public static final int recordScrollView = 0x7f0b00ba;

        public static final int record_item_content_framelayout = 0x7f0b0233;

        public static final int record_item_date_textview = 0x7f0b0230;

        public static final int record_item_horizontal_line = 0x7f0b0232;

        public static final int record_item_right_arrow_down = 0x7f0b0231;

        public static final int record_root_content_view = 0x7f0b00bc;

        public static final int record_rootview = 0x7f0b00b8;

        public static final int rela_02 = 0x7f0b0146;

        public static final int ring_common_bg_id = 0x7f0b023e;

        public static final int ring_focus_layout = 0x7f0b0258;

        public static final int ring_recommand_title = 0x7f0b025c;

        public static final int ring_ring_image = 0x7f0b034a;

        public static final int ring_tips_1 = 0x7f0b0276;

        public static final int ring_tips_2 = 0x7f0b0277;

        public static final int ring_tips_3 = 0x7f0b0278;

        public static final int ring_tips_4 = 0x7f0b0279;

        public static final int ring_toast_tv = 0x7f0b027a;

        public static final int rl_ring_layout = 0x7f0b0349;

        public static final int rootView = 0x7f0b013f;

        public static final int root_view = 0x7f0b0237;

        public static final int saturday = 0x7f0b0153;

        public static final int scanner_tip = 0x7f0b0068;

        public static final int scanner_title = 0x7f0b006a;

        public static final int search_detail = 0x7f0b02a9;

        public static final int search_detail_actor = 0x7f0b02ae;

        public static final int search_detail_actor_view = 0x7f0b02ad;

        public static final int search_detail_country = 0x7f0b02af;

        public static final int search_detail_director = 0x7f0b02ac;

        public static final int search_detail_img = 0x7f0b02aa;

        public static final int search_detail_img_music = 0x7f0b02b5;

        public static final int search_detail_img_sport = 0x7f0b02b2;

        public static final int search_detail_music_actor = 0x7f0b02b8;

        public static final int search_detail_music_actor_view = 0x7f0b02b7;

        public static final int search_detail_music_mv = 0x7f0b02b4;

        public static final int search_detail_music_name = 0x7f0b02b6;

        public static final int search_detail_name = 0x7f0b02ab;

        public static final int search_detail_name_sport = 0x7f0b02b3;

        public static final int search_detail_sport = 0x7f0b02b1;

        public static final int search_detail_type = 0x7f0b02b0;

        public static final int search_inter_line = 0x7f0b027d;

        public static final int search_intro = 0x7f0b02a6;

        public static final int search_key = 0x7f0b027c;

        public static final int search_program_name = 0x7f0b02a7;

        public static final int search_program_type = 0x7f0b02a8;

        public static final int search_progress_bar = 0x7f0b00c5;

        public static final int search_result_item_content_view = 0x7f0b02a5;

        public static final int search_result_layout = 0x7f0b00c1;

        public static final int search_result_listview = 0x7f0b00c4;

        public static final int search_vertival_line_1 = 0x7f0b00c0;

        public static final int search_vertival_line_2 = 0x7f0b00c6;

        public static final int search_view = 0x7f0b027b;

        public static final int send_btn = 0x7f0b0255;

        public static final int sendlayout = 0x7f0b0254;

        public static final int service_ip_item_name = 0x7f0b02ba;

        public static final int service_ip_list = 0x7f0b02bc;

        public static final int service_ip_select = 0x7f0b02bb;

        public static final int set_ring = 0x7f0b025a;

        public static final int setting_mv_default_quantity_arrow_left = 0x7f0b02d7;

        public static final int setting_mv_default_quantity_content = 0x7f0b02d8;

        public static final int setting_mv_default_quantity_layout = 0x7f0b02d5;

        public static final int setting_mv_default_quantity_right = 0x7f0b02d9;

        public static final int setting_mv_default_quantity_title = 0x7f0b02d6;

        public static final int setting_play_option_dianbo_qingxi_content = 0x7f0b02e6;

        public static final int setting_play_option_dianbo_qingxi_right = 0x7f0b02e7;

        public static final int setting_play_option_dianbo_qingxi_title = 0x7f0b02e0;

        public static final int setting_play_option_dianbo_qingxi_title_1 = 0x7f0b02e5;

        public static final int setting_play_option_image_rate_arrow_left = 0x7f0b02d2;

        public static final int setting_play_option_image_rate_arrow_right = 0x7f0b02d4;

        public static final int setting_play_option_image_rate_content = 0x7f0b02d3;

        public static final int setting_play_option_image_rate_title = 0x7f0b02d1;

        public static final int setting_play_option_live_bootself_arrow_left = 0x7f0b02c3;

        public static final int setting_play_option_live_bootself_content = 0x7f0b02c4;

        public static final int setting_play_option_live_bootself_right = 0x7f0b02c5;

        public static final int setting_play_option_live_bootself_title = 0x7f0b02c1;

        public static final int setting_play_option_live_bootself_title_detail = 0x7f0b02c2;

        public static final int setting_play_option_live_left_right_title = 0x7f0b02db;

        public static final int setting_play_option_live_screen_quantity_arrow_left = 0x7f0b02c8;

        public static final int setting_play_option_live_screen_quantity_arrow_left_1 = 0x7f0b02dc;

        public static final int setting_play_option_live_screen_quantity_content = 0x7f0b02c9;

        public static final int setting_play_option_live_screen_quantity_content_1 = 0x7f0b02dd;

        public static final int setting_play_option_live_screen_quantity_right = 0x7f0b02ca;

        public static final int setting_play_option_live_screen_quantity_right_1 = 0x7f0b02de;

        public static final int setting_play_option_live_screen_quantity_title = 0x7f0b02c7;

        public static final int setting_play_option_up_down_arrow_left = 0x7f0b02e1;

        public static final int setting_play_option_up_down_content = 0x7f0b02e2;

        public static final int setting_play_option_up_down_right = 0x7f0b02e3;

        public static final int setting_play_option_video_seek_arrow_left = 0x7f0b02cd;

        public static final int setting_play_option_video_seek_arrow_right = 0x7f0b02cf;

        public static final int setting_play_option_video_seek_selector = 0x7f0b02ce;

        public static final int setting_play_option_video_seekstart_title = 0x7f0b02cc;

        public static final int shawdow_imageview = 0x7f0b00b5;

        public static final int show_url_text = 0x7f0b03f3;

        public static final int showcom_note = 0x7f0b007f;

        public static final int showcome_net = 0x7f0b0081;

        public static final int showcome_wifi = 0x7f0b0080;

        public static final int showimage = 0x7f0b03eb;

        public static final int showservice = 0x7f0b0010;

        public static final int singer = 0x7f0b025b;

        public static final int song_name = 0x7f0b024b;

        public static final int sort_listview = 0x7f0b00c7;

        public static final int sort_name = 0x7f0b02b9;

        public static final int source_1 = 0x7f0b02f1;

        public static final int source_2 = 0x7f0b02f2;

        public static final int source_3 = 0x7f0b02f3;

        public static final int source_4 = 0x7f0b02f4;

        public static final int source_5 = 0x7f0b02f5;

        public static final int source_6 = 0x7f0b02f6;

        public static final int source_flag_1 = 0x7f0b02f0;

        public static final int source_flag_2 = 0x7f0b02f7;

        public static final int sourceimg = 0x7f0b01d5;

        public static final int special_introduction_bg = 0x7f0b0207;

        public static final int sport_back_imageview = 0x7f0b00ca;

        public static final int sport_date_layout = 0x7f0b00cc;

        public static final int sport_detail_head = 0x7f0b00c9;

        public static final int sport_detail_root_view = 0x7f0b00c8;

        public static final int sport_title_flag_textview = 0x7f0b00cb;

        public static final int sportclassfy_basketball_layout = 0x7f0b00db;

        public static final int sportclassfy_football_layout = 0x7f0b00d4;

        public static final int sportclassfy_sports_layout = 0x7f0b00cd;

        public static final int sportclassfy_tennis_layout = 0x7f0b00e2;

        public static final int sports_anim = 0x7f0b0307;

        public static final int sports_arrow_left = 0x7f0b0301;

        public static final int sports_arrow_right = 0x7f0b0303;

        public static final int sports_content_layout = 0x7f0b00cf;

        public static final int sports_currentPage = 0x7f0b0304;

        public static final int sports_four_arrow_left = 0x7f0b02fd;

        public static final int sports_four_arrow_right = 0x7f0b0300;

        public static final int sports_four_scroll = 0x7f0b02fe;

        public static final int sports_fourmenu = 0x7f0b02ff;

        public static final int sports_loading = 0x7f0b0306;

        public static final int sports_post_imageview = 0x7f0b0309;

        public static final int sports_radiobtn = 0x7f0b0308;

        public static final int sports_shawdow_imageview = 0x7f0b00ce;

        public static final int sports_shawdow_imageview_1 = 0x7f0b00d2;

        public static final int sports_third_scroll = 0x7f0b02fa;

        public static final int sports_thirdmenu = 0x7f0b02fb;

        public static final int sports_three_arrow_left = 0x7f0b02f9;

        public static final int sports_three_arrow_right = 0x7f0b02fc;

        public static final int sports_titile_number = 0x7f0b00d0;

        public static final int sports_title = 0x7f0b02f8;

        public static final int sports_title_name = 0x7f0b00d1;

        public static final int sports_title_textview = 0x7f0b030a;

        public static final int sports_top_imageview = 0x7f0b030b;

        public static final int sports_totalPage = 0x7f0b0305;

        public static final int sports_white_border = 0x7f0b00d3;

        public static final int stop_content_view = 0x7f0b030c;

        public static final int stop_mv = 0x7f0b030e;

        public static final int sunday = 0x7f0b014c;

        public static final int suretext = 0x7f0b0165;

        public static final int suretextlayout = 0x7f0b0164;

        public static final int tele_0 = 0x7f0b026e;

        public static final int tele_1 = 0x7f0b026f;

        public static final int tele_2 = 0x7f0b0270;

        public static final int tele_3 = 0x7f0b0271;

        public static final int tele_4 = 0x7f0b0272;

        public static final int tele_5 = 0x7f0b0273;

        public static final int tele_6 = 0x7f0b0274;

        public static final int tennis_content_layout = 0x7f0b00e4;

        public static final int tennis_shawdow_imageview = 0x7f0b00e3;

        public static final int tennis_shawdow_imageview_1 = 0x7f0b00e7;

        public static final int tennis_titile_number = 0x7f0b00e5;

        public static final int tennis_title_name = 0x7f0b00e6;

        public static final int tennise_white_border = 0x7f0b00e8;

        public static final int text_channel = 0x7f0b014a;

        public static final int textview_alert = 0x7f0b01ea;

        public static final int textview_end_time = 0x7f0b020d;

        public static final int textview_progress = 0x7f0b020a;

        public static final int textview_seek = 0x7f0b020b;

        public static final int textview_start_time = 0x7f0b020c;

        public static final int thursday = 0x7f0b0151;

        public static final int time_textview = 0x7f0b030f;

        public static final int time_title = 0x7f0b0144;

        public static final int timeline_date_view = 0x7f0b0311;

        public static final int timeline_focus_view = 0x7f0b0314;

        public static final int timeline_layout_view = 0x7f0b00a5;

        public static final int timeline_line_view = 0x7f0b0316;

        public static final int timeline_list = 0x7f0b0317;

        public static final int timeline_loading_view = 0x7f0b0318;

        public static final int timeline_select_view = 0x7f0b0312;

        public static final int timeline_thumb_view = 0x7f0b0313;

        public static final int timeline_title_view = 0x7f0b0315;

        public static final int timer_pointer = 0x7f0b0188;

        public static final int timer_time = 0x7f0b018b;

        public static final int timer_tip = 0x7f0b018c;

        public static final int timer_tip1 = 0x7f0b018d;

        public static final int timer_title = 0x7f0b0189;

        public static final int tip = 0x7f0b015b;

        public static final int tip_content = 0x7f0b026a;

        public static final int tip_program = 0x7f0b03de;

        public static final int tip_program_next = 0x7f0b03e0;

        public static final int tip_program_now = 0x7f0b03df;

        public static final int tip_tv_name = 0x7f0b03dc;

        public static final int tip_tv_no = 0x7f0b03dd;

        public static final int tips_layout = 0x7f0b0275;

        public static final int title = 0x7f0b02be;

        public static final int title_flag_textview = 0x7f0b031e;

        public static final int title_group_textview = 0x7f0b0087;

        public static final int title_hf = 0x7f0b0143;

        public static final int title_icon = 0x7f0b018f;

        public static final int title_menu = 0x7f0b03a3;

        public static final int title_root = 0x7f0b018e;

        public static final int title_textview = 0x7f0b00b3;

        public static final int title_textview_view = 0x7f0b00b4;

        public static final int title_tip = 0x7f0b0190;

        public static final int toast_textview = 0x7f0b0319;

        public static final int top_empty_textview = 0x7f0b0096;

        public static final int toplayout = 0x7f0b0084;

        public static final int total_tips = 0x7f0b00c2;

        public static final int tuesday = 0x7f0b014f;

        public static final int tvPlayerParentView = 0x7f0b03cc;

        public static final int tv_channel_layout = 0x7f0b03e4;

        public static final int tv_collect_alert1 = 0x7f0b03e8;

        public static final int tv_collect_alert2 = 0x7f0b03e9;

        public static final int tv_collect_alert_view = 0x7f0b03e6;

        public static final int tv_collect_horizontal_line = 0x7f0b03ea;

        public static final int tv_collect_ok_icon = 0x7f0b03e7;

        public static final int tv_date_list_item = 0x7f0b031b;

        public static final int tv_date_list_item_layout = 0x7f0b031a;

        public static final int tv_detail_1 = 0x7f0b032b;

        public static final int tv_detail_1_desc = 0x7f0b032c;

        public static final int tv_detail_2 = 0x7f0b032d;

        public static final int tv_detail_2_desc = 0x7f0b032f;

        public static final int tv_detail_3 = 0x7f0b0333;

        public static final int tv_detail_3_desc = 0x7f0b0334;

        public static final int tv_detail_4 = 0x7f0b032e;

        public static final int tv_detail_4_desc = 0x7f0b0332;

        public static final int tv_detail_5 = 0x7f0b0330;

        public static final int tv_detail_5_desc = 0x7f0b0331;

        public static final int tv_detail_6 = 0x7f0b0335;

        public static final int tv_detail_6_desc = 0x7f0b0336;

        public static final int tv_detail_body = 0x7f0b0321;

        public static final int tv_detail_currentvolume = 0x7f0b0324;

        public static final int tv_detail_doubanicon = 0x7f0b0325;

        public static final int tv_detail_doubanscore = 0x7f0b0326;

        public static final int tv_detail_frame = 0x7f0b0347;

        public static final int tv_detail_head = 0x7f0b031d;

        public static final int tv_detail_img = 0x7f0b0320;

        public static final int tv_detail_name = 0x7f0b0322;

        public static final int tv_detail_one = 0x7f0b0329;

        public static final int tv_detail_property_view = 0x7f0b032a;

        public static final int tv_detail_ring = 0x7f0b0348;

        public static final int tv_detail_ring_num = 0x7f0b034b;

        public static final int tv_detail_shadow_img = 0x7f0b0350;

        public static final int tv_detail_time = 0x7f0b0323;

        public static final int tv_detail_tvafterplay = 0x7f0b0346;

        public static final int tv_detail_tvanthology = 0x7f0b0345;

        public static final int tv_detail_tvplay = 0x7f0b0342;

        public static final int tv_detail_tvplay_array = 0x7f0b0343;

        public static final int tv_detail_tvplay_volume = 0x7f0b0344;

        public static final int tv_detail_tvplot_desc = 0x7f0b0337;

        public static final int tv_detail_tvsource = 0x7f0b0341;

        public static final int tv_detail_two = 0x7f0b0338;

        public static final int tv_detail_two_property_view = 0x7f0b0339;

        public static final int tv_detail_view = 0x7f0b0328;

        public static final int tv_jl_detail_1 = 0x7f0b033a;

        public static final int tv_jl_detail_1_desc = 0x7f0b033b;

        public static final int tv_jl_detail_2 = 0x7f0b033c;

        public static final int tv_jl_detail_2_desc = 0x7f0b033d;

        public static final int tv_jl_detail_3 = 0x7f0b033e;

        public static final int tv_jl_detail_3_desc = 0x7f0b033f;

        public static final int tv_jl_detail_body_dividerline = 0x7f0b0327;

        public static final int tv_jl_detail_tvplot_desc = 0x7f0b0340;

        public static final int tv_layout_tail = 0x7f0b034c;

        public static final int tv_name_layout = 0x7f0b03ce;

        public static final int tv_name_view = 0x7f0b03d0;

        public static final int tv_num_view = 0x7f0b03cf;

        public static final int tv_player_loading_surfaceview = 0x7f0b03d3;

        public static final int tv_player_loading_text_layout = 0x7f0b03d5;

        public static final int tv_player_waiting_imageview = 0x7f0b03d4;

        public static final int tv_player_waiting_text_1 = 0x7f0b03d6;

        public static final int tv_player_waiting_text_2 = 0x7f0b03d9;

        public static final int tv_player_waiting_text_3 = 0x7f0b03da;

        public static final int tv_player_waiting_text_bottom_layout = 0x7f0b03d8;

        public static final int tv_player_waiting_text_introdution = 0x7f0b03d7;

        public static final int tv_player_waiting_view = 0x7f0b03d1;

        public static final int tv_playingwait = 0x7f0b03d2;

        public static final int tv_recmmend_classic_five = 0x7f0b037f;

        public static final int tv_recmmend_classic_five_poster = 0x7f0b0382;

        public static final int tv_recmmend_classic_five_shawdow = 0x7f0b0380;

        public static final int tv_recmmend_classic_four = 0x7f0b0375;

        public static final int tv_recmmend_classic_four_poster = 0x7f0b0378;

        public static final int tv_recmmend_classic_four_shawdow = 0x7f0b0376;

        public static final int tv_recmmend_classic_one = 0x7f0b0357;

        public static final int tv_recmmend_classic_one_poster = 0x7f0b035a;

        public static final int tv_recmmend_classic_one_shawdow = 0x7f0b0358;

        public static final int tv_recmmend_classic_six = 0x7f0b0389;

        public static final int tv_recmmend_classic_six_poster = 0x7f0b038c;

        public static final int tv_recmmend_classic_six_shawdow = 0x7f0b038a;

        public static final int tv_recmmend_classic_three = 0x7f0b036b;

        public static final int tv_recmmend_classic_three_poster = 0x7f0b036e;

        public static final int tv_recmmend_classic_three_shawdow = 0x7f0b036c;

        public static final int tv_recmmend_classic_two = 0x7f0b0361;

        public static final int tv_recmmend_classic_two_poster = 0x7f0b0364;

        public static final int tv_recmmend_classic_two_shawdow = 0x7f0b0362;

        public static final int tv_recommend_layout_five_poster = 0x7f0b0381;

        public static final int tv_recommend_layout_five_title_bg = 0x7f0b0383;

        public static final int tv_recommend_layout_four_poster = 0x7f0b0377;

        public static final int tv_recommend_layout_four_title_bg = 0x7f0b0379;

        public static final int tv_recommend_layout_one_poster = 0x7f0b0359;

        public static final int tv_recommend_layout_one_title_bg = 0x7f0b035b;

        public static final int tv_recommend_layout_six_poster = 0x7f0b038b;

        public static final int tv_recommend_layout_six_title_bg = 0x7f0b038d;

        public static final int tv_recommend_layout_three_poster = 0x7f0b036d;

        public static final int tv_recommend_layout_three_title_bg = 0x7f0b036f;

        public static final int tv_recommend_layout_two_poster = 0x7f0b0363;

        public static final int tv_recommend_layout_two_title_bg = 0x7f0b0365;

        public static final int tv_recommend_tv_five_icon = 0x7f0b0384;

        public static final int tv_recommend_tv_five_line = 0x7f0b0385;

        public static final int tv_recommend_tv_five_name = 0x7f0b0386;

        public static final int tv_recommend_tv_five_time = 0x7f0b0388;

        public static final int tv_recommend_tv_five_tvname = 0x7f0b0387;

        public static final int tv_recommend_tv_four_icon = 0x7f0b037a;

        public static final int tv_recommend_tv_four_line = 0x7f0b037b;

        public static final int tv_recommend_tv_four_name = 0x7f0b037c;

        public static final int tv_recommend_tv_four_time = 0x7f0b037e;

        public static final int tv_recommend_tv_four_tvname = 0x7f0b037d;

        public static final int tv_recommend_tv_one_icon = 0x7f0b035c;

        public static final int tv_recommend_tv_one_line = 0x7f0b035d;

        public static final int tv_recommend_tv_one_name = 0x7f0b035e;

        public static final int tv_recommend_tv_one_time = 0x7f0b0360;

        public static final int tv_recommend_tv_one_tvname = 0x7f0b035f;

        public static final int tv_recommend_tv_six_icon = 0x7f0b038e;

        public static final int tv_recommend_tv_six_line = 0x7f0b038f;

        public static final int tv_recommend_tv_six_name = 0x7f0b0390;

        public static final int tv_recommend_tv_six_time = 0x7f0b0392;

        public static final int tv_recommend_tv_six_tvname = 0x7f0b0391;

        public static final int tv_recommend_tv_three_icon = 0x7f0b0370;

        public static final int tv_recommend_tv_three_line = 0x7f0b0371;

        public static final int tv_recommend_tv_three_name = 0x7f0b0372;

        public static final int tv_recommend_tv_three_time = 0x7f0b0374;

        public static final int tv_recommend_tv_three_tvname = 0x7f0b0373;

        public static final int tv_recommend_tv_two_icon = 0x7f0b0366;

        public static final int tv_recommend_tv_two_line = 0x7f0b0367;

        public static final int tv_recommend_tv_two_name = 0x7f0b0368;

        public static final int tv_recommend_tv_two_time = 0x7f0b036a;

        public static final int tv_recommend_tv_two_tvname = 0x7f0b0369;

        public static final int tv_selfdefine_alert_content1 = 0x7f0b0397;

        public static final int tv_selfdefine_alert_content2 = 0x7f0b0398;

        public static final int tv_selfdefine_alert_flag = 0x7f0b0396;

        public static final int tv_selfdefine_alert_title = 0x7f0b0395;

        public static final int tv_selfdefine_channel_devide_line = 0x7f0b02e8;

        public static final int tv_selfdefine_channel_layout = 0x7f0b02e9;

        public static final int tv_selfdefine_channel_right = 0x7f0b02eb;

        public static final int tv_selfdefine_channel_title = 0x7f0b02ea;

        public static final int tv_sort_layout = 0x7f0b03e2;

        public static final int tv_sort_list_item = 0x7f0b0399;

        public static final int tv_tail_dividerline = 0x7f0b034d;

        public static final int tv_tail_scroll = 0x7f0b034e;

        public static final int tv_toast_message = 0x7f0b016c;

        public static final int tv_wait_toast = 0x7f0b01b5;

        public static final int tvfav = 0x7f0b015f;

        public static final int tvid = 0x7f0b015e;

        public static final int txtchoose_hf = 0x7f0b0148;

        public static final int txtchoosetext_hf = 0x7f0b0149;

        public static final int update_but = 0x7f0b0002;

        public static final int update_toast_tv = 0x7f0b0017;

        public static final int updatecontent = 0x7f0b0019;

        public static final int updatelater = 0x7f0b001b;

        public static final int updatenowdo = 0x7f0b001a;

        public static final int upload_cancel = 0x7f0b01c5;

        public static final int upload_icon = 0x7f0b01c1;

        public static final int upload_restart = 0x7f0b01c4;

        public static final int upload_root = 0x7f0b01bf;

        public static final int upload_time = 0x7f0b01c0;

        public static final int upload_tip = 0x7f0b01c2;

        public static final int upload_upload = 0x7f0b01c3;

        public static final int version = 0x7f0b0000;

        public static final int video_classic_art = 0x7f0b03c8;

        public static final int video_classic_art_poster = 0x7f0b03c0;

        public static final int video_classic_art_shawdow = 0x7f0b03c9;

        public static final int video_classic_dongman = 0x7f0b03b4;

        public static final int video_classic_dongman_poster = 0x7f0b03b6;

        public static final int video_classic_dongman_shawdow = 0x7f0b03b5;

        public static final int video_classic_health = 0x7f0b03ca;

        public static final int video_classic_health_poster = 0x7f0b03c7;

        public static final int video_classic_health_shawdow = 0x7f0b03cb;

        public static final int video_classic_movie = 0x7f0b03a8;

        public static final int video_classic_movie_poster = 0x7f0b03aa;

        public static final int video_classic_movie_shawdow = 0x7f0b03a9;

        public static final int video_classic_music = 0x7f0b03b1;

        public static final int video_classic_music_poster = 0x7f0b03b3;

        public static final int video_classic_music_shawdow = 0x7f0b03b2;

        public static final int video_classic_mv = 0x7f0b03b7;

        public static final int video_classic_mv_poster = 0x7f0b03b9;

        public static final int video_classic_mv_shawdow = 0x7f0b03b8;

        public static final int video_classic_news = 0x7f0b03ba;

        public static final int video_classic_news_poster = 0x7f0b03bc;

        public static final int video_classic_news_shawdow = 0x7f0b03bb;

        public static final int video_classic_openclass = 0x7f0b03c1;

        public static final int video_classic_openclass_poster = 0x7f0b03c3;

        public static final int video_classic_openclass_shawdow = 0x7f0b03c2;

        public static final int video_classic_record_film = 0x7f0b03bd;

        public static final int video_classic_record_film_poster = 0x7f0b03bf;

        public static final int video_classic_record_film_shawdow = 0x7f0b03be;

        public static final int video_classic_sport = 0x7f0b03c5;

        public static final int video_classic_sport_poster = 0x7f0b03c4;

        public static final int video_classic_sport_shawdow = 0x7f0b03c6;

        public static final int video_classic_tv = 0x7f0b03ac;

        public static final int video_classic_tv_poster = 0x7f0b03ab;

        public static final int video_classic_tv_shawdow = 0x7f0b03ad;

        public static final int video_classic_white_border = 0x7f0b0393;

        public static final int video_classic_zongyi = 0x7f0b03af;

        public static final int video_classic_zongyi_poster = 0x7f0b03ae;

        public static final int video_classic_zongyi_shawdow = 0x7f0b03b0;

        public static final int video_item = 0x7f0b00a7;

        public static final int video_player = 0x7f0b01e9;

        public static final int video_seekstart_view = 0x7f0b02cb;

        public static final int videoplayerparent = 0x7f0b01e5;

        public static final int vip_tips = 0x7f0b0259;

        public static final int waiting_text = 0x7f0b00f8;

        public static final int warning_layout = 0x7f0b0033;

        public static final int wednesday = 0x7f0b0150;

        public static final int weekdayGroup = 0x7f0b014b;

        public static final int wel_already = 0x7f0b00f0;

        public static final int wel_btn_cancel = 0x7f0b00f3;

        public static final int wel_btn_continue = 0x7f0b00f2;

        public static final int wel_check = 0x7f0b00f1;

        public static final int wel_first_warning = 0x7f0b00ed;

        public static final int wel_load_down_warntext = 0x7f0b00ef;

        public static final int wel_load_up_warntext = 0x7f0b00ee;

        public static final int welcome_alert_textview = 0x7f0b00ec;

        public static final int welcome_bg = 0x7f0b00eb;

        public static final int write_line_title = 0x7f0b0154;

        public static final int xiri_load_info = 0x7f0b03f5;

        public static final int yellow_line_title = 0x7f0b0159;

        public static final int film_album_list_view = 0x7f0b03f7;

        public static final int film_vertical_album_list_view = 0x7f0b03f8;

        public static final int film_vertical_album_tv_imageview = 0x7f0b03f9;

        public static final int mycollect_zhuiju_shadow = 0x7f0b03fa;

        public static final int net_tv_animation_view = 0x7f0b03fb;

        public static final int net_tv_back_watch_reflect = 0x7f0b03fc;

        public static final int net_tv_flag_image = 0x7f0b03fd;

        public static final int net_tv_flag_image_reflect = 0x7f0b03fe;

        public static final int net_tv_white_border = 0x7f0b03ff;
    }

    public static final class layout
    {

        public static final int about_contact_us = 0x7f030000;

        public static final int about_phone_assist = 0x7f030001;

        public static final int about_rootview = 0x7f030002;

        public static final int about_update_detail = 0x7f030003;

        public static final int about_update_dialog = 0x7f030004;

        public static final int about_update_textview = 0x7f030005;

        public static final int about_us_layout = 0x7f030006;

        public static final int activity_baidu_list = 0x7f030007;

        public static final int activity_baidu_music_layout = 0x7f030008;

        public static final int activity_baiduimage_layout = 0x7f030009;

        public static final int activity_empty_test_layout = 0x7f03000a;

        public static final int activity_feedback = 0x7f03000b;

        public static final int activity_logdialog = 0x7f03000c;

        public static final int activity_logupload = 0x7f03000d;

        public static final int activity_main = 0x7f03000e;

        public static final int activity_movie_layout = 0x7f03000f;

        public static final int activity_music_mv_layout = 0x7f030010;

        public static final int activity_new_movie_layout = 0x7f030011;

        public static final int activity_new_movie_layout_test = 0x7f030012;

        public static final int activity_new_operal_layout = 0x7f030013;

        public static final int activity_new_rec_sc_layout = 0x7f030014;

        public static final int activity_new_timeline_layout = 0x7f030015;

        public static final int activity_news_layout = 0x7f030016;

        public static final int activity_play_ablum_item_layout = 0x7f030017;

        public static final int activity_play_recommend_item_layout = 0x7f030018;

        public static final int activity_record_layout = 0x7f030019;

        public static final int activity_recordcollect_layout = 0x7f03001a;

        public static final int activity_search_main = 0x7f03001b;

        public static final int activity_sport_classfy_layout = 0x7f03001c;

        public static final int activity_view_movie_layout = 0x7f03001d;

        public static final int activity_view_mv_layout = 0x7f03001e;

        public static final int activity_welcome_layout = 0x7f03001f;

        public static final int album_horizontal_item_layout = 0x7f030020;

        public static final int album_vertial_item_layout = 0x7f030021;

        public static final int alertdialog_style = 0x7f030022;

        public static final int allinone = 0x7f030023;

        public static final int allinonechild = 0x7f030024;

        public static final int apk_download_alert_view = 0x7f030025;

        public static final int apk_install_alert_view = 0x7f030026;

        public static final int apk_upgrade_alert_view = 0x7f030027;

        public static final int application_recommand = 0x7f030028;

        public static final int application_recommand_item1 = 0x7f030029;

        public static final int auto_mv_menu_item = 0x7f03002a;

        public static final int auto_mv_menu_item_record = 0x7f03002b;

        public static final int baidu_confirm_dialog_layout = 0x7f03002c;

        public static final int baidu_list_item_layout = 0x7f03002d;

        public static final int baidu_login_layout = 0x7f03002e;

        public static final int baidu_media_controller_layout = 0x7f03002f;

        public static final int baidu_pop_menu = 0x7f030030;

        public static final int channel_huifang_02 = 0x7f030031;

        public static final int channel_item = 0x7f030032;

        public static final int channelmenuitem = 0x7f030033;

        public static final int collect_menu_for_one_layout = 0x7f030034;

        public static final int collect_menu_layout = 0x7f030035;

        public static final int collect_movie_item_view = 0x7f030036;

        public static final int comm_toast_layout = 0x7f030037;

        public static final int customprogressdialog = 0x7f030038;

        public static final int detail_comment_content_view = 0x7f030039;

        public static final int douban_coment_item_layout = 0x7f03003a;

        public static final int douban_coment_layout = 0x7f03003b;

        public static final int douban_photos_item_layout = 0x7f03003c;

        public static final int download = 0x7f03003d;

        public static final int dropdown_popup = 0x7f03003e;

        public static final int feedback_timer_dialog = 0x7f03003f;

        public static final int feedback_title = 0x7f030040;

        public static final int fr_huifang_layout = 0x7f030041;

        public static final int hot_recommend_2 = 0x7f030042;

        public static final int hot_recommend_layout = 0x7f030043;

        public static final int item_image = 0x7f030044;

        public static final int loading_dlg = 0x7f030045;

        public static final int logupload_finish = 0x7f030046;

        public static final int logupload_loading = 0x7f030047;

        public static final int logupload_upload = 0x7f030048;

        public static final int main_recommand_layout = 0x7f030049;

        public static final int media_controller_layout = 0x7f03004a;

        public static final int movie_list_item = 0x7f03004b;

        public static final int movies_fragment = 0x7f03004c;

        public static final int music_mv_horizontal_item_layout = 0x7f03004d;

        public static final int mv_menu_item = 0x7f03004e;

        public static final int mv_menu_select = 0x7f03004f;

        public static final int mv_video_player = 0x7f030050;

        public static final int my_collect_layout = 0x7f030051;

        public static final int news_layout = 0x7f030052;

        public static final int news_list_item_layout = 0x7f030053;

        public static final int news_test_layout = 0x7f030054;

        public static final int news_typelist_item = 0x7f030055;

        public static final int normal_movie_item_view = 0x7f030056;

        public static final int normal_special_item_view = 0x7f030057;

        public static final int old_video_movie_item_view = 0x7f030058;

        public static final int opreral_right_layout = 0x7f030059;

        public static final int osd_huifang_video_player = 0x7f03005a;

        public static final int play_control_layout = 0x7f03005b;

        public static final int play_hf_program_confirm_dialog_layout = 0x7f03005c;

        public static final int player_quit_alert_layout = 0x7f03005d;

        public static final int playing_loading_animation_layout = 0x7f03005e;

        public static final int program_array_item_layout = 0x7f03005f;

        public static final int program_item = 0x7f030060;

        public static final int program_list = 0x7f030061;

        public static final int provinceset = 0x7f030062;

        public static final int quit_confirm_layout = 0x7f030063;

        public static final int quit_plan_tip_dialog = 0x7f030064;

        public static final int recommend_item_bottom_des_view = 0x7f030065;

        public static final int record_item_layout = 0x7f030066;

        public static final int record_moive_item_layout = 0x7f030067;

        public static final int ring_activity_main = 0x7f030068;

        public static final int ring_alert_layout = 0x7f030069;

        public static final int ring_animation_layout = 0x7f03006a;

        public static final int ring_collect_menu_layout = 0x7f03006b;

        public static final int ring_common_dialog = 0x7f03006c;

        public static final int ring_confirm_layout = 0x7f03006d;

        public static final int ring_detail_layout = 0x7f03006e;

        public static final int ring_item = 0x7f03006f;

        public static final int ring_keyboard = 0x7f030070;

        public static final int ring_my_dialog = 0x7f030071;

        public static final int ring_pocess_layout = 0x7f030072;

        public static final int ring_succ_randcode_toast = 0x7f030073;

        public static final int ring_succ_toast = 0x7f030074;

        public static final int ring_tele_item = 0x7f030075;

        public static final int ring_tips_layout = 0x7f030076;

        public static final int ring_toast_layout = 0x7f030077;

        public static final int search_hot_item_layout = 0x7f030078;

        public static final int search_item = 0x7f030079;

        public static final int search_result_item = 0x7f03007a;

        public static final int search_result_movie_item_view = 0x7f03007b;

        public static final int search_sort_item = 0x7f03007c;

        public static final int service_ip_list_item_layout = 0x7f03007d;

        public static final int service_ip_list_layout = 0x7f03007e;

        public static final int setting_play_option_layout = 0x7f03007f;

        public static final int silent_install_loading_layout = 0x7f030080;

        public static final int source_item = 0x7f030081;

        public static final int sports = 0x7f030082;

        public static final int sports_item3 = 0x7f030083;

        public static final int sports_item4 = 0x7f030084;

        public static final int sports_page_item = 0x7f030085;

        public static final int stop_mv_layout = 0x7f030086;

        public static final int style = 0x7f030087;

        public static final int time_date_layout = 0x7f030088;

        public static final int time_list_item_layout = 0x7f030089;

        public static final int timeline_layout = 0x7f03008a;

        public static final int toast_item_layout = 0x7f03008b;

        public static final int tv_date_item = 0x7f03008c;

        public static final int tv_detail_layout = 0x7f03008d;

        public static final int tv_detail_loading_animation_view = 0x7f03008e;

        public static final int tv_new_detail_layout = 0x7f03008f;

        public static final int tv_propagate_layout = 0x7f030090;

        public static final int tv_recomend_classic_layout = 0x7f030091;

        public static final int tv_selfdefine_alert_view = 0x7f030092;

        public static final int tv_sort_item = 0x7f030093;

        public static final int tv_tips_layout = 0x7f030094;

        public static final int update_toast_layout = 0x7f030095;

        public static final int variety_item_menu = 0x7f030096;

        public static final int video_ablum_layout = 0x7f030097;

        public static final int video_classic_layout = 0x7f030098;

        public static final int video_player = 0x7f030099;

        public static final int xiri_data_loading_dialog = 0x7f03009a;

        public static final int xiri_ensure_dialog = 0x7f03009b;

        public static final int activity_file_album_layout = 0x7f03009c;

        public static final int net_tv_layout = 0x7f03009d;
    }

    public static final class raw
    {

        public static final int a_01_01_1 = 0x7f050000;

        public static final int a_01_02_2 = 0x7f050001;

        public static final int a_01_03_3 = 0x7f050002;

        public static final int a_01_04_4 = 0x7f050003;

        public static final int a_01_05_5 = 0x7f050004;

        public static final int a_01_06_6 = 0x7f050005;

        public static final int a_01_07_7 = 0x7f050006;

        public static final int a_01_08_8 = 0x7f050007;

        public static final int a_01_09_9 = 0x7f050008;

        public static final int a_01_10_0 = 0x7f050009;

        public static final int ring_tone = 0x7f05000a;
    }

    public static final class string
    {

        public static final int OK = 0x7f090003;

        public static final int application_name = 0x7f090001;

        public static final int baidu_login_title = 0x7f090039;

        public static final int baidu_popmenu_content = 0x7f09003d;

        public static final int btn_positive = 0x7f09004b;

        public static final int contine = 0x7f090035;

        public static final int feedback = 0x7f090018;

        public static final int feedback_cannot_play = 0x7f09001c;

        public static final int feedback_contact = 0x7f09001a;

        public static final int feedback_contact1 = 0x7f09001b;

        public static final int feedback_other_ideas = 0x7f090021;

        public static final int feedback_play_exception = 0x7f09001f;

        public static final int feedback_play_less = 0x7f09001e;

        public static final int feedback_record_problem = 0x7f090022;

        public static final int feedback_recording = 0x7f090025;

        public static final int feedback_scan_tip = 0x7f090024;

        public static final int feedback_scan_title = 0x7f090023;

        public static final int feedback_timer_tip = 0x7f090026;

        public static final int feedback_timer_tip1 = 0x7f090027;

        public static final int feedback_timer_tip2 = 0x7f090028;

        public static final int feedback_tip = 0x7f090019;

        public static final int feedback_video_stop = 0x7f09001d;

        public static final int feedback_xiukong_exit = 0x7f090020;

        public static final int hello = 0x7f090000;

        public static final int in_plan_success_not_newversion = 0x7f090014;

        public static final int input_code_error = 0x7f09000e;

        public static final int input_code_not_empty = 0x7f090010;

        public static final int install_now = 0x7f09000b;

        public static final int installed = 0x7f09000a;

        public static final int invited_plan = 0x7f09000d;

        public static final int key_not_support = 0x7f09004d;

        public static final int loading_alert = 0x7f090009;

        public static final int logdialog_tip = 0x7f090033;

        public static final int logdialog_upload = 0x7f090034;

        public static final int logupload_back_start = 0x7f09002d;

        public static final int logupload_cancel = 0x7f09002e;

        public static final int logupload_exit = 0x7f090031;

        public static final int logupload_exit_restart = 0x7f090032;

        public static final int logupload_finish_code = 0x7f090030;

        public static final int logupload_thanks = 0x7f09002f;

        public static final int logupload_tip = 0x7f090029;

        public static final int logupload_update_tip = 0x7f09002a;

        public static final int logupload_upload_log = 0x7f09002c;

        public static final int logupload_uploading = 0x7f09002b;

        public static final int msg_nonetwork = 0x7f09004a;

        public static final int net_error = 0x7f090004;

        public static final int net_ping_baidu_error = 0x7f090005;

        public static final int net_warning = 0x7f090002;

        public static final int network_error = 0x7f09003c;

        public static final int not_download_again = 0x7f090017;

        public static final int not_newversion_notdownload = 0x7f090013;

        public static final int ok = 0x7f090051;

        public static final int out_plan_success_not_newversion = 0x7f090015;

        public static final int please_input_code = 0x7f09000f;

        public static final int please_invite_plan = 0x7f09000c;

        public static final int promtp = 0x7f090008;

        public static final int quit_plan_tip = 0x7f090011;

        public static final int quit_plan_tip_title = 0x7f090012;

        public static final int ratio_auto = 0x7f09004f;

        public static final int ratio_fullscreen = 0x7f09004e;

        public static final int ratio_org = 0x7f090050;

        public static final int search_title = 0x7f090007;

        public static final int setting_play_option_seek_content = 0x7f09003b;

        public static final int setting_play_option_seek_title = 0x7f09003a;

        public static final int tip_time = 0x7f09004c;

        public static final int title_error = 0x7f090048;

        public static final int title_warning = 0x7f090049;

        public static final int toast_auther_failed = 0x7f090044;

        public static final int toast_change_url = 0x7f09003f;

        public static final int toast_loading = 0x7f09003e;

        public static final int toast_next_clip = 0x7f090046;

        public static final int toast_pause = 0x7f090042;

        public static final int toast_play = 0x7f090041;

        public static final int toast_pre_clip = 0x7f090047;

        public static final int toast_server_error = 0x7f090045;

        public static final int toast_setting_ratio = 0x7f090040;

        public static final int toast_unkonow_error = 0x7f090043;

        public static final int tv = 0x7f090006;

        public static final int wel_load_down_warntext = 0x7f090038;

        public static final int wel_load_up_warntext = 0x7f090037;

        public static final int welcome_invite_plan = 0x7f090016;

        public static final int xiri_data_warning = 0x7f090036;
    }

    public static final class style
    {

        public static final int AnimationPreview = 0x7f0a001a;

        public static final int AppDetailTheme = 0x7f0a0018;

        public static final int AppMovieTheme = 0x7f0a0017;

        public static final int AppNormalBgTheme = 0x7f0a0016;

        public static final int AppTheme = 0x7f0a0015;

        public static final int CustomDialog = 0x7f0a0004;

        public static final int CustomProgressDialog = 0x7f0a000e;

        public static final int MyDialogStyle = 0x7f0a000a;

        public static final int Transparent = 0x7f0a000d;

        public static final int bottomAnimationStyle = 0x7f0a001c;

        public static final int buttonstyle = 0x7f0a000c;

        public static final int dialog = 0x7f0a000b;

        public static final int edittextstyle = 0x7f0a0003;

        public static final int hseperator_line = 0x7f0a0008;

        public static final int layout_full = 0x7f0a0000;

        public static final int layout_horizontal = 0x7f0a0007;

        public static final int layout_light = 0x7f0a0005;

        public static final int layout_vertical = 0x7f0a0001;

        public static final int layout_wrap = 0x7f0a0006;

        public static final int loading_dialog = 0x7f0a000f;

        public static final int menuAnimation = 0x7f0a0011;

        public static final int ringhistoryStyle = 0x7f0a0013;

        public static final int searchItemStyle = 0x7f0a001d;

        public static final int searchStyle = 0x7f0a0012;

        public static final int searchStyle_1 = 0x7f0a0014;

        public static final int service_dialog = 0x7f0a0010;

        public static final int style_key = 0x7f0a0019;

        public static final int style_ring_tips = 0x7f0a001b;

        public static final int textviewstyle = 0x7f0a0002;

        public static final int vseperator_line = 0x7f0a0009;
    }

    public static final class styleable
    {

        public static final int[] AutoAttrs = {
                 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };

        public static final int AutoAttrs_borderHeight = 4;

        public static final int AutoAttrs_borderWidth = 5;

        public static final int AutoAttrs_entries = 0;

        public static final int AutoAttrs_entryValues = 1;

        public static final int AutoAttrs_posterHeight = 2;

        public static final int AutoAttrs_posterWidth = 3;

        public static final int AutoAttrs_textHeight = 6;

        public static final int AutoAttrs_textWidth = 7;

        public static final int[] mvplayerAttrs = {
                 0x7f010008, 0x7f010009
        };

        public static final int mvplayerAttrs_isfromtvplayer = 1;

        public static final int mvplayerAttrs_notneedplayer = 0;
    }
}
