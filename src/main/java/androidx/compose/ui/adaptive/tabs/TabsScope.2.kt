/*
 * Provides a builder-style way to declare tabs: TabsScope collects TabItem entries in the order
 * its tab and tabs calls are made, and the DSL Tabs composable runs the caller's content lambda on
 * a fresh scope, then passes a snapshot of that list to another Tabs overload that takes the list
 * directly. All other arguments pass through unchanged, with barParams forwarded as styleParams
 * and discreteContentTransitionSpec forwarded as discreteContentTransitionProvider.
 */
package androidx.compose.ui.adaptive.tabs

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.bar.TabBarParams
import androidx.compose.ui.adaptive.tabs.content.AnimationCurve
import androidx.compose.ui.adaptive.tabs.model.AnimationMode
import androidx.compose.ui.adaptive.tabs.model.EdgeEffect
import androidx.compose.ui.adaptive.tabs.model.PageFlipMode
import androidx.compose.ui.adaptive.tabs.model.TabsAnimationEvent
import androidx.compose.ui.adaptive.tabs.model.TabsCacheMode
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 标签页作用域 - TabItem的名称是分类标签的名称, content是选中标签后的内容
 * 
 * 使用示例:
 * ```
 * Tabs(selectedIndex = selected, onSelectedIndexChange = { selected = it }) {
 *     tab(title = "全部", content = { AllItems() })
 *     tab(title = "这里是冒烟测试", content = { SmokeTestItems() })
 *     tab(title = "新品") { NewItems() }
 * }
 * ```
 */
class TabsScope {
    /**
     * Every add method appends here, so build() returns items in call order. Duplicate or
     * identical items are kept, not filtered.
     */
    private val items = mutableListOf<TabItem>()
    
    /**
     * 添加标签项
     * @param title 标签名称
     * @param icon 标签图标（可选）
     * @param content 标签对应的内容
     */
    fun tab(
        title: String? = null,
        icon: ImageVector? = null,
        content: @Composable () -> Unit
    ) {
        // Both title and icon may be null at once; nothing here requires either one to be set.
        items.add(
            TabItem(
                title = title,
                icon = icon,
                content = content
            )
        )
    }
    
    /**
     * 添加预构建的标签项
     */
    fun tab(item: TabItem) {
        // The given TabItem is stored as-is, not copied or altered.
        items.add(item)
    }
    
    /**
     * 批量添加标签项
     */
    fun tabs(vararg items: TabItem) {
        // The parameter named items shadows the field, so this.items is needed to reach the
        // backing list. Items are appended in argument order after any already added, and an empty
        // vararg adds nothing.
        items.forEach { this.items.add(it) }
    }
    
    /**
     * 批量添加标签项
     */
    fun tabs(items: List<TabItem>) {
        // Appends the whole list after existing entries in its own order; an empty list leaves the
        // scope unchanged.
        this.items.addAll(items)
    }
    
    /**
     * 构建标签列表
     */
    internal fun build(): List<TabItem> = items.toList()
}

/**
 * DSL风格的Tabs组合函数
 * 
 * 使用示例:
 * ```
 * Tabs(
 *     selectedIndex = selected,
 *     onSelectedIndexChange = { selected = it }
 * ) {
 *     tab(title = "全部", content = { AllItems() })
 *     tab(title = "这里是冒烟测试", content = { SmokeTestItems() })
 *     tab(title = "新品") { NewItems() }
 * }
 * ```
 */
@Composable
fun Tabs(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    vertical: Boolean = false,
    barParams: TabBarParams = TabBarParams(),
    scrollable: Boolean = true,                               // 标签栏是否可滚动
    animationDuration: Int = 300,                             // 动画时长
    animationCurve: AnimationCurve = AnimationCurve.FastOutSlowIn, // 动画曲线
    animationMode: AnimationMode = AnimationMode.CONTENT_FIRST,    // 动画模式
    fadingEdge: Boolean = false,                              // 是否显示边缘阴影效果
    preloadRadius : Int = 2,    // 当前页前后缓存的页面数量
    cachedCount: Int = -1,                  // 缓存内容的数量
    cacheMode: TabsCacheMode = TabsCacheMode.CACHE_BOTH_SIDE, // 缓存模式
    edgeEffect: EdgeEffect = EdgeEffect.Spring,               // 边缘效果
    pageFlipMode: PageFlipMode = PageFlipMode.SINGLE,         // 翻页模式
    discreteContentTransitionSpec: (AnimatedContentTransitionScope<Int>.() -> ContentTransform)? = null, // 离散内容切换动画
    onTabBarClick: ((Int) -> Unit)? = null,                   // 点击标签回调
    onContentWillChange: ((Int, Int) -> Boolean)? = null,     // 内容将要改变的回调
    onAnimationStart:((index:Int,direction:Int)->Unit)? = null ,// 动画开始的回调
    onAnimationEnd: ((Int) -> Unit)? = null,                  // 动画结束回调
    onAnimationEndEvent: ((offset: Int, event: TabsAnimationEvent) -> Unit)? = null, // 动画结束事件回调
    onGestureSwipe: ((Int, Float) -> Unit)? = null,           // 手势滑动回调
    modifierBar: Modifier = Modifier,                         // 标签栏的Modifier
    modifierContent : Modifier = Modifier,                     // 内容区域的Modifier
    content: TabsScope.() -> Unit,
) {
    
    // A new scope is created on each run of this composable, so the content lambda runs again on
    // every recomposition and tabs never carry over between runs. build() copies to a read-only
    // list. For example, three tab calls in content produce a list of size 3.
    val tabs = TabsScope().apply(content).build()
    
    // selectedIndex is not checked against tabs.size here; it is forwarded unchanged along with
    // the built list.
    Tabs(
        modifier = modifier,
        selectedIndex = selectedIndex,
        onSelectedIndexChange = onSelectedIndexChange,
        tabs = tabs,
        vertical = vertical,
        styleParams = barParams,
        scrollable = scrollable,
        animationDuration = animationDuration,
        animationCurve = animationCurve,
        animationMode = animationMode,
        fadingEdge = fadingEdge,
        preloadRadius= preloadRadius,
        cachedCount = cachedCount,
        cacheMode = cacheMode,
        edgeEffect = edgeEffect,
        pageFlipMode = pageFlipMode,
        discreteContentTransitionProvider = discreteContentTransitionSpec,
        onTabBarClick = onTabBarClick,
        onContentWillChange = onContentWillChange,
        onAnimationStart = onAnimationStart,
        onAnimationEnd = onAnimationEnd,
        onAnimationEndEvent = onAnimationEndEvent,
        onGestureSwipe= onGestureSwipe,
        modifierBar = modifierBar,
        modifierContent = modifierContent
    )
}
