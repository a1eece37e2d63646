/*
 * Maps route strings to the Compose pages of the app graph. There are two tables: bundleMap holds
 * pages that take the navigation Bundle (many of them ignore it), and map holds pages with no
 * parameter. The init block fills both tables and prints each key. Find looks in bundleMap first,
 * falls back to map, and renders whatever it finds while being composed.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable

class ComposeNavGraphHolder_app : IComposeNavGraph {
    /**
     * Only consulted when bundleMap has no entry for the route.
     */
    val map = mutableMapOf<String, @Composable (() -> Unit)>()
    /**
     * Each entry receives the Bundle passed to Find; entries written with an underscore parameter
     * discard it.
     */
    val bundleMap = mutableMapOf<String, @Composable (Bundle?) -> Unit>()
    init {
        bundleMap["my_candy_log"] = { bundle ->
            LoggerScreen(bundle)
        }
        bundleMap["msg_chat"] = { bundle ->
            ActivityNav_CallGraph(bundle)
        }
        map["choose1"] = {
            ChooseScreen(false)
        }
        map["choose2"] = {
            ChooseScreen(true)
        }
        // This entry is stored as a value rather than a call, so ContactEntry must itself have the
        // type @Composable (Bundle?) -> Unit.
        bundleMap["contact"] = ContactEntry
        bundleMap["diamond_vip"] = {  _ ->
            VipEntryLayerPage()
        }
        bundleMap["my_feedback"] = {  _ ->
            FeedbackLayerPage()
        }
        bundleMap["choose_gender"] = {  _ ->
            ChooseGender()
        }
        bundleMap["help"] = {  _ ->
            HelpPage()
        }
        bundleMap["home_config"] = { _ ->
            HomeConfigEntry()
        }
        bundleMap["location_choose"] = {  _ ->
            LocationEntry()
        }
        bundleMap["location_preview"] = {  bundle ->
            LayerPageLocationPreview(bundle)
        }
        bundleMap["login2"] = {  _ ->
            LoginEntry2()
        }
        map["login1"] = {
            LoginEntry1()
        }
        bundleMap["my_album"] = {  _ ->
            MyAlbumPage()
        }
        map["my_beauty"] = {
            MyBeautyEntry()
        }
        bundleMap["my_black"] = {  _ ->
            MyBlackEntry()
        }
        bundleMap["my_candy"] = {  _ ->
            MyCandyLayerPage()
        }
        bundleMap["my_edit"] = {  bundle ->
            LayerMyEdit(bundle)
        }
        bundleMap["my_heart"] = {  _ ->
            MyHeart()
        }
        bundleMap["my_invite"] = {  _ ->
            LayerMyInvite()
        }
        map["my_notification"] = {
            MyNotification()
        }
        bundleMap["real_auth"] = {  _ ->
            RealAuthPage()
        }
        bundleMap["my_setting"] = {  _ ->
            SettingPage()
        }
        bundleMap["my_task"] = {  _ ->
            MyTaskPage()
        }
        bundleMap["my_timeline"] = {  _ ->
            MyTimeLinePage()
        }
        bundleMap["pay_fee"] = { _ ->
            LayerPagePayFee()
        }
        map["reg_set_info"] = {
            RegSetInfo()
        }
        bundleMap["user_report"] = {  bundle ->
            LayerUserReport(bundle)
        }
        bundleMap["user_report_type_choose"] = {  bundle ->
            LayerUserReportTypeChoose(bundle)
        }
        map["root"] = {
            ShortcutRouteGraph()
        }
        map["send_red_packet"] = {
            LayerSendRedPacket()
        }
        bundleMap["msg_service"] = { _ ->
            MsgService()
        }
        bundleMap["task_add"] = { _ ->
            LayerTaskAdd()
        }
        bundleMap["my_task_center"] = { _ ->
            com.dorrenex.chat.module.setting.task.pageTaskCenter.LayerMyTaskCenter()
        }
        bundleMap["task_custom"] = { _ ->
            LayerTaskCustom()
        }
        bundleMap["task_detail"] = {  _ ->
            LayerTaskDetail()
        }
        bundleMap["timeline_add"] = { _ ->
            LayerTimelineAdd()
        }
        bundleMap["user_album"] = {  _ ->
            LayerUserTimeLine()
        }
        bundleMap["user_info"] = {  bundle ->
            UserInfo(bundle)
        }
        bundleMap["user_task"] = {  bundle ->
            LayerUserTaskList(bundle)
        }
        map["vip"] = {
            LayerVipEntry()
        }
        // Prints one line per registered key to standard output each time a holder is constructed.
        map.forEach {
            println("Nav hasRoute: ${it.key}", )
        }
        bundleMap.forEach {
            println("Nav bundleMap hasRoute: ${it.key}")
        }
    }

    @Composable
    override fun Find(route: String, bundle: Bundle?): Unit? {
        // bundleMap takes precedence, so if a key were in both tables the map entry would never
        // run.
        val composable: (@Composable (Bundle?) -> Unit)? = bundleMap[route]
        // Returns Unit when a page was rendered and null when neither table has the route. For
        // example, "choose1" falls through to map and returns Unit, while an unknown route returns
        // null, which ActivityNav turns into the 404 box.
        return composable?.let { it(bundle) }
            ?: map[route]?.invoke()
    }
}
