/*
 * Declares lazily built handles for the module's image assets and one function that registers them
 * in a map the caller supplies. Reading a property such as Res.drawable.icon_tcyh runs its lazy
 * block once. That block builds a DrawableResource holding an id and a single ResourceItem whose
 * path points into the packaged resource folder, and later reads return that same instance. The
 * collector at the end reads each property in declaration order and stores it under its bare name,
 * so name-based lookups go through the map while typed code reads the properties directly. Apart
 * from the prefix constant and each property's cached lazy value, no state is shared.
 */
package elretra.feature.dorrenex.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every path below starts with this prefix, so the asset lookup resolves under one directory. For
 * example, MD + "drawable/icon_info_light.png" gives
 * "composeResources/elretra.feature.dorrenex.generated.resources/drawable/icon_info_light.png".
 * Changing the prefix moves every path at once. If the packaged folder does not move with it,
 * every drawable in this file fails to load.
 */
private const val MD: String = "composeResources/elretra.feature.dorrenex.generated.resources/"

/**
 * Every entry has the same shape. The lazy delegate defers construction until first access, the id
 * string is "drawable:" followed by the property name, and the set holds exactly one ResourceItem.
 * Kotlin's default lazy mode is synchronized, so two threads reading the property for the first
 * time still end up with one shared instance.
 */
internal val Res.drawable.icon_home_upload_video: DrawableResource by 
    lazy { DrawableResource("drawable:icon_home_upload_video", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_upload_video.png", -1, -1),
      )) }

/**
 * The empty qualifier set makes this item the variant for every locale, theme and density, and
 * since it is the only item, no configuration can select a different file. The two -1 arguments
 * are the offset and size, which the library treats as reading the whole file rather than a slice
 * of it.
 */
internal val Res.drawable.icon_info_light: DrawableResource by 
    lazy { DrawableResource("drawable:icon_info_light", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_info_light.png", -1, -1),
      )) }

/**
 * Three strings tie this entry together, and nothing checks them against each other at compile
 * time: the property name, the id suffix and the file name in the path. Renaming only the property
 * leaves the loaded file unchanged. Editing only the path compiles fine and fails when the image
 * is first loaded.
 */
internal val Res.drawable.icon_invite_tab: DrawableResource by 
    lazy { DrawableResource("drawable:icon_invite_tab", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_invite_tab.png", -1, -1),
      )) }

/**
 * Worked path for this entry: the prefix, plus "drawable/", plus "icon_lxyy.png", gives
 * "composeResources/elretra.feature.dorrenex.generated.resources/drawable/icon_lxyy.png". That
 * exact string, including letter case, must exist in the packaged assets.
 */
internal val Res.drawable.icon_lxyy: DrawableResource by 
    lazy { DrawableResource("drawable:icon_lxyy", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_lxyy.png", -1, -1),
      )) }

internal val Res.drawable.icon_mark_tab: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mark_tab", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mark_tab.png", -1, -1),
      )) }

/**
 * Until the first read of this property, or a call to the collector below, only the lazy delegate
 * exists. The DrawableResource and its item set are created on that first read and kept for the
 * life of the process.
 */
internal val Res.drawable.icon_mine_album: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_album", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_album.png", -1, -1),
      )) }

internal val Res.drawable.icon_mine_auth: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_auth", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_auth.png", -1, -1),
      )) }

/**
 * To add a variant for another configuration, add a further ResourceItem with a non-empty
 * qualifier set to this setOf call. As written, the single empty-qualifier item is the one the
 * library resolves to in every environment.
 */
internal val Res.drawable.icon_mine_beauty: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_beauty", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_beauty.png", -1, -1),
      )) }

internal val Res.drawable.icon_mine_candy: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_candy", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_candy.png", -1, -1),
      )) }

internal val Res.drawable.icon_mine_heart: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_heart", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_heart.png", -1, -1),
      )) }

internal val Res.drawable.icon_mine_invite: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_invite", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_invite.png", -1, -1),
      )) }

internal val Res.drawable.icon_mine_set: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_set", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_set.png", -1, -1),
      )) }

internal val Res.drawable.icon_mine_task: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_task", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_task.png", -1, -1),
      )) }

internal val Res.drawable.icon_mine_timeline: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_timeline", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_timeline.png", -1, -1),
      )) }

/**
 * To add a drawable, copy one of these blocks with a new name and file, then add a matching put
 * line to the collector. Without that line, typed access through the property still works, but the
 * map the collector fills will lack that name.
 */
internal val Res.drawable.icon_mine_woman_upload: DrawableResource by 
    lazy { DrawableResource("drawable:icon_mine_woman_upload", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_mine_woman_upload.png", -1, -1),
      )) }

internal val Res.drawable.icon_msg_contact: DrawableResource by 
    lazy { DrawableResource("drawable:icon_msg_contact", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_msg_contact.png", -1, -1),
      )) }

internal val Res.drawable.icon_my_task: DrawableResource by 
    lazy { DrawableResource("drawable:icon_my_task", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_my_task.png", -1, -1),
      )) }

internal val Res.drawable.icon_question_big: DrawableResource by 
    lazy { DrawableResource("drawable:icon_question_big", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_question_big.png", -1, -1),
      )) }

internal val Res.drawable.icon_rich_big: DrawableResource by 
    lazy { DrawableResource("drawable:icon_rich_big", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_rich_big.png", -1, -1),
      )) }

internal val Res.drawable.icon_service: DrawableResource by 
    lazy { DrawableResource("drawable:icon_service", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_service.png", -1, -1),
      )) }

internal val Res.drawable.icon_switch_gray: DrawableResource by 
    lazy { DrawableResource("drawable:icon_switch_gray", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_switch_gray.png", -1, -1),
      )) }

internal val Res.drawable.icon_switch_se: DrawableResource by 
    lazy { DrawableResource("drawable:icon_switch_se", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_switch_se.png", -1, -1),
      )) }

/**
 * The id given to DrawableResource is separate from the map key the collector uses. Here the id is
 * "drawable:icon_task_add_warning" while the key is "icon_task_add_warning", so code that works
 * with ids and code that looks up map keys need different strings.
 */
internal val Res.drawable.icon_task_add_warning: DrawableResource by 
    lazy { DrawableResource("drawable:icon_task_add_warning", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_task_add_warning.png", -1, -1),
      )) }

internal val Res.drawable.icon_task_tab: DrawableResource by 
    lazy { DrawableResource("drawable:icon_task_tab", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_task_tab.png", -1, -1),
      )) }

/**
 * The four task-type icons are independent entries. Nothing in these declarations maps a task type
 * to one of them, so whatever chooses an icon per type must pick the property or key itself.
 */
internal val Res.drawable.icon_task_type_audio: DrawableResource by 
    lazy { DrawableResource("drawable:icon_task_type_audio", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_task_type_audio.png", -1, -1),
      )) }

internal val Res.drawable.icon_task_type_pic: DrawableResource by 
    lazy { DrawableResource("drawable:icon_task_type_pic", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_task_type_pic.png", -1, -1),
      )) }

internal val Res.drawable.icon_task_type_text: DrawableResource by 
    lazy { DrawableResource("drawable:icon_task_type_text", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_task_type_text.png", -1, -1),
      )) }

internal val Res.drawable.icon_task_type_video: DrawableResource by 
    lazy { DrawableResource("drawable:icon_task_type_video", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_task_type_video.png", -1, -1),
      )) }

internal val Res.drawable.icon_tcyh: DrawableResource by 
    lazy { DrawableResource("drawable:icon_tcyh", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_tcyh.png", -1, -1),
      )) }

internal val Res.drawable.icon_three_one_mask: DrawableResource by 
    lazy { DrawableResource("drawable:icon_three_one_mask", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_three_one_mask.png", -1, -1),
      )) }

internal val Res.drawable.icon_tmca: DrawableResource by 
    lazy { DrawableResource("drawable:icon_tmca", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_tmca.png", -1, -1),
      )) }

internal val Res.drawable.icon_unchecked: DrawableResource by 
    lazy { DrawableResource("drawable:icon_unchecked", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_unchecked.png", -1, -1),
      )) }

/**
 * The lazy block only builds objects from constant strings and does not open the file. A first
 * read therefore cannot fail for a missing image; a wrong or absent path surfaces only when the
 * drawable is actually loaded for drawing.
 */
internal val Res.drawable.icon_vip_buy: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_buy", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_buy.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_date: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_date", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_date.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_invite: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_invite", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_invite.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_limit_discount: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_limit_discount", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_limit_discount.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_nearby: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_nearby", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_nearby.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_new: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_new.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_one_invte: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_one_invte", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_one_invte.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_pair: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_pair", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_pair.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_route: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_route", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_route.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_video: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_video", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_video.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_d_wechat: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_wechat", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_wechat.png", -1, -1),
      )) }

/**
 * The path is matched against the packaged file name character for character. A name must be
 * spelled the same in the path as in the file itself, and changing it in only one of the two
 * places breaks the load.
 */
internal val Res.drawable.icon_vip_des_left: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_des_left", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_des_left.png", -1, -1),
      )) }

/**
 * Left and right images are separate files behind separate resources, and nothing derives one from
 * the other. Updating one side's artwork needs its own file change.
 */
internal val Res.drawable.icon_vip_des_right: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_des_right", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_des_right.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_func_chat: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_func_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_func_chat.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_func_heart: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_func_heart", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_func_heart.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_func_invite: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_func_invite", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_func_invite.png", -1, -1),
      )) }

internal val Res.drawable.icon_vip_func_pair: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_func_pair", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_func_pair.png", -1, -1),
      )) }

internal val Res.drawable.icon_wechat: DrawableResource by 
    lazy { DrawableResource("drawable:icon_wechat", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_wechat.png", -1, -1),
      )) }

internal val Res.drawable.icon_wpyr: DrawableResource by 
    lazy { DrawableResource("drawable:icon_wpyr", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_wpyr.png", -1, -1),
      )) }

internal val Res.drawable.icon_xglr: DrawableResource by 
    lazy { DrawableResource("drawable:icon_xglr", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_xglr.png", -1, -1),
      )) }

/**
 * Unlike the PNG entries, this path ends in ".xml". Compose's painterResource chooses its decoder
 * from the path extension, so this file is parsed as an XML vector while the ".png" entries are
 * decoded as bitmaps. Changing only the extension here, without converting the file, makes the
 * load fail.
 */
internal val Res.drawable.logo: DrawableResource by 
    lazy { DrawableResource("drawable:logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/logo.xml", -1, -1),
      )) }

internal val Res.drawable.mask_bg: DrawableResource by 
    lazy { DrawableResource("drawable:mask_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/mask_bg.png", -1, -1),
      )) }

/**
 * This background is also an XML file, so its extension selects the vector decoder. Replacing it
 * with a PNG of the same base name also requires changing the extension in this path, since each
 * entry points at exactly one file.
 */
internal val Res.drawable.permission_description_popup_bg: DrawableResource by 
    lazy { DrawableResource("drawable:permission_description_popup_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/permission_description_popup_bg.xml", -1, -1),
      )) }

internal val Res.drawable.realauth_mark: DrawableResource by 
    lazy { DrawableResource("drawable:realauth_mark", setOf(
        ResourceItem(setOf(), "${MD}drawable/realauth_mark.png", -1, -1),
      )) }

internal val Res.drawable.start_bg: DrawableResource by 
    lazy { DrawableResource("drawable:start_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/start_bg.png", -1, -1),
      )) }

/**
 * The "svg_" prefix in the name has no effect on loading. The path ends in ".xml", so the entry is
 * read as an XML vector, not as an SVG file, and the same holds for every svg_ entry below.
 */
internal val Res.drawable.svg_arrow_right: DrawableResource by 
    lazy { DrawableResource("drawable:svg_arrow_right", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_arrow_right.xml", -1, -1),
      )) }

internal val Res.drawable.svg_btn_next_black: DrawableResource by 
    lazy { DrawableResource("drawable:svg_btn_next_black", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_btn_next_black.xml", -1, -1),
      )) }

internal val Res.drawable.svg_btn_next_gray: DrawableResource by 
    lazy { DrawableResource("drawable:svg_btn_next_gray", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_btn_next_gray.xml", -1, -1),
      )) }

internal val Res.drawable.svg_choose_bg_golden: DrawableResource by 
    lazy { DrawableResource("drawable:svg_choose_bg_golden", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_choose_bg_golden.xml", -1, -1),
      )) }

internal val Res.drawable.svg_choose_bg_gray: DrawableResource by 
    lazy { DrawableResource("drawable:svg_choose_bg_gray", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_choose_bg_gray.xml", -1, -1),
      )) }

internal val Res.drawable.svg_code: DrawableResource by 
    lazy { DrawableResource("drawable:svg_code", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_code.xml", -1, -1),
      )) }

internal val Res.drawable.svg_more: DrawableResource by 
    lazy { DrawableResource("drawable:svg_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_more.xml", -1, -1),
      )) }

internal val Res.drawable.svg_phone: DrawableResource by 
    lazy { DrawableResource("drawable:svg_phone", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_phone.xml", -1, -1),
      )) }

internal val Res.drawable.svg_return_black: DrawableResource by 
    lazy { DrawableResource("drawable:svg_return_black", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_return_black.xml", -1, -1),
      )) }

/**
 * Each tab icon comes as a pair, one plain and one with the "_se" suffix, declared as two
 * independent resources with their own files. Nothing here links the two, so code that switches
 * between them swaps the whole resource.
 */
internal val Res.drawable.svg_tab_ground: DrawableResource by 
    lazy { DrawableResource("drawable:svg_tab_ground", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_tab_ground.xml", -1, -1),
      )) }

internal val Res.drawable.svg_tab_ground_se: DrawableResource by 
    lazy { DrawableResource("drawable:svg_tab_ground_se", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_tab_ground_se.xml", -1, -1),
      )) }

internal val Res.drawable.svg_tab_home: DrawableResource by 
    lazy { DrawableResource("drawable:svg_tab_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_tab_home.xml", -1, -1),
      )) }

internal val Res.drawable.svg_tab_home_se: DrawableResource by 
    lazy { DrawableResource("drawable:svg_tab_home_se", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_tab_home_se.xml", -1, -1),
      )) }

internal val Res.drawable.svg_tab_mine: DrawableResource by 
    lazy { DrawableResource("drawable:svg_tab_mine", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_tab_mine.xml", -1, -1),
      )) }

internal val Res.drawable.svg_tab_mine_se: DrawableResource by 
    lazy { DrawableResource("drawable:svg_tab_mine_se", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_tab_mine_se.xml", -1, -1),
      )) }

internal val Res.drawable.svg_tab_msg: DrawableResource by 
    lazy { DrawableResource("drawable:svg_tab_msg", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_tab_msg.xml", -1, -1),
      )) }

internal val Res.drawable.svg_tab_msg_se: DrawableResource by 
    lazy { DrawableResource("drawable:svg_tab_msg_se", setOf(
        ResourceItem(setOf(), "${MD}drawable/svg_tab_msg_se.xml", -1, -1),
      )) }

/**
 * This name matches a segment of the package in the prefix, but that has no effect on loading. The
 * prefix fixes the folder, and "dorrenex.png" is simply the file inside its drawable subfolder.
 */
internal val Res.drawable.dorrenex: DrawableResource by 
    lazy { DrawableResource("drawable:dorrenex", setOf(
        ResourceItem(setOf(), "${MD}drawable/dorrenex.png", -1, -1),
      )) }

internal val Res.drawable.user_info_chat: DrawableResource by 
    lazy { DrawableResource("drawable:user_info_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/user_info_chat.png", -1, -1),
      )) }

internal val Res.drawable.user_info_heart: DrawableResource by 
    lazy { DrawableResource("drawable:user_info_heart", setOf(
        ResourceItem(setOf(), "${MD}drawable/user_info_heart.png", -1, -1),
      )) }

internal val Res.drawable.user_info_mark: DrawableResource by 
    lazy { DrawableResource("drawable:user_info_mark", setOf(
        ResourceItem(setOf(), "${MD}drawable/user_info_mark.png", -1, -1),
      )) }

internal val Res.drawable.user_info_more: DrawableResource by 
    lazy { DrawableResource("drawable:user_info_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/user_info_more.png", -1, -1),
      )) }

/**
 * Like every entry here, the property is internal, so only code in the same module can reference
 * it by name. Other modules cannot reach it through the property.
 */
internal val Res.drawable.user_info_reture: DrawableResource by 
    lazy { DrawableResource("drawable:user_info_reture", setOf(
        ResourceItem(setOf(), "${MD}drawable/user_info_reture.png", -1, -1),
      )) }

internal val Res.drawable.user_info_wechat: DrawableResource by 
    lazy { DrawableResource("drawable:user_info_wechat", setOf(
        ResourceItem(setOf(), "${MD}drawable/user_info_wechat.png", -1, -1),
      )) }

internal val Res.drawable.vip_info_bg: DrawableResource by 
    lazy { DrawableResource("drawable:vip_info_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/vip_info_bg.png", -1, -1),
      )) }

internal val Res.drawable.vip_info_price_bg: DrawableResource by 
    lazy { DrawableResource("drawable:vip_info_price_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/vip_info_price_bg.png", -1, -1),
      )) }

internal val Res.drawable.vip_info_title_bg: DrawableResource by 
    lazy { DrawableResource("drawable:vip_info_title_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/vip_info_title_bg.png", -1, -1),
      )) }

internal val Res.drawable.wechat: DrawableResource by 
    lazy { DrawableResource("drawable:wechat", setOf(
        ResourceItem(setOf(), "${MD}drawable/wechat.png", -1, -1),
      )) }

internal val Res.drawable.cvip_task_cen: DrawableResource by 
    lazy { DrawableResource("drawable:cvip_task_cen", setOf(
        ResourceItem(setOf(), "${MD}drawable/cvip_task_cen.png", -1, -1),
      )) }

internal val Res.drawable.ec_load_black: DrawableResource by 
    lazy { DrawableResource("drawable:ec_load_black", setOf(
        ResourceItem(setOf(), "${MD}drawable/ec_load_black.png", -1, -1),
      )) }

internal val Res.drawable.image_dorrenex_empty: DrawableResource by 
    lazy { DrawableResource("drawable:image_dorrenex_empty", setOf(
        ResourceItem(setOf(), "${MD}drawable/image_dorrenex_empty.png", -1, -1),
      )) }

internal val Res.drawable.female: DrawableResource by 
    lazy { DrawableResource("drawable:female", setOf(
        ResourceItem(setOf(), "${MD}drawable/female.png", -1, -1),
      )) }

internal val Res.drawable.male: DrawableResource by 
    lazy { DrawableResource("drawable:male", setOf(
        ResourceItem(setOf(), "${MD}drawable/male.png", -1, -1),
      )) }

/**
 * Entries are not in alphabetical order (this "ic_" one follows "ec_" and "female"), so nothing
 * should rely on their order. The collector's output order depends only on the order of its put
 * calls and on the kind of map passed in.
 */
internal val Res.drawable.ic_ads_bottom: DrawableResource by 
    lazy { DrawableResource("drawable:ic_ads_bottom", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_ads_bottom.png", -1, -1),
      )) }

internal val Res.drawable.icon_home_config_age: DrawableResource by 
    lazy { DrawableResource("drawable:icon_home_config_age", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_config_age.png", -1, -1),
      )) }

internal val Res.drawable.icon_home_config_height: DrawableResource by 
    lazy { DrawableResource("drawable:icon_home_config_height", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_home_config_height.png", -1, -1),
      )) }

/**
 * This is the last property. The collector below lists the same 94 names in the same order, one
 * put per property, so keeping the two lists aligned makes a missing or extra entry easy to spot
 * by comparing positions.
 */
internal val Res.drawable.icon_vip_d_header: DrawableResource by 
    lazy { DrawableResource("drawable:icon_vip_d_header", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_vip_d_header.png", -1, -1),
      )) }

/**
 * Fills the given map with one entry per drawable property above, keyed by the property's bare
 * name without the "drawable:" prefix used in the ids. Each put reads its property, which runs
 * that property's lazy initializer if it has not yet run, so after the call all 94 resources here
 * exist. The function only adds: it never clears the map, and put replaces any value already
 * stored under the same key. Because of the opt-in annotation, callers must opt in to the
 * library's internal resource API.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // Worked example: this put stores the key "icon_home_upload_video", mapped to the object whose
  // id is "drawable:icon_home_upload_video" and whose path ends
  // "drawable/icon_home_upload_video.png". A second call finds the lazy value already cached and
  // stores the same instance again.
  map.put("icon_home_upload_video", Res.drawable.icon_home_upload_video)
  map.put("icon_info_light", Res.drawable.icon_info_light)
  map.put("icon_invite_tab", Res.drawable.icon_invite_tab)
  // Keys are written as string literals rather than taken from the property. Renaming a property
  // and updating only the reference on the right leaves the old name as the key for the renamed
  // resource.
  map.put("icon_lxyy", Res.drawable.icon_lxyy)
  map.put("icon_mark_tab", Res.drawable.icon_mark_tab)
  map.put("icon_mine_album", Res.drawable.icon_mine_album)
  map.put("icon_mine_auth", Res.drawable.icon_mine_auth)
  map.put("icon_mine_beauty", Res.drawable.icon_mine_beauty)
  map.put("icon_mine_candy", Res.drawable.icon_mine_candy)
  map.put("icon_mine_heart", Res.drawable.icon_mine_heart)
  map.put("icon_mine_invite", Res.drawable.icon_mine_invite)
  map.put("icon_mine_set", Res.drawable.icon_mine_set)
  map.put("icon_mine_task", Res.drawable.icon_mine_task)
  map.put("icon_mine_timeline", Res.drawable.icon_mine_timeline)
  map.put("icon_mine_woman_upload", Res.drawable.icon_mine_woman_upload)
  map.put("icon_msg_contact", Res.drawable.icon_msg_contact)
  map.put("icon_my_task", Res.drawable.icon_my_task)
  map.put("icon_question_big", Res.drawable.icon_question_big)
  map.put("icon_rich_big", Res.drawable.icon_rich_big)
  map.put("icon_service", Res.drawable.icon_service)
  map.put("icon_switch_gray", Res.drawable.icon_switch_gray)
  map.put("icon_switch_se", Res.drawable.icon_switch_se)
  map.put("icon_task_add_warning", Res.drawable.icon_task_add_warning)
  map.put("icon_task_tab", Res.drawable.icon_task_tab)
  map.put("icon_task_type_audio", Res.drawable.icon_task_type_audio)
  map.put("icon_task_type_pic", Res.drawable.icon_task_type_pic)
  map.put("icon_task_type_text", Res.drawable.icon_task_type_text)
  map.put("icon_task_type_video", Res.drawable.icon_task_type_video)
  map.put("icon_tcyh", Res.drawable.icon_tcyh)
  map.put("icon_three_one_mask", Res.drawable.icon_three_one_mask)
  map.put("icon_tmca", Res.drawable.icon_tmca)
  map.put("icon_unchecked", Res.drawable.icon_unchecked)
  map.put("icon_vip_buy", Res.drawable.icon_vip_buy)
  map.put("icon_vip_d_date", Res.drawable.icon_vip_d_date)
  map.put("icon_vip_d_invite", Res.drawable.icon_vip_d_invite)
  map.put("icon_vip_d_limit_discount", Res.drawable.icon_vip_d_limit_discount)
  map.put("icon_vip_d_nearby", Res.drawable.icon_vip_d_nearby)
  map.put("icon_vip_d_new", Res.drawable.icon_vip_d_new)
  map.put("icon_vip_d_one_invte", Res.drawable.icon_vip_d_one_invte)
  map.put("icon_vip_d_pair", Res.drawable.icon_vip_d_pair)
  map.put("icon_vip_d_route", Res.drawable.icon_vip_d_route)
  map.put("icon_vip_d_video", Res.drawable.icon_vip_d_video)
  map.put("icon_vip_d_wechat", Res.drawable.icon_vip_d_wechat)
  map.put("icon_vip_des_left", Res.drawable.icon_vip_des_left)
  map.put("icon_vip_des_right", Res.drawable.icon_vip_des_right)
  map.put("icon_vip_func_chat", Res.drawable.icon_vip_func_chat)
  map.put("icon_vip_func_heart", Res.drawable.icon_vip_func_heart)
  map.put("icon_vip_func_invite", Res.drawable.icon_vip_func_invite)
  map.put("icon_vip_func_pair", Res.drawable.icon_vip_func_pair)
  map.put("icon_wechat", Res.drawable.icon_wechat)
  map.put("icon_wpyr", Res.drawable.icon_wpyr)
  map.put("icon_xglr", Res.drawable.icon_xglr)
  // The map value keeps its own path, so the resource stored under "logo" still carries the ".xml"
  // path. It loads through the vector decoder exactly as it does when read through the property.
  map.put("logo", Res.drawable.logo)
  map.put("mask_bg", Res.drawable.mask_bg)
  map.put("permission_description_popup_bg", Res.drawable.permission_description_popup_bg)
  map.put("realauth_mark", Res.drawable.realauth_mark)
  map.put("start_bg", Res.drawable.start_bg)
  // The svg_ keys keep their prefix in the map, because a key is the full property name and says
  // nothing about file type. A lookup must use the whole string, including "svg_".
  map.put("svg_arrow_right", Res.drawable.svg_arrow_right)
  map.put("svg_btn_next_black", Res.drawable.svg_btn_next_black)
  map.put("svg_btn_next_gray", Res.drawable.svg_btn_next_gray)
  map.put("svg_choose_bg_golden", Res.drawable.svg_choose_bg_golden)
  map.put("svg_choose_bg_gray", Res.drawable.svg_choose_bg_gray)
  map.put("svg_code", Res.drawable.svg_code)
  map.put("svg_more", Res.drawable.svg_more)
  map.put("svg_phone", Res.drawable.svg_phone)
  map.put("svg_return_black", Res.drawable.svg_return_black)
  map.put("svg_tab_ground", Res.drawable.svg_tab_ground)
  map.put("svg_tab_ground_se", Res.drawable.svg_tab_ground_se)
  map.put("svg_tab_home", Res.drawable.svg_tab_home)
  map.put("svg_tab_home_se", Res.drawable.svg_tab_home_se)
  map.put("svg_tab_mine", Res.drawable.svg_tab_mine)
  map.put("svg_tab_mine_se", Res.drawable.svg_tab_mine_se)
  map.put("svg_tab_msg", Res.drawable.svg_tab_msg)
  map.put("svg_tab_msg_se", Res.drawable.svg_tab_msg_se)
  map.put("dorrenex", Res.drawable.dorrenex)
  map.put("user_info_chat", Res.drawable.user_info_chat)
  map.put("user_info_heart", Res.drawable.user_info_heart)
  map.put("user_info_mark", Res.drawable.user_info_mark)
  map.put("user_info_more", Res.drawable.user_info_more)
  map.put("user_info_reture", Res.drawable.user_info_reture)
  map.put("user_info_wechat", Res.drawable.user_info_wechat)
  map.put("vip_info_bg", Res.drawable.vip_info_bg)
  map.put("vip_info_price_bg", Res.drawable.vip_info_price_bg)
  map.put("vip_info_title_bg", Res.drawable.vip_info_title_bg)
  map.put("wechat", Res.drawable.wechat)
  map.put("cvip_task_cen", Res.drawable.cvip_task_cen)
  map.put("ec_load_black", Res.drawable.ec_load_black)
  map.put("image_dorrenex_empty", Res.drawable.image_dorrenex_empty)
  // With the usual String-keyed maps, lookups compare exactly. Asking for "Female" or "female.png"
  // finds nothing; only the bare name as written here matches.
  map.put("female", Res.drawable.female)
  map.put("male", Res.drawable.male)
  map.put("ic_ads_bottom", Res.drawable.ic_ads_bottom)
  map.put("icon_home_config_age", Res.drawable.icon_home_config_age)
  map.put("icon_home_config_height", Res.drawable.icon_home_config_height)
  // A drawable declared above without a line here still works through its property but is missing
  // from the map this function fills. A put that names a property that does not exist fails to
  // compile.
  map.put("icon_vip_d_header", Res.drawable.icon_vip_d_header)
}
