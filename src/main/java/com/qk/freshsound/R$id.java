package com.qk.freshsound;

/**
 * Generated table of view id constants. Each name maps to one id for the whole app, however many
 * layouts declare it. The fields are static final int compile-time constants, so javac copies the
 * values into every class that reads them. Any class that uses them must be recompiled together
 * with this table, or it keeps the old numbers.
 */
public final class R$id {
    /**
     * Ids follow the 0xPPTTEEEE layout: 0x7f is the package byte, 0x09 the resource type, and the
     * low 16 bits the entry index, here 0x01a6. Entries are numbered in sorted name order. Adding
     * a new name therefore shifts every later value. For example, inserting fl_apple here would
     * move fl_base_control from 0x7f0901a7 to 0x7f0901a8. Never store these numbers outside the
     * running build, such as in saved state files or on a server, expecting them to stay stable.
     */
    public static final int fl_ad_container = 0x7f0901a6;
    public static final int fl_base_control = 0x7f0901a7;
    public static final int fl_cover = 0x7f0901a8;
    public static final int fl_delete = 0x7f0901a9;
    public static final int fl_edit = 0x7f0901aa;
    public static final int fl_folder = 0x7f0901ab;
    public static final int fl_follow = 0x7f0901ac;
    public static final int fl_item = 0x7f0901ad;
    public static final int fl_menu = 0x7f0901ae;
    public static final int fl_parent = 0x7f0901af;
    public static final int fl_photo_capture_parent = 0x7f0901b0;
    public static final int fl_pre_delete = 0x7f0901b1;
    public static final int fl_recommend = 0x7f0901b2;
    public static final int fl_select = 0x7f0901b3;
    public static final int fl_share = 0x7f0901b4;
    public static final int fl_sort = 0x7f0901b5;
    public static final int fl_time = 0x7f0901b6;
    public static final int fl_title = 0x7f0901b7;
    public static final int flip = 0x7f0901b8;
    public static final int floating = 0x7f0901b9;
    public static final int focusCrop = 0x7f0901ba;
    public static final int forever = 0x7f0901bb;
    /**
     * frameLayout and framelayout differ only in case. They are separate names with separate ids,
     * 0x7f0901bc and 0x7f0901bd. A lookup or rename that ignores case would merge them.
     */
    public static final int frameLayout = 0x7f0901bc;
    public static final int framelayout = 0x7f0901bd;
    public static final int geetest_view = 0x7f0901be;
    public static final int ghost_view = 0x7f0901bf;
    public static final int ghost_view_holder = 0x7f0901c0;
    /**
     * Ids from this table can serve as keys for View.setTag(int, Object). That method rejects keys
     * whose top byte is below 2. A 0x7f id passes that check, and it cannot clash with other
     * app-declared ids.
     */
    public static final int glide_custom_view_target_tag = 0x7f0901c1;
    /**
     * Names such as gone, hardware, hideable, horizontal, invisible and italic also get entries in
     * this table. They sit in the same sorted sequence as ordinary layout ids. Renaming one of
     * them shifts the numbering just like any other entry.
     */
    public static final int gone = 0x7f0901c2;
    public static final int graph = 0x7f0901c3;
    public static final int graph_wrap = 0x7f0901c4;
    public static final int group_divider = 0x7f0901c5;
    public static final int grouping = 0x7f0901c6;
    public static final int groups = 0x7f0901c7;
    public static final int gt3_ot_iv = 0x7f0901c8;
    public static final int gt3_ot_llll = 0x7f0901c9;
    public static final int gt3_ot_tv1 = 0x7f0901ca;
    public static final int gt3_ot_tvvv = 0x7f0901cb;
    public static final int gt3_ot_view3 = 0x7f0901cc;
    public static final int gt3_success_iv = 0x7f0901cd;
    public static final int gt3_success_lll = 0x7f0901ce;
    public static final int gt3_success_tv1 = 0x7f0901cf;
    public static final int gt3_success_tvvv = 0x7f0901d0;
    public static final int gt3_success_view2 = 0x7f0901d1;
    public static final int gt3_wait_iv = 0x7f0901d2;
    public static final int gt3_wait_ll = 0x7f0901d3;
    public static final int gt3_wait_tv2 = 0x7f0901d4;
    public static final int gt3_wait_tvvv = 0x7f0901d5;
    public static final int gt3_wait_view1 = 0x7f0901d6;
    public static final int guide = 0x7f0901d7;
    public static final int gv_achv_list = 0x7f0901d8;
    public static final int gv_action = 0x7f0901d9;
    public static final int gv_album = 0x7f0901da;
    public static final int gv_hot_anchor = 0x7f0901db;
    public static final int gv_image = 0x7f0901dc;
    public static final int gv_img_list = 0x7f0901dd;
    public static final int gv_live_bottom_more = 0x7f0901de;
    public static final int gv_profile_dhfan = 0x7f0901df;
    public static final int gv_svip_privilege = 0x7f0901e0;
    public static final int hardware = 0x7f0901e1;
    public static final int hideable = 0x7f0901e2;
    public static final int hms_message_text = 0x7f0901e3;
    public static final int hms_progress_bar = 0x7f0901e4;
    public static final int hms_progress_text = 0x7f0901e5;
    public static final int home = 0x7f0901e6;
    public static final int homeAsUp = 0x7f0901e7;
    public static final int honorRequest = 0x7f0901e8;
    public static final int horizontal = 0x7f0901e9;
    public static final int ib_icon = 0x7f0901ea;
    public static final int icon = 0x7f0901eb;
    public static final int iconImage = 0x7f0901ec;
    public static final int icon_group = 0x7f0901ed;
    public static final int ifRoom = 0x7f0901ee;
    public static final int ignore = 0x7f0901ef;
    public static final int ignoreRequest = 0x7f0901f0;
    public static final int image = 0x7f0901f1;
    public static final int imageView = 0x7f0901f2;
    public static final int imageViewPreview = 0x7f0901f3;
    public static final int imgEmoji = 0x7f0901f4;
    public static final int in_loading = 0x7f0901f5;
    public static final int in_loading_nothing = 0x7f0901f6;
    public static final int index = 0x7f0901f7;
    public static final int info = 0x7f0901f8;
    public static final int install_app_tv = 0x7f0901f9;
    public static final int install_dialog_click_layout = 0x7f0901fa;
    public static final int install_dialog_description = 0x7f0901fb;
    public static final int install_hijack_view = 0x7f0901fc;
    public static final int install_huawei_btn2 = 0x7f0901fd;
    public static final int install_kllk_btn1 = 0x7f0901fe;
    public static final int install_kllk_btn2 = 0x7f0901ff;
    /**
     * The entry index carries past a byte boundary here: install_kllk_btn2 is 0x7f0901ff and
     * invisible is 0x7f090200. The type byte stays 0x09. Code that masks ids must keep all 16 low
     * bits, not just the last byte.
     */
    public static final int invisible = 0x7f090200;
    public static final int italic = 0x7f090201;
    /**
     * This name sorts after invisible and italic purely by spelling. Its value, 0x7f090202, says
     * nothing about where or how the view is used.
     */
    public static final int item_touch_helper_previous_elevation = 0x7f090202;
    public static final int ivBack = 0x7f090203;
    /**
     * iv_1 to iv_4 are consecutive ids, 0x7f090204 to 0x7f090207. That only holds because no other
     * name sorts between them. Code that computes an id as iv_1 + n depends on that and breaks as
     * soon as such a name is added.
     */
    public static final int iv_1 = 0x7f090204;
    public static final int iv_2 = 0x7f090205;
    public static final int iv_3 = 0x7f090206;
    public static final int iv_4 = 0x7f090207;
    public static final int iv_account_clean_result = 0x7f090208;
    public static final int iv_achv = 0x7f090209;
    public static final int iv_active = 0x7f09020a;
    public static final int iv_active_fish = 0x7f09020b;
    public static final int iv_active_special = 0x7f09020c;
    public static final int iv_add = 0x7f09020d;
    public static final int iv_air_ticket_anchor_head = 0x7f09020e;
    public static final int iv_air_ticket_user_head = 0x7f09020f;
    public static final int iv_amusement_icon = 0x7f090210;
    public static final int iv_amusement_url = 0x7f090211;
    public static final int iv_anchor_active_medal = 0x7f090212;
    public static final int iv_anchor_expression = 0x7f090213;
    public static final int iv_anchor_game = 0x7f090214;
    public static final int iv_anchor_head = 0x7f090215;
    public static final int iv_anchor_head_decorate = 0x7f090216;
    public static final int iv_anchor_head_frame = 0x7f090217;
    public static final int iv_anchor_pass_mute = 0x7f090218;
    public static final int iv_anchor_point = 0x7f090219;
    public static final int iv_anchor_sign_type = 0x7f09021a;
    public static final int iv_anchor_tag = 0x7f09021b;
    public static final int iv_anim_live = 0x7f09021c;
    public static final int iv_anim_lucky_top = 0x7f09021d;
    public static final int iv_arrow_right_exchange = 0x7f09021e;
    public static final int iv_audio_add = 0x7f09021f;
    public static final int iv_audio_control = 0x7f090220;
    public static final int iv_audio_cover = 0x7f090221;
    public static final int iv_audio_state = 0x7f090222;
    public static final int iv_back = 0x7f090223;
    public static final int iv_backpack_menu = 0x7f090224;
    /**
     * iv_bast_head and iv_best_head are distinct names with distinct ids, 0x7f090225 and
     * 0x7f090227. Changing one spelling to the other would redirect lookups to a different view.
     */
    public static final int iv_bast_head = 0x7f090225;
    public static final int iv_begin = 0x7f090226;
    public static final int iv_best_head = 0x7f090227;
    public static final int iv_bg = 0x7f090228;
    public static final int iv_bg_effect = 0x7f090229;
    public static final int iv_bg_frame = 0x7f09022a;
    public static final int iv_bg_head_1 = 0x7f09022b;
    public static final int iv_bg_head_2 = 0x7f09022c;
    public static final int iv_blur = 0x7f09022d;
    public static final int iv_bottom = 0x7f09022e;
    public static final int iv_call = 0x7f09022f;
    public static final int iv_call_head_1 = 0x7f090230;
    public static final int iv_call_head_2 = 0x7f090231;
    public static final int iv_call_head_3 = 0x7f090232;
    public static final int iv_call_head_4 = 0x7f090233;
    public static final int iv_call_head_decorate_1 = 0x7f090234;
    public static final int iv_call_head_decorate_2 = 0x7f090235;
    public static final int iv_call_head_decorate_3 = 0x7f090236;
    public static final int iv_call_head_decorate_4 = 0x7f090237;
    public static final int iv_call_head_frame_1 = 0x7f090238;
    public static final int iv_call_head_frame_2 = 0x7f090239;
    public static final int iv_call_head_frame_3 = 0x7f09023a;
    public static final int iv_call_head_frame_4 = 0x7f09023b;
    public static final int iv_camera = 0x7f09023c;
    public static final int iv_car = 0x7f09023d;
    public static final int iv_card = 0x7f09023e;
    public static final int iv_change = 0x7f09023f;
    public static final int iv_chat_emoji = 0x7f090240;
    public static final int iv_chat_voice = 0x7f090241;
    public static final int iv_circle = 0x7f090242;
    public static final int iv_close = 0x7f090243;
    public static final int iv_come_bg = 0x7f090244;
    public static final int iv_come_svga = 0x7f090245;
    public static final int iv_comment_head = 0x7f090246;
    public static final int iv_count_down = 0x7f090247;
    public static final int iv_cover = 0x7f090248;
    public static final int iv_cover_1 = 0x7f090249;
    public static final int iv_cover_2 = 0x7f09024a;
    public static final int iv_cover_3 = 0x7f09024b;
    public static final int iv_cover_4 = 0x7f09024c;
    public static final int iv_cover_bg = 0x7f09024d;
    public static final int iv_cover_edit = 0x7f09024e;
    public static final int iv_cover_frame = 0x7f09024f;
    public static final int iv_create_sound = 0x7f090250;
    public static final int iv_delete = 0x7f090251;
    public static final int iv_dhfan = 0x7f090252;
    public static final int iv_discount_card = 0x7f090253;
    public static final int iv_double_click_anchor = 0x7f090254;
    public static final int iv_double_click_anchor_active = 0x7f090255;
    public static final int iv_double_click_anchor_bg = 0x7f090256;
    public static final int iv_drag = 0x7f090257;
    public static final int iv_ear_left = 0x7f090258;
    public static final int iv_ear_right = 0x7f090259;
    public static final int iv_earth = 0x7f09025a;
    public static final int iv_edit_phone = 0x7f09025b;
    public static final int iv_effect = 0x7f09025c;
    public static final int iv_effect_1 = 0x7f09025d;
    public static final int iv_effect_2 = 0x7f09025e;
    public static final int iv_emoji = 0x7f09025f;
    public static final int iv_empty = 0x7f090260;
    public static final int iv_end_left = 0x7f090261;
    public static final int iv_end_right = 0x7f090262;
    public static final int iv_enter_effect = 0x7f090263;
    public static final int iv_expression_1 = 0x7f090264;
    public static final int iv_expression_2 = 0x7f090265;
    public static final int iv_expression_3 = 0x7f090266;
    public static final int iv_expression_4 = 0x7f090267;
    public static final int iv_expression_5 = 0x7f090268;
    public static final int iv_expression_6 = 0x7f090269;
    public static final int iv_expression_7 = 0x7f09026a;
    public static final int iv_expression_8 = 0x7f09026b;
    public static final int iv_fans_club_join = 0x7f09026c;
    public static final int iv_fans_club_level_up_effect = 0x7f09026d;
    public static final int iv_fans_club_level_up_head = 0x7f09026e;
    public static final int iv_female = 0x7f09026f;
    public static final int iv_file_icon = 0x7f090270;
    public static final int iv_first = 0x7f090271;
    public static final int iv_follow_live_hint = 0x7f090272;
    public static final int iv_foot_live = 0x7f090273;
    public static final int iv_football = 0x7f090274;
    public static final int iv_game = 0x7f090275;
    public static final int iv_game_1 = 0x7f090276;
    public static final int iv_game_2 = 0x7f090277;
    public static final int iv_game_3 = 0x7f090278;
    public static final int iv_game_4 = 0x7f090279;
    public static final int iv_game_5 = 0x7f09027a;
    public static final int iv_game_6 = 0x7f09027b;
    public static final int iv_game_7 = 0x7f09027c;
    public static final int iv_game_8 = 0x7f09027d;
    public static final int iv_game_head = 0x7f09027e;
    public static final int iv_geetest_logo = 0x7f09027f;
    public static final int iv_gif = 0x7f090280;
    public static final int iv_gift = 0x7f090281;
    public static final int iv_gift_1 = 0x7f090282;
    public static final int iv_gift_2 = 0x7f090283;
    public static final int iv_gift_box = 0x7f090284;
    public static final int iv_gift_hit = 0x7f090285;
    public static final int iv_gift_menu = 0x7f090286;
    public static final int iv_grap = 0x7f090287;
    public static final int iv_head;
    public static final int iv_head_1 = 0x7f090289;
    public static final int iv_head_2 = 0x7f09028a;
    public static final int iv_head_3 = 0x7f09028b;
    public static final int iv_head_4 = 0x7f09028c;
    public static final int iv_head_5 = 0x7f09028d;
    public static final int iv_head_6 = 0x7f09028e;
    public static final int iv_head_decorate = 0x7f09028f;
    public static final int iv_head_follow = 0x7f090290;
    public static final int iv_head_frame = 0x7f090291;
    public static final int iv_head_open = 0x7f090292;
    public static final int iv_head_other = 0x7f090293;
    public static final int iv_head_stroke = 0x7f090294;
    public static final int iv_head_stroke_open = 0x7f090295;
    public static final int iv_heart_1 = 0x7f090296;
    public static final int iv_heart_2 = 0x7f090297;
    public static final int iv_heart_3 = 0x7f090298;
    public static final int iv_heat_level = 0x7f090299;
    public static final int iv_help = 0x7f09029a;
    public static final int iv_hero = 0x7f09029b;
    public static final int iv_history_search_delete = 0x7f09029c;
    public static final int iv_hot_more_close = 0x7f09029d;
    public static final int iv_http_loading = 0x7f09029e;
    public static final int iv_icon = 0x7f09029f;
    public static final int iv_icon_0 = 0x7f0902a0;
    public static final int iv_icon_1 = 0x7f0902a1;
    public static final int iv_icon_2 = 0x7f0902a2;
    public static final int iv_icon_3 = 0x7f0902a3;
    public static final int iv_icon_4 = 0x7f0902a4;
    public static final int iv_icon_5 = 0x7f0902a5;
    public static final int iv_icon_6 = 0x7f0902a6;
    public static final int iv_icon_7 = 0x7f0902a7;
    public static final int iv_icon_8 = 0x7f0902a8;
    public static final int iv_icon_luck = 0x7f0902a9;
    public static final int iv_image = 0x7f0902aa;
    public static final int iv_image_intro = 0x7f0902ab;
    public static final int iv_image_square = 0x7f0902ac;
    public static final int iv_intro = 0x7f0902ad;
    public static final int iv_keybord = 0x7f0902ae;
    public static final int iv_left = 0x7f0902af;
    public static final int iv_left_head = 0x7f0902b0;
    public static final int iv_left_mute = 0x7f0902b1;
    public static final int iv_left_parent = 0x7f0902b2;
    public static final int iv_level_anchor = 0x7f0902b3;
    public static final int iv_level_fans_club = 0x7f0902b4;
    public static final int iv_level_user = 0x7f0902b5;
    public static final int iv_like_icon = 0x7f0902b6;
    public static final int iv_live = 0x7f0902b7;
    public static final int iv_live_active_buff = 0x7f0902b8;
    public static final int iv_live_anim = 0x7f0902b9;
    public static final int iv_live_anim_follow = 0x7f0902ba;
    public static final int iv_live_chat_danmaku_decorate = 0x7f0902bb;
    public static final int iv_live_chat_danmaku_head = 0x7f0902bc;
    public static final int iv_live_head = 0x7f0902bd;
    public static final int iv_live_in = 0x7f0902be;
    public static final int iv_live_music = 0x7f0902bf;
    /**
     * iv_live_music1, iv_live_music2 and iv_live_music_2 are three separate ids. iv_live_music2
     * (0x7f0902c1) and iv_live_music_2 (0x7f0902c2) are not aliases of each other.
     */
    public static final int iv_live_music1 = 0x7f0902c0;
    public static final int iv_live_music2 = 0x7f0902c1;
    public static final int iv_live_music_2 = 0x7f0902c2;
    public static final int iv_live_music_anim = 0x7f0902c3;
    public static final int iv_live_perform_side = 0x7f0902c4;
    public static final int iv_live_performing = 0x7f0902c5;
    public static final int iv_live_show = 0x7f0902c6;
    public static final int iv_live_status = 0x7f0902c7;
    public static final int iv_live_user_head = 0x7f0902c8;
    public static final int iv_loading = 0x7f0902c9;
    public static final int iv_loading_line = 0x7f0902ca;
    public static final int iv_loop = 0x7f0902cb;
    public static final int iv_loudspeaker = 0x7f0902cc;
    public static final int iv_mailbox_bind = 0x7f0902cd;
    public static final int iv_male = 0x7f0902ce;
    public static final int iv_man = 0x7f0902cf;
    public static final int iv_mark = 0x7f0902d0;
    public static final int iv_masking = 0x7f0902d1;
    public static final int iv_match_user_head = 0x7f0902d2;
    public static final int iv_medal_1 = 0x7f0902d3;
    public static final int iv_medal_2 = 0x7f0902d4;
    public static final int iv_medal_3 = 0x7f0902d5;
    public static final int iv_medal_4 = 0x7f0902d6;
    public static final int iv_medal_5 = 0x7f0902d7;
    public static final int iv_medal_wealth = 0x7f0902d8;
    public static final int iv_menu = 0x7f0902d9;
    public static final int iv_menu_delete = 0x7f0902da;
    public static final int iv_menu_select_all = 0x7f0902db;
    public static final int iv_message_item_rich_pic = 0x7f0902dc;
    public static final int iv_micro_over_status = 0x7f0902dd;
    public static final int iv_mini_cover = 0x7f0902de;
    public static final int iv_mode = 0x7f0902df;
    public static final int iv_more = 0x7f0902e0;
    public static final int iv_msg = 0x7f0902e1;
    public static final int iv_mute = 0x7f0902e2;
    public static final int iv_my_head = 0x7f0902e3;
    public static final int iv_notice_title = 0x7f0902e4;
    public static final int iv_num_1 = 0x7f0902e5;
    /**
     * Sorting is by string, not by number, so iv_num_1, iv_num_10, iv_num_100 and so on get
     * consecutive ids in that order. The ids do not follow the numeric value of the suffix.
     */
    public static final int iv_num_10 = 0x7f0902e6;
    public static final int iv_num_100 = 0x7f0902e7;
    public static final int iv_num_1000 = 0x7f0902e8;
    public static final int iv_num_10000 = 0x7f0902e9;
    public static final int iv_order = 0x7f0902ea;
    public static final int iv_outpost = 0x7f0902eb;
    public static final int iv_party_pk_vs = 0x7f0902ec;
    public static final int iv_pause = 0x7f0902ed;
    public static final int iv_phone_bind = 0x7f0902ee;
    public static final int iv_pic = 0x7f0902ef;
    public static final int iv_pk = 0x7f0902f0;
    public static final int iv_pk_c = 0x7f0902f1;
    public static final int iv_pk_left = 0x7f0902f2;
    public static final int iv_pk_left_rank_1 = 0x7f0902f3;
    public static final int iv_pk_left_rank_2 = 0x7f0902f4;
    public static final int iv_pk_left_rank_3 = 0x7f0902f5;
    public static final int iv_pk_right = 0x7f0902f6;
    public static final int iv_pk_right_rank_1 = 0x7f0902f7;
    public static final int iv_pk_right_rank_2 = 0x7f0902f8;
    public static final int iv_pk_right_rank_3 = 0x7f0902f9;
    public static final int iv_pk_top = 0x7f0902fa;
    public static final int iv_pk_weapons_blue = 0x7f0902fb;
    public static final int iv_pk_weapons_red = 0x7f0902fc;
    public static final int iv_play = 0x7f0902fd;
    public static final int iv_play_anim = 0x7f0902fe;
    public static final int iv_play_icon = 0x7f0902ff;
    public static final int iv_playbill = 0x7f090300;
    public static final int iv_playing = 0x7f090301;
    public static final int iv_point = 0x7f090302;
    public static final int iv_points = 0x7f090303;
    public static final int iv_praise = 0x7f090304;
    public static final int iv_pre_delete = 0x7f090305;
    public static final int iv_price_type = 0x7f090306;
    public static final int iv_program = 0x7f090307;
    public static final int iv_program_user_head = 0x7f090308;
    public static final int iv_publish_prompt = 0x7f090309;
    public static final int iv_qk_auth = 0x7f09030a;
    public static final int iv_qk_auth_big = 0x7f09030b;
    public static final int iv_qq = 0x7f09030c;
    public static final int iv_qq_bind = 0x7f09030d;
    public static final int iv_qr_code = 0x7f09030e;
    public static final int iv_qualify = 0x7f09030f;
    public static final int iv_qualify_deng = 0x7f090310;
    public static final int iv_qualify_match_user_head = 0x7f090311;
    public static final int iv_qualify_ok_icon = 0x7f090312;
    public static final int iv_qualify_switch = 0x7f090313;
    public static final int iv_qualify_vs = 0x7f090314;
    public static final int iv_qualify_win = 0x7f090315;
    public static final int iv_qzone = 0x7f090316;
    public static final int iv_rank = 0x7f090317;
    public static final int iv_rank_head = 0x7f090318;
    public static final int iv_rank_head_1 = 0x7f090319;
    public static final int iv_rank_head_2 = 0x7f09031a;
    public static final int iv_rank_head_3 = 0x7f09031b;
    public static final int iv_rank_one = 0x7f09031c;
    public static final int iv_rank_point = 0x7f09031d;
    public static final int iv_rank_point_1 = 0x7f09031e;
    public static final int iv_rank_point_2 = 0x7f09031f;
    public static final int iv_rank_point_3 = 0x7f090320;
    public static final int iv_rank_three = 0x7f090321;
    public static final int iv_rank_two = 0x7f090322;
    public static final int iv_reason_1 = 0x7f090323;
    public static final int iv_reason_2 = 0x7f090324;
    public static final int iv_reason_3 = 0x7f090325;
    public static final int iv_reason_4 = 0x7f090326;
    /**
     * The numeric suffix does not predict the id. iv_reason_4 is 0x7f090326 and iv_reason_6 is
     * 0x7f090327, so no arithmetic on the suffix maps to the right constant. Reference each field
     * by name.
     */
    public static final int iv_reason_6 = 0x7f090327;
    public static final int iv_reason_7 = 0x7f090328;
    public static final int iv_reason_8 = 0x7f090329;
    public static final int iv_record = 0x7f09032a;
    public static final int iv_record_back = 0x7f09032b;
    public static final int iv_record_open = 0x7f09032c;
    public static final int iv_red_packet = 0x7f09032d;
    public static final int iv_reduce = 0x7f09032e;
    public static final int iv_refresh = 0x7f09032f;
    public static final int iv_reply_head = 0x7f090330;
    public static final int iv_report_img = 0x7f090331;
    public static final int iv_reward = 0x7f090332;
    public static final int iv_reward_1 = 0x7f090333;
    /**
     * iv_reward_10 sorts between iv_reward_1 and iv_reward_2, giving it 0x7f090334. iv_reward_2 is
     * 0x7f090335. A loop that assumes iv_reward_1 + (n - 1) equals iv_reward_n will pick the wrong
     * view from n = 2 onward.
     */
    public static final int iv_reward_10 = 0x7f090334;
    public static final int iv_reward_2 = 0x7f090335;
    public static final int iv_reward_3 = 0x7f090336;
    public static final int iv_reward_4 = 0x7f090337;
    public static final int iv_reward_5 = 0x7f090338;
    public static final int iv_reward_6 = 0x7f090339;
    public static final int iv_reward_7 = 0x7f09033a;
    public static final int iv_reward_8 = 0x7f09033b;
    public static final int iv_reward_9 = 0x7f09033c;
    public static final int iv_reward_bg = 0x7f09033d;
    public static final int iv_rich_effect = 0x7f09033e;
    public static final int iv_rich_effect_head = 0x7f09033f;
    public static final int iv_right_head = 0x7f090340;
    public static final int iv_right_mute = 0x7f090341;
    public static final int iv_right_parent = 0x7f090342;
    public static final int iv_right_rss = 0x7f090343;
    public static final int iv_right_rss_parent = 0x7f090344;
    public static final int iv_rule = 0x7f090345;
    public static final int iv_screen_start = 0x7f090346;
    public static final int iv_scroll = 0x7f090347;
    public static final int iv_search_live_head = 0x7f090348;
    public static final int iv_search_program = 0x7f090349;
    public static final int iv_search_special = 0x7f09034a;
    public static final int iv_search_user_head = 0x7f09034b;
    /**
     * iv_seat_head_1 to iv_seat_head_7 are consecutive here, 0x7f09034c to 0x7f090352, only
     * because of their current sorted position. Looking them up through an explicit array of these
     * fields survives renumbering. Offset arithmetic does not.
     */
    public static final int iv_seat_head_1 = 0x7f09034c;
    public static final int iv_seat_head_2 = 0x7f09034d;
    public static final int iv_seat_head_3 = 0x7f09034e;
    public static final int iv_seat_head_4 = 0x7f09034f;
    public static final int iv_seat_head_5 = 0x7f090350;
    public static final int iv_seat_head_6 = 0x7f090351;
    public static final int iv_seat_head_7 = 0x7f090352;

}
