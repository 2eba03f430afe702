/*
 * Runs one of twelve suspend bodies chosen by caseIndex, each casting receiver to a type fixed by
 * that case: scrolling a ScreenModel to an index, collecting event flows, awaiting signals, values
 * or jobs, running a welcome guide, or loading podcast browse results. invoke makes a fresh
 * instance through create and starts it by calling invokeSuspend with Unit. Each suspending case
 * keeps its progress in label: 0 is first entry, 1 (and 2 in case 5) names the suspension it
 * resumes from, and any other value throws. Case 0 instead uses label to carry its target index.
 */
package app.ui.feed

import android.content.SharedPreferences
import app.internal.misc.FrameCallback
import catalog.BrowseItem
import catalog.BrowseResult
import catalog.BrowseSection
import catalog.PodcastFeed
import catalog.PodcastSource
import catalog.SourceLambdas
import channels.BufferedSignals
import channels.SignalSource
import collectors.StatusCollector
import com.zalvimex.studio.MainActivity
import flowops.TripleCollector
import flows.SharedEvents
import jobs.AwaitableJob
import jobs.DeferredResult
import jobs.PendingValue
import jobs.Scopes
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import motion.AnimationTarget
import motion.FrameTick
import motion.GestureTracker
import motion.InteractionImpl
import motion.PressTracker
import owners.ScopedOwner
import pointer.PointerBlock
import runtime.FrameClocks
import scroll.ScrollCommands
import sheets.StatusHolder
import tasks.ResumableBlock

// One class backs several suspend blocks; caseIndex selects which body runs.
class FeedSuspendTask : ResumableBlock, (Any?, Any?) -> Any? {
    /**
     * Selects the body in create, invoke and invokeSuspend; values outside 0..10 fall to the last
     * branch, which treats the receiver as a DeferredResult.
     */
    val caseIndex: Int
    /**
     * Each case casts this to its own type, so a receiver of the wrong type fails with
     * ClassCastException when that body runs.
     */
    val receiver: Any?
    var label: Int = 0

    /**
     * Builds the case 0 scroll task, storing the target index in label; that case never suspends
     * and reads label only as the index.
     */
    constructor(state: ScreenModel, index: Int, completion: Continuation<*>?) : super(2, completion) {
        caseIndex = 0
        receiver = state
        label = index
    }

    /**
     * Leaves label at 0, so invokeSuspend starts from the first-entry branch.
     */
    constructor(receiver: Any?, completion: Continuation<*>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
    }

    /**
     * Makes a new task with the same case and receiver, ignoring value; case 0 copies label so the
     * target index survives, while any other case restarts at label 0, so a case 4 task at label 1
     * yields a case 4 task at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return when (caseIndex) {
            0 -> FeedSuspendTask(receiver as ScreenModel, label, completion)
            1 -> FeedSuspendTask(receiver as ScopedOwner, completion, 1)
            2 -> FeedSuspendTask(receiver as StatusHolder, completion, 2)
            3 -> FeedSuspendTask(receiver as GestureTracker, completion, 3)
            4 -> FeedSuspendTask(receiver as AnimationTarget, completion, 4)
            5 -> FeedSuspendTask(receiver as PressTracker, completion, 5)
            6 -> FeedSuspendTask(receiver as PointerBlock, completion, 6)
            7 -> FeedSuspendTask(receiver as PendingValue, completion, 7)
            8 -> FeedSuspendTask(receiver as MainActivity, completion, 8)
            9 -> FeedSuspendTask(receiver as PodcastSource, completion, 9)
            10 -> FeedSuspendTask(receiver as BufferedSignals, completion, 10)
            else -> FeedSuspendTask(receiver as DeferredResult, completion, 11)
        }
    }

    /**
     * Case 0 returns Unit whatever the first step gives, and case 5 always returns
     * COROUTINE_SUSPENDED, matching what those bodies return; other cases pass the step's result
     * through.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val task = create(p1, p2 as Continuation<*>) as FeedSuspendTask
                task.invokeSuspend(Unit)
                return Unit
            }
            5 -> {
                (create(p1, p2 as Continuation<*>) as FeedSuspendTask).invokeSuspend(Unit)
                return COROUTINE_SUSPENDED
            }
            else -> return (create(p1, p2 as Continuation<*>) as FeedSuspendTask).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                android.support.v4.media.b_2.h0(result)
                val state = receiver as ScreenModel
                val index = label
                val position = state.scrollPosition
                // Resets the animator only when the position changes: at index 5 with offset 0, a
                // target of 5 leaves it alone, while a target of 7, or offset 12 at index 5,
                // resets it.
                if (position.indexState.getIntValue() != index || position.offsetState.getIntValue() != 0) {
                    state.animator.reset()
                }
                // Requests offset 0 at the target index and clears lastKnownKey; a remeasurement
                // is forced only when one is attached, and the case returns Unit without
                // suspending.
                position.requestPosition(index, 0)
                position.lastKnownKey = null
                val remeasurement = state.remeasurement
                if (remeasurement != null) {
                    remeasurement.forceRemeasure()
                }
                return Unit
            }
            1 -> {
                var outcome: Any? = Unit
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        // Any label other than 0 or 1 means a resume without a start; the same
                        // guard appears in every labelled case.
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                } else {
                    android.support.v4.media.b_2.h0(result)
                    val owner = receiver as ScopedOwner
                    // Set before the call so that a resume after suspension enters the label 1
                    // branch and returns Unit.
                    label = 1
                    val scoped = Scopes.runScoped(androidx.lifecycle.SuspendBlock(owner, null, 1), this)
                    if (scoped === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            2 -> {
                // First entry reports suspension whatever collect returns; Unit comes only on a
                // resume with label 1.
                var outcome: Any? = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                    outcome = Unit
                } else {
                    android.support.v4.media.b_2.h0(result)
                    val counter = kotlin.jvm.internal.v_2(0)
                    val holder = receiver as StatusHolder
                    val flow = holder.events.flow
                    val collector = StatusCollector(counter, holder, 3)
                    label = 1
                    SharedEvents.collect(flow, collector, this)
                }
                return outcome
            }
            3 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                    outcome = Unit
                } else {
                    android.support.v4.media.b_2.h0(result)
                    // Follows case 2's pattern, handing three fresh objects and the tracker to the
                    // collector.
                    val first = kotlin.jvm.internal.v_2(0)
                    val second = kotlin.jvm.internal.v_2(0)
                    val third = kotlin.jvm.internal.v_2(0)
                    val tracker = receiver as GestureTracker
                    val flow = tracker.events.flow
                    val collector = TripleCollector(first, second, third, tracker, 2)
                    label = 1
                    SharedEvents.collect(flow, collector, this)
                }
                return outcome
            }
            4 -> {
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                } else {
                    android.support.v4.media.b_2.h0(result)
                    val target = receiver as AnimationTarget
                    label = 1
                    // COROUTINE_SUSPENDED is returned only if settle suspends; if it finishes at
                    // once, or on a later resume, the case returns Unit.
                    if (ScrollCommands.settle(target, null, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            5 -> {
                val tracker = receiver as PressTracker
                val current = label
                // Decides where to continue from label: 0 goes straight to waiting for a signal, 1
                // (woken by a signal) skips to the loop, and 2 (woken after a frame) first
                // finishes the active interaction, then waits for a signal.
                run prologue@{
                    if (current != 0) {
                        if (current == 1) {
                            android.support.v4.media.b_2.h0(result)
                            return@prologue
                        }
                        if (current != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        android.support.v4.media.b_2.h0(result)
                        val interaction = tracker.activeInteraction
                        if (interaction != null) {
                            (interaction as InteractionImpl).finish()
                        }
                    } else {
                        android.support.v4.media.b_2.h0(result)
                    }
                    val signals = tracker.signals
                    if (signals != null) {
                        label = 1
                        if (signals.awaitSignal(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Runs until a suspension point is reached; it never completes on its own.
                while (true) {
                    // An active interaction gets one frame from the context's frame clock under
                    // label 2 and is then finished; the loop then waits on the next signal under
                    // label 1. Each label is written before its call so the prologue can tell
                    // which wait ended.
                    if (tracker.activeInteraction != null) {
                        val tick = FrameTick.shared
                        label = 2
                        if (FrameClocks.of(context).withFrame(FrameCallback(tick, 1), this) === COROUTINE_SUSPENDED) {
                            break
                        }
                        val interaction = tracker.activeInteraction
                        if (interaction != null) {
                            (interaction as InteractionImpl).finish()
                        }
                    }
                    val signals = tracker.signals
                    if (signals != null) {
                        label = 1
                        if (signals.awaitSignal(this) === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                // Both waits leave by break only on suspension, so every return from this case is
                // COROUTINE_SUSPENDED, barring the throw for a bad label.
                return COROUTINE_SUSPENDED
            }
            6 -> {
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                } else {
                    android.support.v4.media.b_2.h0(result)
                    val pointerBlock = receiver as PointerBlock
                    val block = pointerBlock.block
                    label = 1
                    // The stored block gets its own PointerBlock as first argument and this task
                    // as continuation; its suspension is passed on, otherwise Unit.
                    if (block.invoke(pointerBlock, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            7 -> {
                // Starts as result so that, on a resume with label 1, the resumed value is
                // returned; on first entry await's own result is returned as is,
                // COROUTINE_SUSPENDED included.
                var value = result
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                } else {
                    android.support.v4.media.b_2.h0(result)
                    val pending = receiver as PendingValue
                    label = 1
                    value = pending.await(this)
                }
                return value
            }
            8 -> {
                val activity = receiver as MainActivity
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                } else {
                    android.support.v4.media.b_2.h0(result)
                    // Returns Unit without the guide when welcome is disabled or guide_done_0 in
                    // the private welcome_prefs store is already true.
                    if (!activity.isWelcomeEnabled()) {
                        return Unit
                    }
                    val sharedPreferences: SharedPreferences = activity.getSharedPreferences("welcome_prefs", 0)
                    if (sharedPreferences.getBoolean("guide_done_0", false)) {
                        return Unit
                    }
                    label = 1
                    if (MainActivity.runGuide(activity, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Runs once runGuide has completed, whether it returned directly or this task was
                // resumed with label 1.
                MainActivity.finishGuide(activity)
                return Unit
            }
            9 -> {
                var value = result
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                } else {
                    android.support.v4.media.b_2.h0(result)
                    val source = receiver as PodcastSource
                    val query = PodcastSource.currentQuery()
                    label = 1
                    value = source.load(query, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The result must be a BrowseResult; only a BrowseSection with at least one item
                // is returned as is, so an empty section or any other BrowseResult leads to the
                // fallback.
                val loaded = value as BrowseResult
                if (loaded is BrowseSection) {
                    if (!loaded.items.isEmpty()) {
                        return loaded
                    }
                }
                // Falls back to the built-in podcast feeds when nothing was loaded.
                val sorted = PodcastSource.feeds.sortedWith(SourceLambdas(22))
                // Each sorted pair's second element becomes an item titled by the feed, whose map
                // tags it as a podcast episodes entry with its feedUrl and title; with no feeds
                // the result is a Podcast section with an empty list.
                val list = sorted.map { pair ->
                    val feed = pair.second as PodcastFeed
                    val title = feed.title
                    val map = mapOf(
                        Pair("source", "podcast"),
                        Pair("kind", "episodes"),
                        Pair("feedUrl", feed.feedUrl),
                        Pair("title", title)
                    )
                    BrowseItem(title, map)
                }
                return BrowseSection("Podcast", list)
            }
            10 -> {
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                } else {
                    android.support.v4.media.b_2.h0(result)
                    val signals: SignalSource = receiver as BufferedSignals
                    label = 1
                    // A suspension is passed on; otherwise, or on resume, the result is Unit.
                    if (signals.awaitNext(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> {
                var value = result
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    android.support.v4.media.b_2.h0(result)
                } else {
                    android.support.v4.media.b_2.h0(result)
                    val job: AwaitableJob = receiver as DeferredResult
                    label = 1
                    // As in case 7, awaitValue's result, COROUTINE_SUSPENDED included, is returned
                    // directly on first entry, and a resume with label 1 returns the resumed
                    // value.
                    value = job.awaitValue(this)
                }
                return value
            }
        }
    }
}
