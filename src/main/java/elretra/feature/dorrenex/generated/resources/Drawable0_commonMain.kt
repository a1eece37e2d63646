/*
 * Declares one hundred drawable resources as lazily built DrawableResource properties and
 * registers all of them by bare name in a map supplied by the caller. Each property pairs an id of
 * the form "drawable:<name>" with a single ResourceItem that has an empty qualifier set and a path
 * under MD, so every name leads to exactly one file and there is no variant to choose between. The
 * collector function reads every property, which runs each lazy initializer once. After that, the
 * map and any later property read share the same instances. The file format appears only in each
 * path's extension: ten ic_ icons use .xml and the other ninety use .png.
 */
package elretra.feature.dorrenex.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every path below is this prefix followed by "drawable/<name>.<ext>". For example, banner_beauty
 * resolves to
 * "composeResources/elretra.feature.dorrenex.generated.resources/drawable/banner_beauty.png". The
 * trailing slash is required because the prefix is joined to the rest of the path with no
 * separator.
 */
private const val MD: String = "composeResources/elretra.feature.dorrenex.generated.resources/"

/**
 * Writes 100 entries into map, each keyed by the resource name without the "drawable:" part of its
 * id. For example, key "gift_kiss" holds Res.drawable.gift_kiss, whose id is "drawable:gift_kiss".
 * It never reads or clears the map, so entries under other names stay, while put replaces any
 * value already stored under one of these 100 names. The first call forces every lazy initializer
 * below, and calling again puts the same instances back and changes nothing. Callers must opt in
 * to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each key must spell the same name as the property it is paired with. A mismatched pair still
  // compiles, but a lookup by that key then returns a different image than the property of that
  // name.
  map.put("banner_beauty", Res.drawable.banner_beauty)
  map.put("banner_task_center", Res.drawable.banner_task_center)
  // The beauty_ keys, like every key in this body, appear once each, so no put here overwrites
  // another.
  map.put("beauty_album", Res.drawable.beauty_album)
  map.put("beauty_des_bg", Res.drawable.beauty_des_bg)
  map.put("beauty_real_auth", Res.drawable.beauty_real_auth)
  map.put("beauty_reg_time", Res.drawable.beauty_reg_time)
  map.put("beauty_report", Res.drawable.beauty_report)
  map.put("beauty_video", Res.drawable.beauty_video)
  // Renaming any resource touches five places that must agree: this key, the property name, the id
  // after "drawable:", the file name in the path, and the file on disk.
  map.put("bg_album_life", Res.drawable.bg_album_life)
  map.put("bg_choose_1", Res.drawable.bg_choose_1)
  map.put("bg_jdzj", Res.drawable.bg_jdzj)
  map.put("bg_lmxb", Res.drawable.bg_lmxb)
  map.put("bg_real_auth", Res.drawable.bg_real_auth)
  map.put("bg_rich", Res.drawable.bg_rich)
  map.put("bg_up_photo_man", Res.drawable.bg_up_photo_man)
  map.put("gender_famale", Res.drawable.gender_famale)
  map.put("gender_famale_mark", Res.drawable.gender_famale_mark)
  // gender_male and gender_male_mark are separate entries. Lookup is by exact string, so
  // "gender_male" never returns the _mark image.
  map.put("gender_male", Res.drawable.gender_male)
  map.put("gender_male_mark", Res.drawable.gender_male_mark)
  // The gift_ block runs through gift_zxzm and has twenty-four entries, all of them backed by .png
  // paths.
  map.put("gift_bbt", Res.drawable.gift_bbt)
  map.put("gift_bbx", Res.drawable.gift_bbx)
  map.put("gift_bs", Res.drawable.gift_bs)
  map.put("gift_cg", Res.drawable.gift_cg)
  map.put("gift_dzh", Res.drawable.gift_dzh)
  map.put("gift_fj", Res.drawable.gift_fj)
  map.put("gift_hj", Res.drawable.gift_hj)
  map.put("gift_jryt", Res.drawable.gift_jryt)
  map.put("gift_kiss", Res.drawable.gift_kiss)
  map.put("gift_lbjl", Res.drawable.gift_lbjl)
  map.put("gift_lxy", Res.drawable.gift_lxy)
  map.put("gift_mg", Res.drawable.gift_mg)
  map.put("gift_mhcb", Res.drawable.gift_mhcb)
  map.put("gift_ns", Res.drawable.gift_ns)
  map.put("gift_qq", Res.drawable.gift_qq)
  map.put("gift_qs", Res.drawable.gift_qs)
  map.put("gift_sjx", Res.drawable.gift_sjx)
  map.put("gift_smlw", Res.drawable.gift_smlw)
  map.put("gift_srdg", Res.drawable.gift_srdg)
  map.put("gift_sx", Res.drawable.gift_sx)
  map.put("gift_xb", Res.drawable.gift_xb)
  map.put("gift_xx", Res.drawable.gift_xx)
  map.put("gift_xyjl", Res.drawable.gift_xyjl)
  map.put("gift_zxzm", Res.drawable.gift_zxzm)
  // The ic_ block holds thirteen entries in mixed formats. ic_close, ic_logo and ic_tip_error
  // point at .png files and the other ten at .xml, a difference the map entries do not show.
  map.put("ic_check", Res.drawable.ic_check)
  // The three ic_checkbox_ states are independent resources and nothing here links them, so
  // switching the drawn state means picking a different key.
  map.put("ic_checkbox_checked", Res.drawable.ic_checkbox_checked)
  map.put("ic_checkbox_normal", Res.drawable.ic_checkbox_normal)
  map.put("ic_checkbox_partial", Res.drawable.ic_checkbox_partial)
  map.put("ic_chevron", Res.drawable.ic_chevron)
  map.put("ic_close", Res.drawable.ic_close)
  map.put("ic_edit_text", Res.drawable.ic_edit_text)
  map.put("ic_loading", Res.drawable.ic_loading)
  map.put("ic_logo", Res.drawable.ic_logo)
  map.put("ic_mark", Res.drawable.ic_mark)
  map.put("ic_play_arrow", Res.drawable.ic_play_arrow)
  map.put("ic_tip_error", Res.drawable.ic_tip_error)
  map.put("ic_topbar_back", Res.drawable.ic_topbar_back)
  // Keys from here on start with icon_ instead of ic_. The prefix is only part of the name string,
  // and every icon_ path ends in .png.
  map.put("icon_add_img", Res.drawable.icon_add_img)
  map.put("icon_alipay", Res.drawable.icon_alipay)
  map.put("icon_bg_fee", Res.drawable.icon_bg_fee)
  map.put("icon_bg_pay_fee", Res.drawable.icon_bg_pay_fee)
  map.put("icon_candy", Res.drawable.icon_candy)
  map.put("icon_candy_only", Res.drawable.icon_candy_only)
  map.put("icon_ccbl", Res.drawable.icon_ccbl)
  map.put("icon_chat_album", Res.drawable.icon_chat_album)
  map.put("icon_chat_audio", Res.drawable.icon_chat_audio)
  map.put("icon_chat_camera", Res.drawable.icon_chat_camera)
  map.put("icon_chat_card", Res.drawable.icon_chat_card)
  map.put("icon_chat_menu", Res.drawable.icon_chat_menu)
  map.put("icon_chat_menu_gift", Res.drawable.icon_chat_menu_gift)
  map.put("icon_chat_notice", Res.drawable.icon_chat_notice)
  map.put("icon_chat_redpackt", Res.drawable.icon_chat_redpackt)
  // icon_checked is a different entry from ic_check: it has a different key, a different id and a
  // .png file where ic_check has .xml.
  map.put("icon_checked", Res.drawable.icon_checked)
  // The three icon_choose_1_ keys and icon_choose_mark are four separate images; the digit is just
  // part of each name string.
  map.put("icon_choose_1_heart", Res.drawable.icon_choose_1_heart)
  map.put("icon_choose_1_man", Res.drawable.icon_choose_1_man)
  map.put("icon_choose_1_woman", Res.drawable.icon_choose_1_woman)
  map.put("icon_choose_mark", Res.drawable.icon_choose_mark)
  map.put("icon_copy", Res.drawable.icon_copy)
  map.put("icon_cyxs", Res.drawable.icon_cyxs)
  map.put("icon_destroy_account_bg", Res.drawable.icon_destroy_account_bg)
  map.put("icon_diamond", Res.drawable.icon_diamond)
  map.put("icon_ground_add", Res.drawable.icon_ground_add)
  map.put("icon_ground_banner", Res.drawable.icon_ground_banner)
  map.put("icon_ground_comment", Res.drawable.icon_ground_comment)
  map.put("icon_ground_zan", Res.drawable.icon_ground_zan)
  // icon_header_man_def and icon_header_woman_def are two unrelated keys, and nothing in this file
  // chooses between them.
  map.put("icon_header_man_def", Res.drawable.icon_header_man_def)
  // The seven icon_header_up_ keys each reach their own .png file. Sharing a prefix gives them no
  // grouping inside the map.
  map.put("icon_header_up_bg", Res.drawable.icon_header_up_bg)
  map.put("icon_header_up_dark", Res.drawable.icon_header_up_dark)
  map.put("icon_header_up_error", Res.drawable.icon_header_up_error)
  map.put("icon_header_up_mask", Res.drawable.icon_header_up_mask)
  map.put("icon_header_up_part", Res.drawable.icon_header_up_part)
  map.put("icon_header_up_pass", Res.drawable.icon_header_up_pass)
  map.put("icon_header_up_side", Res.drawable.icon_header_up_side)
  map.put("icon_header_woman_def", Res.drawable.icon_header_woman_def)
  // The icon_home_ entries run to the end of the body and, like the rest, are put in alphabetical
  // order. That order does not affect lookups by key.
  map.put("icon_home_chat", Res.drawable.icon_home_chat)
  map.put("icon_home_config", Res.drawable.icon_home_config)
  map.put("icon_home_config_arrow_down", Res.drawable.icon_home_config_arrow_down)
  map.put("icon_home_heart", Res.drawable.icon_home_heart)
  map.put("icon_home_heart_gray", Res.drawable.icon_home_heart_gray)
  map.put("icon_home_location", Res.drawable.icon_home_location)
  // Last of the 100 puts. A new drawable needs both a property below and a put here, because the
  // map only ever receives the names listed in this body.
  map.put("icon_home_tab_bg", Res.drawable.icon_home_tab_bg)
}

/**
 * An extension property on Res.drawable whose lazy delegate uses Kotlin's default synchronized
 * mode. The first read from any thread builds the object once, and every later read, including the
 * one in the collector, returns that same instance.
 */
internal val Res.drawable.banner_beauty: DrawableResource by lazy {
      // The id "drawable:banner_beauty" is "drawable:" plus the property name. It is not the map
      // key, which leaves that prefix off.
      DrawableResource("drawable:banner_beauty", setOf(
        ResourceItem(setOf(), "${MD}drawable/banner_beauty.png", -1, -1),
      ))
    }

internal val Res.drawable.banner_task_center: DrawableResource by lazy {
      // The two -1 arguments are passed unchanged to every ResourceItem in this file, so the 100
      // items differ only in their path strings.
      DrawableResource("drawable:banner_task_center", setOf(
        ResourceItem(setOf(), "${MD}drawable/banner_task_center.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_album: DrawableResource by lazy {
      DrawableResource("drawable:beauty_album", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_album.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_des_bg: DrawableResource by lazy {
      DrawableResource("drawable:beauty_des_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_des_bg.png", -1, -1),
      ))
    }

/**
 * beauty_real_auth and bg_real_auth end alike but are separate resources with different ids and
 * files; only the full name picks one.
 */
internal val Res.drawable.beauty_real_auth: DrawableResource by lazy {
      DrawableResource("drawable:beauty_real_auth", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_real_auth.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_reg_time: DrawableResource by lazy {
      DrawableResource("drawable:beauty_reg_time", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_reg_time.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_report: DrawableResource by lazy {
      DrawableResource("drawable:beauty_report", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_report.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_video: DrawableResource by lazy {
      DrawableResource("drawable:beauty_video", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_video.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_album_life: DrawableResource by lazy {
      DrawableResource("drawable:bg_album_life", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_album_life.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_choose_1: DrawableResource by lazy {
      DrawableResource("drawable:bg_choose_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_choose_1.png", -1, -1),
      ))
    }

/**
 * The name is used as it stands in key, id and path. The path names drawable/bg_jdzj.png, so that
 * is the file name this resource expects.
 */
internal val Res.drawable.bg_jdzj: DrawableResource by lazy {
      DrawableResource("drawable:bg_jdzj", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_jdzj.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_lmxb: DrawableResource by lazy {
      DrawableResource("drawable:bg_lmxb", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_lmxb.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_real_auth: DrawableResource by lazy {
      DrawableResource("drawable:bg_real_auth", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_real_auth.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_rich: DrawableResource by lazy {
      DrawableResource("drawable:bg_rich", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_rich.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_up_photo_man: DrawableResource by lazy {
      DrawableResource("drawable:bg_up_photo_man", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_up_photo_man.png", -1, -1),
      ))
    }

/**
 * Until something reads this property, no DrawableResource for it exists. The two ways shown here
 * to create it are reading Res.drawable.gender_famale directly and calling the collector.
 */
internal val Res.drawable.gender_famale: DrawableResource by lazy {
      DrawableResource("drawable:gender_famale", setOf(
        ResourceItem(setOf(), "${MD}drawable/gender_famale.png", -1, -1),
      ))
    }

internal val Res.drawable.gender_famale_mark: DrawableResource by lazy {
      DrawableResource("drawable:gender_famale_mark", setOf(
        ResourceItem(setOf(), "${MD}drawable/gender_famale_mark.png", -1, -1),
      ))
    }

internal val Res.drawable.gender_male: DrawableResource by lazy {
      DrawableResource("drawable:gender_male", setOf(
        ResourceItem(setOf(), "${MD}drawable/gender_male.png", -1, -1),
      ))
    }

internal val Res.drawable.gender_male_mark: DrawableResource by lazy {
      DrawableResource("drawable:gender_male_mark", setOf(
        ResourceItem(setOf(), "${MD}drawable/gender_male_mark.png", -1, -1),
      ))
    }

/**
 * All twenty-four gift_ properties share this shape: one qualifier-free item pointing at a .png
 * under drawable/.
 */
internal val Res.drawable.gift_bbt: DrawableResource by lazy {
      DrawableResource("drawable:gift_bbt", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_bbt.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_bbx: DrawableResource by lazy {
      DrawableResource("drawable:gift_bbx", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_bbx.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_bs: DrawableResource by lazy {
      DrawableResource("drawable:gift_bs", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_bs.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_cg: DrawableResource by lazy {
      DrawableResource("drawable:gift_cg", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_cg.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_dzh: DrawableResource by lazy {
      DrawableResource("drawable:gift_dzh", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_dzh.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_fj: DrawableResource by lazy {
      DrawableResource("drawable:gift_fj", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_fj.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_hj: DrawableResource by lazy {
      DrawableResource("drawable:gift_hj", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_hj.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_jryt: DrawableResource by lazy {
      DrawableResource("drawable:gift_jryt", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_jryt.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_kiss: DrawableResource by lazy {
      DrawableResource("drawable:gift_kiss", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_kiss.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_lbjl: DrawableResource by lazy {
      DrawableResource("drawable:gift_lbjl", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_lbjl.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_lxy: DrawableResource by lazy {
      DrawableResource("drawable:gift_lxy", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_lxy.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_mg: DrawableResource by lazy {
      DrawableResource("drawable:gift_mg", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_mg.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_mhcb: DrawableResource by lazy {
      DrawableResource("drawable:gift_mhcb", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_mhcb.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_ns: DrawableResource by lazy {
      DrawableResource("drawable:gift_ns", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_ns.png", -1, -1),
      ))
    }

/**
 * Each gift_ id is built the same way, "drawable:" plus the name, giving "drawable:gift_qq" here.
 * Ids never repeat across properties because the names do not.
 */
internal val Res.drawable.gift_qq: DrawableResource by lazy {
      DrawableResource("drawable:gift_qq", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_qq.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_qs: DrawableResource by lazy {
      DrawableResource("drawable:gift_qs", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_qs.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_sjx: DrawableResource by lazy {
      DrawableResource("drawable:gift_sjx", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_sjx.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_smlw: DrawableResource by lazy {
      DrawableResource("drawable:gift_smlw", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_smlw.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_srdg: DrawableResource by lazy {
      DrawableResource("drawable:gift_srdg", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_srdg.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_sx: DrawableResource by lazy {
      DrawableResource("drawable:gift_sx", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_sx.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_xb: DrawableResource by lazy {
      DrawableResource("drawable:gift_xb", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_xb.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_xx: DrawableResource by lazy {
      DrawableResource("drawable:gift_xx", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_xx.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_xyjl: DrawableResource by lazy {
      DrawableResource("drawable:gift_xyjl", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_xyjl.png", -1, -1),
      ))
    }

internal val Res.drawable.gift_zxzm: DrawableResource by lazy {
      DrawableResource("drawable:gift_zxzm", setOf(
        ResourceItem(setOf(), "${MD}drawable/gift_zxzm.png", -1, -1),
      ))
    }

/**
 * First .xml path: MD plus "drawable/ic_check.xml" gives
 * "composeResources/elretra.feature.dorrenex.generated.resources/drawable/ic_check.xml". Switching
 * this drawable between .xml and .png means editing only the extension, while the id, key and
 * property name stay as they are.
 */
internal val Res.drawable.ic_check: DrawableResource by lazy {
      DrawableResource("drawable:ic_check", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_check.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_checkbox_checked: DrawableResource by lazy {
      DrawableResource("drawable:ic_checkbox_checked", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_checkbox_checked.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_checkbox_normal: DrawableResource by lazy {
      DrawableResource("drawable:ic_checkbox_normal", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_checkbox_normal.xml", -1, -1),
      ))
    }

/**
 * The third checkbox state. Like the other two it is .xml, and its id
 * "drawable:ic_checkbox_partial" is distinct from both.
 */
internal val Res.drawable.ic_checkbox_partial: DrawableResource by lazy {
      DrawableResource("drawable:ic_checkbox_partial", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_checkbox_partial.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_chevron: DrawableResource by lazy {
      DrawableResource("drawable:ic_chevron", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_chevron.xml", -1, -1),
      ))
    }

/**
 * Sits among .xml icons yet points at a .png file. The DrawableResource type is the same for both
 * formats, so only the path tells them apart.
 */
internal val Res.drawable.ic_close: DrawableResource by lazy {
      DrawableResource("drawable:ic_close", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_close.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_edit_text: DrawableResource by lazy {
      DrawableResource("drawable:ic_edit_text", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_edit_text.xml", -1, -1),
      ))
    }

/**
 * Paths are built by plain string template concatenation, and nothing here checks that
 * drawable/ic_loading.xml exists.
 */
internal val Res.drawable.ic_loading: DrawableResource by lazy {
      DrawableResource("drawable:ic_loading", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_loading.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_logo.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mark: DrawableResource by lazy {
      DrawableResource("drawable:ic_mark", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mark.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_play_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_play_arrow", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_play_arrow.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_tip_error: DrawableResource by lazy {
      DrawableResource("drawable:ic_tip_error", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_tip_error.png", -1, -1),
      ))
    }

/**
 * Last .xml-backed resource in this file; every property after this one uses .png.
 */
internal val Res.drawable.ic_topbar_back: DrawableResource by lazy {
      DrawableResource("drawable:ic_topbar_back", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_topbar_back.xml", -1, -1),
      ))
    }

/**
 * As everywhere in this file, the qualifier set is empty, so this DrawableResource has one item
 * and no alternative file for any configuration.
 */
internal val Res.drawable.icon_add_img: DrawableResource by lazy {
      DrawableResource("drawable:icon_add_img", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_add_img.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_alipay: DrawableResource by lazy {
      DrawableResource("drawable:icon_alipay", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_alipay.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_bg_fee: DrawableResource by lazy {
      DrawableResource("drawable:icon_bg_fee", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_bg_fee.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_bg_pay_fee: DrawableResource by lazy {
      DrawableResource("drawable:icon_bg_pay_fee", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_bg_pay_fee.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_candy: DrawableResource by lazy {
      DrawableResource("drawable:icon_candy", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_candy.png", -1, -1),
      ))
    }

/**
 * icon_candy_only is its own entry, not a variant of icon_candy. No qualifier ties them, and each
 * has a single item with its own .png path.
 */
internal val Res.drawable.icon_candy_only: DrawableResource by lazy {
      DrawableResource("drawable:icon_candy_only", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_candy_only.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_ccbl: DrawableResource by lazy {
      DrawableResource("drawable:icon_ccbl", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_ccbl.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_chat_album: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_album", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_album.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_chat_audio: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_audio", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_audio.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_chat_camera: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_camera", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_camera.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_chat_card: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_card", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_card.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_chat_menu: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_menu", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_menu.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_chat_menu_gift: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_menu_gift", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_menu_gift.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_chat_notice: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_notice", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_notice.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_chat_redpackt: DrawableResource by lazy {
      DrawableResource("drawable:icon_chat_redpackt", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_chat_redpackt.png", -1, -1),
      ))
    }

/**
 * Separate from ic_check: its id is "drawable:icon_checked" and its file is .png rather than .xml,
 * so the two never resolve to the same image.
 */
internal val Res.drawable.icon_checked: DrawableResource by lazy {
      DrawableResource("drawable:icon_checked", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_checked.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_choose_1_heart: DrawableResource by lazy {
      DrawableResource("drawable:icon_choose_1_heart", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_choose_1_heart.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_choose_1_man: DrawableResource by lazy {
      DrawableResource("drawable:icon_choose_1_man", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_choose_1_man.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_choose_1_woman: DrawableResource by lazy {
      DrawableResource("drawable:icon_choose_1_woman", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_choose_1_woman.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_choose_mark: DrawableResource by lazy {
      DrawableResource("drawable:icon_choose_mark", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_choose_mark.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_copy: DrawableResource by lazy {
      DrawableResource("drawable:icon_copy", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_copy.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_cyxs: DrawableResource by lazy {
      DrawableResource("drawable:icon_cyxs", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_cyxs.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_destroy_account_bg: DrawableResource by lazy {
      DrawableResource("drawable:icon_destroy_account_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_destroy_account_bg.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_diamond: DrawableResource by lazy {
      DrawableResource("drawable:icon_diamond", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_diamond.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_ground_add: DrawableResource by lazy {
      DrawableResource("drawable:icon_ground_add", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_ground_add.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_ground_banner: DrawableResource by lazy {
      DrawableResource("drawable:icon_ground_banner", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_ground_banner.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_ground_comment: DrawableResource by lazy {
      DrawableResource("drawable:icon_ground_comment", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_ground_comment.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_ground_zan: DrawableResource by lazy {
      DrawableResource("drawable:icon_ground_zan", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_ground_zan.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_header_man_def: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_man_def", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_man_def.png", -1, -1),
      ))
    }

/**
 * First of seven icon_header_up_ properties. Each builds its own DrawableResource, so they share
 * nothing but the name prefix.
 */
internal val Res.drawable.icon_header_up_bg: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_up_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_up_bg.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_header_up_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_up_dark", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_up_dark.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_header_up_error: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_up_error", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_up_error.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_header_up_mask: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_up_mask", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_up_mask.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_header_up_part: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_up_part", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_up_part.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_header_up_pass: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_up_pass", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_up_pass.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_header_up_side: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_up_side", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_up_side.png", -1, -1),
      ))
    }

/**
 * Counterpart key to icon_header_man_def in the map. Both are built lazily and independently, and
 * neither refers to the other.
 */
internal val Res.drawable.icon_header_woman_def: DrawableResource by lazy {
      DrawableResource("drawable:icon_header_woman_def", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_header_woman_def.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_home_chat: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_chat.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_home_config: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_config", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_config.png", -1, -1),
      ))
    }

/**
 * Its path is MD plus "drawable/icon_home_config_arrow_down.png". Names with several underscores
 * go into the template unchanged and need no escaping.
 */
internal val Res.drawable.icon_home_config_arrow_down: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_config_arrow_down", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_config_arrow_down.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_home_heart: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_heart", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_heart.png", -1, -1),
      ))
    }

/**
 * A separate resource from icon_home_heart rather than a form of it, with its own id and its own
 * .png path.
 */
internal val Res.drawable.icon_home_heart_gray: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_heart_gray", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_heart_gray.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_home_location: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_location", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_location.png", -1, -1),
      ))
    }

/**
 * Last of the 100 properties, matching the last put in the collector. A property added without a
 * matching put can still be read directly but never appears in the map.
 */
internal val Res.drawable.icon_home_tab_bg: DrawableResource by lazy {
      DrawableResource("drawable:icon_home_tab_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_tab_bg.png", -1, -1),
      ))
    }
