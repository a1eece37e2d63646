/*
 * Opens another user's photo album: toUserAlbum pushes a route carrying the user id and an
 * optional owner gender, and UserAlbumScreen reads that route, loads the album through paging from
 * the injected AlbumVM and shows it in a grid where tapping an item previews the loaded media at
 * that index.
 */
package com.dorrenex.chat.pages.user

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.mediaPreview.previewMediaPb
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.data.feature.album.AlbumVM
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.mine.AlbumItem
import io.modifier.core.ui.core.kmpPaging.util.WithKMPGridRef
import io.modifier.core.ui.core.kmpPaging.util.toPaging
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbGender
import org.koin.compose.koinInject

fun toUserAlbum(uid: String, ownerGender: PbGender? = null) {
    Nav.to(Destinations.User.UserAlbumScreenRoute(uid, ownerGender))
}

@Composable
fun UserAlbumScreen(route: Destinations.User.UserAlbumScreenRoute) {
    val scope = rememberCoroutineScope()
    // A blank user id closes the page: the effect pops it after composition, and the early return
    // keeps the album code from running without an id.
    val uid = route.userId.takeIf { it.isNotBlank() } ?: run {
        LaunchedEffect(Unit) {
            Nav.back()
        }
        return
    }
    val albumVM = koinInject<AlbumVM>()
    // remember keeps one paging object across recompositions, so redrawing does not restart
    // loading.
    val paging = remember {
        albumVM.albumUserPagingSource(uid)
            .toPaging()
    }
    OnlyBackPage("TA的相册", values = PaddingValues(vertical = 10.dp)) {
        WithKMPGridRef(paging) { index, item ->
            AlbumItem(item = item, onClick = {
                previewMediaPb(paging.state.items, index, ownerGender = route.ownerGender)
            }, gender = route.ownerGender)
        }
    }
}
