/*
 * Exposes the view model's photoOwnerGender as a function value that yields a nullable PbGender
 * for each image message.
 */
package com.dorrenex.chat.pages.msg.im.chat

import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import io.modifier.kmp.chat.pb.PbGender

fun photoOwnerGender(chatVM: ChatViewModel): (ImageMessageUiBean) -> PbGender? = chatVM::photoOwnerGender
