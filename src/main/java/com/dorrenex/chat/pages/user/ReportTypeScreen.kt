/*
 * Lets the user choose a category for reporting another user. navToReportTypeScreen pushes a route
 * carrying the uid. The screen reads that uid back and leaves at once if it is blank. Otherwise it
 * shows IndexConst.reportTypes as one rounded card of menu rows, and a tap passes the uid and the
 * row's index to navToReportScreen.
 */
package com.dorrenex.chat.pages.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.dorrenexShadow
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.shared.IndexConst
import io.modifier.core.ui.nav.core.Nav

fun navToReportTypeScreen(uid: String) {
    Nav.to(Destinations.User.UserReportTypeChooseScreenRoute(uid))
}

@Composable
fun ReportTypeScreen(route: Destinations.User.UserReportTypeChooseScreenRoute) {
    val coroutineScope = rememberCoroutineScope()
    val userId = route.userId
    if (userId.isBlank()) {
        // A blank id leaves the page from a LaunchedEffect keyed on Unit, so Nav.back runs once
        // after composition and not during it; the return below draws nothing meanwhile.
        LaunchedEffect(Unit) {
            Nav.back()
        }
        return
    }
    OnlyBackPage("举报") {
        Column(Modifier.padding(horizontal = 10.dp)) {
            V(12)
            Column(Modifier.fillMaxWidth().dorrenexShadow().clip(commCorner).background(color = AppThemeHolder.colors.surface)) {
                val reportTypes = IndexConst.reportTypes
                reportTypes.forEachIndexed { index, bean ->
                    val name = bean.name
                    // With three types, index 0 rounds its top, index 1 has no rounding and index
                    // 2 rounds its bottom; with a single type both roundTop and roundBottom are
                    // true.
                    MenuItem(
                        title = name,
                        roundTop = index == 0,
                        noRound = index != 0 && index != reportTypes.size - 1,
                        roundBottom = index == reportTypes.size - 1
                    ) {
                        // The chosen type is sent as its position in reportTypes, not as the bean
                        // itself.
                        navToReportScreen(userId, index, true)
                    }
                }
            }
        }
    }
}
