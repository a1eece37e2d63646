package com.dorrenex.chat.pages.msg.im.helper
