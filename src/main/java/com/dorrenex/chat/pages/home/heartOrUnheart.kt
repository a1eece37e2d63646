/*
 * Flips the tapped item's heart flag in that page's paging at once, then confirms the change with
 * the server through heartVM. If the request fails, the paging flag is set back and the function
 * returns; on success, HeartCache is updated and the flag is applied again.
 */
package com.dorrenex.chat.pages.home

import com.dorrenex.chat.comm.tipDlg
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.data.feature.user.HeartVM
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.data.process.cache.HeartCache
import com.dorrenex.chat.pages.vip.diamondVipTipDlg
import com.dorrenex.chat.pages.vip.feeTipDlg

import io.modifier.kmp.chat.pb.PbHomeListItem
import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * 发送爱心到用户
 * @param config 主页配置
 * @param pageIndex 页面下标
 * @param item 点击的item
 * @param heartVM viewModel
 */
suspend fun heartOrUnheart(
    config: HomePageConfig,
    pageIndex: Int,
    item: PbHomeListItem,
    heartVM: HeartVM,
    uJson: PbUserInfoResp,
    dialogState: DialogState,
) {

    // 点爱心或取消喜欢
    config.getPaging(pageIndex).modify {
        // toggleHeart returns copies, so item keeps the isHearted value it had before the tap, and
        // the branch below relies on that.
        toggleHeart(it, item)
    }
    // 喜欢，确认发送爱心到服务器
    if (!item.isHearted) {
        // Throws if the item has no user or uid.
        val code = heartVM.heart(item.user?.uid!!)
        when (code) {
            999 -> { // 心动次数不足
                // A VIP user gets only a plain tip; otherwise the diamond VIP tip is shown if
                // isPayFee is set or isMan() is false, else the fee tip.
                if (uJson.vipEnable)
                    dialogState.tipDlg("今天对太多人心动了，明天再试试吧")
                else {
                    if (uJson.isPayFee || !uJson.isMan()) {
                        dialogState.diamondVipTipDlg("心动次数不足")
                    } else {
                        dialogState.feeTipDlg("心动次数不足")
                    }
                }
                config.getPaging(pageIndex).modify {
                    unheartMatching(it, item)
                }
                return
            }

            // Only 200 goes on to the cache update below.
            200 -> {} // 成功，无事发生
            else -> { // 未知错误，放弃本地更新状态
                config.getPaging(pageIndex).modify {
                    unheartMatching(it, item)
                }
                return
            }
        }
        // 追加本地状态 -- 感兴趣列表
        HeartCache.update(item.user?.uid!!, true)
        // 配对标识
        config.getPaging(pageIndex).modify {
            heartMatching(it, item)
        }
    } else {
        // 取消喜欢
        val ok = heartVM.unHeart(item.user?.uid!!)
        // The unheart failed, so restore the hearted flag that the toggle cleared.
        if (!ok) {
            config.getPaging(pageIndex).modify {
                heartMatching(it, item)
            }
            return
        }
        // 追加本地状态 -- 我喜欢的

        HeartCache.update(item.user?.uid ?: "", false)
        // 取消配对标识
        config.getPaging(pageIndex).modify {
            unheartMatching(it, item)
        }
    }
}
