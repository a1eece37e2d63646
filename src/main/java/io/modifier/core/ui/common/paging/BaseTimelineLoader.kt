package io.modifier.core.ui.common.paging

/**
 * 타임라인 로더 종류
 */
sealed interface BaseTimelineLoader {

    /**
     * 지원하지 않는 로더
     */
    data object NotSupported: BaseTimelineLoader

}
