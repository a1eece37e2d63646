/*
 * Builds the form for creating a timeline entry, either a location check-in or an invite, chosen
 * by the route's type string that the two nav helpers pass in. Date, time, budget, content and the
 * submit flag live in local Compose state, while the location is read from
 * TimelineAddLocationHolder's flow. An effect recomputes whether submitting is allowed whenever
 * content, location, budget or the timestamp change. The submit button builds a PbTimelineAddReq
 * from that state and sends it through TimelineVM.addTimeline; a non-blank id then leads to the
 * matching list screen.
 */
package com.dorrenex.chat.pages.ground.timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.comm.VS
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.datePicker.rememberDatePickerState
import com.dorrenex.chat.core.ui.components.datePicker.rememberTimePickerState
import com.dorrenex.chat.core.ui.components.digitalkeyboard.DigitalKeyboardConfirmOptions
import com.dorrenex.chat.core.ui.components.digitalkeyboard.WeDigitalKeyboard
import com.dorrenex.chat.core.ui.components.picker.rememberSingleColumnPickerState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.timeline.TimelineVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil
import com.dorrenex.chat.platform.mapToLocationJson
import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.TimelineTypes
import com.dorrenex.chat.shared.beans.toPb
import com.dorrenex.chat.shared.fullTime
import com.dorrenex.chat.shared.nowChainLocalDateTime
import io.modifier.compat.time.toSystemTimestamp
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.utils.KmpBackHandler
import io.modifier.kmp.chat.pb.PbTimeLineType
import io.modifier.kmp.chat.pb.PbTimelineAddReq
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.encodeToString
import org.koin.compose.koinInject

/**
 * Opens the form in check-in mode; TimelineAddScreen treats any type other than "invite" this way.
 */
fun navToAddMark() {
    Nav.to(Destinations.Ground.TimelineAddScreenRoute("mark"))
}

/**
 * Opens the form in invite mode, which adds the budget row and the budget check.
 */
fun navToAddInvite() {
    Nav.to(Destinations.Ground.TimelineAddScreenRoute("invite"))
}

@Composable
fun TimelineAddScreen(route: Destinations.Ground.TimelineAddScreenRoute) {
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }

    // Only the exact string "invite" selects invite mode; every other value falls back to mark.
    val isInvite = route.type == "invite"
    val typeValue =
        if (isInvite) TimelineTypes.invite
        else TimelineTypes.mark

    val vm: TimelineVM = koinInject()
    val pickerState = rememberSingleColumnPickerState()

    // Date and time are held separately so each picker edits its own half; both start from the
    // current local date-time.
    val (date, setDate) = useState(nowChainLocalDateTime().date)
    val datePickerState = rememberDatePickerState()

    val (time, setTime) = useState(nowChainLocalDateTime().time)
    val timePickerState = rememberTimePickerState()
    // Remembered with date and time as keys, so the timestamp is rebuilt when either half changes.
    // Its value is what the time row shows and what the request sends as contentMs.
    val dateTime = remember(date, time) { derivedStateOf { LocalDateTime(date, time).toSystemTimestamp() } }

    // Budget is kept as the raw keyboard text, starting at "50", and is parsed only for validation
    // and submit.
    val (budget, setBudget) = useState("50")
    var budgetInputVisible by remember { mutableStateOf(false) }
    // While the numeric keyboard is up, back only hides it instead of leaving the page.
    KmpBackHandler(budgetInputVisible) { budgetInputVisible = false }
    val (content, setContent) = useState("")
    val (allowSubmit, setAllowSubmit) = useState(false)
    // Location is null until a value is published to the holder's flow, which is collected only
    // while the lifecycle is active.
    val location = TimelineAddLocationHolder.locationFlow.collectAsStateWithLifecycle().value

    // Submitting requires content and a location; invites also need a numeric budget
    useEffect(
        content,
        location,
        budget,
        dateTime.value
    ) {
        val hasLocation = location != null
        // For example, "50" parses to 50.0 and passes, while "" yields null and blocks an invite.
        val budgetOk = budget.toDoubleOrNull() != null

        if (isInvite) setAllowSubmit(content.isNotBlank() && hasLocation && budgetOk)
        else setAllowSubmit(content.isNotBlank() && hasLocation)
    }

    // Confirm and hide both only close the keyboard, because each keystroke has already been
    // written to budget through onChange.
    WeDigitalKeyboard(
        visible = budgetInputVisible,
        value = budget,
        allowDecimal = true,
        options = DigitalKeyboardConfirmOptions(AppThemeHolder.colors.appColor),
        onHide = {
            budgetInputVisible = false
        },
        onConfirm = {
            budgetInputVisible = false
        },
        onChange = {
            setBudget(it)
        }
    )

    OnlyBackPage(
        title = if (isInvite) "一起逛逛" else "位置打卡",
    ) {
        Column(
            modifier = Modifier.navigationBarsPadding().padding(horizontal = AppThemeHolder.config.gap),
            Arrangement.Top,
            Alignment.Start
        ) {
            V(10)
            Column(
                Modifier.shadow(elevation = 8.dp, shape = commCorner).clip(shape = commCorner)
                    .background(AppThemeHolder.colors.surface).clickableWithoutRipple {
                        // Tapping empty space in the card also dismisses the budget keyboard.
                        budgetInputVisible = false
                    }, Arrangement.Top, Alignment.Start
            ) {
                // Every row except budget closes the keyboard first so it doesn't stay open over a
                // picker.
                MenuItem(title = "内容", description = content, roundTop = true) {
                    budgetInputVisible = false
                    val inviteTypeDropNames = IndexConst.inviteTypes.map { it.name }
                    // The picker always opens at index 0, and the chosen invite type's name
                    // becomes the content text.
                    pickerState.show(items = inviteTypeDropNames, initialIndex = 0) { index ->
                        setContent(IndexConst.inviteTypes[index].name)
                    }
                }
                MenuItem(title = "时间", description = dateTime.value.fullTime(), noRound = true) {
                    budgetInputVisible = false
                    // The time picker is opened only from the date callback, so time is asked for
                    // only after a date has been picked.
                    datePickerState.show(
                        date
                    ) { pickedDate ->
                        setDate(pickedDate)
                        timePickerState.show(time) { pickedTime ->
                            setTime(pickedTime)
                        }
                    }
                }
                if (isInvite) {
                    MenuItem(title = "预算", description = budget, bordered = budgetInputVisible, noRound = true) {
                        // Any focused input loses focus before the numeric keyboard is shown.
                        focusManager.clearFocus()
                        budgetInputVisible = true
                    }
                }
                MenuItem(title = "地点", description = location?.name ?: "", roundBottom = true) {
                    budgetInputVisible = false
                    val item = location
                    // The current location is handed to the chooser as JSON, or as an empty string
                    // when none is set.
                    val locationTransStr = if (item != null) {
                        SharedHelper.json.encodeToString(item)
                    } else ""

                    Nav.to(Destinations.LocationChooseScreenRoute(locationTransStr))
                }
            }
            VS()
            BtnBlack(text = "发布", enable = allowSubmit) {
                // Runs in the screen's composition scope so addTimeline can suspend; the job is
                // cancelled if the screen leaves composition.
                scope.launch {
                    // Budget is always 0.0 for check-ins, and unparsable invite text falls back to
                    // 0.0. A location whose conversion yields null is sent as no location.
                    val req = PbTimelineAddReq(
                        uid = KVHolder.uid,
                        type = if (isInvite) PbTimeLineType.invite else PbTimeLineType.mark,
                        content = content,
                        contentMs = dateTime.value,
                        budget = if (isInvite) budget.toDoubleOrNull() ?: 0.0 else 0.0,
                        location = if (location == null) null else location.mapToLocationJson()?.toPb()
                    )

                    val newId = vm.addTimeline(req)

                    // A null or blank id counts as failure, so the page stays open with its input
                    // for another try.
                    if (newId.orEmpty().isNotBlank()) {
                        // Success leads to the invite list for invites and to the timeline list
                        // for check-ins.
                        if (isInvite) {
                            Nav.replace(Destinations.Mine.MyInviteScreenRoute)
                        } else {
                            Nav.replace(Destinations.Mine.MyTimelineScreenRoute)
                        }
                    }
                }
            }
            VS()
        }
    }
}
