package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class NavigationState (
  private val navigationMediator: NavigationMediator,
  val navigationParam: NavigationParam,
  private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {
  /**
   * A replay of 1 lets a consumer that starts collecting after an emit still receive the latest
   * instruction.
   */
  private val _currentInstruction: MutableSharedFlow<NavigationInstruction> = MutableSharedFlow(1, 0)
  private var hasAlreadyPassedToNext = false
  private var job: Job? = null
  private var enabled: Boolean = false
  abstract suspend fun onEnable()
  open fun onDisable() {}
  open fun start() {}


  /*
    Transmits the given param to the mediator to pass to the next state, only once per state
   */
  internal suspend fun onNext(navigationParam: NavigationParam = NavigationParam.Empty) {
    // The flag is set before the mediator call, so a repeated or reentrant call never hands over
    // twice.
    if (hasAlreadyPassedToNext) return
    hasAlreadyPassedToNext = true
    navigationMediator.passToNextState(navigationParam)
  }

  /*
    Enable the navigation state to be ready to receive new instructions
   */
  suspend fun enable(consumer: FlowCollector<NavigationInstruction>) {
    enabled = true
    // Collection starts before onEnable, so instructions set there reach the consumer.
    job = coroutineScope.launch {
      _currentInstruction.collect(consumer)
    }
    onEnable()
  }

  /*
    Disable the navigation state to ignore new instructions
   */
  fun disable() {
    // The guard makes disable idempotent: the cancel and onDisable run once per enable.
    if (enabled) {
      enabled = false
      job?.cancel()
      onDisable()
    }
  }

  /*
    Passes to the next navigation state, then disables this one
   */

  protected suspend fun triggerNextInstruction(navigationParam: NavigationParam = NavigationParam.Empty) {
    onNext(navigationParam)
    // This runs even when onNext returned early, so the state always stops listening.
    disable()
  }
  /*
    Emits a new instruction to the consumer of this state
   */
  fun setInstruction(instruction: NavigationInstruction) {
    coroutineScope.launch {
      _currentInstruction.emit(instruction)
    }
  }

  override fun toString(): String {
    return this::class.java.simpleName
  }

}
