package com.qk.freshsound;

/**
 * Each field is a view ID in the platform's 0xPPTTEEEE form: package byte 0x7f, type byte 0x09,
 * then a 16-bit entry index. All 431 fields share the 0x7f09 prefix. The entry indexes run without
 * gaps from 0x04e8 (1256) to 0x0696 (1686), and 1686 - 1256 + 1 = 431. The values must match the
 * packaged resource table, because layouts and findViewById lookups resolve views by these
 * numbers. A value changed by hand here points code at a different view, or at none.
 */
public final class R$id {
  /**
   * Values go up in the byte order of the names. Uppercase letters sort before '_' and digits sort
   * before letters, so "position" comes before "postLayout". Adding or removing a name shifts the
   * index of every later entry by one.
   */
  public static final int position=0x7f0904e8;

  public static final int postLayout=0x7f0904e9;

  public static final int priorityPickView=0x7f0904ea;

  public static final int priorityView=0x7f0904eb;

  public static final int process_img=0x7f0904ec;

  public static final int progressBar=0x7f0904ed;

  public static final int progress_circular=0x7f0904ee;

  public static final int progress_horizontal=0x7f0904ef;

  public static final int progress_name=0x7f0904f0;

  public static final int pushContainer=0x7f0904f1;

  public static final int push_big_bigtext_defaultView=0x7f0904f2;

  public static final int push_big_bigview_defaultView=0x7f0904f3;

  public static final int push_big_defaultView=0x7f0904f4;

  public static final int push_big_notification=0x7f0904f5;

  public static final int push_big_notification_content=0x7f0904f6;

  public static final int push_big_notification_date=0x7f0904f7;

  public static final int push_big_notification_icon=0x7f0904f8;

  public static final int push_big_notification_icon2=0x7f0904f9;

  public static final int push_big_notification_title=0x7f0904fa;

  public static final int push_big_pic_default_Content=0x7f0904fb;

  public static final int push_big_text_notification_area=0x7f0904fc;

  public static final int push_pure_bigview_banner=0x7f0904fd;

  public static final int push_pure_bigview_expanded=0x7f0904fe;

  public static final int quickSignIn=0x7f0904ff;

  public static final int radio=0x7f090500;

  public static final int ratio=0x7f090501;

  public static final int rb_qualify=0x7f090502;

  public static final int rb_qualify_ok=0x7f090503;

  public static final int rcv_fast_message=0x7f090504;

  public static final int rcv_game_apply=0x7f090505;

  public static final int rcv_heart_rank=0x7f090506;

  public static final int rcv_hot=0x7f090507;

  public static final int rcv_live_rank=0x7f090508;

  public static final int rcv_over_blue=0x7f090509;

  public static final int rcv_over_red=0x7f09050a;

  public static final int rcv_pk_rank=0x7f09050b;

  public static final int rcv_pk_time=0x7f09050c;

  public static final int rcv_qualify=0x7f09050d;

  public static final int rcv_user_manage=0x7f09050e;

  public static final int record=0x7f09050f;

  public static final int record_btn=0x7f090510;

  public static final int record_times=0x7f090511;

  public static final int recording_id=0x7f090512;

  public static final int rectangles=0x7f090513;

  public static final int refresh_layout=0x7f090514;

  public static final int refresh_loading_indicator=0x7f090515;

  public static final int reget_button=0x7f090516;

  public static final int restart=0x7f090517;

  public static final int reverse=0x7f090518;

  public static final int reverseSawtooth=0x7f090519;

  public static final int right=0x7f09051a;

  public static final int rightImage=0x7f09051b;

  public static final int right_btn=0x7f09051c;

  public static final int right_icon=0x7f09051d;

  public static final int right_side=0x7f09051e;

  /**
   * rlSur comes before rl_bg because 'S' (0x53) sorts before '_' (0x5f). The order is by raw
   * character code, not case-insensitive.
   */
  public static final int rlSur=0x7f09051f;

  public static final int rl_bg=0x7f090520;

  public static final int rl_body=0x7f090521;

  public static final int rl_bottom=0x7f090522;

  public static final int rl_bottom_bar=0x7f090523;

  public static final int rl_bottom_layout=0x7f090524;

  public static final int rl_collect=0x7f090525;

  public static final int rl_contain_title=0x7f090526;

  public static final int rl_guide=0x7f090527;

  public static final int rl_head=0x7f090528;

  public static final int rl_head_normal=0x7f090529;

  public static final int rl_hot_reply=0x7f09052a;

  public static final int rl_item=0x7f09052b;

  public static final int rl_loading=0x7f09052c;

  public static final int rl_normal=0x7f09052d;

  public static final int rl_parent=0x7f09052e;

  public static final int rl_praise=0x7f09052f;

  public static final int rl_reason_1=0x7f090530;

  public static final int rl_reason_2=0x7f090531;

  public static final int rl_reason_3=0x7f090532;

  /**
   * The next field after rl_reason_4 is rl_reason_6 at the very next index, 0x0534. No slot is
   * kept for a missing number, so the digit in a name never predicts its offset.
   */
  public static final int rl_reason_4=0x7f090533;

  /**
   * rl_reason_6 is 0x7f090534, exactly one above rl_reason_4 at 0x7f090533.
   */
  public static final int rl_reason_6=0x7f090534;

  public static final int rl_reason_7=0x7f090535;

  public static final int rl_reason_8=0x7f090536;

  public static final int rl_switch_camera_layout=0x7f090537;

  public static final int rl_top_bar=0x7f090538;

  public static final int rl_waveform=0x7f090539;

  public static final int root=0x7f09053a;

  public static final int rounded=0x7f09053b;

  public static final int row_index_key=0x7f09053c;

  public static final int rp_dialog_close_btn=0x7f09053d;

  public static final int rp_dialog_content=0x7f09053e;

  public static final int rp_dialog_content_text=0x7f09053f;

  public static final int rp_dialog_negative_btn=0x7f090540;

  public static final int rp_dialog_positive_btn=0x7f090541;

  public static final int rp_dialog_subtitle_text=0x7f090542;

  public static final int rp_dialog_title_text=0x7f090543;

  public static final int rp_preview_layout=0x7f090544;

  public static final int rp_take_photo_layout=0x7f090545;

  public static final int rv=0x7f090546;

  public static final int rv_album=0x7f090547;

  public static final int rv_amusement=0x7f090548;

  public static final int rv_anchor_fans_club=0x7f090549;

  public static final int rv_audios=0x7f09054a;

  public static final int rv_award_record=0x7f09054b;

  public static final int rv_content=0x7f09054c;

  public static final int rv_dhfan_level_buy=0x7f09054d;

  public static final int rv_fans_club_dhfan_privilege=0x7f09054e;

  public static final int rv_fans_club_privilege=0x7f09054f;

  public static final int rv_fans_club_user=0x7f090550;

  public static final int rv_folder=0x7f090551;

  public static final int rv_frame=0x7f090552;

  public static final int rv_gift_users=0x7f090553;

  public static final int rv_gifts=0x7f090554;

  public static final int rv_guests=0x7f090555;

  public static final int rv_head_decorate=0x7f090556;

  public static final int rv_head_frame=0x7f090557;

  public static final int rv_history=0x7f090558;

  public static final int rv_hot=0x7f090559;

  public static final int rv_hot_comment=0x7f09055a;

  public static final int rv_hot_program=0x7f09055b;

  public static final int rv_image=0x7f09055c;

  public static final int rv_listen_reward=0x7f09055d;

  public static final int rv_live=0x7f09055e;

  public static final int rv_living_user=0x7f09055f;

  public static final int rv_mark=0x7f090560;

  public static final int rv_menu=0x7f090561;

  public static final int rv_more=0x7f090562;

  public static final int rv_music=0x7f090563;

  public static final int rv_music_pull=0x7f090564;

  public static final int rv_my_fans_new=0x7f090565;

  public static final int rv_my_service=0x7f090566;

  public static final int rv_new_comment=0x7f090567;

  public static final int rv_profile_center=0x7f090568;

  public static final int rv_program=0x7f090569;

  public static final int rv_record=0x7f09056a;

  public static final int rv_search_hot=0x7f09056b;

  public static final int rv_select_works=0x7f09056c;

  public static final int rv_share_more=0x7f09056d;

  public static final int rv_skin=0x7f09056e;

  public static final int rv_sound_effect=0x7f09056f;

  public static final int rv_svip=0x7f090570;

  public static final int rv_types=0x7f090571;

  public static final int save=0x7f090572;

  public static final int save_non_transition_alpha=0x7f090573;

  public static final int save_overlay_view=0x7f090574;

  public static final int sawtooth=0x7f090575;

  public static final int sb_index=0x7f090576;

  public static final int sb_music_volume=0x7f090577;

  public static final int sb_pk=0x7f090578;

  public static final int sb_pk_blue=0x7f090579;

  public static final int sb_pk_red=0x7f09057a;

  public static final int sb_time=0x7f09057b;

  public static final int scale=0x7f09057c;

  public static final int screen=0x7f09057d;

  public static final int screen_lock_layout=0x7f09057e;

  public static final int scroll=0x7f09057f;

  public static final int scrollIndicatorDown=0x7f090580;

  public static final int scrollIndicatorUp=0x7f090581;

  public static final int scrollView=0x7f090582;

  public static final int scroll_layout=0x7f090583;

  public static final int scroll_view=0x7f090584;

  public static final int scrollable=0x7f090585;

  public static final int scrollview=0x7f090586;

  public static final int search_badge=0x7f090587;

  public static final int search_bar=0x7f090588;

  public static final int search_button=0x7f090589;

  public static final int search_close_btn=0x7f09058a;

  public static final int search_edit_frame=0x7f09058b;

  public static final int search_go_btn=0x7f09058c;

  public static final int search_mag_icon=0x7f09058d;

  public static final int search_plate=0x7f09058e;

  public static final int search_src_text=0x7f09058f;

  public static final int search_voice_btn=0x7f090590;

  public static final int seekbar=0x7f090591;

  public static final int seekbar_db=0x7f090592;

  public static final int seekbar_duration=0x7f090593;

  public static final int seekbar_pitch=0x7f090594;

  public static final int seekbar_start=0x7f090595;

  public static final int select_dialog_listview=0x7f090596;

  public static final int selected=0x7f090597;

  public static final int send_message_button=0x7f090598;

  public static final int shortcut=0x7f090599;

  public static final int showCustom=0x7f09059a;

  public static final int showHome=0x7f09059b;

  public static final int showTitle=0x7f09059c;

  public static final int sin=0x7f09059d;

  public static final int size_layout=0x7f09059e;

  public static final int skipCollapsed=0x7f09059f;

  public static final int slide=0x7f0905a0;

  public static final int smallLabel=0x7f0905a1;

  public static final int snackbar_action=0x7f0905a2;

  public static final int snackbar_text=0x7f0905a3;

  public static final int snap=0x7f0905a4;

  public static final int snapMargins=0x7f0905a5;

  public static final int software=0x7f0905a6;

  public static final int spacer=0x7f0905a7;

  public static final int spinner_test_account=0x7f0905a8;

  public static final int spline=0x7f0905a9;

  public static final int split_action_bar=0x7f0905aa;

  public static final int spread=0x7f0905ab;

  public static final int spread_inside=0x7f0905ac;

  public static final int spread_view=0x7f0905ad;

  public static final int square=0x7f0905ae;

  public static final int src_atop=0x7f0905af;

  public static final int src_in=0x7f0905b0;

  public static final int src_over=0x7f0905b1;

  public static final int standard=0x7f0905b2;

  public static final int start=0x7f0905b3;

  public static final int startHorizontal=0x7f0905b4;

  public static final int startVertical=0x7f0905b5;

  public static final int start_marker=0x7f0905b6;

  public static final int staticLayout=0x7f0905b7;

  public static final int staticPostLayout=0x7f0905b8;

  public static final int status_bar=0x7f0905b9;

  public static final int status_bar_latest_event_content=0x7f0905ba;

  public static final int statusbarutil_fake_status_bar_view=0x7f0905bb;

  public static final int statusbarutil_translucent_view=0x7f0905bc;

  public static final int sticker_desc_label=0x7f0905bd;

  public static final int sticker_thumb_image=0x7f0905be;

  public static final int stop=0x7f0905bf;

  public static final int stretch=0x7f0905c0;

  public static final int sub_menu_main=0x7f0905c1;

  public static final int submenuarrow=0x7f0905c2;

  public static final int submit_area=0x7f0905c3;

  public static final int sv_active_icon=0x7f0905c4;

  public static final int sv_bg=0x7f0905c5;

  public static final int sv_body=0x7f0905c6;

  public static final int sv_coupon=0x7f0905c7;

  public static final int sv_cover_icon=0x7f0905c8;

  public static final int sv_fragment=0x7f0905c9;

  public static final int sv_gift=0x7f0905ca;

  public static final int sv_head=0x7f0905cb;

  public static final int sv_icon=0x7f0905cc;

  public static final int sv_live=0x7f0905cd;

  public static final int sv_live_talk_pk=0x7f0905ce;

  public static final int sv_special_intro=0x7f0905cf;

  public static final int svg_party_best=0x7f0905d0;

  /**
   * switchLayout (0x05d1) sorts before switch_cameras (0x05d2) because 'L' is below '_'.
   */
  public static final int switchLayout=0x7f0905d1;

  public static final int switch_cameras=0x7f0905d2;

  public static final int tabMode=0x7f0905d3;

  public static final int tagCloudView=0x7f0905d4;

  public static final int tag_accessibility_actions=0x7f0905d5;

  public static final int tag_accessibility_clickable_spans=0x7f0905d6;

  public static final int tag_accessibility_heading=0x7f0905d7;

  public static final int tag_accessibility_pane_title=0x7f0905d8;

  public static final int tag_ignore=0x7f0905d9;

  public static final int tag_screen_reader_focusable=0x7f0905da;

  public static final int tag_short_audio_dur=0x7f0905db;

  public static final int tag_short_audio_id=0x7f0905dc;

  public static final int tag_transition_group=0x7f0905dd;

  public static final int tag_unhandled_key_event_manager=0x7f0905de;

  public static final int tag_unhandled_key_listeners=0x7f0905df;

  public static final int tag_url_cur=0x7f0905e0;

  public static final int tag_url_next=0x7f0905e1;

  public static final int tag_view_name=0x7f0905e2;

  public static final int take_modle_parent=0x7f0905e3;

  public static final int take_photo=0x7f0905e4;

  public static final int take_photo_background_img=0x7f0905e5;

  public static final int tb_live_backpack_menu=0x7f0905e6;

  public static final int tb_live_gift_menu=0x7f0905e7;

  public static final int tb_party_mode=0x7f0905e8;

  public static final int test_checkbox_android_button_tint=0x7f0905e9;

  public static final int test_checkbox_app_button_tint=0x7f0905ea;

  public static final int test_radiobutton_android_button_tint=0x7f0905eb;

  public static final int test_radiobutton_app_button_tint=0x7f0905ec;

  /**
   * text, text2 and textEnd follow one another because '2' sorts before 'E'. A name that only adds
   * a suffix always lands directly after its shorter prefix.
   */
  public static final int text=0x7f0905ed;

  public static final int text2=0x7f0905ee;

  public static final int textEnd=0x7f0905ef;

  public static final int textMessageLayout=0x7f0905f0;

  public static final int textPassword=0x7f0905f1;

  public static final int textSpacerNoButtons=0x7f0905f2;

  public static final int textSpacerNoTitle=0x7f0905f3;

  public static final int textStart=0x7f0905f4;

  public static final int textView=0x7f0905f5;

  public static final int text_input_end_icon=0x7f0905f6;

  public static final int text_input_start_icon=0x7f0905f7;

  public static final int textinput_counter=0x7f0905f8;

  public static final int textinput_error=0x7f0905f9;

  public static final int textinput_helper_text=0x7f0905fa;

  public static final int textinput_placeholder=0x7f0905fb;

  public static final int textinput_prefix_text=0x7f0905fc;

  public static final int textinput_suffix_text=0x7f0905fd;

  public static final int third_app_dl_progress_text=0x7f0905fe;

  public static final int third_app_dl_progressbar=0x7f0905ff;

  public static final int third_app_warn_text=0x7f090600;

  public static final int time=0x7f090601;

  public static final int time_asis=0x7f090602;

  public static final int title=0x7f090603;

  public static final int titleDividerNoCustom=0x7f090604;

  public static final int titleText=0x7f090605;

  public static final int title_template=0x7f090606;

  /**
   * tiv takes 0x0607, just before tiv_1 to tiv_3 at 0x0608 to 0x060a. The numbered names are
   * consecutive but start one past the bare name.
   */
  public static final int tiv=0x7f090607;

  public static final int tiv_1=0x7f090608;

  public static final int tiv_2=0x7f090609;

  public static final int tiv_3=0x7f09060a;

  public static final int tl_cover=0x7f09060b;

  public static final int toggle=0x7f09060c;

  public static final int toolbar=0x7f09060d;

  public static final int top=0x7f09060e;

  public static final int topBar=0x7f09060f;

  public static final int topPanel=0x7f090610;

  public static final int topView=0x7f090611;

  public static final int top_divider_line=0x7f090612;

  public static final int topbar_line=0x7f090613;

  public static final int touch_auto_view=0x7f090614;

  public static final int touch_outside=0x7f090615;

  public static final int transitionToEnd=0x7f090616;

  public static final int transitionToStart=0x7f090617;

  public static final int transition_current_scene=0x7f090618;

  public static final int transition_layout_save=0x7f090619;

  public static final int transition_position=0x7f09061a;

  public static final int transition_scene_layoutid_cache=0x7f09061b;

  public static final int transition_transform=0x7f09061c;

  public static final int triangle=0x7f09061d;

  /**
   * The tt_ names form one contiguous run from 0x061e to the last field. Changes anywhere else in
   * the alphabet can move the whole run as a block.
   */
  public static final int tt_ad_container=0x7f09061e;

  public static final int tt_ad_content_layout=0x7f09061f;

  public static final int tt_ad_logo=0x7f090620;

  public static final int tt_app_detail_back_tv=0x7f090621;

  public static final int tt_app_developer_tv=0x7f090622;

  public static final int tt_app_name_tv=0x7f090623;

  public static final int tt_app_privacy_back_tv=0x7f090624;

  public static final int tt_app_privacy_title=0x7f090625;

  public static final int tt_app_privacy_tv=0x7f090626;

  public static final int tt_app_privacy_url_tv=0x7f090627;

  public static final int tt_app_version_tv=0x7f090628;

  public static final int tt_backup_draw_bg=0x7f090629;

  public static final int tt_battery_time_layout=0x7f09062a;

  public static final int tt_browser_download_btn=0x7f09062b;

  public static final int tt_browser_download_btn_stub=0x7f09062c;

  public static final int tt_browser_progress=0x7f09062d;

  public static final int tt_browser_titlebar_dark_view_stub=0x7f09062e;

  public static final int tt_browser_titlebar_view_stub=0x7f09062f;

  public static final int tt_browser_webview=0x7f090630;

  public static final int tt_browser_webview_loading=0x7f090631;

  public static final int tt_bu_close=0x7f090632;

  public static final int tt_bu_desc=0x7f090633;

  public static final int tt_bu_dislike=0x7f090634;

  public static final int tt_bu_download=0x7f090635;

  public static final int tt_bu_icon=0x7f090636;

  public static final int tt_bu_img=0x7f090637;

  public static final int tt_bu_img_1=0x7f090638;

  public static final int tt_bu_img_2=0x7f090639;

  public static final int tt_bu_img_3=0x7f09063a;

  public static final int tt_bu_img_container=0x7f09063b;

  public static final int tt_bu_img_content=0x7f09063c;

  public static final int tt_bu_name=0x7f09063d;

  public static final int tt_bu_score=0x7f09063e;

  public static final int tt_bu_score_bar=0x7f09063f;

  public static final int tt_bu_title=0x7f090640;

  public static final int tt_bu_video_container=0x7f090641;

  public static final int tt_bu_video_container_inner=0x7f090642;

  public static final int tt_bu_video_icon=0x7f090643;

  public static final int tt_bu_video_name1=0x7f090644;

  public static final int tt_bu_video_name2=0x7f090645;

  public static final int tt_bu_video_score=0x7f090646;

  public static final int tt_bu_video_score_bar=0x7f090647;

  public static final int tt_click_lower_non_content_layout=0x7f090648;

  public static final int tt_click_upper_non_content_layout=0x7f090649;

  public static final int tt_column_line=0x7f09064a;

  public static final int tt_comment_backup=0x7f09064b;

  public static final int tt_comment_close=0x7f09064c;

  public static final int tt_comment_commit=0x7f09064d;

  public static final int tt_comment_content=0x7f09064e;

  public static final int tt_comment_number=0x7f09064f;

  public static final int tt_comment_vertical=0x7f090650;

  public static final int tt_dislike_dialog_linearlayout=0x7f090651;

  public static final int tt_dislike_header_back=0x7f090652;

  public static final int tt_dislike_header_tv=0x7f090653;

  public static final int tt_dislike_line1=0x7f090654;

  public static final int tt_dislike_title_content=0x7f090655;

  public static final int tt_download_app_btn=0x7f090656;

  public static final int tt_download_app_detail=0x7f090657;

  public static final int tt_download_app_developer=0x7f090658;

  public static final int tt_download_app_privacy=0x7f090659;

  public static final int tt_download_app_version=0x7f09065a;

  public static final int tt_download_btn=0x7f09065b;

  public static final int tt_download_cancel=0x7f09065c;

  public static final int tt_download_icon=0x7f09065d;

  public static final int tt_download_layout=0x7f09065e;

  public static final int tt_download_title=0x7f09065f;

  public static final int tt_edit_suggestion=0x7f090660;

  public static final int tt_filer_words_lv=0x7f090661;

  public static final int tt_filer_words_lv_second=0x7f090662;

  public static final int tt_image=0x7f090663;

  public static final int tt_insert_ad_img=0x7f090664;

  public static final int tt_insert_ad_logo=0x7f090665;

  public static final int tt_insert_ad_text=0x7f090666;

  public static final int tt_insert_dislike_icon_img=0x7f090667;

  public static final int tt_insert_express_ad_fl=0x7f090668;

  public static final int tt_install_btn_no=0x7f090669;

  public static final int tt_install_btn_yes=0x7f09066a;

  public static final int tt_install_content=0x7f09066b;

  public static final int tt_install_title=0x7f09066c;

  public static final int tt_item_desc_tv=0x7f09066d;

  public static final int tt_item_select_img=0x7f09066e;

  public static final int tt_item_title_tv=0x7f09066f;

  public static final int tt_item_tv=0x7f090670;

  public static final int tt_item_tv_son=0x7f090671;

  public static final int tt_message=0x7f090672;

  public static final int tt_native_video_container=0x7f090673;

  public static final int tt_native_video_frame=0x7f090674;

  public static final int tt_native_video_img_cover=0x7f090675;

  public static final int tt_native_video_img_cover_viewStub=0x7f090676;

  public static final int tt_native_video_img_id=0x7f090677;

  public static final int tt_native_video_layout=0x7f090678;

  public static final int tt_native_video_play=0x7f090679;

  public static final int tt_native_video_titlebar=0x7f09067a;

  public static final int tt_negtive=0x7f09067b;

  public static final int tt_open_app_detail_layout=0x7f09067c;

  public static final int tt_playable_ad_close=0x7f09067d;

  public static final int tt_playable_ad_close_layout=0x7f09067e;

  public static final int tt_playable_loading=0x7f09067f;

  public static final int tt_playable_pb_view=0x7f090680;

  public static final int tt_playable_play=0x7f090681;

  public static final int tt_playable_progress_tip=0x7f090682;

  public static final int tt_playable_view=0x7f090683;

  public static final int tt_positive=0x7f090684;

  public static final int tt_privacy_layout=0x7f090685;

  public static final int tt_privacy_list=0x7f090686;

  public static final int tt_privacy_webview=0x7f090687;

  public static final int tt_rb_score=0x7f090688;

  public static final int tt_rb_score_backup=0x7f090689;

  public static final int tt_reward_ad_appname=0x7f09068a;

  public static final int tt_reward_ad_appname_backup=0x7f09068b;

  public static final int tt_reward_ad_download=0x7f09068c;

  public static final int tt_reward_ad_download_backup=0x7f09068d;

  public static final int tt_reward_ad_download_layout=0x7f09068e;

  public static final int tt_reward_ad_icon=0x7f09068f;

  public static final int tt_reward_ad_icon_backup=0x7f090690;

  public static final int tt_reward_browser_webview=0x7f090691;

  public static final int tt_reward_full_endcard_backup=0x7f090692;

  public static final int tt_reward_playable_loading=0x7f090693;

  public static final int tt_reward_root=0x7f090694;

  public static final int tt_rl_download=0x7f090695;

  /**
   * This is the highest entry index in the class, 0x0696 (1686). The 16-bit entry field limits
   * indexes to 0xffff, which leaves far more room than this table uses.
   */
  public static final int tt_root_view=0x7f090696;
}
