/*
 * Defines the fixed gift catalogue as one top-level array of GiftItemBean, each pairing a
 * drawable, a display name and an integer price.
 */
package com.dorrenex.chat.pages.msg.im.imExtFunc

import com.dorrenex.chat.res.KmpRes

/**
 * Entries form three blocks of eight, each sorted by ascending price. Prices repeat across blocks
 * (10 and 88 occur twice), so price alone is not a unique key. Because this is an Array, any code
 * can reassign its elements at runtime.
 */
val giftList = arrayOf(
    GiftItemBean(KmpRes.drawable.gift_bbt, "棒棒糖", 10),
    GiftItemBean(KmpRes.drawable.gift_kiss, "亲吻", 88),
    GiftItemBean(KmpRes.drawable.gift_cg, "唇膏", 188),
    GiftItemBean(KmpRes.drawable.gift_xb, "香槟", 288),
    GiftItemBean(KmpRes.drawable.gift_mg, "玫瑰", 388),
    GiftItemBean(KmpRes.drawable.gift_bbx, "抱抱熊", 520),
    GiftItemBean(KmpRes.drawable.gift_zxzm, "仲夏之梦", 1314),
    GiftItemBean(KmpRes.drawable.gift_fj, "飞机", 5200),


    GiftItemBean(KmpRes.drawable.gift_dzh, "打招呼", 10),
    GiftItemBean(KmpRes.drawable.gift_sx, "手心", 88),
    GiftItemBean(KmpRes.drawable.gift_qs, "情书", 288),
    GiftItemBean(KmpRes.drawable.gift_qq, "气球", 521),
    GiftItemBean(KmpRes.drawable.gift_xyjl, "幸运锦鲤", 1688),
    GiftItemBean(KmpRes.drawable.gift_sjx, "水晶鞋", 2888),
    GiftItemBean(KmpRes.drawable.gift_lxy, "流星雨", 5210),
    GiftItemBean(KmpRes.drawable.gift_lbjl, "兰博基尼", 7888),

    GiftItemBean(KmpRes.drawable.gift_srdg, "生日蛋糕", 2998),
    GiftItemBean(KmpRes.drawable.gift_smlw, "神秘礼物", 3998),
    GiftItemBean(KmpRes.drawable.gift_xx, "训行", 5988),
    GiftItemBean(KmpRes.drawable.gift_jryt, "假日游艇", 6988),
    GiftItemBean(KmpRes.drawable.gift_hj, "火箭", 6998),
    GiftItemBean(KmpRes.drawable.gift_ns, "女神", 7998),
    GiftItemBean(KmpRes.drawable.gift_bs, "别墅", 8988),
    GiftItemBean(KmpRes.drawable.gift_mhcb, "梦幻城堡", 9988),
)
