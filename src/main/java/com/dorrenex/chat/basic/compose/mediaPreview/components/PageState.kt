/*
 * Describes three page states (loading, empty and error) and draws each one over the area given by
 * `modifier`. Each branch wraps its card in a Box whose clickable has an empty handler and no
 * indication, so taps on the area do nothing and show no ripple. The card is 240dp square,
 * rounded, and centred in the area. The empty and error cards show their message, or a default
 * text if there is none. They also show a Retry button, but only when a retry callback is present.
 */
package com.dorrenex.chat.basic.compose.mediaPreview.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.res.KmpRes
import org.jetbrains.compose.resources.painterResource

/** 页面状态 */
sealed interface PageState {
    /**
     * Carries no data, so a single object covers every loading case.
     */
    data object Loading : PageState
    /**
     * A null `message` shows "No Content", and a null `onRetry` hides the Retry button. Because
     * this is a data class, equality compares the lambda by reference, so two otherwise equal
     * states with different callback instances are not equal.
     */
    data class Empty(val message: String? = null, val onRetry: (() -> Unit)? = null) : PageState
    /**
     * Follows the same rules as `Empty`, except that a null `message` shows "Load failure".
     */
    data class Error(val message: String? = null, val onRetry: (() -> Unit)? = null) : PageState
}

/**
 * This function has the same name as the sealed interface. Its `when` covers all three subtypes,
 * so adding a new subtype needs a new branch here.
 */
@Composable
fun PageState(
    state: PageState,
    modifier: Modifier = Modifier.fillMaxSize(),
) {

    // The colour scheme is read once, so every branch takes its container and content colours from
    // the same scheme.
    val colorScheme = MaterialTheme.colorScheme

    when (state) {
        is PageState.Loading -> {
            // The no-op clickable with `indication = null` handles taps on the whole area without
            // any visual feedback.
            Box(
                modifier = modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { },
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The padding comes after the background, so the colour fills the full 240dp and
                // the content is inset to 200dp by 200dp.
                Box(
                    modifier = Modifier
                        .size(240.dp)
                        .background(
                            colorScheme.primaryContainer,
                            RoundedCornerShape(16.dp),
                        )
                        .align(Alignment.Center)
                        .padding(20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The 30dp spinner sits in the centre of the 200dp inner area.
                    CircularProgressIndicator(
                        modifier = Modifier.size(30.dp),
                    )
                }
            }
        }

        is PageState.Empty -> {
            // Like the loading branch, this one handles taps over the area with a no-op.
            Box(
                modifier = modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { },
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // A Column replaces the Box so that the message and the optional button stack
                // vertically, centred on both axes.
                Column(
                    modifier = Modifier
                        .size(240.dp)
                        .background(
                            colorScheme.primaryContainer,
                            RoundedCornerShape(16.dp),
                        )
                        .align(Alignment.Center)
                        .padding(20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Four lines with an ellipsis keep a long message inside the fixed 240dp card.
                    Text(
                        text = state.message ?: "No Content",
                        color = colorScheme.onPrimaryContainer,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                    )

                    // `onRetry` is a val on a data class, so the null check smart-casts it and the
                    // button's lambda can call it directly.
                    if (state.onRetry != null) {
                        Spacer(modifier = Modifier.size(24.dp))
                        // A corner value of 50 is a percentage, which gives the button a pill
                        // shape.
                        Button(
                            onClick = { state.onRetry() },
                            shape = RoundedCornerShape(50),
                        ) {
                            Text(text = "Retry")
                        }
                    }
                }
            }
        }

        is PageState.Error -> {
            // The error card uses the same layout as the empty card, but with error container
            // colours and an icon.
            Box(
                modifier = modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { },
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .size(240.dp)
                        .background(
                            colorScheme.errorContainer,
                            RoundedCornerShape(16.dp),
                        )
                        .align(Alignment.Center)
                        .padding(20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon is tinted `onErrorContainer` so that it matches the message text on
                    // the error background.
                    Icon(
                        painter = painterResource(KmpRes.drawable.ic_tip_error),
                        contentDescription = "icon",
                        tint = colorScheme.onErrorContainer,
                    )
                    // A 6dp gap separates the icon from the message, which is much less than the
                    // 24dp gap above the button.
                    Spacer(modifier = Modifier.size(6.dp))
                    Text(
                        text = state.message ?: "Load failure",
                        color = colorScheme.onErrorContainer,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                    )

                    // The Retry button appears only when a callback was supplied, just as in the
                    // empty branch.
                    if (state.onRetry != null) {
                        Spacer(modifier = Modifier.size(24.dp))
                        Button(
                            onClick = { state.onRetry() },
                            shape = RoundedCornerShape(50),
                        ) {
                            Text(text = "Retry")
                        }
                    }
                }
            }
        }
    }
}
