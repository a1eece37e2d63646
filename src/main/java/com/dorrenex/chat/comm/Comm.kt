/*
 * Shared screen pieces: a centered empty-list picture with a tip, a full-size loading indicator
 * chosen by platform, and a shadow modifier using the common corner shape.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.res.KmpRes

import org.jetbrains.compose.resources.painterResource

@Composable
fun DorreNexEmpty() {
   CenterColumn(Modifier.fillMaxSize()) {
      Image(painterResource(KmpRes.drawable.image_dorrenex_empty), contentDescription = "empty")
      BackgroundText(tip = "没有好友呀", textColor = Color.White)
   }
}

@Composable
fun DorreNexLoading() {
   CenterBox(Modifier.fillMaxSize()) {
      // Android shows a static loading image; any other platform gets MacLoadding.
      if (OsCheck.isAndroid()) {
         Image(painterResource(KmpRes.drawable.ec_load_black), contentDescription = "loading")
      } else {
         MacLoadding()
      }
   }
}


/**
 * Because elevation is above zero, shadow's default also clips content to commCorner.
 */
fun Modifier.dorrenexShadow(): Modifier = shadow(elevation = 5.dp, shape = commCorner)
