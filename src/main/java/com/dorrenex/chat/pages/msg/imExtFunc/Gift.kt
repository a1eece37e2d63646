/*
 * Holds one fixed top-level catalogue of twenty-four gifts, each a GiftItemBean built from a
 * drawable resource, a display name and an integer price.
 */
package com.dorrenex.chat.pages.msg.imExtFunc

import com.dorrenex.chat.R

/**
 * The array is not sorted by price: the first eight entries rise from 10 to 5200, then the list
 * restarts at 10. The prices 10, 88 and 288 each appear twice, so a price alone does not identify
 * a gift; the array position or name does.
 */
val giftList = arrayOf<GiftItemBean>(
  GiftItemBean(R.drawable.gift_bbt, "棒棒糖", 10),
  GiftItemBean(R.drawable.gift_kiss, "亲吻", 88),
  GiftItemBean(R.drawable.gift_cg, "唇膏", 188),
  GiftItemBean(R.drawable.gift_xb, "香槟", 288),
  GiftItemBean(R.drawable.gift_mg, "玫瑰", 388),
  GiftItemBean(R.drawable.gift_bbx, "抱抱熊", 520),
  GiftItemBean(R.drawable.gift_zxzm, "仲夏之梦", 1314),
  GiftItemBean(R.drawable.gift_fj, "飞机", 5200),
  GiftItemBean(R.drawable.gift_dzh, "打招呼", 10),
  GiftItemBean(R.drawable.gift_sx, "手心", 88),
  GiftItemBean(R.drawable.gift_qs, "情书", 288),
  GiftItemBean(R.drawable.gift_qq, "气球", 521),
  GiftItemBean(R.drawable.gift_xyjl, "幸运锦鲤", 1688),
  GiftItemBean(R.drawable.gift_sjx, "水晶鞋", 2888),
  GiftItemBean(R.drawable.gift_lxy, "流星雨", 5210),
  GiftItemBean(R.drawable.gift_lbjl, "兰博基尼", 7888),
  GiftItemBean(R.drawable.gift_srdg, "生日蛋糕", 2998),
  GiftItemBean(R.drawable.gift_smlw, "神秘礼物", 3998),
  GiftItemBean(R.drawable.gift_xx, "训行", 5988),
  GiftItemBean(R.drawable.gift_jryt, "假日游艇", 6988),
  GiftItemBean(R.drawable.gift_hj, "火箭", 6998),
  GiftItemBean(R.drawable.gift_ns, "女神", 7998),
  GiftItemBean(R.drawable.gift_bs, "别墅", 8988),
  GiftItemBean(R.drawable.gift_mhcb, "梦幻城堡", 9988),
)
