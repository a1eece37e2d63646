/*
 * Renders a form for posting a custom task reward and submits it as a PbTaskAddReq. The composable
 * keeps the task type, people count, per-person candy and description in local state. The two
 * number fields are edited through one shared digital keyboard; a flag records which field it is
 * editing, and the shown total is recomputed from both strings. The submit button checks the
 * stored user, then runs taskRewardInputError, then launches taskVM.addTask. Navigation happens
 * only when a non-blank id comes back.
 */
package com.dorrenex.chat.pages.ground.task

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import com.dorrenex.chat.basic.compose.theme.onAppColor
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.digitalkeyboard.DigitalKeyboardConfirmOptions
import com.dorrenex.chat.core.ui.components.digitalkeyboard.WeDigitalKeyboard
import com.dorrenex.chat.core.ui.components.input.WeTextarea
import com.dorrenex.chat.core.ui.components.picker.rememberSingleColumnPickerState
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.shared.IndexConst
import io.modifier.core.comm.platform.KmpLogger
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbTaskAddReq
import io.modifier.kmp.chat.pb.PbTaskType
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Returns the first failing message in a fixed order (description, then people, then candy), or
 * null when all pass. Text that doesn't parse as an Int counts as 0, so ("x", "abc", "10") fails
 * on people, and ("x", "2", "-1") fails on candy.
 */
fun taskRewardInputError(description: String, people: String, candy: String): String? {
    if (description.isBlank()) return "请输入任务内容"
    val peopleNum = people.toIntOrNull() ?: 0
    if (peopleNum <= 0) return "参与人数必须大于0"
    val candyNum = candy.toIntOrNull() ?: 0
    if (candyNum <= 0) return "单个糖果数量必须大于0"
    return null
}

/**
 * Both values are widened to Long before multiplying, so "2147483647" and "2" give 4294967294 with
 * no Int overflow. Unparsable or out-of-Int-range text counts as 0, so ("", "10") gives 0 and
 * ("3", "10") gives 30.
 */
fun totalTaskCandies(people: String, candy: String): Long {
    val peopleNum = people.toIntOrNull()?.toLong() ?: 0L
    val candyNum = candy.toIntOrNull()?.toLong() ?: 0L
    return peopleNum * candyNum
}

@Composable
fun TaskCustomScreen() {
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val taskVM = koinInject<TaskVM>()
    val pickerState = rememberSingleColumnPickerState()
    val focusRequester = remember { FocusRequester() }

    // Drops type entries whose name contains 全部 so they can't be picked here.
    val taskTypes = IndexConst.taskTypes.filterNot { it.name.contains("全部") }
    // Holds a task type's own `index` value, not a position in taskTypes; the picker maps between
    // the two with indexOfFirst, which yields -1 if no type matches.
    val (taskTypeIndex, setTaskTypeIndex) = useState(1)
    val (peopleNum, setPeopleNum) = useState("1")
    val (singleCandyNum, setSingleCandyNum) = useState("10")
    val (des, setDes) = useState("")
    val (submitting, setSubmitting) = useState(false)
    val numberKeyboardVisible = remember { mutableStateOf(false) }
    val peopleInput = remember { mutableStateOf(false) }
    // Shows whichever field the last number menu tap selected; onChange below writes edits back
    // using the same flag.
    val keyboardInputValue = if (peopleInput.value) peopleNum else singleCandyNum
    OnlyBackPage(title = "自定义任务") {
        Column(modifier = Modifier.padding(AppThemeHolder.config.gap), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            MenuItem(
                "选择任务类型",
                description = taskTypes.firstOrNull { it.index == taskTypeIndex }?.name,
            ) {
                pickerState.show(
                    title = "选择任务类型",
                    items = taskTypes.map { it.name },
                    initialIndex = taskTypes.indexOfFirst { it.index == taskTypeIndex },
                ) { index ->
                    setTaskTypeIndex(taskTypes[index].index)
                }
            }

            V(20)
            Box(
                Modifier
                    .fillMaxWidth()
                    .shadow(8.dp, commCorner)
                    .clip(commCorner)
                    .background(AppThemeHolder.colors.surface), contentAlignment = Alignment.TopStart
            ) {
                WeTextarea(
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            if (it.isFocused) {
                                // Closes the digital keyboard when the textarea gains focus, so it
                                // and the system keyboard aren't shown together.
                                numberKeyboardVisible.value = false
                            }
                        },
                    value = des,
                    onChange = setDes,
                    hint = "请输入文本",
                    backgroundColor = AppThemeHolder.colors.surface,
                    shape = commCorner
                )
            }
            V(10)
            CenterRow(content = ComposableSingletonsTaskCustomScreen.postingNoticeRow)
            V(34)

            Column(modifier = Modifier.shadow(8.dp, commCorner).fillMaxWidth().clip(commCorner), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                MenuItem("设置参与人数", description = peopleNum) {
                    // 先清焦再锁键盘
                    focusRequester.requestFocus()
                    focusRequester.freeFocus()
                    keyboardController?.hide()
                    // Picks the target field before showing the keyboard, so keyboardInputValue
                    // already points at that field when it opens.
                    peopleInput.value = true
                    numberKeyboardVisible.value = true
                }
                MenuItem("设置单个糖果数量", description = singleCandyNum, noRound = true) {
                    focusRequester.requestFocus()
                    focusRequester.freeFocus()
                    keyboardController?.hide()
                    peopleInput.value = false
                    numberKeyboardVisible.value = true
                }
            }

            V(60)
            // Recomputed on each recomposition from the raw strings, so invalid input shows 0
            // rather than failing.
            Text(
                totalTaskCandies(peopleNum, singleCandyNum).toString(),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style = AppThemeHolder.textStyle.head.size(40).bold().onAppColor()
            )
            V(30)
            V(30)
            // The in-handler submitting check backs up enable = !submitting for taps that arrive
            // before recomposition disables the button.
            BtnBlack("塞糖果进红包", enable = !submitting, onClick = {
                val userInfo = KVHolder.myUserinfo.asStateFlow().value
                if (!userInfo.isMan()) {
                    // Reads the current stored user snapshot; a user who isn't male gets a tip and
                    // no request is built.
                    TipNotifier.notifyTipEvent("仅男性可发布任务红包")
                    return@BtnBlack
                }
                taskRewardInputError(des, peopleNum, singleCandyNum)?.let {
                    // Shows the validation message and stops; nothing is sent.
                    TipNotifier.notifyTipEvent(it)
                    return@BtnBlack
                }
                if (submitting) return@BtnBlack
                setSubmitting(true)
                scope.launch {
                    // The finally block clears submitting whether addTask returns, yields null or
                    // throws, so the button becomes usable again.
                    try {
                        val taskType = PbTaskType.fromValue(taskTypeIndex)!!
                        val userId = KVHolder.uid
                        val trimmedDes = des.trim()
                        // Validation already required these strings to parse to positive Ints, so
                        // toInt here doesn't hit bad input.
                        val peopleCount = peopleNum.toInt()
                        // Whole candy count is widened to Double for the request field; the
                        // keyboard is opened with allowDecimal = false.
                        val candyPerPerson = singleCandyNum.toInt().toDouble()

                        val req = PbTaskAddReq(
                            uid = userId,
                            type = taskType,
                            taskDescription = trimmedDes,
                            peopleCount = peopleCount,
                            singleCandyNum = candyPerPerson
                        )
                        // A null result becomes an empty id, which skips the navigation below and
                        // leaves the form as filled.
                        val taskId = taskVM.addTask(req) ?: ""
                        KmpLogger.d("任务发布成功 id: $taskId")

                        if (taskId.isNotBlank()) {
                            // Goes back first and then to the my-task route.
                            Nav.back()
                            Nav.to(Destinations.Mine.MyTaskScreenRoute)
                        }
                    } finally {
                        setSubmitting(false)
                    }
                }
            })
            V(30)
        }
        // Hide and confirm both just close the keyboard; onChange has already applied each edit
        // live, so closing doesn't restore the previous value.
        WeDigitalKeyboard(
            visible = numberKeyboardVisible.value,
            value = keyboardInputValue,
            allowDecimal = false,
            options = DigitalKeyboardConfirmOptions(color = AppThemeHolder.colors.appColor),
            onHide = { numberKeyboardVisible.value = false },
            onConfirm = { numberKeyboardVisible.value = false },
            onChange = {
                if (peopleInput.value) setPeopleNum(it) else setSingleCandyNum(it)
            },
        )
    }
}
