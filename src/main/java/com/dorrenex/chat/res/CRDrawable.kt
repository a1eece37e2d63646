/*
 * Gathers the project's generated drawable accessors into one Kotlin object, so callers write
 * CRDrawable.name instead of reaching into the generated Res.drawable tree. Each property reads
 * the matching accessor on Res.drawable and keeps it under the same name, so the object adds no
 * logic of its own. Because this is a Kotlin object, all 190 properties are assigned together, in
 * declaration order, the first time any member of CRDrawable is used, and they do not change after
 * that.
 */
package com.dorrenex.chat.res

import elretra.feature.dorrenex.generated.resources.*
import elretra.feature.dorrenex.generated.resources.Res

/**
 * Description : 从 Res 获取资源文件
 */
object CRDrawable {
    /**
     * Every property name copies its resource accessor name exactly, odd spellings included, so a
     * search for one name also finds the other. Removing or renaming the underlying drawable file
     * removes the generated accessor, and the matching line here then fails to compile.
     */
    val start_bg = Res.drawable.`start_bg`
    val dorrenex = Res.drawable.`dorrenex`
    val logo = Res.drawable.`logo`
    val icon_add_img = Res.drawable.`icon_add_img`
    val svg_phone = Res.drawable.`svg_phone`
    val svg_btn_next_black = Res.drawable.`svg_btn_next_black`
    val svg_btn_next_gray = Res.drawable.`svg_btn_next_gray`
    val gender_male_mark = Res.drawable.`gender_male_mark`
    val gender_famale_mark = Res.drawable.`gender_famale_mark`
    val icon_candy = Res.drawable.`icon_candy`
    val ic_chevron = Res.drawable.`ic_chevron`
    val ic_check = Res.drawable.`ic_check`
    /**
     * The three checkbox entries are separate resources with no link between them in this object,
     * so the caller must pick the one to show.
     */
    val ic_checkbox_normal = Res.drawable.`ic_checkbox_normal`
    val ic_checkbox_checked = Res.drawable.`ic_checkbox_checked`
    val ic_checkbox_partial = Res.drawable.`ic_checkbox_partial`
    val ic_mark = Res.drawable.`ic_mark`
    val ic_tip_error = Res.drawable.`ic_tip_error`
    val icon_task_tab = Res.drawable.`icon_task_tab`
    val icon_invite_tab = Res.drawable.`icon_invite_tab`
    val icon_mark_tab = Res.drawable.`icon_mark_tab`
    val icon_ground_add = Res.drawable.`icon_ground_add`
    val icon_home_config_arrow_down = Res.drawable.`icon_home_config_arrow_down`
    val icon_home_upload_video = Res.drawable.`icon_home_upload_video`
    val mask_bg = Res.drawable.`mask_bg`
    val icon_home_tab_bg = Res.drawable.`icon_home_tab_bg`
    val icon_home_config = Res.drawable.`icon_home_config`
    val icon_home_location = Res.drawable.`icon_home_location`
    val icon_home_heart = Res.drawable.`icon_home_heart`
    val icon_home_heart_gray = Res.drawable.`icon_home_heart_gray`
    val icon_home_chat = Res.drawable.`icon_home_chat`
    /**
     * Backtick quoting lets any identifier the resource generator emits be used as it is. For
     * these plain names it changes nothing, but it keeps every line in one form, so a new entry
     * can be added by copying an existing line and changing both names.
     */
    val bg_choose_1 = Res.drawable.`bg_choose_1`
    val icon_choose_1_man = Res.drawable.`icon_choose_1_man`
    val icon_choose_1_woman = Res.drawable.`icon_choose_1_woman`
    val icon_choose_1_heart = Res.drawable.`icon_choose_1_heart`
    val svg_choose_bg_golden = Res.drawable.`svg_choose_bg_golden`
    val svg_choose_bg_gray = Res.drawable.`svg_choose_bg_gray`
    val icon_three_one_mask = Res.drawable.`icon_three_one_mask`
    val icon_choose_mark = Res.drawable.`icon_choose_mark`
    val icon_tcyh = Res.drawable.`icon_tcyh`
    val icon_lxyy = Res.drawable.`icon_lxyy`
    val icon_ccbl = Res.drawable.`icon_ccbl`
    val icon_xglr = Res.drawable.`icon_xglr`
    val icon_cyxs = Res.drawable.`icon_cyxs`
    val icon_wpyr = Res.drawable.`icon_wpyr`
    val bg_jdzj = Res.drawable.`bg_jdzj`
    val icon_tmca = Res.drawable.`icon_tmca`
    val bg_lmxb = Res.drawable.`bg_lmxb`
    val icon_question_big = Res.drawable.`icon_question_big`
    /**
     * gender_male and gender_famale are separate from gender_male_mark and gender_famale_mark
     * above and from male and female near the end. Each one refers to its own drawable file, so
     * using one name in place of another in a caller changes which image is loaded.
     */
    val gender_male = Res.drawable.`gender_male`
    val gender_famale = Res.drawable.`gender_famale`
    val icon_copy = Res.drawable.`icon_copy`
    val icon_bg_pay_fee = Res.drawable.`icon_bg_pay_fee`
    val icon_bg_fee = Res.drawable.`icon_bg_fee`
    val icon_mine_set = Res.drawable.`icon_mine_set`
    val icon_mine_heart = Res.drawable.`icon_mine_heart`
    val ic_edit_text = Res.drawable.`ic_edit_text`
    val icon_mine_beauty = Res.drawable.`icon_mine_beauty`
    val icon_mine_woman_upload = Res.drawable.`icon_mine_woman_upload`
    val bg_rich = Res.drawable.`bg_rich`
    val bg_up_photo_man = Res.drawable.`bg_up_photo_man`
    val user_info_mark = Res.drawable.`user_info_mark`
    val realauth_mark = Res.drawable.`realauth_mark`
    val icon_diamond = Res.drawable.`icon_diamond`
    val icon_msg_contact = Res.drawable.`icon_msg_contact`
    val user_info_heart = Res.drawable.`user_info_heart`
    val user_info_reture = Res.drawable.`user_info_reture`
    val user_info_more = Res.drawable.`user_info_more`
    val user_info_wechat = Res.drawable.`user_info_wechat`
    val user_info_chat = Res.drawable.`user_info_chat`
    val icon_vip_func_chat = Res.drawable.`icon_vip_func_chat`
    val icon_vip_func_invite = Res.drawable.`icon_vip_func_invite`
    val icon_vip_func_heart = Res.drawable.`icon_vip_func_heart`
    val icon_vip_func_pair = Res.drawable.`icon_vip_func_pair`
    val icon_vip_d_date = Res.drawable.`icon_vip_d_date`
    val icon_vip_d_invite = Res.drawable.`icon_vip_d_invite`
    val icon_vip_d_video = Res.drawable.`icon_vip_d_video`
    val icon_vip_d_one_invte = Res.drawable.`icon_vip_d_one_invte`
    val icon_vip_d_nearby = Res.drawable.`icon_vip_d_nearby`
    val icon_vip_d_new = Res.drawable.`icon_vip_d_new`
    val icon_vip_d_pair = Res.drawable.`icon_vip_d_pair`
    val icon_vip_d_route = Res.drawable.`icon_vip_d_route`
    val ic_logo = Res.drawable.`ic_logo`
    val ic_close = Res.drawable.`ic_close`
    val svg_return_black = Res.drawable.`svg_return_black`
    val icon_alipay = Res.drawable.`icon_alipay`
    val icon_header_man_def = Res.drawable.`icon_header_man_def`
    val icon_header_woman_def = Res.drawable.`icon_header_woman_def`
    val icon_checked = Res.drawable.`icon_checked`
    val icon_unchecked = Res.drawable.`icon_unchecked`
    val icon_switch_se = Res.drawable.`icon_switch_se`
    val icon_switch_gray = Res.drawable.`icon_switch_gray`
    val ic_loading = Res.drawable.`ic_loading`
    val svg_arrow_right = Res.drawable.`svg_arrow_right`
    val ic_play_arrow = Res.drawable.`ic_play_arrow`
    val svg_more = Res.drawable.`svg_more`
    val ic_topbar_back = Res.drawable.`ic_topbar_back`
    val wechat = Res.drawable.`wechat`
    val icon_wechat = Res.drawable.`icon_wechat`
    val svg_code = Res.drawable.`svg_code`
    val icon_vip_des_left = Res.drawable.`icon_vip_des_left`
    val icon_vip_des_right = Res.drawable.`icon_vip_des_right`
    val vip_info_bg = Res.drawable.`vip_info_bg`
    val vip_info_price_bg = Res.drawable.`vip_info_price_bg`
    val vip_info_title_bg = Res.drawable.`vip_info_title_bg`
    val icon_vip_d_limit_discount = Res.drawable.`icon_vip_d_limit_discount`
    val icon_vip_d_wechat = Res.drawable.`icon_vip_d_wechat`
    val icon_vip_buy = Res.drawable.`icon_vip_buy`
    /**
     * Each tab icon comes as a plain property and an _se property, held as two independent values.
     * The object keeps no pairing between them, so code that switches between the two has to
     * reference both names itself.
     */
    val svg_tab_home = Res.drawable.`svg_tab_home`
    val svg_tab_home_se = Res.drawable.`svg_tab_home_se`
    val svg_tab_ground = Res.drawable.`svg_tab_ground`
    val svg_tab_ground_se = Res.drawable.`svg_tab_ground_se`
    val svg_tab_msg = Res.drawable.`svg_tab_msg`
    val svg_tab_msg_se = Res.drawable.`svg_tab_msg_se`
    val svg_tab_mine = Res.drawable.`svg_tab_mine`
    val svg_tab_mine_se = Res.drawable.`svg_tab_mine_se`
    val icon_task_type_text = Res.drawable.`icon_task_type_text`
    val icon_task_type_pic = Res.drawable.`icon_task_type_pic`
    val icon_task_type_audio = Res.drawable.`icon_task_type_audio`
    val icon_task_type_video = Res.drawable.`icon_task_type_video`
    val icon_task_add_warning = Res.drawable.`icon_task_add_warning`
    val icon_destroy_account_bg = Res.drawable.`icon_destroy_account_bg`
    val icon_mine_candy = Res.drawable.`icon_mine_candy`
    val icon_mine_auth = Res.drawable.`icon_mine_auth`
    val icon_mine_album = Res.drawable.`icon_mine_album`
    val icon_mine_timeline = Res.drawable.`icon_mine_timeline`
    val icon_mine_invite = Res.drawable.`icon_mine_invite`
    val icon_my_task = Res.drawable.`icon_my_task`
    val icon_mine_task = Res.drawable.`icon_mine_task`
    val bg_album_life = Res.drawable.`bg_album_life`
    val banner_beauty = Res.drawable.`banner_beauty`
    val beauty_des_bg = Res.drawable.`beauty_des_bg`
    val beauty_real_auth = Res.drawable.`beauty_real_auth`
    val beauty_album = Res.drawable.`beauty_album`
    val beauty_video = Res.drawable.`beauty_video`
    val beauty_reg_time = Res.drawable.`beauty_reg_time`
    val beauty_report = Res.drawable.`beauty_report`
    val icon_info_light = Res.drawable.`icon_info_light`
    val bg_real_auth = Res.drawable.`bg_real_auth`
    val icon_rich_big = Res.drawable.`icon_rich_big`
    val icon_candy_only = Res.drawable.`icon_candy_only`
    val banner_task_center = Res.drawable.`banner_task_center`
    val icon_header_up_mask = Res.drawable.`icon_header_up_mask`
    val icon_header_up_part = Res.drawable.`icon_header_up_part`
    val icon_header_up_side = Res.drawable.`icon_header_up_side`
    val icon_header_up_dark = Res.drawable.`icon_header_up_dark`
    val icon_header_up_bg = Res.drawable.`icon_header_up_bg`
    val icon_header_up_pass = Res.drawable.`icon_header_up_pass`
    val icon_header_up_error = Res.drawable.`icon_header_up_error`
    val icon_chat_camera = Res.drawable.`icon_chat_camera`
    val icon_chat_album = Res.drawable.`icon_chat_album`
    val icon_chat_redpackt = Res.drawable.`icon_chat_redpackt`
    val icon_chat_card = Res.drawable.`icon_chat_card`
    val icon_chat_notice = Res.drawable.`icon_chat_notice`
    val icon_chat_audio = Res.drawable.`icon_chat_audio`
    val icon_chat_menu_gift = Res.drawable.`icon_chat_menu_gift`
    val icon_chat_menu = Res.drawable.`icon_chat_menu`
    val icon_service = Res.drawable.`icon_service`
    /**
     * The gift entries are individual properties, not a list or a map, so this object gives no way
     * to iterate over them. Code that needs the whole set has to name each one.
     */
    val gift_bbt = Res.drawable.`gift_bbt`
    val gift_kiss = Res.drawable.`gift_kiss`
    val gift_cg = Res.drawable.`gift_cg`
    val gift_xb = Res.drawable.`gift_xb`
    val gift_mg = Res.drawable.`gift_mg`
    val gift_bbx = Res.drawable.`gift_bbx`
    val gift_zxzm = Res.drawable.`gift_zxzm`
    val gift_fj = Res.drawable.`gift_fj`
    val gift_dzh = Res.drawable.`gift_dzh`
    val gift_sx = Res.drawable.`gift_sx`
    val gift_qs = Res.drawable.`gift_qs`
    val gift_qq = Res.drawable.`gift_qq`
    val gift_xyjl = Res.drawable.`gift_xyjl`
    val gift_sjx = Res.drawable.`gift_sjx`
    val gift_lxy = Res.drawable.`gift_lxy`
    val gift_lbjl = Res.drawable.`gift_lbjl`
    val gift_srdg = Res.drawable.`gift_srdg`
    val gift_smlw = Res.drawable.`gift_smlw`
    val gift_xx = Res.drawable.`gift_xx`
    val gift_jryt = Res.drawable.`gift_jryt`
    val gift_hj = Res.drawable.`gift_hj`
    val gift_ns = Res.drawable.`gift_ns`
    val gift_bs = Res.drawable.`gift_bs`
    val gift_mhcb = Res.drawable.`gift_mhcb`
    /**
     * Every property is a val whose type is inferred from the generated accessor. If the resource
     * library's drawable type changes, these types follow without any edit here, and nothing can
     * reassign the values at run time.
     */
    val cvip_task_cen = Res.drawable.`cvip_task_cen`
    val ec_load_black = Res.drawable.`ec_load_black`
    val image_dorrenex_empty = Res.drawable.`image_dorrenex_empty`
    val female = Res.drawable.`female`
    val male = Res.drawable.`male`
    val ic_ads_bottom = Res.drawable.`ic_ads_bottom`
    val icon_home_config_age = Res.drawable.`icon_home_config_age`
    val icon_home_config_height = Res.drawable.`icon_home_config_height`
    /**
     * A new drawable can go after the last entry or anywhere inside the object. Position has no
     * effect on lookups by name and only sets the order in which the properties are initialized
     * when the object is first used.
     */
    val icon_vip_d_header = Res.drawable.`icon_vip_d_header`
}
