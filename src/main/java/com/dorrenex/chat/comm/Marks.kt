/*
 * Draws the small user badges for chat profiles: a gender pill with the age, an optional VIP badge
 * and an optional real-auth badge, laid out in one row, plus a one-line nickname. The public
 * overloads that take PbUserInfoResp draw nothing when it is null. Otherwise they map its gender,
 * age, auth flag and vipEnable() onto the versions that take a Boolean and an Int. UserNick
 * shortens the name, scrolls it when it is too wide and can join a shared-element transition keyed
 * by the full name.
 */
package com.dorrenex.chat.comm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.data.pbs.age
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.res.KmpRes
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * These are the GenderMark pill backgrounds: maleColor only when male is true, femaleColor in
 * every other case.
 */
val maleColor = Color(0xFF54ACF8)
val femaleColor = Color(0xFFF8549E)

/**
 * Both label badges use this shape. GenderMark uses its own 9.dp rounding instead.
 */
val markCorner = RoundedCornerShape(4.dp)

val commCorner = RoundedCornerShape(12.dp)

private const val realAuthLabel = "真人"

private const val diamondVipLabel = "钻石会员"

@Composable
private fun RealAuthMark() {

    CenterRow(
        modifier = Modifier.background(
            color = Color(0xFFF1D993),
            shape = markCorner
        )
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        Text(
            text = realAuthLabel,
            style = AppThemeHolder.textStyle.default.color(AppThemeHolder.colors.secondaryColor)
                .size(8),
        )
    }

}

@Composable
private fun DiamondVipMark() {

    CenterRow(
        modifier = Modifier
            .background(
                color = Color(0xFFE7F7FF),
                shape = markCorner
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        Text(
            text = diamondVipLabel,
            style = AppThemeHolder.textStyle.default.color(AppThemeHolder.colors.secondaryColor)
                .size(8),
        )
    }

}

@Composable
private fun GenderMark(
    male: Boolean,
    age: Int,
) {

    CenterRow(
        modifier = Modifier
            .background(
                color = if (male) maleColor else femaleColor,
                shape = RoundedCornerShape(9.dp)
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        // The icon size and the text size are both 8, which keeps the pill compact.
        ImgRes(
            if (male) KmpRes.drawable.gender_male_mark else KmpRes.drawable.gender_famale_mark, 8
        )

        H(1)

        Text(
            text = age.toString(),
            style = AppThemeHolder.textStyle.tag.surfaceColor()
                .size(8),
        )
    }

}

@Composable
fun GenderMark(
    resp: PbUserInfoResp?,
) {

    // A null response returns early, so callers can pass an unloaded profile without checking it
    // first.
    if (resp == null) return

    GenderMark(
        male = resp.gender == PbGender.male,
        age = resp.age
    )

}

@Composable
fun UserMarkRow(
    male: Boolean,
    age: Int,
    realAuth: Boolean,
    vipEnable: Boolean,
    flow: Boolean = true
) {

    CenterRow(
        modifier = Modifier
            .padding(0.dp)
            .run {
                if (flow) {
                    basicMarquee(iterations = Int.MAX_VALUE)
                } else {
                    this
                }
            }
    ) {

        GenderMark(
            male,
            age
        )

        // The badges always come in a fixed order: gender, then VIP, then real-auth. Each H(2) is
        // emitted only together with the badge after it.
        if (vipEnable) {

            H(2)

            DiamondVipMark()

        }

        if (realAuth) {

            H(2)

            RealAuthMark()

        }

    }

}

@Composable
fun UserMarkRow(
    resp: PbUserInfoResp?,
    flow: Boolean = true
) {

    if (resp == null) return

    UserMarkRow(
        age = resp.age,
        male = resp.gender == PbGender.male,
        realAuth = resp.isRealAuth,
        vipEnable = resp.vipEnable(),
        flow = flow,
    )

}

@Composable
fun UserNick(
    name: String?,
    size: Int = 16,
    color: Color = AppThemeHolder.colors.surface,
    maxLength: Int = 100,
    sharedScope: SharedTransitionScope? = null,
    visibilityScope: AnimatedVisibilityScope? = null
) {

    if (name == null) return

    // The marquee scrolls long names instead of cutting them off silently. Clip overflow with
    // maxLines 1 keeps the text on one line.
    var modifier: Modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE)

    // Both scopes must be non-null. If either one is missing, the text only scrolls and has no
    // shared-element animation.
    if (sharedScope != null && visibilityScope != null) {

        modifier = with(sharedScope) {

            // The key is built from the full, untruncated name, so two screens match only when
            // they show the same name. For example, "Ann" gives "user-name-Ann".
            modifier.sharedElement(
                sharedScope.rememberSharedContentState("user-name-$name"),
                visibilityScope,
            )

        }

    }

    Text(
        text = name.substring(0, minOf(name.length, maxLength)),
        style = AppThemeHolder.textStyle.default.color(color)
            .size(size),
        modifier = modifier,
        overflow = TextOverflow.Clip,
        maxLines = 1,
    )

}
