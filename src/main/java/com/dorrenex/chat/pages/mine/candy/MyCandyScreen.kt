/*
 * Shows the user's candy balance above a two-column grid of purchase options. When the profile is
 * loaded and the account is not male, candy-priced membership redemption cells come first,
 * followed by money recharge packs. The balance is copied from the profile flow in KVHolder.
 * OrderVM is asked once per uid whether a test recharge pack should appear, and the pack list is
 * rebuilt when that answer changes. If teen mode is on, the screen shows a tip and navigates back
 * instead.
 */
package com.dorrenex.chat.pages.mine.candy

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.BtnBlackSize
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.RightTextPage
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.data.feature.candy.CandyVM
import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import org.koin.compose.koinInject

/**
 * Module-level redemption options, not remembered per composition. The grid reads them by index
 * and only when the profile is loaded and the account is not male.
 */
private val chargeList = arrayListOf<CandyUseItem>(
    CandyUseItem( KmpRes.drawable.icon_vip_d_pair, "1个月钻石会员",98, 1),
    CandyUseItem( KmpRes.drawable.icon_vip_d_pair, "3个月钻石会员",168, 3),
    CandyUseItem(KmpRes.drawable.icon_vip_d_pair, "1年钻石会员", 198, 12),
)

/**
 * A single redemption cell. The border uses the same rounded shape as the clip, so the outline
 * follows the corners. The cell is filled with candyYellow only while selected. throttleClick
 * limits how often repeated taps reach onClick.
 */
@Composable
internal fun MyCandyForWoManScreenItem(
    item : CandyUseItem,
    selected : Boolean,
    onClick : () -> Unit,
){
    CenterColumn(
        modifier = Modifier.clip(AppThemeHolder.config.roundSmall)
            .border(1.dp,
                AppThemeHolder.colors.dividerColor,
                AppThemeHolder.config.roundSmall
            )
            .background(
                if(selected) AppThemeHolder.colors.candyYellow else Color.Transparent
            )
            .throttleClick { onClick() }
            .padding(vertical = 12.dp),

        ) {
        ImgRes(item.iconRes, 30)
        V(9)
        Text(text = item.title, style = AppThemeHolder.textStyle.content.size(12).color(Color(0xFFC9955C)))
        V(9)
        // The label is built from the candy price; for example, 168 renders as "168糖果兑换".
        BtnBlackSize("${item.candyNum}糖果兑换", 14)
    }

}

/**
 * A single recharge pack cell: an optional corner tag, the candy amount with its description, and
 * the price right-aligned after the HS spacer.
 */
@Composable
internal fun MyCandyChargeItem(
    item : CandyChargeItem,
    selected : Boolean,
    onClick : () -> Unit,
){
    Column(
        modifier = Modifier
            .clip(AppThemeHolder.config.roundSmall)
            .border(1.dp,
                AppThemeHolder.colors.dividerColor,
                AppThemeHolder.config.roundSmall
            )
            .background(
                if(selected) AppThemeHolder.colors.candyYellow else Color.Transparent
            )
            .throttleClick { onClick() },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Only the top-start corner is rounded, so the badge sits in the cell's corner. It turns
        // the error color only for a non-blank tag. The padding and the empty Text still take
        // space, which keeps cells with and without tags at the same height.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = AppThemeHolder.config.radiusSmall))
                .background(
                    if (item.tag.isNullOrBlank()) Color.Transparent else AppThemeHolder.colors.error
                )
                .padding(horizontal = 5.dp, vertical = 2.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(item.tag ?: "", style = AppThemeHolder.textStyle.des.surfaceColor())
        }
        V(5)
        CenterRow(
            modifier = Modifier.padding(horizontal = 12.dp),
        ) {
            H(5)
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Center) {
                CenterRow {
                    ImgRes(KmpRes.drawable.icon_candy_only, 15)
                    H(5)
                    Text(item.candyNum.toString(), style = AppThemeHolder.textStyle.content.size(16))
                }
                V(2)
                Text(item.des ?: "", style = AppThemeHolder.textStyle.des)
            }
            HS()
            Text("¥", style = AppThemeHolder.textStyle.des)
            // Drops a trailing ".0" from the string form; for example, 98.0 prints as "98" while
            // 98.5 stays "98.5".
            Text(
                item.money.toString().removeSuffix(".0"),
                style = AppThemeHolder.textStyle.content.size(22).bold()
            )
        }
        V(17)
    }
}

/**
 * Pushes this screen's route onto the navigator.
 */
fun navToMyCandyScreen(
) {
    Nav.to(Destinations.Mine.CandyScreenRoute)
}

@Composable
fun MyCandyScreen() {
    val scope = rememberCoroutineScope()
    val dialogState = rememberDialogState()
    val vm = koinInject<CandyVM>()
    val orderVM = koinInject<OrderVM>()
    val userVM = koinInject<UserVM>()
    // Starts as null until the flow emits. While it is null, the balance stays at 0 and the
    // redemption cells are hidden.
    val mineInfo by KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle(null)
    // The test recharge option is only checked on Android and HarmonyOS
    val useServerTestRecharge = remember {
        // Computed once for the composition; the OS name is compared case-sensitively against
        // these exact strings.
        val appOS = ThisPlatform.getAppReq().os
        appOS == "android" || appOS == "HarmonyOS"
    }
    val uid = KVHolder.uid
    // Keyed on uid, so switching accounts resets the flag to false before the effect below checks
    // again.
    val (showTestCandyRecharge, setShowTestCandyRecharge) = remember(uid) { mutableStateOf(false) }
    useEffect(uid){
        // Teen mode is read once from the flow's current value when uid changes; it is not
        // observed afterwards.
        if(KVHolder.teenMode.asStateFlow().value){
            TipNotifier.notifyTipEvent("青少年模式已开启，请勿使用此功能")
            Nav.back()
        }else{
            if (useServerTestRecharge && uid.isNotBlank()) {
                val enabled= orderVM.isTestCandyRechargeEnabled()
                // Ignore the result if the account changed while the request was running
                setShowTestCandyRecharge(uid == KVHolder.uid && enabled)
            }
        }
    }
    // Starts at 0f, so "糖果：0.0" shows until the profile arrives. A Float prints with a decimal, so
    // 12f shows as "12.0".
    val (candyNum,setCandyNum) = useState(0f);
    useEffect(mineInfo){
        mineInfo?.let { setCandyNum(it.candy) }
    }
    // Rebuilt only when showTestCandyRecharge changes. The first argument is the candy count and
    // the second is amountFen. When enabled, the test pack is inserted second. Candy counts must
    // stay distinct because they are used as grid keys.
    val candyChargeList = remember(showTestCandyRecharge){
        buildList<CandyChargeItem> {
            add(CandyChargeItem(30,600))
            if (showTestCandyRecharge) {
                add(CandyChargeItem(100,1, des = "测试"))
            }
            add(CandyChargeItem(150,3000))
            add(CandyChargeItem(500,9800,"加赠10个", "最多购买"))
            add(CandyChargeItem(1260,24800,"加赠20个"))
            add(CandyChargeItem(1970,38800,"加赠30个"))
            add(CandyChargeItem(4060,79800,"加赠70个"))
            add(CandyChargeItem(5094,139800,"加赠120个"))
            add(CandyChargeItem(10190,199800,"加赠200个"))
        }
    }
    // The initial selection is the 9800-fen pack (500 candies, tagged 最多购买). first throws if no
    // pack has that amount, so that entry must stay in the list.
    val (selectedItem, setSelectedItem) = useState(
        candyChargeList.first { it.amountFen == 9800 }
    )

    // The right-side "糖果记录" text is wired through onBack to navToCandyLogScreen.
    RightTextPage(
        "我的糖果",
        text = "糖果记录",
        textColor = AppThemeHolder.colors.secondaryColor,
        onBack = { navToCandyLogScreen() },
        values = PaddingValues(vertical = 10.dp),
    ){
        Column(
            Modifier.padding(AppThemeHolder.config.gap),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header card's height follows its width; for example, a 345dp width gives a 160dp
            // height.
            CenterColumn(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.15625f)
                    .shadow(8.dp, AppThemeHolder.config.roundSmall)
                    .clip(AppThemeHolder.config.roundSmall)
                    .background(AppThemeHolder.colors.surface)
                    .padding(vertical = 12.dp),
            ){
                ImgRes(KmpRes.drawable.icon_mine_candy, modifier = Modifier.size(88.dp))
                V(8)
                BtnBlackSize("糖果：${candyNum}", )
            }
            V(20)
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(11.dp)
            ){
                // Inside the items lambda, it is the item index, not the profile captured here.
                mineInfo?.let{
                    if(!it.isMan()){
                        // MyCandyGridItemContent returns a function, which is called with the grid
                        // item scope and index. It also receives setCandyNum, which lets it change
                        // the displayed balance.
                        items(chargeList.size) { MyCandyGridItemContent(chargeList, dialogState, scope, vm, setCandyNum)(this, it) }
                    }
                }

                // Lazy grid keys must be unique, so a duplicate candy count in candyChargeList
                // would fail at runtime.
                items(candyChargeList.size, key = { candyChargeList[it].candyNum }) {
                    // The selection state lives in this screen; each cell gets the current
                    // selectedItem and its setter rather than tracking selection itself.
                    ChargeItemCell(candyChargeList, selectedItem, setSelectedItem, dialogState, orderVM, scope)(this, it)
                }
            }
        }
    }
}
