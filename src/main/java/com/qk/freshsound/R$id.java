/*
 * Gives each identifier name in the program a fixed int, so other code can refer to an identifier
 * by name instead of by number. Every member is a static int on one final holder class. Most
 * fields are compile-time constants written as hex or decimal literals; iv_head and tv_name are
 * blank finals that the static block at the end fills in. No field depends on another, and class
 * initialization runs that block before iv_head or tv_name can be read by ordinary code. Callers
 * only read these values, and changing one means every class that copied the constant must be
 * rebuilt.
 */
package com.qk.freshsound;

/**
 * Holds no instance state: every field is static, and the class is final, so it cannot be
 * subclassed. Every value shown has 0x7f09 as its upper 16 bits, so the identifiers differ only in
 * their low 16 bits. For example, fl_ad_container is 0x7f090000 + 0x1a6, which in decimal is
 * 2131296256 + 422 = 2131296678.
 */
public final class R$id {
    /**
     * A static final field with a constant initializer is a constant variable, so javac copies
     * 0x7f0901a6 into every class that reads fl_ad_container. If this literal is edited and those
     * classes are not recompiled, they keep using the old number. From here down to iv_grap, each
     * line is exactly one more than the line before; for instance, fl_base_control is 0x7f0901a7.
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
    /**
     * Names sort by character code, and the values rise with them. flip comes after fl_title
     * because, after the shared "fl", the character 'i' (0x69) sorts after the underscore (0x5F).
     * That gives fl_title 0x7f0901b7 and flip 0x7f0901b8.
     */
    public static final int flip = 0x7f0901b8;
    public static final int floating = 0x7f0901b9;
    public static final int focusCrop = 0x7f0901ba;
    public static final int forever = 0x7f0901bb;
    /**
     * frameLayout and framelayout differ only in case, yet they get separate numbers, 0x7f0901bc
     * and 0x7f0901bd. Java field names are case-sensitive, so both compile. The uppercase 'L'
     * (0x4C) sorts before 'l' (0x6C), which is why frameLayout comes first. Mixing the two up at a
     * call site still compiles but names a different identifier.
     */
    public static final int frameLayout = 0x7f0901bc;
    public static final int framelayout = 0x7f0901bd;
    public static final int geetest_view = 0x7f0901be;
    public static final int ghost_view = 0x7f0901bf;
    public static final int ghost_view_holder = 0x7f0901c0;
    public static final int glide_custom_view_target_tag = 0x7f0901c1;
    public static final int gone = 0x7f0901c2;
    public static final int graph = 0x7f0901c3;
    public static final int graph_wrap = 0x7f0901c4;
    public static final int group_divider = 0x7f0901c5;
    public static final int grouping = 0x7f0901c6;
    public static final int groups = 0x7f0901c7;
    /**
     * Each gt3_ family holds consecutive numbers. gt3_ot_iv to gt3_ot_view3 run from 0x7f0901c8 to
     * 0x7f0901cc, five values, and the success and wait families follow with five each, ending at
     * 0x7f0901d6. The digit at the end of a name such as gt3_ot_tv1 or gt3_wait_tv2 tells nothing
     * about its value, so code must name the field directly.
     */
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
    /**
     * A value equals 0x7f090000 plus its offset. gv_achv_list at 0x7f0901d8 has offset 472
     * (0x1d8), which is decimal 2131296256 + 472 = 2131296728. The same int can be written either
     * way, as the decimal run near the end of the class shows.
     */
    public static final int gv_achv_list = 0x7f0901d8;
    public static final int gv_action = 0x7f0901d9;
    public static final int gv_album = 0x7f0901da;
    public static final int gv_hot_anchor = 0x7f0901db;
    public static final int gv_image = 0x7f0901dc;
    public static final int gv_img_list = 0x7f0901dd;
    public static final int gv_live_bottom_more = 0x7f0901de;
    public static final int gv_profile_dhfan = 0x7f0901df;
    public static final int gv_svip_privilege = 0x7f0901e0;
    /**
     * The top byte of every value is 0x7f (127), which is below 0x80, so each int is positive and
     * well under Integer.MAX_VALUE (2147483647). A check such as id > 0 holds for all of them, and
     * none can clash with -1 or 0 if a caller keeps one of those as a "no identifier" marker.
     */
    public static final int hardware = 0x7f0901e1;
    public static final int hideable = 0x7f0901e2;
    public static final int hms_message_text = 0x7f0901e3;
    public static final int hms_progress_bar = 0x7f0901e4;
    public static final int hms_progress_text = 0x7f0901e5;
    /**
     * home, homeAsUp, honorRequest and horizontal sort on their third and fourth characters ('m'
     * before 'n' before 'r') and take 0x7f0901e6 through 0x7f0901e9 in that order. A name sorts
     * before any longer name that starts with it, so homeAsUp is one higher than home.
     */
    public static final int home = 0x7f0901e6;
    public static final int homeAsUp = 0x7f0901e7;
    public static final int honorRequest = 0x7f0901e8;
    public static final int horizontal = 0x7f0901e9;
    /**
     * ib_icon, icon, iconImage and icon_group follow the character-code rule again. 'b' sorts
     * before 'c', and among the icon names the uppercase 'I' (0x49) sorts before the underscore
     * (0x5F). So iconImage at 0x7f0901ec comes before icon_group at 0x7f0901ed.
     */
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
    /**
     * in_loading at 0x7f0901f5 sorts before index at 0x7f0901f7 because the underscore (0x5F)
     * comes before 'd' (0x64). in_loading_nothing lands between them at 0x7f0901f6 because it
     * extends in_loading.
     */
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
     * At this value the low 16 bits carry from 0x01ff to 0x0200. The step is still exactly one
     * from the previous line, which holds 0x7f0901ff.
     */
    public static final int invisible = 0x7f090200;
    public static final int italic = 0x7f090201;
    public static final int item_touch_helper_previous_elevation = 0x7f090202;
    /**
     * ivBack and iv_back are separate fields with values 0x7f090203 and 0x7f090223, thirty-two
     * apart. 'B' sorts before the underscore, and every iv_ name from iv_1 to iv_audio_state falls
     * between them. The compiler accepts both, so code must pick the one it means.
     */
    public static final int ivBack = 0x7f090203;
    /**
     * iv_1 through iv_4 hold four consecutive values, 0x7f090204 to 0x7f090207. In the numbers
     * shown, index n from 1 to 4 maps to iv_1 + (n - 1). That holds only because of the sort
     * order, and it breaks if a name that sorts between them is added; naming the field directly
     * keeps working either way.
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
    /**
     * Names that share a prefix sit next to each other, because a shorter name sorts before its
     * longer forms. iv_anchor_head is 0x7f090215, iv_anchor_head_decorate is 0x7f090216 and
     * iv_anchor_head_frame is 0x7f090217; 'd' coming before 'f' decides the last two.
     */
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
    public static final int iv_bast_head = 0x7f090225;
    /**
     * iv_bast_head, iv_begin and iv_best_head are 0x7f090225, 0x7f090226 and 0x7f090227. iv_begin
     * falls between the two _head names because "beg" sorts before "bes". Names that look alike
     * are not sure to be neighbours.
     */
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
    /**
     * Each of the four call-head families runs from 1 to 4 in consecutive values. iv_call_head_1
     * is 0x7f090230, iv_call_head_decorate_1 is 0x7f090234 and iv_call_head_frame_1 is 0x7f090238.
     * Within one family, slot k is the first value plus k - 1. In the numbers shown, moving to the
     * next family at the same slot adds 4.
     */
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
    /**
     * iv_come_bg and iv_come_svga, at 0x7f090244 and 0x7f090245, come before iv_comment_head at
     * 0x7f090246. The underscore after "come" (0x5F) sorts ahead of the 'm' in "comment" (0x6D).
     */
    public static final int iv_come_bg = 0x7f090244;
    public static final int iv_come_svga = 0x7f090245;
    public static final int iv_comment_head = 0x7f090246;
    public static final int iv_count_down = 0x7f090247;
    /**
     * iv_cover at 0x7f090248 is followed by iv_cover_1 to iv_cover_4 at 0x7f090249 to 0x7f09024c,
     * so iv_cover + k equals iv_cover_k for k from 1 to 4 in the values shown. iv_cover_bg,
     * iv_cover_edit and iv_cover_frame follow from 0x7f09024d, because digits sort before
     * lowercase letters.
     */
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
    /**
     * iv_ear_left and iv_ear_right, at 0x7f090258 and 0x7f090259, come before iv_earth at
     * 0x7f09025a. After "ear", the underscore (0x5F) sorts ahead of 't' (0x74).
     */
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
    /**
     * iv_expression_1 to iv_expression_8 are 0x7f090264 to 0x7f09026b, eight consecutive ints.
     * With single-digit suffixes, the value order matches the number order. A switch using all
     * eight as case labels compiles, because they are distinct constant variables.
     */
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
    /**
     * iv_foot_live (0x7f090273) comes before iv_football (0x7f090274) because the underscore sorts
     * before 'b'. The same rule puts iv_follow_live_hint just before both, since 'l' is lower than
     * 'o'.
     */
    public static final int iv_football = 0x7f090274;
    public static final int iv_game = 0x7f090275;
    /**
     * iv_game at 0x7f090275 and iv_game_1 to iv_game_8 at 0x7f090276 to 0x7f09027d line up so that
     * iv_game + k gives iv_game_k for k from 1 to 8. iv_game_head follows at 0x7f09027e, because
     * '8' (0x38) sorts before 'h'.
     */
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
    /**
     * iv_grap is 0x7f090287, and the next declared line, iv_head_1, is 0x7f090289. The value
     * 0x7f090288 between them is what the static block stores in iv_head, which sorts between
     * iv_grap and iv_head_1. Counting declared lines here therefore no longer matches the offset
     * by one.
     */
    public static final int iv_grap = 0x7f090287;
    /**
     * iv_head_1 to iv_head_6 take 0x7f090289 to 0x7f09028e. They are constant variables, unlike
     * the blank final iv_head, so they can be used as switch case labels and iv_head cannot.
     */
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
    /**
     * iv_heart_1 to iv_heart_3 are 0x7f090296 to 0x7f090298, and iv_heat_level follows at
     * 0x7f090299. "hear" sorts before "heat" because 'r' (0x72) is lower than 't' (0x74).
     */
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
    /**
     * iv_icon_0 to iv_icon_8 run from 0x7f0902a0 to 0x7f0902a8, nine values where suffix k maps to
     * 0x7f0902a0 + k; for example, iv_icon_5 is 0x7f0902a5. iv_icon itself sits one below at
     * 0x7f09029f, and iv_icon_luck sits one above iv_icon_8.
     */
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
     * iv_live_music1, iv_live_music2 and iv_live_music_2 are three separate fields: 0x7f0902c0,
     * 0x7f0902c1 and 0x7f0902c2. Digits sort before the underscore, so the underscored name comes
     * last. iv_live_music2 and iv_live_music_2 read alike but hold different numbers.
     */
    public static final int iv_live_music1 = 0x7f0902c0;
    public static final int iv_live_music2 = 0x7f0902c1;
    public static final int iv_live_music_2 = 0x7f0902c2;
    public static final int iv_live_music_anim = 0x7f0902c3;
    /**
     * iv_live_perform_side (0x7f0902c4) comes before iv_live_performing (0x7f0902c5) because the
     * underscore after "perform" sorts before 'i'.
     */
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
    /**
     * iv_medal_1 to iv_medal_5 are 0x7f0902d3 to 0x7f0902d7, and iv_medal_wealth follows at
     * 0x7f0902d8. The five numbered fields are contiguous, so a range check from 0x7f0902d3 to
     * 0x7f0902d7 covers exactly these five in the numbers shown.
     */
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
    /**
     * The iv_num_ names sort as text, not as numbers, because each is a prefix of the next.
     * iv_num_1 is 0x7f0902e5, iv_num_10 is 0x7f0902e6, iv_num_100 is 0x7f0902e7, iv_num_1000 is
     * 0x7f0902e8 and iv_num_10000 is 0x7f0902e9. The suffix grows tenfold at each step while the
     * value grows by one.
     */
    public static final int iv_num_1 = 0x7f0902e5;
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
    /**
     * iv_pk_left_rank_1 to _3 (0x7f0902f3 to 0x7f0902f5) and iv_pk_right_rank_1 to _3 (0x7f0902f7
     * to 0x7f0902f9) are four apart at the same rank. That is because iv_pk_right sits at
     * 0x7f0902f6, between the two runs. For rank r, the right value is the left value plus 4 in
     * the numbers shown.
     */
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
    /**
     * iv_play, iv_play_anim and iv_play_icon (0x7f0902fd to 0x7f0902ff) come before iv_playbill
     * and iv_playing (0x7f090300 and 0x7f090301), because the underscore sorts before 'b' and 'i'.
     * The low bits roll from 0x2ff to 0x300 here, which is only a carry into the next hex digit.
     */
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
    /**
     * iv_rank_one, iv_rank_three and iv_rank_two are 0x7f09031c, 0x7f090321 and 0x7f090322.
     * Spelled-out numbers sort by their letters, so "three" comes before "two", and the
     * iv_rank_point names land between one and three. The values therefore do not follow the order
     * one, two, three.
     */
    public static final int iv_rank_three = 0x7f090321;
    public static final int iv_rank_two = 0x7f090322;
    /**
     * iv_reason_1 to iv_reason_4 are 0x7f090323 to 0x7f090326, and iv_reason_6 comes directly
     * after iv_reason_4 at 0x7f090327. As a result, iv_reason_1 + 5 is 0x7f090328, which is
     * iv_reason_7, not iv_reason_6. Adding an index to iv_reason_1 picks the wrong field for any
     * suffix above 4.
     */
    public static final int iv_reason_1 = 0x7f090323;
    public static final int iv_reason_2 = 0x7f090324;
    public static final int iv_reason_3 = 0x7f090325;
    public static final int iv_reason_4 = 0x7f090326;
    public static final int iv_reason_6 = 0x7f090327;
    public static final int iv_reason_7 = 0x7f090328;
    public static final int iv_reason_8 = 0x7f090329;
    /**
     * iv_record, iv_record_back and iv_record_open (0x7f09032a to 0x7f09032c) come before
     * iv_red_packet and iv_reduce (0x7f09032d and 0x7f09032e). 'c' sorts before 'd', and after
     * "red" the underscore sorts before 'u'.
     */
    public static final int iv_record = 0x7f09032a;
    public static final int iv_record_back = 0x7f09032b;
    public static final int iv_record_open = 0x7f09032c;
    public static final int iv_red_packet = 0x7f09032d;
    public static final int iv_reduce = 0x7f09032e;
    public static final int iv_refresh = 0x7f09032f;
    public static final int iv_reply_head = 0x7f090330;
    public static final int iv_report_img = 0x7f090331;
    public static final int iv_reward = 0x7f090332;
    /**
     * The iv_reward_ suffixes sort as text, so iv_reward_1 is 0x7f090333, iv_reward_10 is
     * 0x7f090334 and iv_reward_2 is 0x7f090335. iv_reward_1 + 1 therefore names iv_reward_10, and
     * iv_reward_9 ends the run at 0x7f09033c. A lookup by index needs an explicit table of these
     * fields, not an offset from iv_reward_1.
     */
    public static final int iv_reward_1 = 0x7f090333;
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
     * iv_seat_head_1 to iv_seat_head_7 are seven consecutive values with suffix k at 0x7f09034b +
     * k. For example, iv_seat_head_7 is 0x7f09034b + 7 = 0x7f090352.
     */
    public static final int iv_seat_head_1 = 0x7f09034c;
    public static final int iv_seat_head_2 = 0x7f09034d;
    public static final int iv_seat_head_3 = 0x7f09034e;
    public static final int iv_seat_head_4 = 0x7f09034f;
    public static final int iv_seat_head_5 = 0x7f090350;
    public static final int iv_seat_head_6 = 0x7f090351;
    public static final int iv_seat_head_7 = 0x7f090352;

  /**
   * From position onward, values start again at 0x7f0904e8 and step by one per field up to
   * tt_root_view at 0x7f090696, 430 steps later. No field of this class has a value from
   * 0x7f090353 to 0x7f0904e7. So this run and the one above cannot be treated as a single
   * sequence.
   */
  public static final int position=0x7f0904e8;

  public static final int postLayout=0x7f0904e9;

  public static final int priorityPickView=0x7f0904ea;

  public static final int priorityView=0x7f0904eb;

  public static final int process_img=0x7f0904ec;

  /**
   * progressBar (0x7f0904ed) sorts before progress_circular (0x7f0904ee) because 'B' is lower than
   * the underscore. progress_horizontal and progress_name follow in the order of their next
   * letters.
   */
  public static final int progressBar=0x7f0904ed;

  public static final int progress_circular=0x7f0904ee;

  public static final int progress_horizontal=0x7f0904ef;

  public static final int progress_name=0x7f0904f0;

  public static final int pushContainer=0x7f0904f1;

  /**
   * The push_big_ family runs from 0x7f0904f2 to 0x7f0904fc, and push_pure_ takes the next two
   * values. Inside it, names still follow character order. For example, push_big_notification at
   * 0x7f0904f5 sits directly before its longer forms _content, _date, _icon, _icon2 and _title.
   */
  public static final int push_big_bigtext_defaultView=0x7f0904f2;

  public static final int push_big_bigview_defaultView=0x7f0904f3;

  public static final int push_big_defaultView=0x7f0904f4;

  public static final int push_big_notification=0x7f0904f5;

  public static final int push_big_notification_content=0x7f0904f6;

  public static final int push_big_notification_date=0x7f0904f7;

  /**
   * push_big_notification_icon and push_big_notification_icon2 differ by one (0x7f0904f8 and
   * 0x7f0904f9). The '2' makes the second name longer, so it sorts right after the first.
   */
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

  /**
   * rcv_fast_message to rcv_user_manage hold the eleven values 0x7f090504 to 0x7f09050e.
   * rcv_over_blue and rcv_over_red are one apart because 'b' sorts before 'r'. The same split
   * shows up again with sb_pk_blue and sb_pk_red further down.
   */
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

  /**
   * recording_id at 0x7f090512 comes after record_btn and record_times, because after "record" the
   * underscore (0x5F) sorts before 'i'. Despite the _id ending, it holds an identifier number just
   * like its neighbours.
   */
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
   * rlSur (0x7f09051f) comes before every rl_ name, starting with rl_bg at 0x7f090520, because the
   * uppercase 'S' sorts before the underscore.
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

  /**
   * rl_reason_1 to rl_reason_8 run from 0x7f090530 to 0x7f090536, with rl_reason_6 directly after
   * rl_reason_4, the same layout as the iv_reason_ set. Pairing the two sets by position works:
   * each field's offset from the first in its set is the same, 0 to 6. Pairing them by suffix
   * arithmetic does not.
   */
  public static final int rl_reason_1=0x7f090530;

  public static final int rl_reason_2=0x7f090531;

  public static final int rl_reason_3=0x7f090532;

  public static final int rl_reason_4=0x7f090533;

  public static final int rl_reason_6=0x7f090534;

  public static final int rl_reason_7=0x7f090535;

  public static final int rl_reason_8=0x7f090536;

  public static final int rl_switch_camera_layout=0x7f090537;

  public static final int rl_top_bar=0x7f090538;

  public static final int rl_waveform=0x7f090539;

  public static final int root=0x7f09053a;

  public static final int rounded=0x7f09053b;

  public static final int row_index_key=0x7f09053c;

  /**
   * rp_dialog_close_btn to rp_dialog_title_text are 0x7f09053d to 0x7f090543, seven values ordered
   * by the word after "rp_dialog_". rp_preview_layout and rp_take_photo_layout follow, because 'p'
   * and 't' after "rp_" sort after 'd'.
   */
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

  /**
   * scroll through scrollview (0x7f09057f to 0x7f090586) show how close names map to unrelated
   * numbers. scrollView is 0x7f090582, scroll_view is 0x7f090584 and scrollview is 0x7f090586.
   * Their order is decided by uppercase letters first, then the underscore, then lowercase
   * letters.
   */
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

  /**
   * snap (0x7f0905a4) follows snackbar_action and snackbar_text because 'c' sorts before 'p'.
   * snapMargins comes right after snap because a name sorts before its longer forms.
   */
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

  /**
   * src_atop, src_in and src_over take 0x7f0905af to 0x7f0905b1, in the alphabetical order of
   * their suffixes.
   */
  public static final int src_atop=0x7f0905af;

  public static final int src_in=0x7f0905b0;

  public static final int src_over=0x7f0905b1;

  public static final int standard=0x7f0905b2;

  /**
   * start, startHorizontal, startVertical and start_marker are 0x7f0905b3 to 0x7f0905b6. The
   * camel-case names come before the underscored one, because 'H' and 'V' are both lower than the
   * underscore.
   */
  public static final int start=0x7f0905b3;

  public static final int startHorizontal=0x7f0905b4;

  public static final int startVertical=0x7f0905b5;

  public static final int start_marker=0x7f0905b6;

  public static final int staticLayout=0x7f0905b7;

  public static final int staticPostLayout=0x7f0905b8;

  /**
   * status_bar and status_bar_latest_event_content (0x7f0905b9 and 0x7f0905ba) sort before
   * statusbarutil_fake_status_bar_view (0x7f0905bb), because after "status" the underscore sorts
   * ahead of 'b'.
   */
  public static final int status_bar=0x7f0905b9;

  public static final int status_bar_latest_event_content=0x7f0905ba;

  public static final int statusbarutil_fake_status_bar_view=0x7f0905bb;

  public static final int statusbarutil_translucent_view=0x7f0905bc;

  public static final int sticker_desc_label=0x7f0905bd;

  public static final int sticker_thumb_image=0x7f0905be;

  public static final int stop=0x7f0905bf;

  public static final int stretch=0x7f0905c0;

  /**
   * sub_menu_main, submenuarrow and submit_area are 0x7f0905c1 to 0x7f0905c3. The underscore after
   * "sub" sorts first, and "submen" comes before "submit" because 'e' is lower than 'i'.
   */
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

  public static final int switchLayout=0x7f0905d1;

  public static final int switch_cameras=0x7f0905d2;

  public static final int tabMode=0x7f0905d3;

  public static final int tagCloudView=0x7f0905d4;

  /**
   * The tag_ values from 0x7f0905d5 to 0x7f0905e2 are ordinary ints in the same range as the rest.
   * Their top byte is 0x7f, so each one passes the check View.setTag(int, Object) makes on its
   * key, which rejects keys whose top byte is 0 or 1.
   */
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
   * text and text2 are 0x7f0905ed and 0x7f0905ee, and the camel-case text names follow from
   * 0x7f0905ef. '2' (0x32) sorts before uppercase letters, and uppercase letters sort before the
   * underscore in text_input_end_icon at 0x7f0905f6.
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

  /**
   * title is 0x7f090603, followed by titleDividerNoCustom and titleText, with title_template last
   * at 0x7f090606. That is because 'D' and 'T' sort before the underscore.
   */
  public static final int title=0x7f090603;

  public static final int titleDividerNoCustom=0x7f090604;

  public static final int titleText=0x7f090605;

  public static final int title_template=0x7f090606;

  /**
   * tiv and tiv_1 to tiv_3 are 0x7f090607 to 0x7f09060a, so tiv + k gives tiv_k for k from 1 to 3
   * in the values shown.
   */
  public static final int tiv=0x7f090607;

  public static final int tiv_1=0x7f090608;

  public static final int tiv_2=0x7f090609;

  public static final int tiv_3=0x7f09060a;

  public static final int tl_cover=0x7f09060b;

  public static final int toggle=0x7f09060c;

  public static final int toolbar=0x7f09060d;

  /**
   * top, topBar, topPanel and topView (0x7f09060e to 0x7f090611) come before top_divider_line at
   * 0x7f090612. topbar_line follows at 0x7f090613, because lowercase 'b' sorts after the
   * underscore. topBar and topbar_line are 4 apart, even though their names differ mostly in case.
   */
  public static final int top=0x7f09060e;

  public static final int topBar=0x7f09060f;

  public static final int topPanel=0x7f090610;

  public static final int topView=0x7f090611;

  public static final int top_divider_line=0x7f090612;

  public static final int topbar_line=0x7f090613;

  public static final int touch_auto_view=0x7f090614;

  public static final int touch_outside=0x7f090615;

  /**
   * transitionToEnd and transitionToStart (0x7f090616 and 0x7f090617) come before
   * transition_current_scene and the other transition_ names, because the uppercase 'T' sorts
   * before the underscore.
   */
  public static final int transitionToEnd=0x7f090616;

  public static final int transitionToStart=0x7f090617;

  public static final int transition_current_scene=0x7f090618;

  public static final int transition_layout_save=0x7f090619;

  public static final int transition_position=0x7f09061a;

  public static final int transition_scene_layoutid_cache=0x7f09061b;

  public static final int transition_transform=0x7f09061c;

  public static final int triangle=0x7f09061d;

  /**
   * The tt_ names fill 0x7f09061e to 0x7f090696, 121 consecutive values in character order. In
   * decimal, tt_ad_container is 2131296256 + 1566 = 2131297822.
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

  /**
   * tt_bu_img is 0x7f090637, and tt_bu_img_1 to tt_bu_img_3 follow at 0x7f090638 to 0x7f09063a, so
   * tt_bu_img + k gives tt_bu_img_k for k from 1 to 3. tt_bu_img_container and tt_bu_img_content
   * come after the digit names.
   */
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

  /**
   * tt_download_app_btn through tt_download_app_version are 0x7f090656 to 0x7f09065a.
   * tt_download_btn follows at 0x7f09065b because "app" sorts before "btn".
   */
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

  /**
   * tt_native_video_img_cover (0x7f090675) and tt_native_video_img_cover_viewStub (0x7f090676) sit
   * side by side because the second name extends the first. tt_native_video_img_id follows, since
   * 'c' sorts before 'i'.
   */
  public static final int tt_native_video_img_cover=0x7f090675;

  public static final int tt_native_video_img_cover_viewStub=0x7f090676;

  public static final int tt_native_video_img_id=0x7f090677;

  public static final int tt_native_video_layout=0x7f090678;

  public static final int tt_native_video_play=0x7f090679;

  public static final int tt_native_video_titlebar=0x7f09067a;

  /**
   * tt_negtive (0x7f09067b) and tt_positive (0x7f090684) are nine apart. Code that pairs the two
   * must name both fields, because no fixed offset links them.
   */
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

  /**
   * Each tt_reward_ad_ name that has a _backup form sits directly below it. tt_reward_ad_appname
   * is 0x7f09068a and tt_reward_ad_appname_backup is 0x7f09068b, and the download and icon pairs
   * keep the same one-step gap.
   */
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
   * tt_root_view at 0x7f090696 is the highest hexadecimal literal in the class. The larger values
   * after it are written in decimal and start well above it, at 2131299675 (0x7f090d5b).
   */
  public static final int tt_root_view=0x7f090696;

	/**
	 * iv_head is a blank final: it has no initializer, so it is not a constant variable, and Java
	 * requires the static block below to assign it exactly once. Other classes read it from this
	 * class at run time instead of copying a literal, and it cannot be a switch case label. Its
	 * value, 2131296904, is 0x7f090288, the slot between iv_grap and iv_head_1.
	 */
	public static final int iv_head;
	/**
	 * tv_name is also a blank final, set in the static block to 2131298345. Subtracting 0x7f090000
	 * (2131296256) leaves 2089, which is 0x829, so its hex form is 0x7f090829. That is above every
	 * value in the hex runs and below the first value of the decimal run.
	 */
	public static final int tv_name;

    /**
     * zero_corner_chip is declared first in this run but holds its largest value, 2131300000;
     * declaration order does not affect a static final constant. Since 2131300000 - 2131296256 =
     * 3744 (0xea0), it sits one past ysf_work_sheet_done at 0xe9f, matching 'z' sorting after 'y'.
     */
    public static final int zero_corner_chip = 2131300000;
    /**
     * From ysf_clickable_item_text at 2131299675 to ysf_work_sheet_done at 2131299999, the decimal
     * literals step by one per line, 325 values in all. Because 2131299675 - 2131296256 = 3419
     * (0xd5b), this run has the same 0x7f09 upper half as the hex runs; only the way the literal
     * is written differs.
     */
    public static final int ysf_clickable_item_text = 2131299675;
    public static final int ysf_clickable_list_container = 2131299676;
    public static final int ysf_clickable_list_content = 2131299677;
    public static final int ysf_clickable_list_footer = 2131299678;
    public static final int ysf_clickable_list_footer_divider = 2131299679;
    public static final int ysf_clickable_list_footer_text = 2131299680;
    public static final int ysf_clickable_list_header = 2131299681;
    public static final int ysf_clickable_list_header_divider = 2131299682;
    public static final int ysf_clickable_list_header_text = 2131299683;
    public static final int ysf_container = 2131299684;
    public static final int ysf_dialog_btn_left = 2131299685;
    public static final int ysf_dialog_btn_right = 2131299686;
    public static final int ysf_dialog_category_close = 2131299687;
    public static final int ysf_dialog_category_item_container = 2131299688;
    public static final int ysf_dialog_category_item_divider = 2131299689;
    public static final int ysf_dialog_category_item_name = 2131299690;
    public static final int ysf_dialog_category_title = 2131299691;
    public static final int ysf_dialog_category_title_layout = 2131299692;
    public static final int ysf_dialog_content = 2131299693;
    public static final int ysf_dialog_input_close = 2131299694;
    public static final int ysf_dialog_input_edit = 2131299695;
    public static final int ysf_dialog_input_submit = 2131299696;
    public static final int ysf_divider_evaluation_event_line = 2131299697;
    public static final int ysf_empty_view = 2131299698;
    public static final int ysf_empty_view_content = 2131299699;
    public static final int ysf_et_leave_msg_item_content = 2131299700;
    public static final int ysf_et_leave_msg_message = 2131299701;
    public static final int ysf_et_work_sheet_item_content = 2131299702;
    public static final int ysf_evaluation_bubble_et_remark = 2131299703;
    public static final int ysf_evaluation_bubble_radio_group = 2131299704;
    public static final int ysf_evaluation_bubble_remark_close = 2131299705;
    public static final int ysf_evaluation_bubble_remark_submit = 2131299706;
    public static final int ysf_evaluation_bubble_tag_layout = 2131299707;
    public static final int ysf_evaluation_dialog_close = 2131299708;
    public static final int ysf_evaluation_dialog_et_remark = 2131299709;
    public static final int ysf_evaluation_dialog_radio_group = 2131299710;
    public static final int ysf_evaluation_tag_layout = 2131299711;
    /**
     * ysf_fl_Photo (2131299712) comes before ysf_fl_edit_and_emoji_parent (2131299713) because
     * uppercase 'P' sorts before lowercase 'e'. The same rule puts ysf_iv_Photo at 2131299734,
     * right after ysf_item_bot_product_info_parent, since "it" sorts before "iv".
     */
    public static final int ysf_fl_Photo = 2131299712;
    public static final int ysf_fl_edit_and_emoji_parent = 2131299713;
    public static final int ysf_gif = 2131299714;
    public static final int ysf_goods_content = 2131299715;
    public static final int ysf_gv_annex_list = 2131299716;
    public static final int ysf_gv_work_sheet_annex_list = 2131299717;
    public static final int ysf_hint = 2131299718;
    public static final int ysf_holder_bubble_list_line = 2131299719;
    public static final int ysf_holder_bubble_node_line = 2131299720;
    public static final int ysf_holder_card_container = 2131299721;
    public static final int ysf_holder_card_divider = 2131299722;
    public static final int ysf_holder_card_layout = 2131299723;
    public static final int ysf_holder_product_item_content = 2131299724;
    public static final int ysf_holder_product_list_line = 2131299725;
    public static final int ysf_hs_quick_scroller = 2131299726;
    public static final int ysf_hsl_recommend = 2131299727;
    public static final int ysf_im_dialog_product_list_line = 2131299728;
    public static final int ysf_image_preview_image = 2131299729;
    public static final int ysf_image_preview_progress = 2131299730;
    public static final int ysf_image_preview_view_pager = 2131299731;
    public static final int ysf_image_view = 2131299732;
    public static final int ysf_item_bot_product_info_parent = 2131299733;
    public static final int ysf_iv_Photo = 2131299734;
    public static final int ysf_iv_activity_img = 2131299735;
    public static final int ysf_iv_bot_product_detail_img = 2131299736;
    public static final int ysf_iv_capture_cancel = 2131299737;
    public static final int ysf_iv_capture_send = 2131299738;
    public static final int ysf_iv_capture_video_finish = 2131299739;
    public static final int ysf_iv_delete = 2131299740;
    public static final int ysf_iv_dialog_product_list_close = 2131299741;
    public static final int ysf_iv_goods_img = 2131299742;
    public static final int ysf_iv_item_bot_product_shop_img = 2131299743;
    public static final int ysf_iv_item_bot_product_shop_name = 2131299744;
    public static final int ysf_iv_item_recommend_empty = 2131299745;
    public static final int ysf_iv_item_recommend_img = 2131299746;
    public static final int ysf_iv_leave_msg_info_arrow = 2131299747;
    public static final int ysf_iv_leave_msg_video_tag = 2131299748;
    public static final int ysf_iv_logistic_icon = 2131299749;
    public static final int ysf_iv_media_selection = 2131299750;
    public static final int ysf_iv_refresh_loading_anim = 2131299751;
    public static final int ysf_iv_refund_state_icon = 2131299752;
    public static final int ysf_iv_title_bar_avatar = 2131299753;
    public static final int ysf_iv_title_bar_right_btn = 2131299754;
    public static final int ysf_iv_video_progress_btn = 2131299755;
    public static final int ysf_iv_video_select = 2131299756;
    public static final int ysf_iv_watch_pic_and_video_start = 2131299757;
    public static final int ysf_iv_watch_video_finish = 2131299758;
    public static final int ysf_iv_work_sheet_info_arrow = 2131299759;
    public static final int ysf_leave_message_close = 2131299760;
    public static final int ysf_leave_message_done = 2131299761;
    public static final int ysf_leave_message_success_close = 2131299762;
    public static final int ysf_leave_message_text = 2131299763;
    public static final int ysf_ll_action_list_action_container = 2131299764;
    public static final int ysf_ll_bot_product_shop_parent = 2131299765;
    public static final int ysf_ll_btn_parent = 2131299766;
    public static final int ysf_ll_dialog_product_list_content = 2131299767;
    public static final int ysf_ll_dialog_product_list_tab_parent = 2131299768;
    public static final int ysf_ll_evaluation_bubble_remark_parent = 2131299769;
    public static final int ysf_ll_evaluation_dialog_remark_parent = 2131299770;
    public static final int ysf_ll_evaluator_bubble_solve_parent = 2131299771;
    public static final int ysf_ll_evaluator_dialog_solve_parent = 2131299772;
    public static final int ysf_ll_holder_bubble_list_parent = 2131299773;
    public static final int ysf_ll_holder_bubble_node_parent = 2131299774;
    public static final int ysf_ll_leave_msg_field_parent = 2131299775;
    public static final int ysf_ll_leave_msg_item_parent = 2131299776;
    public static final int ysf_ll_mix_reply_question_container = 2131299777;
    public static final int ysf_ll_msg_event_base_btn_parent = 2131299778;
    public static final int ysf_ll_order_detail_order_container = 2131299779;
    public static final int ysf_ll_order_detail_order_item_container = 2131299780;
    public static final int ysf_ll_product_price_and_count_parent = 2131299781;
    public static final int ysf_ll_recommend_parent = 2131299782;
    public static final int ysf_ll_refund_item_container = 2131299783;
    public static final int ysf_ll_vh_leave_msg_parent = 2131299784;
    public static final int ysf_ll_work_sheet_field_btn_parent = 2131299785;
    public static final int ysf_ll_work_sheet_field_parent = 2131299786;
    public static final int ysf_ll_work_sheet_item_parent = 2131299787;
    public static final int ysf_logistic_line = 2131299788;
    public static final int ysf_logistic_more_layout = 2131299789;
    public static final int ysf_logistic_more_text = 2131299790;
    public static final int ysf_logistic_transport_info = 2131299791;
    public static final int ysf_lv_bot_list = 2131299792;
    public static final int ysf_lv_leave_msg_field_select = 2131299793;
    public static final int ysf_lv_work_sheet_field_select = 2131299794;
    public static final int ysf_media_thumbnail = 2131299795;
    public static final int ysf_message_form_expand = 2131299796;
    public static final int ysf_message_form_item_error = 2131299797;
    public static final int ysf_message_form_item_image_delete = 2131299798;
    public static final int ysf_message_form_item_image_layout = 2131299799;
    public static final int ysf_message_form_item_image_name = 2131299800;
    public static final int ysf_message_form_item_image_select = 2131299801;
    public static final int ysf_message_form_item_image_size = 2131299802;
    public static final int ysf_message_form_item_input_edit = 2131299803;
    public static final int ysf_message_form_item_label = 2131299804;
    public static final int ysf_message_form_item_required = 2131299805;
    public static final int ysf_message_form_item_text_value = 2131299806;
    public static final int ysf_message_form_request_container = 2131299807;
    public static final int ysf_message_form_title = 2131299808;
    public static final int ysf_message_form_window_close = 2131299809;
    public static final int ysf_message_form_window_item_container = 2131299810;
    public static final int ysf_message_form_window_placeholder = 2131299811;
    public static final int ysf_message_form_window_submit = 2131299812;
    public static final int ysf_message_form_window_title = 2131299813;
    public static final int ysf_message_item_alert = 2131299814;
    public static final int ysf_message_item_body = 2131299815;
    public static final int ysf_message_item_content = 2131299816;
    public static final int ysf_message_item_nickname = 2131299817;
    public static final int ysf_message_item_notification_label = 2131299818;
    public static final int ysf_message_item_portrait_left = 2131299819;
    public static final int ysf_message_item_portrait_right = 2131299820;
    public static final int ysf_message_item_progress = 2131299821;
    public static final int ysf_message_item_separator_text = 2131299822;
    public static final int ysf_message_item_time = 2131299823;
    public static final int ysf_message_item_trash_icon = 2131299824;
    public static final int ysf_message_item_trash_tips = 2131299825;
    public static final int ysf_message_mix_container = 2131299826;
    public static final int ysf_message_quick_entry_container = 2131299827;
    public static final int ysf_message_radio_btn_container = 2131299828;
    public static final int ysf_msl_leave_msg_parent = 2131299829;
    public static final int ysf_msl_work_sheet_parent = 2131299830;
    public static final int ysf_order_list_header_divider = 2131299831;
    public static final int ysf_order_list_order_header_content = 2131299832;
    public static final int ysf_order_status_action_container = 2131299833;
    /**
     * ysf_original and ysf_originalLayout are 2131299834 and 2131299835. The shorter name sorts
     * first because it is a prefix of the longer one, the same rule seen in the hex runs.
     */
    public static final int ysf_original = 2131299834;
    public static final int ysf_originalLayout = 2131299835;
    public static final int ysf_pager = 2131299836;
    public static final int ysf_pb_msl_default_loading = 2131299837;
    public static final int ysf_pb_video_progress_bar = 2131299838;
    public static final int ysf_play_audio_mode_tip_close = 2131299839;
    public static final int ysf_plv_bot_product_list_body = 2131299840;
    public static final int ysf_product_content = 2131299841;
    public static final int ysf_product_description = 2131299842;
    public static final int ysf_product_image = 2131299843;
    public static final int ysf_product_note = 2131299844;
    public static final int ysf_product_order_status = 2131299845;
    public static final int ysf_product_price = 2131299846;
    public static final int ysf_product_sku = 2131299847;
    public static final int ysf_product_tags = 2131299848;
    public static final int ysf_product_title = 2131299849;
    public static final int ysf_progress_dialog_message = 2131299850;
    public static final int ysf_progress_dialog_progress = 2131299851;
    public static final int ysf_ptl_bot_product_list_parent = 2131299852;
    public static final int ysf_ptr_footer = 2131299853;
    public static final int ysf_ptr_footer_loading_icon = 2131299854;
    public static final int ysf_ptr_footer_pull_icon = 2131299855;
    public static final int ysf_ptr_footer_state_hint = 2131299856;
    public static final int ysf_ptr_header = 2131299857;
    public static final int ysf_ptr_header_pull_icon = 2131299858;
    public static final int ysf_ptr_header_refreshing_icon = 2131299859;
    public static final int ysf_ptr_header_state_hint = 2131299860;
    public static final int ysf_ptr_layout_bot_list = 2131299861;
    public static final int ysf_quick_entry_icon = 2131299862;
    public static final int ysf_quick_entry_text = 2131299863;
    public static final int ysf_quick_reply_list_view = 2131299864;
    public static final int ysf_recording_cancel_indicator = 2131299865;
    public static final int ysf_recording_count_down_label = 2131299866;
    public static final int ysf_recording_view_mic = 2131299867;
    public static final int ysf_rl_evaluator_bubble_btn_parent = 2131299868;
    public static final int ysf_rl_item_work_sheet_input = 2131299869;
    public static final int ysf_robot_evaluate_layout = 2131299870;
    public static final int ysf_robot_evaluate_useful = 2131299871;
    public static final int ysf_robot_evaluate_useless = 2131299872;
    public static final int ysf_robot_evaluation_content = 2131299873;
    public static final int ysf_selected_album = 2131299874;
    public static final int ysf_session_list_entrance = 2131299875;
    public static final int ysf_size = 2131299876;
    public static final int ysf_sl_evaluator_dialog_parent = 2131299877;
    public static final int ysf_sl_work_sheet_list_parent = 2131299878;
    public static final int ysf_tag_text = 2131299879;
    public static final int ysf_title_bar = 2131299880;
    public static final int ysf_title_bar_actions_layout = 2131299881;
    public static final int ysf_title_bar_back_area = 2131299882;
    public static final int ysf_title_bar_back_view = 2131299883;
    public static final int ysf_title_bar_title = 2131299884;
    public static final int ysf_toolbar = 2131299885;
    public static final int ysf_top_toolbar = 2131299886;
    public static final int ysf_translate_cancel_button = 2131299887;
    public static final int ysf_translated_text = 2131299888;
    public static final int ysf_tv_action_list_label = 2131299889;
    public static final int ysf_tv_activity_label = 2131299890;
    public static final int ysf_tv_bot_list_title = 2131299891;
    public static final int ysf_tv_bot_product_detail_info = 2131299892;
    public static final int ysf_tv_bot_product_detail_money = 2131299893;
    public static final int ysf_tv_bot_product_detail_sku = 2131299894;
    public static final int ysf_tv_bot_product_detail_status = 2131299895;
    public static final int ysf_tv_bot_product_detail_title = 2131299896;
    public static final int ysf_tv_bot_product_list_empty = 2131299897;
    public static final int ysf_tv_dialog_bot_product_detail_cancel = 2131299898;
    public static final int ysf_tv_dialog_bot_product_detail_done = 2131299899;
    public static final int ysf_tv_dialog_message = 2131299900;
    public static final int ysf_tv_dialog_product_list_empty = 2131299901;
    /**
     * ysf_tv_dialog_product_list_tab1 to tab4 are 2131299902 to 2131299905, so tab n is 2131299901
     * + n for n from 1 to 4 in the values shown. 2131299901 itself is
     * ysf_tv_dialog_product_list_empty, not a tab.
     */
    public static final int ysf_tv_dialog_product_list_tab1 = 2131299902;
    public static final int ysf_tv_dialog_product_list_tab2 = 2131299903;
    public static final int ysf_tv_dialog_product_list_tab3 = 2131299904;
    public static final int ysf_tv_dialog_product_list_tab4 = 2131299905;
    public static final int ysf_tv_dialog_product_list_title = 2131299906;
    public static final int ysf_tv_dialog_title = 2131299907;
    public static final int ysf_tv_evaluator_bubble_remark_word_count = 2131299908;
    public static final int ysf_tv_evaluator_bubble_select_score = 2131299909;
    public static final int ysf_tv_evaluator_bubble_solve = 2131299910;
    public static final int ysf_tv_evaluator_bubble_unsolve = 2131299911;
    public static final int ysf_tv_evaluator_remark_word_count = 2131299912;
    public static final int ysf_tv_evaluator_remark_word_count_bubble = 2131299913;
    public static final int ysf_tv_evaluator_select_score = 2131299914;
    public static final int ysf_tv_evaluator_solve = 2131299915;
    public static final int ysf_tv_evaluator_unsolve = 2131299916;
    public static final int ysf_tv_faq_list_item = 2131299917;
    public static final int ysf_tv_goods_count = 2131299918;
    public static final int ysf_tv_goods_name = 2131299919;
    public static final int ysf_tv_goods_price = 2131299920;
    public static final int ysf_tv_goods_sku = 2131299921;
    public static final int ysf_tv_goods_state = 2131299922;
    public static final int ysf_tv_holder_bubble_list_empty = 2131299923;
    public static final int ysf_tv_holder_bubble_list_more = 2131299924;
    public static final int ysf_tv_holder_bubble_list_title = 2131299925;
    public static final int ysf_tv_holder_bubble_node_desc = 2131299926;
    public static final int ysf_tv_holder_bubble_node_empty = 2131299927;
    public static final int ysf_tv_holder_bubble_node_more = 2131299928;
    public static final int ysf_tv_holder_bubble_node_title = 2131299929;
    public static final int ysf_tv_holder_drawer_list = 2131299930;
    public static final int ysf_tv_holder_product_item_reselect = 2131299931;
    public static final int ysf_tv_holder_video_shadow = 2131299932;
    public static final int ysf_tv_item_node_desc = 2131299933;
    public static final int ysf_tv_item_node_icon = 2131299934;
    public static final int ysf_tv_item_node_line = 2131299935;
    public static final int ysf_tv_item_node_title = 2131299936;
    public static final int ysf_tv_item_recommend_attr1 = 2131299937;
    public static final int ysf_tv_item_recommend_attr2 = 2131299938;
    public static final int ysf_tv_item_recommend_title = 2131299939;
    public static final int ysf_tv_item_vh_leave_msg_msg_name = 2131299940;
    public static final int ysf_tv_item_vh_leave_msg_msg_value = 2131299941;
    public static final int ysf_tv_item_work_sheet_label = 2131299942;
    public static final int ysf_tv_leave_msg_field_close = 2131299943;
    public static final int ysf_tv_leave_msg_field_title = 2131299944;
    public static final int ysf_tv_leave_msg_hint = 2131299945;
    public static final int ysf_tv_leave_msg_info_label = 2131299946;
    public static final int ysf_tv_leave_msg_info_value = 2131299947;
    public static final int ysf_tv_leave_msg_local_label = 2131299948;
    public static final int ysf_tv_logistic_label = 2131299949;
    public static final int ysf_tv_logistic_title = 2131299950;
    public static final int ysf_tv_logistic_transport_message = 2131299951;
    public static final int ysf_tv_logistic_transport_time = 2131299952;
    public static final int ysf_tv_mix_reply_label = 2131299953;
    public static final int ysf_tv_msg_event_base_title = 2131299954;
    public static final int ysf_tv_msg_item_withdrawal_text = 2131299955;
    public static final int ysf_tv_msl_default_loading = 2131299956;
    public static final int ysf_tv_msl_error_info = 2131299957;
    public static final int ysf_tv_msl_network_error = 2131299958;
    public static final int ysf_tv_network_error_pic = 2131299959;
    public static final int ysf_tv_order_detail_address = 2131299960;
    public static final int ysf_tv_order_detail_label = 2131299961;
    public static final int ysf_tv_order_detail_order = 2131299962;
    public static final int ysf_tv_order_detail_person = 2131299963;
    public static final int ysf_tv_order_detail_status = 2131299964;
    public static final int ysf_tv_order_shop_name = 2131299965;
    public static final int ysf_tv_order_state = 2131299966;
    public static final int ysf_tv_order_status_label = 2131299967;
    public static final int ysf_tv_popup_video_save = 2131299968;
    public static final int ysf_tv_popup_video_voice = 2131299969;
    public static final int ysf_tv_product_activity = 2131299970;
    public static final int ysf_tv_product_count = 2131299971;
    public static final int ysf_tv_product_number = 2131299972;
    public static final int ysf_tv_product_pay_money = 2131299973;
    public static final int ysf_tv_product_tags_text = 2131299974;
    public static final int ysf_tv_product_time = 2131299975;
    public static final int ysf_tv_radio_btn_title = 2131299976;
    public static final int ysf_tv_refund_label = 2131299977;
    public static final int ysf_tv_refund_state = 2131299978;
    public static final int ysf_tv_title_bar_right_btn = 2131299979;
    public static final int ysf_tv_video_progress_second = 2131299980;
    public static final int ysf_tv_watch_video_save = 2131299981;
    public static final int ysf_tv_watch_video_save_cancel = 2131299982;
    public static final int ysf_tv_work_sheet_annex_label = 2131299983;
    public static final int ysf_tv_work_sheet_field_close = 2131299984;
    public static final int ysf_tv_work_sheet_field_title = 2131299985;
    public static final int ysf_tv_work_sheet_tip = 2131299986;
    public static final int ysf_v_order_list_goods_divider = 2131299987;
    public static final int ysf_vh_leave_msg_local_parent = 2131299988;
    public static final int ysf_video_duration = 2131299989;
    public static final int ysf_video_play_button = 2131299990;
    public static final int ysf_view_evaluator_shadow = 2131299991;
    public static final int ysf_view_product_order_line = 2131299992;
    public static final int ysf_vp_dialog_product_list = 2131299993;
    public static final int ysf_vp_watch_img = 2131299994;
    public static final int ysf_watch_pic_and_video_imageView = 2131299995;
    public static final int ysf_watch_picture_view_pager = 2131299996;
    public static final int ysf_watch_video_download_parent = 2131299997;
    public static final int ysf_work_sheet_close = 2131299998;
    /**
     * ysf_work_sheet_done holds 2131299999, the last value of the consecutive decimal run.
     * zero_corner_chip's 2131300000 is exactly one more, so the decimal constants cover 2131299675
     * to 2131300000 with no gap or repeat.
     */
    public static final int ysf_work_sheet_done = 2131299999;

    static {
        // The static block runs once, during class initialization, after the constant variables
        // already hold their values; these assignments are the only thing that gives iv_head and
        // tv_name their values. Deleting either line fails to compile, because a blank static
        // final must be definitely assigned. Code that reads the field during a circular
        // initialization, before this block finishes, would see 0.
        iv_head = 2131296904;
        // The two assignments are independent, so swapping their order changes nothing. Assigning
        // either field a second time anywhere fails to compile, because a final field can be
        // assigned only once.
        tv_name = 2131298345;
    }
}
