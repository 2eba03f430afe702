// Helpers the Compose UI stand-ins share: run a real composable in the composer the code passes,
// and turn the code's plain values (Long colours, packed units, q_2 modifiers, slot lambdas) into Compose's.
@file:Suppress("UNCHECKED_CAST")

package c1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * A function object the code passes, seen as the function type the caller needs. A plain cast would check the
 * object's arity first, which fails for objects that are several function types at once (composable lambdas,
 * the code's merged lambda classes).
 */
internal fun <T> fn(f: Any?): T = f as T

/** Runs [content] in [composer], as a composable lambda the code's compiled caller would have called. */
internal fun compose(composer: Composer, content: @Composable () -> Unit) {
    fn<Function2<Composer, Int, Unit>>(content).invoke(composer, 1)
}

/**
 * [content] in a restart group of its own ([key]), as the code's compiled composables draw: when Compose draws that
 * group again by itself it runs [restart], the code's restart lambda `(composer, changed)`, which calls the composable.
 */
internal fun restartable(composer: Composer, key: Int, restart: Any, content: @Composable () -> Unit) {
    val group = q0.p_2.of(composer).startRestartGroup(key)
    compose(group, content)
    group.endRestartGroup()?.updateScope(fn(restart))
}

/** Same as [compose] for a composable that gives a value back. */
internal fun <T> composeValue(composer: Composer, content: @Composable () -> T): T =
    fn<Function2<Composer, Int, T>>(content).invoke(composer, 1)

/** The slot adapter inside a restart group of its own, as the code's slot bodies expect (they may skip to its end). */
@OptIn(ComposeCompilerApi::class)
private fun grouped(adapter: Any): Any = composableLambdaInstance(0x5107, true, adapter)

/** A code slot `(scope, composer, changed)` as Compose's `@Composable S.() -> Unit`; the code gets the q0.p_2 composer. */
internal fun <S> slot3(body: Any?): @Composable S.() -> Unit {
    val f = fn<Function3<Any?, Any?, Any?, Any?>>(body)
    val adapter = object : Function3<S, Composer, Int, Unit> {
        override fun invoke(p1: S, p2: Composer, p3: Int) { f.invoke(codeScope(p1), q0.p_2.of(p2), p3) }
    }
    return fn(grouped(adapter))
}

/** A code item slot `(scope, index, composer, changed)` as Compose's `@Composable S.(Int) -> Unit`. */
internal fun <S> slot4(body: Any?): @Composable S.(Int) -> Unit {
    val f = fn<Function4<Any?, Any?, Any?, Any?, Any?>>(body)
    val adapter = object : Function4<S, Int, Composer, Int, Unit> {
        override fun invoke(p1: S, p2: Int, p3: Composer, p4: Int) { f.invoke(codeScope(p1), p2, q0.p_2.of(p3), p4) }
    }
    return fn(grouped(adapter))
}

/** A code slot `(composer, changed)` as Compose's `@Composable () -> Unit`. */
internal fun slot2(body: Any?): @Composable () -> Unit {
    val f = fn<Function2<Any?, Any?, Any?>>(body)
    val adapter = object : Function2<Composer, Int, Unit> {
        override fun invoke(p1: Composer, p2: Int) { f.invoke(q0.p_2.of(p1), p2) }
    }
    return fn(grouped(adapter))
}

/** Compose's scope as the code's short-named scope type. */
internal fun codeScope(scope: Any?): Any? = when (scope) {
    is y.i1_2, is z.a_2 -> scope
    is androidx.compose.foundation.layout.FlowRowScope -> y.FlowRowScopeRef(scope)
    is androidx.compose.material3.SingleChoiceSegmentedButtonRowScope -> n0.SegmentedRowScopeRef(scope)
    is androidx.compose.foundation.layout.RowScope -> y.RowScopeRef(scope)
    is androidx.compose.foundation.lazy.LazyItemScope -> z.ItemScopeRef(scope)
    else -> scope
}

internal fun slot2OrNull(body: Any?): (@Composable () -> Unit)? = if (body == null) null else slot2(body)

internal fun fn0(f: Any?): () -> Unit = fn(f)

internal fun mod(m: Any?): Modifier = when (m) {
    null -> Modifier
    is ModRef -> m.real
    else -> m as Modifier
}

internal fun Modifier.q(): q_2 = this as? q_2 ?: ModRef(this)

/** A colour the code passes as Compose's packed Long (0 = unspecified) or as a Color. */
internal fun col(c: Any?): Color = when (c) {
    is Color -> c
    is Long -> Color(c.toULong())
    else -> Color.Unspecified
}

internal fun Color.packed(): Long = value.toLong()

private const val SP = 0x1_0000_0000L
private const val EM = 0x2_0000_0000L

/** A text unit the code passes packed in a Long (type in bits 32-39, float bits below) or as a TextUnit. */
internal fun tu(t: Any?): TextUnit = when (t) {
    is TextUnit -> t
    is Long -> {
        val v = Float.fromBits(t.toInt())
        when (t and 0xFF_0000_0000L) {
            SP -> TextUnit(v, TextUnitType.Sp)
            EM -> TextUnit(v, TextUnitType.Em)
            else -> TextUnit.Unspecified
        }
    }
    else -> TextUnit.Unspecified
}

internal fun TextUnit.packed(): Long = when (type) {
    TextUnitType.Sp -> SP or (value.toBits().toLong() and 0xFFFF_FFFFL)
    TextUnitType.Em -> EM or (value.toBits().toLong() and 0xFFFF_FFFFL)
    else -> 0L
}

/** Two floats packed as Compose packs Offset, Size and CornerRadius. */
internal fun packFloats(a: Float, b: Float): Long = (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xFFFF_FFFFL)

internal fun Long.first(): Float = Float.fromBits((this shr 32).toInt())

internal fun Long.second(): Float = Float.fromBits(this.toInt())

internal fun Long.toOffset(): androidx.compose.ui.geometry.Offset = androidx.compose.ui.geometry.Offset(first(), second())

internal fun Long.toSize(): androidx.compose.ui.geometry.Size = androidx.compose.ui.geometry.Size(first(), second())
