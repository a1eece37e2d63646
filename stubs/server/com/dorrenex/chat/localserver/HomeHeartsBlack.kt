// Part of the local replacement of the app's backend (not the real server): home lists, chats, hearts, black list.
package com.dorrenex.chat.localserver

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.modifier.kmp.chat.pb.PbBlackStatusReq
import io.modifier.kmp.chat.pb.PbBlackStatusResp
import io.modifier.kmp.chat.pb.PbBlackUserCountResp
import io.modifier.kmp.chat.pb.PbBlackUserListResp
import io.modifier.kmp.chat.pb.PbBlackUserReq
import io.modifier.kmp.chat.pb.PbContactCountResp
import io.modifier.kmp.chat.pb.PbContactInfo
import io.modifier.kmp.chat.pb.PbContactListResp
import io.modifier.kmp.chat.pb.PbHeartReq
import io.modifier.kmp.chat.pb.PbHeartResp
import io.modifier.kmp.chat.pb.PbHeartStatusReq
import io.modifier.kmp.chat.pb.PbHeartStatusResp
import io.modifier.kmp.chat.pb.PbHeartType
import io.modifier.kmp.chat.pb.PbHeartUserCountResp
import io.modifier.kmp.chat.pb.PbHeartUserListResp
import io.modifier.kmp.chat.pb.PbHomeDetailResp
import io.modifier.kmp.chat.pb.PbHomeListItem
import io.modifier.kmp.chat.pb.PbHomeListResp
import io.modifier.kmp.chat.pb.PbHomeListType
import io.modifier.kmp.chat.pb.PbHomeVideoListResp
import io.modifier.kmp.chat.pb.PbIsBlackUserResp
import io.modifier.kmp.chat.pb.PbReviewStatus
import io.modifier.kmp.chat.pb.PbTryChatResp
import io.modifier.kmp.chat.pb.PbUnBlackUserReq
import java.time.LocalDate
import java.time.ZoneId

internal fun startOfToday(): Long = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

/** Users [me] may meet: others with a finished profile, of the other gender, not blocked either way. */
internal fun Store.candidates(me: User) = live().filter {
    it.uid != me.uid && it.complete && !blocked(me.uid, it.uid) &&
        (me.profile.setGenderMs == 0L || it.profile.gender != me.profile.gender)
}

/** New chats [me] started today. */
internal fun Store.chatsStartedToday(me: User) =
    contacts.count { (k, c) -> k.first == me.uid && c.initiator == me.uid && c.createdMs >= startOfToday() }

/**
 * Whether [me] may chat with [other]: 200 (a contact is made for both), 460 (real-name
 * verification first) or 403 with a reason. A man's new chats a day follow his class (registered,
 * fee paid, VIP); a woman without real-name verification has a few.
 */
internal fun Store.chatGate(me: User, other: User): Pair<Int, String> {
    if (me.uid == other.uid) return 403 to "不能和自己聊天"
    if (me.profile.setGenderMs > 0 && other.profile.setGenderMs > 0 && me.profile.gender == other.profile.gender) return 403 to "不能和TA聊天"
    if (blocked(me.uid, other.uid)) return 403 to "对方不接收你的消息"
    if ((me.uid to other.uid) in contacts) return 200 to ""
    val used = chatsStartedToday(me)
    val c = server.config
    if (me.isMan) {
        val limit = if (me.isVip) c.vipChatCount else if (me.isPayFee) c.feeChatCount else c.regChatCount
        if (used >= limit) return 403 to "今日搭讪次数已用完"
    } else if (!me.isRealAuth && used >= c.womanRealAuthChatCount) {
        return 460 to "完成真人认证后才能聊天"
    }
    val t = now()
    contacts[me.uid to other.uid] = Contact(t, t, me.uid)
    contacts[other.uid to me.uid] = Contact(t, t, me.uid)
    return 200 to ""
}

private fun Store.homeItem(u: User, me: User) = PbHomeListItem(
    user = view(u, me),
    timelineDesc = timelines.values.lastOrNull { it.uid == u.uid && !it.deletedYet }?.content.orEmpty(),
    lastActiveDesc = activeDesc(u.lastActiveMs),
    isHearted = (me.uid to u.uid) in hearts,
    albums = albums.values.filter { it.uid == u.uid && it.status == PbReviewStatus.approved }.take(6),
)

internal fun Route.homeHeartBlackRoutes(s: LocalServer) {
    pb(s, HttpMethod.Get, "home/list") {
        val all = store.candidates(me)
        val sorted = when (PbHomeListType.fromValue(q("type").toIntOrNull() ?: 0)) {
            PbHomeListType.homeNearBy -> all.filter { distanceKm(me, it) > 0 }.sortedBy { distanceKm(me, it) }
            PbHomeListType.homeNewest -> all.sortedByDescending { it.createdMs }
            else -> all.sortedByDescending { it.lastActiveMs }
        }
        ok(PbHomeListResp(currentPage = page, hasNext = sorted.size > page * pageSize, items = sorted.paged().map { store.homeItem(it, me) }))
    }
    pb(s, HttpMethod.Get, "home/videoList") {
        val ids = store.candidates(me).map { it.uid }.toSet()
        ok(PbHomeVideoListResp(items = store.albums.values.filter { it.isVideo && it.uid in ids }.reversed().paged()))
    }
    pb(s, HttpMethod.Get, "home/detail") {
        val u = store.user(q("uid"))
        ok(PbHomeDetailResp(
            user = store.view(u, me), isBlack = (me.uid to u.uid) in store.blacks,
            albums = store.albums.values.filter { it.uid == u.uid },
            timelines = store.timelines.values.filter { it.uid == u.uid && !it.deletedYet }.reversed(),
        ))
    }
    pb(s, HttpMethod.Post, "im/tryChat") {
        val other = store.user(q("strId"))
        val (code, reason) = store.chatGate(me, other)
        if (code == 460) fail(reason, 460)
        ok(PbTryChatResp(uid = other.uid, chatCount = store.chatsStartedToday(me), code = code), reason.ifEmpty { "成功" })
    }
    pb(s, HttpMethod.Get, "im/contactCount") { ok(PbContactCountResp(count = store.contacts.keys.count { it.first == me.uid })) }
    pb(s, HttpMethod.Get, "im/contactList") {
        val mine = store.contacts.filter { it.key.first == me.uid }.entries.sortedByDescending { it.value.updatedMs }
        ok(PbContactListResp(total = mine.size, list = mine.paged().map { (k, c) ->
            PbContactInfo(
                uid = me.uid, otherUid = k.second, isBlack = k in store.blacks, blackAtMs = store.blacks[k] ?: 0,
                createdAtMs = c.createdMs, updatedAtMs = c.updatedMs,
            )
        }))
    }
    pb(s, HttpMethod.Post, "im/black") {
        val other = store.user(body(PbBlackUserReq.ADAPTER).otherUid)
        if (other.uid == me.uid) fail("不能拉黑自己")
        store.blacks.putIfAbsent(me.uid to other.uid, now())
        ok()
    }
    pb(s, HttpMethod.Post, "im/unBlack") { store.blacks -= me.uid to body(PbUnBlackUserReq.ADAPTER).otherUid; ok() }
    pb(s, HttpMethod.Post, "im/blackStatus") {
        ok(PbBlackStatusResp(blackUidList = body(PbBlackStatusReq.ADAPTER).uids.filter { (me.uid to it) in store.blacks }))
    }
    pb(s, HttpMethod.Get, "im/isBlack") { ok(PbIsBlackUserResp(isBlack = (me.uid to q("strId")) in store.blacks)) }
    pb(s, HttpMethod.Get, "im/blackCount") { ok(PbBlackUserCountResp(count = store.blacks.keys.count { it.first == me.uid })) }
    pb(s, HttpMethod.Get, "im/blackList") {
        val ids = store.blacks.keys.filter { it.first == me.uid }.map { it.second }.reversed()
        ok(PbBlackUserListResp(total = ids.size, blackUidList = ids.paged()))
    }
    pb(s, HttpMethod.Post, "heart/add") {
        val other = store.user(body(PbHeartReq.ADAPTER).otherUid)
        if (other.uid == me.uid || store.blocked(me.uid, other.uid)) fail("不能心动TA")
        if ((me.uid to other.uid) !in store.hearts) {
            val today = store.hearts.count { (k, ms) -> k.first == me.uid && ms >= startOfToday() }
            if (today >= if (me.isVip) s.config.vipHeartCount else s.config.feeHeartCount) fail("今日心动次数已用完")
            store.hearts[me.uid to other.uid] = now()
        }
        ok()
    }
    pb(s, HttpMethod.Post, "heart/delete") { store.hearts -= me.uid to body(PbHeartReq.ADAPTER).otherUid; ok() }
    pb(s, HttpMethod.Post, "heart/status") {
        ok(PbHeartStatusResp(map = body(PbHeartStatusReq.ADAPTER).uids.associateWith { (me.uid to it) in store.hearts }))
    }
    pb(s, HttpMethod.Get, "heart/list") {
        val list = store.heartsOf(me, q("type").toIntOrNull() ?: 0)
        ok(PbHeartUserListResp(total = list.size, list = list.paged().map { (k, ms) ->
            val other = if (k.first == me.uid) k.second else k.first
            PbHeartResp(uid = k.first, heartUid = k.second, createMs = ms, user = store.users[other]?.let { store.view(it, me) })
        }))
    }
    pb(s, HttpMethod.Get, "heart/count") {
        ok(PbHeartUserCountResp(uid = me.uid, count = store.heartsOf(me, q("type").toIntOrNull() ?: 0).size))
    }
}

/** Hearts to [me] (type heartHeartMe) or from [me] (heartMeHeart), newest first. */
private fun Store.heartsOf(me: User, type: Int) = hearts.entries.filter { (k, _) ->
    when (type) {
        PbHeartType.heartHeartMe.value -> k.second == me.uid
        PbHeartType.heartMeHeart.value -> k.first == me.uid
        else -> false
    } && users[k.first]?.cancelled == false && users[k.second]?.cancelled == false
}.map { it.key to it.value }.reversed()
