/*
 * Gives the UI album data by wrapping calls on DorrenexHttp.apiResource. Two paging sources pass
 * each page and size that commKmpPageSource asks for into the own-album or user-album list
 * request. Two suspend calls add or delete a single album.
 */
package com.dorrenex.chat.data.feature.album

import androidx.lifecycle.ViewModel

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl

import io.modifier.core.ui.core.kmpPaging.KeyIntPagingSource
import io.modifier.core.ui.core.kmpPaging.util.commKmpPageSource
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import io.modifier.kmp.chat.pb.PbAlbumItemResp

class AlbumVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {

    private suspend fun getMyAlbumList(page: Int, size: Int): List<PbAlbumItemResp> =
        DorrenexHttp.apiResource.albumMyList(page, size)

    private suspend fun getUserAlbumList(uid: String, page: Int, size: Int): List<PbAlbumItemResp> =
        DorrenexHttp.apiResource.albumUserList(uid, page, size)


    /**
     * Created once with the ViewModel, so every reader of this property shares one source
     * instance.
     */
    val albumMyPagingSource: KeyIntPagingSource<PbAlbumItemResp> = commKmpPageSource { page, size ->
        getMyAlbumList(page, size)
    }


    /**
     * Builds a new source on each call, capturing uid so that every later page load queries that
     * user.
     */
    fun albumUserPagingSource(uid: String): KeyIntPagingSource<PbAlbumItemResp> {
        return commKmpPageSource { page, size ->
            getUserAlbumList(uid, page, size)
        }
    }
    suspend fun addOne(req: PbAddAlbumReq): PbAlbumItemResp? = DorrenexHttp.apiResource.albumAddOne(req)
    suspend fun deleteAlbum(albumId: String): Boolean = DorrenexHttp.apiResource.albumDeleteAlbum(albumId)
}
