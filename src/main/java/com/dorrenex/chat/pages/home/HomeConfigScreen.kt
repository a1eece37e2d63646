/*
 * Builds the matching-preferences page: it reads the current user record from the key-value store
 * as a lifecycle-aware state and copies its age, height and type fields into local editable state.
 * The sliders, chip buttons and pickers change only that local state. Nothing is written back
 * until the confirm button is tapped. That tap either opens the diamond dialog or launches
 * saveHomeConfig with all eight local values. Zero-valued age and height fields in the record are
 * replaced by fixed defaults through the private zeroAs helper.
 */
package com.dorrenex.chat.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.BtnGrayStroke
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.ui.components.picker.rememberSingleColumnPickerState
import com.dorrenex.chat.core.ui.components.slider.WeDoubleSlider
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.pages.vip.diamondConfigDlg
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.IndexConst

import io.modifier.core.comm.platform.logd
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.core.hooks.data.useState

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Stateless entry point with no parameters; every dependency comes from Koin, KVHolder or
 * remembered Compose state, so it can be placed directly in navigation.
 */
@Composable
fun HomeConfigScreen() {
    // Tied to this composition, so a save launched from the confirm button is cancelled if the
    // page leaves the composition first.
    val coroutineScope = rememberCoroutineScope()
    // Hosts the dialog that diamondConfigDlg opens when the confirm tap is rejected.
    val dialogState = rememberDialogState()

    // Passed to saveHomeConfig untouched; this screen calls nothing on it directly.
    val vm = koinInject<UserVM>()
    // Collects the stored user record as Compose state, so every new emission recomposes the page
    // and changes the key of the seeding effect below.
    val userInfoState =
        KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle()
    val userInfoValue = userInfoState.value
    val singleColumnPickerState = rememberSingleColumnPickerState()
    // isMan is called on a value that may be null, so the extension must accept a nullable
    // receiver; its result picks which option lists are built.
    val isMan = userInfoValue.isMan()
    // The user's own body-type list is built for isMan. The "want" list and the first-date list
    // below use the negated flag. All three are remembered per isMan, so they are rebuilt only
    // when that flag flips.
    val bodyTypes = remember(isMan) { IndexConst.bodyTypes(isMan) }
    val wantBodyTypes = remember(isMan) { IndexConst.bodyTypes(!isMan) }
    val firstDateTypes = remember(isMan) { IndexConst.firstDateTypes(!isMan) }
    // Not keyed on anything, so it is read once for the lifetime of this composition.
    val seekRelationTypes = remember { IndexConst.seekRelationTypes }
    // Starting values match the slider bounds (18..60 and 140..200). They show until the seeding
    // effect copies in the stored values.
    var ageLeft by useState(18)
    var ageRight by useState(60)
    var heightLeft by useState(140)
    var heightRight by useState(200)

    // Each index must equal the index of some entry in its matching list. The pickers and labels
    // look entries up with first, which throws if no entry matches.
    var bodyTypeIndex by useState(0)
    var dateTypeIndex by useState(0)
    var seekRelationIndex by useState(0)
    var wantToKnowIndex by useState(0)

    // Keyed on the collected record, so a new record re-seeds every local field and overwrites
    // edits the user has not saved yet.
    useEffect(userInfoValue) {
        userInfoValue?.apply {
            logd("首页配置：$this")
            // A stored 0 means no value, so the slider default is used instead. Example: minAge 0
            // gives 18, and minAge 25 stays 25.
            ageLeft = minAge.zeroAs(18)
            ageRight = maxAge.zeroAs(60)
            heightLeft = minHeight.zeroAs(140)
            heightRight = maxHeight.zeroAs(200)

            // Enum-like fields are stored by their numeric value, and that value is used directly
            // as a list index key with no zero fallback.
            bodyTypeIndex = bodyType.value
            dateTypeIndex = firstDateType.value
            seekRelationIndex = seekType.value
            wantToKnowIndex = wantBodyType.value
        }
    }
    // Nothing below the back bar is drawn while the stored record is null. Inside the let block,
    // userInfoValue is smart-cast to non-null, which is what allows vipEnable to be read without a
    // null check.
    OnlyBackPage(title = "配对设置") {
        userInfoValue?.let {
            ScrollColumn(
                modifier = Modifier
                    .padding(AppThemeHolder.config.gap)
                    .fillMaxSize()
            ) {
                CenterRow {
                    ImgRes(KmpRes.drawable.icon_home_config_age)
                    H(6)
                    Text("理想对象：", style = AppThemeHolder.textStyle.title)
                }
                V(14)
                // Card for the age range: an elevated surface clipped to the shared corner shape,
                // holding a label, a two-thumb slider and the bound captions.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(8.dp, commCorner)
                        .clip(commCorner)
                        .background(AppThemeHolder.colors.surface)
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "年龄",
                        style = AppThemeHolder.textStyle.content
                    )

                    V(10)
                    // Same bounds as the age defaults and zeroAs fallbacks. A stored value outside
                    // 18..60 is handed to the slider unchanged.
                    val range = 18f..60f
                    // Each thumb reports a Float and is stored truncated with toInt, so 25.7
                    // becomes 25. Each thumb draws its own current value as its label.
                    WeDoubleSlider(
                        modifier = Modifier.padding(horizontal = 14.dp),
                        valueLeft = ageLeft.toFloat(),
                        valueRight = ageRight.toFloat(),
                        onValueChangeLeft = {
                            ageLeft = it.toInt()
                        },
                        onValueChangeRight = {
                            ageRight = it.toInt()
                        },
                        thumbLeft = {
                            CenterBox(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(AppThemeHolder.colors.appColor)
                            ) {
                                Text(
                                    text = "$ageLeft",
                                    style = AppThemeHolder.textStyle.tag.color(AppThemeHolder.colors.onAppColor)
                                )
                            }
                        },
                        thumbRight = {
                            CenterBox(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(AppThemeHolder.colors.appColor)
                            ) {
                                Text(
                                    text = "$ageRight",
                                    style = AppThemeHolder.textStyle.tag.color(AppThemeHolder.colors.onAppColor)
                                )
                            }
                        },
                        range = range
                    )

                    // Static captions for the slider ends; they are fixed text and do not follow
                    // the range value above.
                    V(10)
                    CenterRow {
                        Text(
                            text = "18",
                            style = AppThemeHolder.textStyle.des
                        )
                        H(14)
                        Text(
                            text = "60",
                            style = AppThemeHolder.textStyle.des
                        )
                    }
                }

                V(20)
                CenterRow {
                    ImgRes(KmpRes.drawable.icon_home_config_height)
                    H(6)
                    Text("理想对象：", style = AppThemeHolder.textStyle.title)
                }
                V(14)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(8.dp, commCorner)
                        .clip(commCorner)
                        .background(AppThemeHolder.colors.surface)
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "身高",
                        style = AppThemeHolder.textStyle.content
                    )

                    V(10)
                    // Height works the same way as age, but with bounds 140..200 that match the
                    // height defaults and the zeroAs fallbacks.
                    val range = 140f..200f
                    WeDoubleSlider(
                        modifier = Modifier.padding(horizontal = 14.dp),
                        valueLeft = heightLeft.toFloat(),
                        valueRight = heightRight.toFloat(),
                        onValueChangeLeft = {
                            heightLeft = it.toInt()
                        },
                        onValueChangeRight = {
                            heightRight = it.toInt()
                        },
                        thumbLeft = {
                            CenterBox(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(AppThemeHolder.colors.appColor)
                            ) {
                                Text(
                                    text = "$heightLeft",
                                    style = AppThemeHolder.textStyle.tag.color(AppThemeHolder.colors.onAppColor)
                                )
                            }
                        },
                        thumbRight = {
                            CenterBox(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(AppThemeHolder.colors.appColor)
                            ) {
                                Text(
                                    text = "$heightRight",
                                    style = AppThemeHolder.textStyle.tag.color(AppThemeHolder.colors.onAppColor)
                                )
                            }
                        },
                        range = range
                    )

                    V(10)
                    CenterRow {
                        Text(
                            text = "140",
                            style = AppThemeHolder.textStyle.des
                        )
                        H(14)
                        Text(
                            text = "200",
                            style = AppThemeHolder.textStyle.des
                        )
                    }
                    V(20)
                    Text("身材", style = AppThemeHolder.textStyle.content)
                    V(12)
                    // Body-type chips share the row width equally, because each Box has weight 1.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,

                        ) {
                        // A 12 dp spacer goes before every chip except the one whose index is 0,
                        // so the gaps appear only between chips when the list starts at index 0.
                        bodyTypes.forEach { typeBean ->
                            if (typeBean.index > 0) {
                                H(12)
                            }
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .height(30.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The selected chip is drawn black and its tap does nothing. Any
                                // other chip is drawn with a gray stroke, and tapping it moves the
                                // selection.
                                if (bodyTypeIndex == typeBean.index) {
                                    BtnBlack(typeBean.name, gap = 0.dp, textSize = 12) {

                                    }
                                } else {
                                    BtnGrayStroke(typeBean.name, gap = 0.dp, textSize = 12) {
                                        bodyTypeIndex = typeBean.index
                                    }
                                }
                            }
                        }
                    }
                    V(20)
                    Text("约会偏好", style = AppThemeHolder.textStyle.content)
                    V(12)
                    Row(
                        modifier = Modifier.height(40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Three equal-width pill fields, each showing the current choice with a
                        // down arrow and opening the shared single-column picker when tapped.
                        CenterRow(modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .border(
                                width = 1.dp,
                                color = AppThemeHolder.colors.txtGray,
                                RoundedCornerShape(20.dp)
                            )
                            .noRippleClickable {
                                // The current choice is looked up at tap time, so the picker opens
                                // with the entry that matches dateTypeIndex already selected.
                                val selectTypeBean =
                                    firstDateTypes.first { it.index == dateTypeIndex }

                                // The picker gets a title, a list copy of the options, the current
                                // entry and a label mapper. onSelect writes only the index back,
                                // and the label below then recomposes from it.
                                singleColumnPickerState.showCustomType("初次约会",
                                    firstDateTypes.toList(),
                                    selectTypeBean,
                                    contentListener = {
                                        it.name
                                    },
                                    onSelect = {
                                        dateTypeIndex = it.index
                                    }
                                )

                            }) {
                            // The label is looked up again on each recomposition instead of being
                            // cached, so it always follows dateTypeIndex.
                            val dateTypeBean =
                                firstDateTypes.first { it.index == dateTypeIndex }
                            Text(
                                text = dateTypeBean.name,
                                style = AppThemeHolder.textStyle.des
                            )
                            H(8)
                            ImgRes(KmpRes.drawable.icon_home_config_arrow_down, 12)
                        }
                        H(10)
                        CenterRow(modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .border(
                                width = 1.dp,
                                color = AppThemeHolder.colors.txtGray,
                                RoundedCornerShape(20.dp)
                            )
                            .noRippleClickable {
                                // Same picker flow as the first-date field, but it reads and
                                // writes seekRelationIndex against the list read once from
                                // IndexConst.
                                val selectTypeBean =
                                    seekRelationTypes.first { it.index == seekRelationIndex }
                                singleColumnPickerState.showCustomType("寻求关系",
                                    seekRelationTypes.toList(),
                                    selectTypeBean,
                                    contentListener = {
                                        it.name
                                    },
                                    onSelect = {
                                        seekRelationIndex = it.index
                                    })
                            }) {
                            val seekRelationTypeBean =
                                seekRelationTypes.first { it.index == seekRelationIndex }
                            Text(
                                text = seekRelationTypeBean.name,
                                style = AppThemeHolder.textStyle.des
                            )
                            H(8)
                            ImgRes(KmpRes.drawable.icon_home_config_arrow_down, 12)
                        }
                        H(10)
                        CenterRow(modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .border(
                                width = 1.dp,
                                color = AppThemeHolder.colors.txtGray,
                                RoundedCornerShape(20.dp)
                            )
                            .noRippleClickable {
                                // This picker draws from wantBodyTypes, built with the negated
                                // isMan flag. It stores the chosen index in wantToKnowIndex, which
                                // the seeding effect fills from wantBodyType.
                                val selectTypeBean =
                                    wantBodyTypes.first { it.index == wantToKnowIndex }
                                singleColumnPickerState.showCustomType("想认识",
                                    wantBodyTypes.toList(),
                                    selectTypeBean,
                                    contentListener = {
                                        it.name
                                    },
                                    onSelect = {
                                        wantToKnowIndex = it.index
                                    })
                            }) {
                            // If a stored wantBodyType value has no matching entry in the
                            // negated-flag list, first throws while this label is drawn.
                            val wantBodyTypeBean =
                                wantBodyTypes.first { it.index == wantToKnowIndex }
                            Text(
                                text = wantBodyTypeBean.name,
                                style = AppThemeHolder.textStyle.des
                            )
                            H(8)
                            ImgRes(KmpRes.drawable.icon_home_config_arrow_down, 12)
                        }
                    }
                    V(12)
                }

                V(80)
                // The only path that sends the edited values anywhere; everything above it changes
                // local state only.
                BtnBlack("确认") {
                    // When vipEnable is false, the edits stay local and the diamond config dialog
                    // is shown instead.
                    if (!userInfoValue.vipEnable) {
                        dialogState.diamondConfigDlg()
                    } else {
                        // Launched in the composition scope, because saveHomeConfig is called from
                        // a coroutine rather than inline in the click handler.
                        coroutineScope.launch {
                            // All eight local values are passed by name, including the raw slider
                            // integers. The age and height pairs are sent exactly as the thumbs
                            // last left them.
                            saveHomeConfig(bodyTypeIndex = bodyTypeIndex,
                                dateTypeIndex = dateTypeIndex,
                                seekRelationIndex = seekRelationIndex,
                                wantToKnowBodyIndex = wantToKnowIndex,
                                ageLeft = ageLeft,
                                ageRight = ageRight,
                                heightLeft = heightLeft,
                                heightRight = heightRight,
                                userVM = vm)
                        }
                    }
                }
                V(60)
            }


        }

    }
}

/**
 * Maps 0 to the given fallback and returns every other value unchanged, negatives included.
 * Example: 0.zeroAs(140) is 140, and 165.zeroAs(140) is 165.
 */
private fun Int.zeroAs(asVal: Int) =
    if (this == 0) {
        asVal
    } else {
        this

    }
