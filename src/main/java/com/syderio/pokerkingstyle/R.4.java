package com.syderio.pokerkingstyle;

public final class R {
    public static final class string {
        public static final int account=0x7f07011a;

        public static final int accept=0x7f070107;

        public static final int ad_invite_title=0x7f0700d1;

        public static final int add_friend=0x7f0700d6;

        public static final int ads_title=0x7f07014c;

        public static final int app_name=0x7f070074;

        public static final int app_name_hk=0x7f07007e;

        public static final int app_name_pro=0x7f070160;

        public static final int app_name_vip=0x7f07007f;

        public static final int areYouSureLeaveTable=0x7f07009c;

        public static final int back_to_get_bonus=0x7f07014d;

        public static final int best_hand=0x7f0700f9;

        public static final int biggest_pot_won=0x7f0700f5;

        public static final int biggest_win=0x7f07015c;

        public static final int blackjack=0x7f070104;

        public static final int blackjacks=0x7f070158;

        public static final int blind=0x7f07010d;

        public static final int block_all=0x7f0700e2;

        public static final int block_chat=0x7f070079;

        public static final int block_specator=0x7f0700e1;

        public static final int bonus_title=0x7f07014e;

        public static final int buy_=0x7f07009b;

        public static final int buy_gift_not_at_seat=0x7f0700b6;

        public static final int buy_gift_title=0x7f0700b5;

        public static final int cancel=0x7f070020;

        public static final int cannot_connect_server=0x7f07010b;

        public static final int change_name=0x7f070119;

        public static final int change_password=0x7f070142;

        public static final int change_password_summary=0x7f070143;

        public static final int chat_text_default=0x7f070043;

        public static final int chips_not_enough_cancel=0x7f0700e6;

        public static final int chips_not_enough_content=0x7f0700e4;

        public static final int chips_not_enough_ok=0x7f0700e5;

        public static final int chips_not_enough_title=0x7f0700e3;

        public static final int clear_gift=0x7f070141;

        public static final int clear_gps=0x7f070140;

        public static final int close=0x7f070076;

        public static final int coins=0x7f0700f7;

        public static final int com_facebook_choose_friends=0x7f070037;

        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070026;

        public static final int com_facebook_image_download_unknown_error=0x7f070042;

        public static final int com_facebook_internet_permission_error_message=0x7f07003b;

        public static final int com_facebook_internet_permission_error_title=0x7f07003a;

        public static final int com_facebook_like_button_liked=0x7f070028;

        public static final int com_facebook_like_button_not_liked=0x7f070027;

        public static final int com_facebook_loading=0x7f070039;

        public static final int com_facebook_loginview_cancel_action=0x7f07002e;

        public static final int com_facebook_loginview_log_in_button=0x7f07002a;

        public static final int com_facebook_loginview_log_out_action=0x7f07002d;

        public static final int com_facebook_loginview_log_out_button=0x7f070029;

        public static final int com_facebook_loginview_logged_in_as=0x7f07002b;

        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f07002c;

        public static final int com_facebook_logo_content_description=0x7f07002f;

        public static final int com_facebook_nearby=0x7f070038;

        public static final int com_facebook_picker_done_button_text=0x7f070036;

        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f070034;

        public static final int com_facebook_placepicker_subtitle_format=0x7f070033;

        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f070035;

        public static final int com_facebook_requesterror_password_changed=0x7f07003e;

        public static final int com_facebook_requesterror_permissions=0x7f070040;

        public static final int com_facebook_requesterror_reconnect=0x7f07003f;

        public static final int com_facebook_requesterror_relogin=0x7f07003d;

        public static final int com_facebook_requesterror_web_login=0x7f07003c;

        public static final int com_facebook_tooltip_default=0x7f070041;

        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070030;

        public static final int com_facebook_usersettingsfragment_logged_in=0x7f070031;

        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f070032;

        public static final int connect_server=0x7f070080;

        public static final int contact_us_link=0x7f07012c;

        public static final int copyright_lb=0x7f07015f;

        public static final int deck_style=0x7f070151;

        public static final int email_existed=0x7f0700a0;

        public static final int email_not_invalid=0x7f07009f;

        public static final int exit=0x7f070148;

        public static final int facebook_connect=0x7f07013e;

        public static final int facebook_connect_summary=0x7f07013f;

        public static final int failure=0x7f0700c5;

        public static final int fb_connect_msg_1=0x7f070154;

        public static final int fb_connect_msg_2=0x7f070155;

        public static final int fb_connect_msg_3=0x7f070156;

        public static final int fb_connect_msg_4=0x7f070157;

        public static final int fb_connect_title=0x7f070153;

        public static final int feedback=0x7f070116;

        public static final int forgot_link=0x7f07012b;

        public static final int friend=0x7f07010a;

        public static final int friend_accepted=0x7f070109;

        public static final int friend_list=0x7f070090;

        public static final int friend_search=0x7f070091;

        public static final int friends_limit_title=0x7f0700af;

        public static final int friends_number_limit=0x7f0700b0;

        public static final int friends_number_of_friend_limit=0x7f0700b1;

        public static final int game=0x7f07011b;

        public static final int game_server_stop_content=0x7f0700e8;

        public static final int game_server_stop_ok=0x7f0700e9;

        public static final int game_server_stop_title=0x7f0700e7;

        public static final int gametable_block_chat_for_this_table=0x7f070071;

        public static final int gametable_block_room_chat=0x7f070073;

        public static final int gametable_block_spectator_chat=0x7f070072;

        public static final int gametable_cmd_allin=0x7f070050;

        public static final int gametable_cmd_anteblind=0x7f070058;

        public static final int gametable_cmd_bet=0x7f070051;

        public static final int gametable_cmd_bigblind=0x7f070057;

        public static final int gametable_cmd_buyin=0x7f070055;

        public static final int gametable_cmd_call=0x7f070052;

        public static final int gametable_cmd_check=0x7f07004f;

        public static final int gametable_cmd_check_fold=0x7f070054;

        public static final int gametable_cmd_fold=0x7f07004e;

        public static final int gametable_cmd_raise=0x7f070053;

        public static final int gametable_cmd_smallblind=0x7f070056;

        public static final int gametable_cmd_winner=0x7f070059;

        public static final int gametable_cmdtips_betorcheck=0x7f07006e;

        public static final int gametable_cmdtips_callto=0x7f07006c;

        public static final int gametable_cmdtips_orraise=0x7f07006d;

        public static final int gametable_cmdtips_raiseorcheck=0x7f07006f;

        public static final int gametable_invite_friend_content=0x7f07004d;

        public static final int gametable_invite_friend_title=0x7f07004c;

        public static final int gametable_menu_block=0x7f070049;

        public static final int gametable_menu_getchips=0x7f070047;

        public static final int gametable_menu_invite=0x7f07004a;

        public static final int gametable_menu_profile=0x7f070048;

        public static final int gametable_menu_settings=0x7f07004b;

        public static final int gametable_menu_standup=0x7f070046;

        public static final int gametable_poker_type_flush=0x7f070067;

        public static final int gametable_poker_type_four_of_a_kind=0x7f070069;

        public static final int gametable_poker_type_full_house=0x7f070068;

        public static final int gametable_poker_type_high_card=0x7f070062;

        public static final int gametable_poker_type_one_pairs=0x7f070063;

        public static final int gametable_poker_type_royal_flush=0x7f07006b;

        public static final int gametable_poker_type_straight=0x7f070066;

        public static final int gametable_poker_type_straight_flush=0x7f07006a;

        public static final int gametable_poker_type_three_of_a_kind=0x7f070065;

        public static final int gametable_poker_type_two_pairs=0x7f070064;

        public static final int gametable_snapshoot=0x7f070070;

        public static final int gametable_status_connecting=0x7f07005a;

        public static final int gametable_status_connectingt=0x7f07005c;

        public static final int gametable_status_joining=0x7f07005b;

        public static final int gametable_status_joiningt=0x7f07005d;

        public static final int gametable_status_reconnecting=0x7f07005e;

        public static final int gametable_tips_pleaseselectaseat=0x7f070060;

        public static final int gametable_tips_pleasewaitfornexthand=0x7f07005f;

        public static final int gametable_tips_pleasewaitfortour=0x7f070061;

        public static final int get_chips=0x7f070105;

        public static final int hands_lost=0x7f07015a;

        public static final int hands_played=0x7f0700f3;

        public static final int hands_pushed=0x7f070159;

        public static final int hands_won=0x7f0700f4;

        public static final int hide_full=0x7f070146;

        public static final int holdem_table=0x7f070100;

        public static final int invite=0x7f0700a8;

        public static final int invite_comment=0x7f0700d3;

        public static final int invite_content=0x7f0700d2;

        public static final int invite_detail=0x7f0700ab;

        public static final int invite_empty=0x7f0700a9;

        public static final int invite_friends=0x7f0700a7;

        public static final int invite_later=0x7f0700d4;

        public static final int invite_no_thanks=0x7f0700d5;

        public static final int invite_title=0x7f0700aa;

        public static final int join_fail=0x7f07014b;

        public static final int join_limit=0x7f0700a6;

        public static final int join_table_fail=0x7f070150;

        public static final int join_table_title=0x7f07014f;

        public static final int joining_game=0x7f070145;

        public static final int leader_board=0x7f070082;

        public static final int leave_game_cancel=0x7f0700c3;

        public static final int leave_game_content=0x7f0700c1;

        public static final int leave_game_ok=0x7f0700c2;

        public static final int leave_game_title=0x7f0700c0;

        public static final int lg_email=0x7f070123;

        public static final int lg_name=0x7f070125;

        public static final int lg_pwd=0x7f070124;

        public static final int loading=0x7f070095;

        public static final int loading_d=0x7f07011c;

        public static final int location=0x7f0700f8;

        public static final int login_another_device_content=0x7f070135;

        public static final int login_another_device_ok=0x7f070136;

        public static final int login_another_device_title=0x7f070134;

        public static final int login_as=0x7f0700ca;

        public static final int login_guest=0x7f070122;

        public static final int logout=0x7f070118;

        public static final int lost_connection=0x7f0700ea;

        public static final int lucky=0x7f070102;

        public static final int mail_content=0x7f0700b4;

        public static final int mail_sub_title=0x7f0700b3;

        public static final int mail_title=0x7f0700b2;

        public static final int maybe_later=0x7f0700f1;

        public static final int message_title=0x7f0700ef;

        public static final int min_max=0x7f07010e;

        public static final int players=0x7f07010f;

        public static final int speed=0x7f070110;

        public static final int tour_play=0x7f070111;

        public static final int tour_blind=0x7f070112;

        public static final int tour_continue=0x7f07012a;

        public static final int tour_fee=0x7f070113;

        public static final int tour_1st_prize=0x7f070114;

        public static final int tournament=0x7f070101;

        public static final int slot_with_firends=0x7f070103;

        public static final int table_id=0x7f07010c;

        public static final int mycard=0x7f070128;

        public static final int nDaysvip=0x7f07009d;

        public static final int network_not_available=0x7f0700ee;

        public static final int network_not_connected=0x7f0700ed;

        public static final int no_friend_title=0x7f0700ac;

        public static final int no_message_tip=0x7f0700c6;

        public static final int no_storage_card=0x7f070024;

        public static final int not_enough_space=0x7f070025;

        public static final int not_support_talbe=0x7f070144;

        public static final int offline=0x7f0700fc;

        public static final int ok=0x7f0700f0;

        public static final int online=0x7f0700fb;

        public static final int online_friends=0x7f070081;

        public static final int password_invalid=0x7f0700a2;

        public static final int pay_bonus=0x7f070138;

        public static final int pay_buy=0x7f070137;

        public static final int pay_checkout=0x7f07008a;

        public static final int pay_chips=0x7f070139;

        public static final int pay_fyber_text=0x7f07008e;

        public static final int pay_paypal=0x7f070089;

        public static final int pay_sponsor=0x7f07008c;

        public static final int pay_supersonic_text=0x7f07008f;

        public static final int pay_tapjoy=0x7f07008b;

        public static final int pay_tapjoy_text=0x7f07008d;

        public static final int ping_low=0x7f070129;

        public static final int pk_chips=0x7f07013a;

        public static final int pl_input_chat=0x7f070075;

        public static final int play_now=0x7f0700ff;

        public static final int players_online=0x7f0700fe;

        public static final int please_select_seat=0x7f07007c;

        public static final int preparing_card=0x7f070023;

        public static final int privacyPolicy=0x7f070117;

        public static final int rate_comment=0x7f0700ce;

        public static final int rate_content=0x7f0700cc;

        public static final int rate_content2=0x7f0700cd;

        public static final int rate_later=0x7f0700cf;

        public static final int rate_no_thanks=0x7f0700d0;

        public static final int rate_title=0x7f0700cb;

        public static final int reconnect_server=0x7f070147;

        public static final int reconnecting_server=0x7f070149;

        public static final int recv_content=0x7f070133;

        public static final int reject=0x7f070108;

        public static final int remove_friend=0x7f0700d7;

        public static final int remove_friend_title=0x7f070115;

        public static final int report_avatar=0x7f0700d8;

        public static final int report_avatar_message=0x7f0700da;

        public static final int report_avatar_title=0x7f0700d9;

        public static final int request_friend=0x7f070106;

        public static final int request_logout=0x7f070094;

        public static final int save=0x7f070021;

        public static final int saving_image=0x7f070022;

        public static final int search_tip=0x7f07011d;

        public static final int selectedAll=0x7f070097;

        public static final int send=0x7f07007d;

        public static final int server_maintenance=0x7f0700ec;

        public static final int settings=0x7f070077;

        public static final int show_snap=0x7f0700df;

        public static final int sign_in=0x7f070120;

        public static final int sign_up=0x7f070121;

        public static final int signin_failed=0x7f07009e;

        public static final int signup_error=0x7f0700a5;

        public static final int signup_faild=0x7f0700a4;

        public static final int signup_limit=0x7f0700a1;

        public static final int sit_n_gos_won=0x7f0700f6;

        public static final int sitngo_result_1st_content=0x7f0700b9;

        public static final int sitngo_result_2nd_content=0x7f0700ba;

        public static final int sitngo_result_3rd_content=0x7f0700bb;

        public static final int sitngo_result_4th_content=0x7f0700bc;

        public static final int sitngo_result_5th_content=0x7f0700bd;

        public static final int sitngo_result_button_back=0x7f0700be;

        public static final int sitngo_result_button_watch=0x7f0700bf;

        public static final int sitngo_result_first_title=0x7f0700b7;

        public static final int sitngo_result_other_title=0x7f0700b8;

        public static final int slotfriends_connecting_to_lobby=0x7f070045;

        public static final int slotfriends_connecting_to_server=0x7f070044;

        public static final int slow_network=0x7f07014a;

        public static final int snapshoot_btn=0x7f07007b;

        public static final int sound=0x7f070078;

        public static final int spins_won=0x7f07015d;

        public static final int status_lbl=0x7f0700fa;

        public static final int success=0x7f0700c4;

        public static final int table_big=0x7f070087;

        public static final int table_empty=0x7f07013d;

        public static final int table_free=0x7f07013c;

        public static final int table_full=0x7f07013b;

        public static final int table_medium=0x7f070086;

        public static final int table_small=0x7f070085;

        public static final int table_style=0x7f070152;

        public static final int table_tiny=0x7f070084;

        public static final int table_vip=0x7f070088;

        public static final int total_spins=0x7f07015e;

        public static final int total_winnings=0x7f07015b;

        public static final int tournament_select_title=0x7f070092;

        public static final int udid_error=0x7f0700ae;

        public static final int update_location=0x7f0700c7;

        public static final int update_location_failure=0x7f0700c9;

        public static final int update_location_success=0x7f0700c8;

        public static final int upload_failed=0x7f07011f;

        public static final int upload_head_image=0x7f070093;

        public static final int upload_photo=0x7f0700f2;

        public static final int upload_success=0x7f07011e;

        public static final int user_banned=0x7f0700ad;

        public static final int user_vip=0x7f070126;

        public static final int user_vip_days=0x7f070127;

        public static final int username_invalid=0x7f0700a3;

        public static final int verbit=0x7f0700e0;

        public static final int version_expired_btn=0x7f070131;

        public static final int version_expired_content=0x7f07012f;

        public static final int version_expired_content_must=0x7f070130;

        public static final int version_expired_later=0x7f070132;

        public static final int version_expired_title=0x7f07012d;

        public static final int version_expired_title_must=0x7f07012e;

        public static final int vibration=0x7f07007a;

        public static final int view_table=0x7f0700fd;

        public static final int vip=0x7f070098;

        public static final int vip_cancel=0x7f0700dd;

        public static final int vip_desc=0x7f070083;

        public static final int vip_get_chips=0x7f0700dc;

        public static final int vip_limit=0x7f0700de;

        public static final int vip_not_allow=0x7f070099;

        public static final int vip_title=0x7f0700db;

        public static final int wait_network=0x7f0700eb;

        public static final int your_chips=0x7f07009a;

        public static final int your_id=0x7f070096;
    }

    public static final class style {
        public static final int mainBarText=0x7f0a0019;

        public static final int dialog=0x7f0a000b;

        public static final int dialog2=0x7f0a000c;

        public static final int com_facebook_loginview_default_style=0x7f0a0005;

        public static final int tournament_select_txt=0x7f0a0016;

        public static final int AppTheme=0x7f0a0008;

        public static final int LevelBar=0x7f0a000d;

        public static final int btn=0x7f0a000f;

        public static final int CropButton=0x7f0a0004;

        public static final int com_facebook_loginview_silver_style=0x7f0a0006;

        public static final int Theme_PokerKing=0x7f0a0009;

        public static final int btn_vip=0x7f0a0013;

        public static final int PauseDialog=0x7f0a0017;

        public static final int levelText=0x7f0a001a;

        public static final int menu_btns=0x7f0a000e;

        public static final int PauseDialogAnimation=0x7f0a0018;

        public static final int tooltip_bubble_text=0x7f0a0007;

        public static final int btn_green=0x7f0a0012;

        public static final int login_edit_text=0x7f0a0011;

        public static final int pkbox=0x7f0a0015;

        public static final int btn_back=0x7f0a0014;

        public static final int Theme_PokerKing_Dialog=0x7f0a000a;

        public static final int btn_red=0x7f0a0010;

        public static final int main_button=0x7f0a001b;
    }

    public static final class styleable {
        public static final int[] com_facebook_like_view={
                0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
                0x7f010035
        };

        public static final int com_facebook_like_view_foreground_color=0;

        public static final int com_facebook_like_view_horizontal_alignment=4;

        public static final int com_facebook_like_view_object_id=1;

        public static final int com_facebook_like_view_style=2;

        public static final int com_facebook_like_view_auxiliary_view_position=3;

        public static final int[] com_facebook_picker_fragment={
                0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
                0x7f010023, 0x7f010024, 0x7f010025
        };

        public static final int com_facebook_picker_fragment_show_pictures=0;

        public static final int com_facebook_picker_fragment_title_bar_background=5;

        public static final int com_facebook_picker_fragment_extra_fields=1;

        public static final int com_facebook_picker_fragment_show_title_bar=2;

        public static final int com_facebook_picker_fragment_title_text=3;

        public static final int com_facebook_picker_fragment_done_button_text=4;

        public static final int com_facebook_picker_fragment_done_button_background=6;

        public static final int[] com_facebook_place_picker_fragment={
                0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a
        };

        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;

        public static final int com_facebook_place_picker_fragment_search_text=2;

        public static final int com_facebook_place_picker_fragment_results_limit=1;

        public static final int com_facebook_place_picker_fragment_show_search_box=3;

        public static final int[] com_facebook_friend_picker_fragment={
                0x7f010026
        };

        public static final int com_facebook_friend_picker_fragment_multi_select=0;

        public static final int[] com_facebook_login_view={
                0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e
        };

        public static final int com_facebook_login_view_confirm_logout=0;

        public static final int com_facebook_login_view_logout_text=3;

        public static final int com_facebook_login_view_fetch_user_info=1;

        public static final int com_facebook_login_view_login_text=2;

        public static final int[] com_facebook_profile_picture_view={
                0x7f01002f, 0x7f010030
        };

        public static final int com_facebook_profile_picture_view_preset_size=0;

        public static final int com_facebook_profile_picture_view_is_cropped=1;
    }

    public static final class xml {
        public static final int cards11=0x7f050000;

        public static final int preference_guest_layout=0x7f050001;

        public static final int preference_layout=0x7f050002;
    }
}
