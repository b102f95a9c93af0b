package com.qk.freshsound;

/**
 * Holds integer view ids, one per name, all as static fields. Every value must stay distinct,
 * since a lookup by id cannot tell two views apart when they share one. Some fields are
 * compile-time constants and some are not, and that changes how other classes see their values.
 */
public final class R$id {
	/**
	 * Blank final: no initializer here, and the static block below assigns it exactly once.
	 * Because it is not a constant variable, other classes read the field when the class is
	 * initialized and do not copy the number into their own code. It also cannot serve as a case
	 * label in a switch, since that needs a constant expression.
	 */
	public static final int iv_head;
	/**
	 * Blank final, like iv_head. If the static block is missing either assignment, or assigns one
	 * twice, the class no longer compiles.
	 */
	public static final int tv_name;

    /**
     * Declared first, but its value is the largest here: it comes right after ysf_work_sheet_done,
     * 2131299999 + 1 = 2131300000. Field order in the source has no effect on the values. Unlike
     * iv_head and tv_name, it has a constant initializer, so other classes may carry 2131300000 in
     * their own code. Changing it here alone can leave those copies stale until they are rebuilt.
     */
    public static final int zero_corner_chip = 2131300000;
    /**
     * Start of a block of consecutive ids, from 2131299675 up to 2131299999. That is 2131299999 -
     * 2131299675 + 1 = 325 fields, each one more than the one before. They run in character-code
     * order of their names, so uppercase letters sort before lowercase. Inserting a name in the
     * middle shifts every later value by one.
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
     * The uppercase P is part of the name as it stands. Character-code order places it before
     * ysf_fl_edit_and_emoji_parent, because 'P' sorts before 'e'. Code that looks this field up by
     * name must match the case exactly.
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
    /**
     * Same uppercase P as ysf_fl_Photo, so this field comes before ysf_iv_activity_img in the
     * sequence.
     */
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
    public static final int ysf_original = 2131299834;
    /**
     * A separate field from ysf_original, with its own value one higher. The two names differ only
     * by the suffix, so take care not to swap them.
     */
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
     * The four tab ids run consecutively, 2131299902 to 2131299905. Arithmetic on them only holds
     * while nothing sorts between them.
     */
    public static final int ysf_tv_dialog_product_list_tab1 = 2131299902;
    public static final int ysf_tv_dialog_product_list_tab2 = 2131299903;
    public static final int ysf_tv_dialog_product_list_tab3 = 2131299904;
    public static final int ysf_tv_dialog_product_list_tab4 = 2131299905;
    public static final int ysf_tv_dialog_product_list_title = 2131299906;
    public static final int ysf_tv_dialog_title = 2131299907;
    /**
     * A distinct id from ysf_tv_evaluator_remark_word_count_bubble further down, even though both
     * names combine the same words. The two are not interchangeable.
     */
    public static final int ysf_tv_evaluator_bubble_remark_word_count = 2131299908;
    public static final int ysf_tv_evaluator_bubble_select_score = 2131299909;
    public static final int ysf_tv_evaluator_bubble_solve = 2131299910;
    public static final int ysf_tv_evaluator_bubble_unsolve = 2131299911;
    public static final int ysf_tv_evaluator_remark_word_count = 2131299912;
    /**
     * Its value is 2131299913, not the 2131299908 of ysf_tv_evaluator_bubble_remark_word_count.
     * Keep the word order of the name exactly as written.
     */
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
     * Last of the consecutive ysf block. The next value, 2131300000, is already taken by
     * zero_corner_chip, so a new ysf name sorting after this one would collide with it.
     */
    public static final int ysf_work_sheet_done = 2131299999;

    static {
        // Runs once, when the class is first initialized, before any code can read the field. The
        // value lies below the ysf block, so it cannot clash with anything from 2131299675 to
        // 2131300000.
        iv_head = 2131296904;
        // Also below the ysf block and different from iv_head's 2131296904. Because this field is
        // not a compile-time constant, changing the value here is seen by readers in other classes
        // without rebuilding them.
        tv_name = 2131298345;
    }
}
