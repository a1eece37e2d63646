package io.modifier.core.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.component.KoinComponent

/**
 * Base ViewModel，提供协程启动、Tip/Loading 事件分发和 Koin 注入
 *
 * 对 ViewModel 的扩展：
 *
 *     * ViewModel
 *     1. 提供方法 [launchIo] 用于简化子线程协程创建
 *     2. 提供方法 [launchDef] 用于简化 CPU 密集型线程协程创建
 *     3. 提供方法 [launchMain] 用于简化主线程协程创建
 *     4. 提供方法 [switchIo] 用于简化子线程阻塞执行
 *     5. 提供方法 [switchDef] 用于简化 CPU 密集型线程阻塞执行
 *     6. 提供方法 [switchMain] 用于简化主线程阻塞执行
 *     7. 将 [_tipEffectFlow] 中的非空文本转发至 [TipNotifier]
 *     8. 将 [_loadingEffectFlow] 中的 Loading 状态转发至 [TipNotifier]
 *
 */
abstract class BaseVM : ViewModel(), KoinComponent {

    /**
     * Tip 事件
     */
    protected val _tipEffectFlow = MutableSharedFlow<String>()

    /**
     * Loading 事件
     */
    protected val _loadingEffectFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Read-only view of the Loading events, so outside observers cannot emit. The same events also
     * go to TipNotifier from init.
     */
    val loadingEffectFlow: SharedFlow<Boolean> by lazy { _loadingEffectFlow.asSharedFlow() }

    /**
     * Both collectors run on viewModelScope until the ViewModel is cleared. The shared flows keep
     * no replay, so a value emitted before a collector has subscribed on the IO dispatcher is
     * dropped. Once one has, emit suspends until that collector takes it.
     */
    init {
        // Tip 事件（过滤空文本）
        launchIo { _tipEffectFlow.collect { if (it.isBlank().not()) TipNotifier.notifyTipEvent(it) } }
        // Loading 事件
        launchIo { _loadingEffectFlow.collect { TipNotifier.notifyLoadingEvent(it) }}

    }

    /**
     * 子线程协程执行
     * @param block 被执行协程
     */
    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO) { block() }

    /**
     * 子线程操作执行
     * @param block 被执行协程
     */
    suspend fun <T> switchIo(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.IO) { block() }

    /**
     * 默认线程协程执行
     * @param block 被执行协程
     */
    fun launchDef(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.Default) { block() }

    /**
     * 默认线程操作执行
     * @param block 被执行协程
     */
    suspend fun <T> switchDef(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Default) { block() }

    /**
     * 主线程协程执行
     * @param block 被执行协程
     */
    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.Main) { block() }

    /**
     * 主线程操作执行
     * @param block 被执行协程
     */
    suspend fun <T> switchMain(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Main) { block() }

}
