// Part of the headless Compose host (no renderer here): Compose would make its colour filters with Skia's native
// library, which is not served for every machine. This file takes its place on the class path and makes none
// (ColorFilter keeps a null native side); nothing is ever drawn with them.
@file:JvmName("SkiaColorFilter_skikoKt")

package androidx.compose.ui.graphics

fun ColorFilter.asSkiaColorFilter(): org.jetbrains.skia.ColorFilter? = nativeColorFilter

fun org.jetbrains.skia.ColorFilter.asComposeColorFilter(): ColorFilter = ColorFilter(this)

fun actualTintColorFilter(color: Color, blendMode: BlendMode): org.jetbrains.skia.ColorFilter? = null

fun actualColorMatrixColorFilter(colorMatrix: ColorMatrix): org.jetbrains.skia.ColorFilter? = null

fun actualLightingColorFilter(multiply: Color, add: Color): org.jetbrains.skia.ColorFilter? = null

fun actualColorMatrixFromFilter(filter: org.jetbrains.skia.ColorFilter?): ColorMatrix = ColorMatrix()
