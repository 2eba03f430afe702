/*
 * Runs one of ten coroutine bodies chosen by caseIndex, each a state machine over label: 0 is the
 * first entry, 1 is resumption after its suspending call, and any other label throws. Constructors
 * spread their arguments over the shared slots scope, source, target, extra and owner in a
 * per-case layout. create rebuilds a fresh instance from that layout with a new completion and, in
 * cases 2 to 6, the invoke argument, and invoke then starts it through invokeSuspend(z6.n_2.a).
 * Before suspending, a body sets label to 1 and parks locals it needs later in the slots, because
 * resumption re-enters invokeSuspend from the top.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE")
package app.ui2

import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.cast.p7_2
import kotlin.jvm.internal.Ref
import app.media.EntryFetchTask
import app.media.FlagSetter
import app.media.PlayerHost
import app.media.RadioSource
import app.media.StationLoader
import app.media.TrackRepository

/** Several suspend lambda bodies merged into one class; [caseIndex] selects the body that runs. */
class SuspendAction : f7.i_2, (Any?, Any?) -> Any? {
    /**
     * Resume point: 0 until the first suspending call, then 1. invokeSuspend reads it to choose
     * between starting the body and continuing after the suspension.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed per instance. Besides choosing the body, it fixes which slot holds which argument, so
     * create and invokeSuspend must follow the layout of the matching constructor.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Holds different things per case: the u0_2 state in cases 0 and 1, and the invoke argument in
     * cases 2, 3, 5 and 6. Case 8 keeps its entry list here. Across suspension it stores saved
     * locals: the observer handle in case 4, the mutex in case 7 and the cancellation flag in case
     * 9.
     */
    @JvmField
    var scope: Any? = null

    @JvmField
    var source: Any? = null

    @JvmField
    val target: Any?

    @JvmField
    val extra: Any?

    @JvmField
    var owner: Any? = null

    /**
     * Case 8 layout. scope holds the entry list that is cleared before each fetch and source holds
     * the host whose repository is queried. target is the state holding the query pair and extra
     * the state that receives the fetched list.
     */
    constructor(
        entries: a1.w_2,
        host: PlayerHost,
        request: MutableState<Any?>,
        results: MutableState<Any?>,
        completion: d7.d_2?
    ) : super(2, completion) {
        caseIndex = 8
        scope = entries
        source = host
        target = request
        extra = results
    }

    /**
     * Case 2 layout. scope stays null here; create fills it with the invoke argument, which the
     * body reads as the pointer scope.
     */
    constructor(
        channel: b8.d_2,
        pressed: MutableState<Any?>,
        interaction: x.j,
        tapped: MutableState<Any?>,
        completion: d7.d_2?
    ) : super(2, completion) {
        caseIndex = 2
        source = channel
        owner = pressed
        target = interaction
        extra = tapped
    }

    constructor(
        requester: d0.c_2,
        value: q2.z_2,
        state: u0_2,
        layout: r1_2,
        mapping: q2.r_2,
        completion: d7.d_2?
    ) : super(2, completion) {
        caseIndex = 1
        owner = requester
        source = value
        scope = state
        target = layout
        extra = mapping
    }

    /**
     * Case 0 layout. scope holds the state passed to q0_2.g when the body ends, and owner holds
     * the MutableState that feeds the collected flow.
     */
    constructor(
        state: u0_2,
        focused: MutableState<Any?>,
        service: q2.a0_2,
        manager: k0.j0_2,
        options: q2.l_2,
        completion: d7.d_2?
    ) : super(2, completion) {
        caseIndex = 0
        scope = state
        owner = focused
        source = service
        target = manager
        extra = options
    }

    /**
     * Slot-ordered constructor that create uses for cases 3, 5 and 9, with caseIndex passed in.
     * scope is left null for create to fill.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: d7.d_2?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        owner = first
        source = second
        target = third
        extra = fourth
    }

    /**
     * Case 4 layout. owner is left empty; create fills it with the invoke argument, and the body
     * takes from it the job that claims the recomposer.
     */
    constructor(
        recomposer: q0.q1_2,
        frameClock: q0.p1_2,
        context: q0.r0_2,
        completion: d7.d_2?
    ) : super(2, completion) {
        caseIndex = 4
        source = recomposer
        target = frameClock
        extra = context
    }

    /**
     * Case 6 layout, which case 2's body also builds directly with a null completion. create puts
     * the invoke argument into scope, and the body reads it as the coroutine scope for the
     * detector.
     */
    constructor(
        pointerScope: v1.b0_2,
        onPress: (Any?, Any?, Any?) -> Any?,
        onTap: (Any?) -> Any?,
        pressScope: v.t0_2,
        completion: d7.d_2?
    ) : super(2, completion) {
        caseIndex = 6
        owner = pointerScope
        source = onPress
        target = onTap
        extra = pressScope
    }

    /**
     * Case 7 needs only the repository and the key. Its body later overwrites scope, owner and
     * source with the mutex, repository and key so that they survive suspension.
     */
    constructor(repository: TrackRepository, key: String, completion: d7.d_2?) : super(2, completion) {
        caseIndex = 7
        target = repository
        extra = key
    }

    /**
     * Returns a new instance at label 0 with the same captured values and the given completion, so
     * locals parked by an earlier run are not copied. The value argument goes to scope for cases
     * 2, 3, 5 and 6 and to owner for case 4. Cases 0, 1, 7, 8 and 9 drop it.
     */
    override fun create(value: Any?, completion: d7.d_2?): d7.d_2 {
        when (caseIndex) {
            0 -> {
                return SuspendAction(
                    scope as u0_2,
                    owner as MutableState<Any?>,
                    source as q2.a0_2,
                    target as k0.j0_2,
                    extra as q2.l_2,
                    completion
                )
            }
            1 -> {
                return SuspendAction(
                    owner as d0.c_2,
                    source as q2.z_2,
                    scope as u0_2,
                    target as r1_2,
                    extra as q2.r_2,
                    completion
                )
            }
            2 -> {
                val action = SuspendAction(
                    source as b8.d_2,
                    owner as MutableState<Any?>,
                    target as x.j,
                    extra as MutableState<Any?>,
                    completion
                )
                action.scope = value
                return action
            }
            3 -> {
                val action = SuspendAction(owner, source, target, extra, completion, 3)
                action.scope = value
                return action
            }
            4 -> {
                val action = SuspendAction(
                    source as q0.q1_2,
                    target as q0.p1_2,
                    extra as q0.r0_2,
                    completion
                )
                // Case 4 gets its job by passing this value's k() to w7.e0_2.n.
                action.owner = value
                return action
            }
            5 -> {
                val action = SuspendAction(owner, source, target, extra, completion, 5)
                action.scope = value
                return action
            }
            6 -> {
                val action = SuspendAction(
                    owner as v1.b0_2,
                    source as (Any?, Any?, Any?) -> Any?,
                    target as (Any?) -> Any?,
                    extra as v.t0_2,
                    completion
                )
                action.scope = value
                return action
            }
            7 -> {
                return SuspendAction(target as TrackRepository, extra as String, completion)
            }
            8 -> {
                return SuspendAction(
                    scope as a1.w_2,
                    source as PlayerHost,
                    target as MutableState<Any?>,
                    extra as MutableState<Any?>,
                    completion
                )
            }
        }

        // Any caseIndex outside 0 to 8 yields a case 9 copy. This matches invokeSuspend, which
        // runs the case 9 body for every index it does not list.
        return SuspendAction(owner, source, target, extra, completion, 9)
    }

    /**
     * p1 is the value handed to create and p2 is the completion. Each call builds a fresh copy, so
     * this instance is never the one that runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            3 -> {
                (create(p1, p2 as d7.d_2?) as SuspendAction).invokeSuspend(z6.n_2.a)
                // Case 3's body never ends with a value: label 0 returns the suspended marker
                // after node.a, and label 1 throws. The marker is therefore returned without
                // reading invokeSuspend's result.
                return e7.a_2.COROUTINE_SUSPENDED
            }
        }

        return (create(p1, p2 as d7.d_2?) as SuspendAction).invokeSuspend(z6.n_2.a)
    }

    /**
     * result is the value a resumption delivers. Each body passes it to b_2.h0 before going on,
     * and only cases 8 and 9 use it as data, reading it as the fetched list.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            // Collects a flow built by q0.d_2.V from a0.o_2(2, owner) with an a8.k_2 collector
            // over the state, service, manager and options. The state is passed to q0_2.g once the
            // body ends, whether it ends normally or by a throw.
            0 -> {
                val state = scope as u0_2
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        try {
                            val flow = q0.d_2.V(a0.o_2(2, owner as MutableState<Any?>))
                            val collector = a8.k_2(
                                state,
                                source as q2.a0_2,
                                target as k0.j0_2,
                                extra as q2.l_2,
                                1
                            )
                            label = 1
                            if (flow.collect(collector, this) === e7.a_2.COROUTINE_SUSPENDED) {
                                // Returning here skips q0_2.g, so it runs only when the collection
                                // really finishes and not on each suspension.
                                return e7.a_2.COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // On a failure q0_2.g still runs before the error propagates, which
                            // gives finally-like behaviour but leaves out the suspension exit.
                            q0_2.g(state)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            android.support.v4.media.b_2.h0(result)
                        } catch (e: Throwable) {
                            q0_2.g(state)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                q0_2.g(state)
                return z6.n_2.a
            }
            // Finds a rectangle for a text position and hands it to requester.a. The position is
            // value.b converted by k2.h0_2.d and then mapped by mapping.e.
            1 -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        val requester = owner as d0.c_2
                        val value = source as q2.z_2
                        val delegate = (scope as u0_2).a
                        val layout = (target as r1_2).a_3
                        val mapping = extra as q2.r_2
                        label = 1
                        val offset = mapping.e(k2.h0_2.d(value.b))
                        val rect: i1.d_2
                        // An offset inside the text uses its own rectangle, and an offset at or
                        // past the end uses the one before it. For example, length 5 with offset 5
                        // gives layout.b(4). Only offset 0 on empty text reaches the synthetic
                        // rectangle.
                        if (offset < layout.a_3.a.d.length) {
                            rect = layout.b(offset)
                        } else if (offset != 0) {
                            rect = layout.b(offset - 1)
                        } else {
                            // Empty text: a one pixel wide rectangle with the default line height.
                            val size = e1_2.b(delegate.b, delegate.g, delegate.h)
                            // The Long from e1_2.b is cut to its low 32 bits and read as an Int,
                            // which becomes the rectangle's bottom edge.
                            rect = i1.d_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                        }
                        if (requester.a(rect, this) === e7.a_2.COROUTINE_SUSPENDED) {
                            return e7.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> android.support.v4.media.b_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return z6.n_2.a
            }
            // Builds a press handler from the channel, the pressed state and the interaction, and
            // a tap handler over the tapped state. It then hands a new case 6 instance, with a
            // v.t0_2 around the same pointer scope, to w7.e0_2.g along with this continuation.
            2 -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        val pointerScope = scope as v1.b0_2
                        val pressHandler = k1_2(source as b8.d_2, owner as MutableState<Any?>, target as x.j, null)
                        val tapHandler = c2.u0_2(1, extra as MutableState<Any?>)
                        label = 1
                        val pressScope = v.t0_2(pointerScope)
                        val outcome = w7.e0_2.g(
                            SuspendAction(pointerScope, pressHandler, tapHandler, pressScope, null),
                            this
                        )
                        if (outcome === e7.a_2.COROUTINE_SUSPENDED) {
                            return e7.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> android.support.v4.media.b_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return z6.n_2.a
            }
            // Creates a session for node.d, gives it to the optional callback and to holder.c,
            // then waits inside node.a. Both branches end in a throw that the catch handlers
            // intercept, so holder.c is reset to null on every exit from that wait.
            3 -> {
                val holder = target as i0.c_2
                val node = owner as c2.y0_2
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        val coroutineScope = scope as w7.c0_2
                        val view = node.d
                        val handle = i0.n_2(view)
                        val session = i0.s_2(node.d, i0.b_2(extra as i0.o_2), handle)
                        // a3.m_2 is launched in the coroutine scope with the holder and the view
                        // handle only when h0.c_2.a is true.
                        if (h0.c_2.a) {
                            w7.e0_2.u(coroutineScope, null, a3.m_2(holder, handle, null, 11), 3)
                        }
                        val onSession = source as ((Any?) -> Any?)?
                        if (onSession != null) {
                            onSession.invoke(session)
                        }
                        holder.c = session
                        try {
                            label = 1
                            node.a(session, this)
                            // Whatever node.a returns, the body reports suspension; a normal
                            // return is not treated as completion.
                            return e7.a_2.COROUTINE_SUSPENDED
                        } catch (e: Throwable) {
                            holder.c = null
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            android.support.v4.media.b_2.h0(result)
                            // Resuming never yields a value: a p7_2 is thrown, and the handler
                            // below catches it and clears holder.c before rethrowing.
                            throw p7_2(0)
                        } catch (e: Throwable) {
                            holder.c = null
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Claims the recomposer for this coroutine's job, registers an observer and adds the
            // recomposer's info to a shared state. It then calls q() on each item from runner.w()
            // and runs an a8.e_2 block with the frame clock and context. Normal end, and any
            // failure inside the try blocks, runs the same cleanup: d() on the observer handle,
            // release of the claim if this job still holds it, t(), and q0.q0_2.b with the info.
            4 -> {
                val job: w7.f1_2
                val observerHandle: a1.i_2
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        job = w7.e0_2.n((owner as w7.c0_2).k())
                        val recomposer = source as q0.q1_2
                        synchronized(recomposer.b) {
                            // A stored close cause is rethrown as it is. Otherwise the run fails
                            // if the state is at or before ShuttingDown, or if c already holds a
                            // job.
                            val closeCause = recomposer.d
                            if (closeCause != null) {
                                throw closeCause
                            }
                            // Enum compareTo follows declaration order, so ShuttingDown and every
                            // constant declared before it count as shut down.
                            if ((recomposer.r.getValue() as q0.m1_2).compareTo(q0.m1_2.ShuttingDown) <= 0) {
                                throw IllegalStateException("Recomposer shut down")
                            }
                            if (recomposer.c != null) {
                                throw IllegalStateException("Recomposer already running")
                            }
                            // Storing the job here makes any later run fail the c != null check
                            // until cleanup clears it.
                            recomposer.c = job
                            recomposer.t()
                        }
                        val observer = a1.d0_2(15, source as q0.q1_2)
                        a1.r_2.f(a1.p_2.f)
                        synchronized(a1.r_2.b) {
                            a1.r_2.g = a7.q_2.O0(a1.r_2.g as List<*>, observer)
                        }
                        var index = 0
                        observerHandle = a1.i_2(0, observer)
                        val info = (source as q0.q1_2).u
                        // Adds this recomposer's info to the shared set, retrying until the compare-and-set succeeds.
                        var stateFlow: z7.c0_2
                        var current: Any?
                        var next: w0.b_2
                        // In w0.b_2, d is the first key and e the last, and f pairs each key with
                        // links that use endOfChain at the ends. A new info on an empty state
                        // becomes both first and last. Otherwise the old last keeps its a link and
                        // gets info as its second link, info gets (old last, endOfChain), and info
                        // becomes the last key. Example: a state holding only A with A→(end, end)
                        // becomes A→(end, info) and info→(A, end).
                        do {
                            stateFlow = q0.q1_2.v
                            current = stateFlow.getValue()
                            next = current as w0.b_2
                            val endOfChain = x0.b_2.a
                            val links = next.f
                            if (!links.containsKey(info)) {
                                if (next.isEmpty()) {
                                    val newLinks = links.b(info, w0.a_2(endOfChain, endOfChain))
                                    next = w0.b_2(info, info, newLinks)
                                } else {
                                    val last = next.e
                                    val lastLinks = links.get(last)!! as w0.a_2
                                    val newLinks = links.b(last, w0.a_2(lastLinks.a, info))
                                        .b(info, w0.a_2(last, endOfChain))
                                    next = w0.b_2(next.d, info, newLinks)
                                }
                            }
                            // If info was already present, next is the same object as current, so
                            // the loop ends without a write.
                            if (current === next) {
                                break
                            }
                            val nullSymbol = a8.c_2.b
                            if (current == null) {
                                current = nullSymbol
                            }
                        } while (!stateFlow.g(current, next))
                        try {
                            val runner = source as q0.q1_2
                            val known = synchronized(runner.b) {
                                runner.w()
                            }
                            val size = known.size
                            while (index < size) {
                                (known[index] as q0.t_2).q()
                                index++
                            }
                            val block = a8.e_2(target as q0.p1_2, extra as q0.r0_2, null, 12)
                            // owner held the coroutine scope, which is no longer needed. It and
                            // scope now keep the job and observer handle that branch 1 needs for
                            // cleanup after a resumption.
                            owner = job
                            scope = observerHandle
                            label = 1
                            if (w7.e0_2.g(block, this) === e7.a_2.COROUTINE_SUSPENDED) {
                                return e7.a_2.COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            observerHandle.d()
                            val recomposer = source as q0.q1_2
                            synchronized(recomposer.b) {
                                // The claim is released only if c still holds this run's job, so a
                                // job stored there by another run is left alone.
                                if (recomposer.c === job) {
                                    recomposer.c = null
                                }
                                recomposer.t()
                            }
                            q0.q0_2.b((source as q0.q1_2).u)
                            throw e
                        }
                    }
                    1 -> {
                        observerHandle = scope as a1.i_2
                        job = owner as w7.f1_2
                        try {
                            android.support.v4.media.b_2.h0(result)
                        } catch (e: Throwable) {
                            observerHandle.d()
                            val recomposer = source as q0.q1_2
                            synchronized(recomposer.b) {
                                if (recomposer.c === job) {
                                    recomposer.c = null
                                }
                                recomposer.t()
                            }
                            q0.q0_2.b((source as q0.q1_2).u)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                observerHandle.d()
                val recomposer = source as q0.q1_2
                synchronized(recomposer.b) {
                    if (recomposer.c === job) {
                        recomposer.c = null
                    }
                    recomposer.t()
                }
                q0.q0_2.b((source as q0.q1_2).u)
                return z6.n_2.a
            }
            // Stores v.i_2.o0(node, params) in gesture.e, then calls gesture.a with two callbacks.
            // The start callback is built from node, the job in extra and the pointer; the end
            // callback from node, gesture and params.
            5 -> {
                val params = target as v.d_2
                val node = source as v.i_2
                val gesture = owner as v.y1
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        val pointer = scope as v.k1_2
                        gesture.e = v.i_2.o0(node, params)
                        val onStart = d.d_2(node, extra as w7.f1_2, pointer, 10)
                        val onEnd = b2.i0_2(node, gesture, params, 8)
                        label = 1
                        if (gesture.a(onStart, onEnd, this) === e7.a_2.COROUTINE_SUSPENDED) {
                            return e7.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> android.support.v4.media.b_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return z6.n_2.a
            }
            // Builds a v.r1_2 detector from the coroutine scope, both handlers and the press
            // scope, and runs it against the pointer scope through a6.g_2.l.
            6 -> {
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        val coroutineScope = scope as w7.c0_2
                        val pointerScope = owner as v1.b0_2
                        val detector = v.r1_2(
                            coroutineScope,
                            source as (Any?, Any?, Any?) -> Any?,
                            target as (Any?) -> Any?,
                            extra as v.t0_2,
                            null
                        )
                        label = 1
                        if (a6.g_2.l(pointerScope, detector, this) === e7.a_2.COROUTINE_SUSPENDED) {
                            return e7.a_2.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> android.support.v4.media.b_2.h0(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return z6.n_2.a
            }
            // Calls mutex.a before fetching the track for the key and mutex.c afterwards. A
            // non-null result is cached under the key, and the result is returned, null included.
            7 -> {
                val key = extra as String
                val mutex: e8.i_2
                val repository: TrackRepository
                val name: String
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        mutex = TrackRepository.mutex
                        repository = target as TrackRepository
                        // Locals do not survive a suspension, so the mutex, repository and key are
                        // parked in scope, owner and source for branch 1 to restore.
                        scope = mutex
                        owner = repository
                        source = key
                        label = 1
                        if (mutex.a(this) === e7.a_2.COROUTINE_SUSPENDED) {
                            return e7.a_2.COROUTINE_SUSPENDED
                        }
                        name = key
                    }
                    1 -> {
                        name = source as String
                        repository = owner as TrackRepository
                        mutex = scope as e8.i_2
                        android.support.v4.media.b_2.h0(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val loaded = try {
                    TrackRepository.fetch(repository, name)
                } finally {
                    // Inside a finally, so mutex.c runs whether fetch returns or throws. The cache
                    // write comes after it.
                    mutex.c()
                }
                if (loaded != null) {
                    TrackRepository.cache.put(key, loaded)
                }
                return loaded
            }
            // Loads the entry list for the pair in the request state and publishes it to results.
            // While the fetch runs, results is null and the entry list has been cleared.
            8 -> {
                var results = extra as MutableState<Any?>
                val fetched: Any?
                when (label) {
                    0 -> {
                        android.support.v4.media.b_2.h0(result)
                        val request = target as MutableState<Any?>
                        val query = request.getValue() as z6.l_2?
                        if (query == null) {
                            // With no request, nothing is cleared or fetched and results keeps its
                            // value.
                            return z6.n_2.a
                        }
                        results.setValue(null)
                        (scope as a1.w_2).clear()
                        val repository = (source as PlayerHost).repository
                        val first = query.d as String
                        val second = query.e as String
                        // results is parked in owner because branch 1 must write to it after the
                        // fetch resumes.
                        owner = results
                        label = 1
                        val loaded = w7.e0_2.D(w7.m0_2.b, EntryFetchTask(repository, first, second, null), this)
                        if (loaded === e7.a_2.COROUTINE_SUSPENDED) {
                            return e7.a_2.COROUTINE_SUSPENDED
                        }
                        fetched = loaded
                    }
                    1 -> {
                        results = owner as MutableState<Any?>
                        android.support.v4.media.b_2.h0(result)
                        // After a suspension, the fetched list arrives as the resume value.
                        fetched = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val list = fetched as List<*>
                results.setValue(list)
                return z6.n_2.a
            }
        }

        // case 9
        val key = extra as String
        // Loads stations for source and target through StationLoader. Unless cancelled.element is
        // set, a non-empty list is stored under the key and onLoaded is called with it.
        // pending.remove(key) runs on every exit except suspension: the normal end and each
        // failure handler.
        val radioSource = owner as RadioSource
        val pending = radioSource.pending
        val cancelled: Ref.BooleanRef
        var loaded = result
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            cancelled = scope as Ref.BooleanRef
            try {
                android.support.v4.media.b_2.h0(result)
            } catch (e: Throwable) {
                pending.remove(key)
                throw e
            }
        } else {
            android.support.v4.media.b_2.h0(result)
            try {
                // A fresh flag is made for each run and parked in scope, so branch 1 reads the
                // same object that was handed to FlagSetter for the loader.
                cancelled = Ref.BooleanRef()
                val query = source as String
                val secondQuery = target as String
                val onCancel = FlagSetter(cancelled, 1)
                scope = cancelled
                label = 1
                val fetched = w7.e0_2.D(
                    w7.m0_2.b,
                    StationLoader(radioSource, query, onCancel, true, secondQuery, null),
                    this
                )
                if (fetched === e7.a_2.COROUTINE_SUSPENDED) {
                    return e7.a_2.COROUTINE_SUSPENDED
                }
                loaded = fetched
            } catch (e: Throwable) {
                pending.remove(key)
                throw e
            }
        }
        try {
            val list = loaded as List<*>
            // With the flag false and a list of three entries, the entries are stored under the
            // key and onLoaded(key) is called. A set flag or an empty list stores nothing and
            // skips the callback.
            if (!cancelled.element && !list.isEmpty()) {
                RadioSource.putEntries(radioSource, key, list)
                val onLoaded = radioSource.onLoaded
                if (onLoaded != null) {
                    onLoaded.invoke(key)
                }
            }
        } catch (e: Throwable) {
            pending.remove(key)
            throw e
        }
        pending.remove(key)
        return z6.n_2.a
    }
}
