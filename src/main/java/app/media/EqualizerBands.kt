/*
 * Turns equalizer band definitions from text or JSON into lists of at most six clamped bands. It
 * also turns each band into peaking-filter biquad coefficients and sums them into a combined
 * frequency response. Both parsers pass their results through filterValid, so every list they
 * return holds only finite values. The abstract class has no members of its own, and all state
 * lives in its companion.
 */
package app.media

import org.json.JSONArray
import java.util.Locale
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sin

abstract class EqualizerBands {
    companion object {
        // Six flat bands.
        val DEFAULT_BANDS: ArrayList<PeqBand> =
            arrayListOf(60.0, 150.0, 400.0, 1000.0, 3000.0, 8000.0)
                .mapTo(ArrayList()) {
                    PeqBand(
                        it,
                        0.0,
                        1.0,
                    )
                }

        @Volatile
        var cachedBands: ArrayList<PeqBand>? = null

        // Parses text into bands; entries that are not three numbers are skipped.
        fun parseBands(source: String?): ArrayList<PeqBand>? {
            // Null or blank text gives null, not an empty list, the same result as text with no
            // usable band.
            if (source.isNullOrBlank()) return null
            val bands =
                source.split(*charArrayOf()).mapNotNull { line ->
                    val triplet =
                        line
                            .split(*charArrayOf())
                            .map { it.trim().toDoubleOrNull() }

                    // An entry is kept only when it splits into exactly three parts that all parse
                    // as doubles, so the !! below cannot fail.
                    if (
                        triplet.size !=
                        3 ||
                        triplet.any { it ==
                                    null }
                    ) {
                        return@mapNotNull null
                    }

                    PeqBand(
                        triplet[0]!!,
                        triplet[1]!!,
                        triplet[2]!!,
                    )
                }
            // Validation may remove every band, and takeIf turns that empty result into null, so
            // callers get null for both missing and unusable input.
            return filterValid(bands).takeIf { it.isNotEmpty() }
        }

        // Reads bands from JSON objects; objects missing a field are skipped.
        fun parseJsonBands(array: JSONArray?): List<PeqBand> {
            // Unlike parseBands, a missing array gives an empty list rather than null.
            if (array ==
                null
            ) {
                return emptyList()
            }
            return (0 until array.length())
                .mapNotNull { index ->
                    val json = array.optJSONObject(index)
                    // optJSONObject gives null for entries that are not objects, so those are
                    // skipped along with objects that lack a required key.
                    if (json == null || !json.has(
                            "",
                        ) ||
                        !json.has("") ||
                        !json.has("")
                    ) {
                        null
                    } else {
                        PeqBand(
                            json.optDouble(""),
                            json.optDouble(""),
                            json.optDouble(""),
                        )
                    }
                }.let(
                    ::filterValid,
                )
        }

        // Whole numbers are written without decimals, others without trailing zeros.
        fun formatGain(gain: Double) =
            if (gain ==
                Math.rint(gain) &&
                abs(gain) < 1_000_000_000
            ) {
                // Whole values below a billion in magnitude print as integers, e.g. 3.0 gives "3"
                // and -2.0 gives "-2"; the size limit keeps toLong within range.
                gain.toLong().toString()
            } else {
                String
                    .format(Locale.ROOT, "", gain)
                    .trimEnd('0')
                    .trimEnd('.')
            }

        // Peaking-filter biquad coefficients normalised by a0; identity for a
        // flat band, an invalid sample rate or a frequency near Nyquist.
        fun biquadFor(
            band: PeqBand,
            sampleRate: Int,
        ): BiquadCoefficients {
            // Clamping first means the checks below and the coefficients use the same limited
            // values that the parsers produce.
            val clamped = band.clamped()
            val frequency = clamped.freq
            val gain = clamped.gain
            // A zero gain gives a flat response, and no filter is built at or above 49% of the
            // sample rate (23520 Hz at 48000), so identity is returned.
            if (gain ==
                0.0 ||
                sampleRate <= 0 ||
                frequency >= sampleRate * 0.49
            ) {
                return BiquadCoefficients.IDENTITY
            }
            // The amplitude is the square root of the linear gain: +6 dB gives 10^0.15 ≈ 1.413.
            val amplitude = 10.0.pow(gain / 40.0)
            // The normalised angular frequency in radians per sample: 1000 Hz at 48000 Hz is about
            // 0.1309.
            val omega =
                2.0 *
                    PI *
                    frequency /
                    sampleRate
            val alpha = sin(omega) / (2.0 * clamped.q)
            val cosOmega = cos(omega)
            // Every coefficient is divided by a0, so the leading denominator term is 1 and is not
            // stored.
            val a0 = 1.0 + alpha / amplitude
            return BiquadCoefficients(
                (1.0 +
                    alpha *
                    amplitude) / a0,
                (-2.0 * cosOmega) / a0,
                (1.0 -
                    alpha *
                    amplitude) / a0,
                (-2.0 * cosOmega) / a0,
                (1.0 - alpha / amplitude) / a0,
            )
        }

        // Combined magnitude response in dB of all bands at frequencyHz.
        fun responseDb(
            bands: ArrayList<PeqBand>,
            sampleRate: Int,
            frequencyHz: Double,
        ): Double {
            val omega =
                2.0 *
                    PI *
                    frequencyHz /
                    sampleRate
            // Bands are filtered again here, so non-finite entries and any past the first six
            // never contribute; with no valid band the result stays 0 dB.
            val valid = filterValid(bands)
            var db = 0.0
            for (band in valid) {
                val c =
                    biquadFor(band, sampleRate)
                // H(z) = (b0 + b1 z^-1 + b2 z^-2) /
                //        (a0 + a1 z^-1 + a2 z^-2), a0 = 1.
                val nr =
                    c.b0 + c.b1 * cos(omega) + c.b2 * cos(2 * omega)
                val ni = -(c.b1 * sin(omega) + c.b2 * sin(2 * omega))
                val dr =
                    1 + c.a1 * cos(omega) + c.a2 * cos(2 * omega)
                val di = -(c.a1 * sin(omega) + c.a2 * sin(2 * omega))
                // 10·log10 of the squared magnitude ratio equals 20·log10|H|, and adding dB across
                // bands equals multiplying their responses, as for the bands in series.
                db += 10 *
                    log10(
                        (nr * nr + ni * ni) / (dr * dr + di * di),
                    )
            }
            return db
        }

        // Drops bands with non-finite values, keeps at most 6 and clamps them.
        fun filterValid(source: List<PeqBand>): ArrayList<PeqBand> =
            source
                .filter { it.freq.isFinite() && it.gain.isFinite() && it.q.isFinite() }
                .take(6)
                .mapTo(
                    ArrayList(),
                ) { it.clamped() }
    }
}
