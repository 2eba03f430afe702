/*
 * Several small behaviours chosen by d: an identity float curve, a loader factory using the
 * default source, a two-piece transfer curve that keeps the sign for d of 7 or 8, and reflective
 * checks on constructor parameter types.
 */
package com.google.common.util.concurrent

import colorspace.TransferFunction
import com.zalvimex.studio.MainActivity
import easing.FloatCurve
import loaders.LoaderFactory
import loaders.LoaderSource
import loaders.RequestLoader
import mapping.ValueMapper
import results.ResultListener
import translation.TranslationRequest

import java.lang.reflect.Constructor

class w_2(@JvmField val d: Int):
  ValueMapper,
  TransferFunction,
  LoaderFactory,
  FloatCurve,
  ResultListener {
  override fun build(r: TranslationRequest) = RequestLoader(r, LoaderSource.DEFAULT)
  override fun transform(v: Float) = v
  override fun transfer(v: Double): Double =
    when(d) {
      7 -> {
        var a = if (v < 0.0) -v else v
        val scale: Double
        // Below the threshold the curve is linear: for v = -0.001, a is 0.001 and the result is
        // copySign(0.001 / 0.0774…, -0.001), about -0.0129.
        if (a >= 0.0031308049535603718) {
          a = Math.pow(a, 0.4166666666666667) - 0.05213270142180095
          scale = 0.9478672985781991
        } else {
          scale = 0.07739938080495357
        }
        Math.copySign(a / scale, v)
      }
      8 -> {
        val a = if (v < 0.0) -v else v
        Math.copySign(
          if (a >= 0.04045) Math.pow(0.9478672985781991 * a + 0.05213270142180095, 2.4)
          else a * 0.07739938080495357, v)
      }
      else -> v
    }
  /**
   * Any d other than 0 or 1 returns a constructor's parameter types as a list, the same kind of
   * list that modes 0 and 1 search.
   */
  override fun apply(h: Any?): Any = when(d) {
    0 -> (h as List<*>).contains(String::class.java)
    1 -> (h as List<*>).contains(Throwable::class.java)
    else -> (h as Constructor<*>).parameterTypes.asList()
  }
  override fun onResult(i: Any?) {
    @Suppress("UNUSED_VARIABLE")
    val map = i as Map<*, *>
    @Suppress("UNUSED_VARIABLE")
    val active = MainActivity.active
  }
}
