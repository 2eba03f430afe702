/*
 * Encodes 15 fps planar pictures and interleaved stereo 16-bit PCM at 44100 Hz into one
 * multiplexed file through a TransportStreamWriter. encodeFrame copies each picture into the
 * encoder's current map, padding the edges. For non-key frames it runs a block motion search, then
 * picks a quantizer from a running bit budget. It then encodes the block rows in parallel, puts a
 * picture header in front and queues the payload with a 90 kHz timestamp. Audio comes in as
 * 1152-sample frames. Each frame is split into 32 subbands, given scalefactors and a greedy bit
 * allocation, then packed and queued the same way. finish tops up the audio to cover the video
 * length, appends the end code, drains both queues and closes the writer.
 */
package app.media

import app.collections.concatBytes
import app.collections.fillInts
import app.collections.removeMatching
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.stream.IntStream
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min

/**
 * Owns the transport writer opened on file. Use finish to complete the output; close only closes
 * muxSink.
 */
class MediaWriter(file: File, val config: VideoSettings) : Closeable {
    val videoEncoder = BlockEncoder(config)
    val audioEncoder = AudioEncoder()
    /**
     * The second argument grows with frameSize and is never below 200000. For example, frameSize
     * 1000000 gives 1128000/8*21/20+4000 = 152050, so 200000 is used.
     */
    val muxSink = TransportStreamWriter(
        FileOutputStream(file),
        max((videoEncoder.frameSize + 128000) / 8 * 21 / 20 + 4000, 200000)
    )
    /**
     * Holds one audio frame: 1152 interleaved stereo pairs, 2304 shorts. encodeAudioFrame reads
     * indices up to (35*32+31)*2+1 = 2303.
     */
    val pcmBuffer = ShortArray(2304)
    /**
     * Added to every video and audio timestamp. In the 90 kHz units used below this shifts
     * everything by 0.35 s.
     */
    val timeOffset = 31500L
    /**
     * Counts shorts, not sample pairs, already in pcmBuffer. duration() halves it.
     */
    var pcmPos = 0

    /**
     * Number of video frames queued so far. It sets each video timestamp and decides whether a
     * picture is dropped or repeated.
     */
    var frameCount = 0
    var audioFrameCount = 0
    var keyFrameCount = 0
    var maxQuant = 0
    /**
     * Sums video payload bytes only, headers included; audio bytes are not counted.
     */
    var totalBytes = 0L

    /**
     * Keeps output at 15 fps against the caller's clock. A picture arriving more than half an
     * interval early is dropped. The do-while then repeats it until the output catches up. With
     * elapsedTime 1.0 and frameCount 10, frames 10..14 are encoded and the loop stops at 15,
     * because 15/15 = 1.0 > 0.967.
     */
    fun encodeFrame(yPicture: ByteArray, uPicture: ByteArray, vPicture: ByteArray, elapsedTime: Double) {
        val frameInterval = 1.0 / 15
        if (frameCount * frameInterval > elapsedTime + 0.5 * frameInterval) return

        val currentMap = videoEncoder.currentMap
        val mvOutput = videoEncoder.mvOutput
        val hMotion = videoEncoder.counts
        val errorTmp = videoEncoder.errors

        // The sources are read with fixed strides of 320 and 160, so at least 320x240 luma and
        // 160x120 chroma bytes are required.
        if (yPicture.size < 76800 || uPicture.size < 19200 || vPicture.size < 19200) {
            throw IllegalArgumentException("picture too small")
        }

        val w = currentMap.width
        val cw = currentMap.chromaWidth
        val h = currentMap.height
        val ch = currentMap.chromaHeight

        val luma = currentMap.yPlane
        val cb = currentMap.uPlane
        val cr = currentMap.vPlane

        // Copies at most 320x240 into the map. Extra columns repeat the last source pixel of the
        // row, and extra rows repeat source row cropH-1. For example, if h were 256, rows 240..255
        // would copy source row 239.
        val cropW = minOf(320, w)
        val cropH = minOf(240, h)

        for (y in 0 until h) {
            val srcY = minOf(y, cropH - 1)
            val srcStart = srcY * 320
            val destStart = y * w
            System.arraycopy(yPicture, srcStart, luma, destStart, cropW)
            if (cropW < w) Arrays.fill(
                luma,
                destStart + cropW,
                destStart + w,
                yPicture[srcStart + cropW - 1]
            )
        }

        // Chroma planes use half the luma crop in each direction, with the same edge repetition.
        val cCropW = cropW / 2
        val cCropH = cropH / 2
        for (y in 0 until ch) {
            val srcY = minOf(y, cCropH - 1)
            val srcStart = srcY * 160
            val destStart = y * cw
            System.arraycopy(uPicture, srcStart, cb, destStart, cCropW)
            System.arraycopy(vPicture, srcStart, cr, destStart, cCropW)
            if (cCropW < cw) {
                Arrays.fill(
                    cb,
                    destStart + cCropW,
                    destStart + cw,
                    uPicture[srcStart + cCropW - 1]
                )
                Arrays.fill(
                    cr,
                    destStart + cCropW,
                    destStart + cw,
                    vPicture[srcStart + cCropW - 1]
                )
            }
        }

        // Each pass of this body emits one complete output frame from the same copied picture.
        do {
            val blocks = videoEncoder.coeffBuffers
            val blocksWide = videoEncoder.blockCols
            val blocksHigh = videoEncoder.blockRows
            val rateControl = videoEncoder.paddedFrame

            // bestCost is used here as a count of inter frames since the last key frame. It is
            // reset at a key frame and incremented after each inter frame, so 14 inter frames
            // follow each key frame.
            val isKeyframe = videoEncoder.bestCost >= 14

            if (!isKeyframe) {
                // lambdaM weights vector bits against SAD. For example, lastQuant 10 gives baseQ
                // 10 and lambdaM 5; lastQuant 0 gives baseQ 2 and lambdaM 1.
                val baseQ = max(rateControl.lastQuant, 2)
                val mvX = videoEncoder.mvX
                val mvY = videoEncoder.mvY
                val numBlocks = blocksWide * blocksHigh
                System.arraycopy(mvX, 0, errorTmp, 0, numBlocks)
                System.arraycopy(mvY, 0, hMotion, 0, numBlocks)
                val lambdaM = max(baseQ / 2, 1)

                for (mbY in 0 until blocksHigh) {
                    for (mbX in 0 until blocksWide) {
                        val map = videoEncoder.currentMap
                        val stride = map.width
                        val mapH = map.height
                        val curLuma = map.yPlane
                        val prevLuma = videoEncoder.previousMap.yPlane
                        val baseY = mbY * 16
                        val baseX = mbX * 16
                        val curOff = baseY * stride + baseX

                        // The full-pel window is ±15 pixels, clipped so the 16x16 reference block
                        // stays inside the map. At baseX 0, minDx is 0; at baseX = stride-16,
                        // maxDx is 0.
                        val minDx = -min(15, baseX)
                        val maxDx = min(15, stride - 16 - baseX)
                        val minDy = -min(15, baseY)
                        val maxDy = min(15, mapH - 16 - baseY)

                        val mbIdx = mbY * blocksWide + mbX
                        // The predictor is the left neighbour's half-pel vector, already updated
                        // in this frame. The first column uses zero.
                        val predDx = if (mbX > 0) mvX[mbIdx - 1] else 0
                        val predDy = if (mbX > 0) mvY[mbIdx - 1] else 0

                        var sum = 0
                        var off = curOff
                        for (i in 0 until 16) {
                            var rowSum = 0
                            for (j in 0 until 16) rowSum += curLuma[off + j].toInt() and 0xFF
                            sum += rowSum
                            off += stride
                        }
                        // Rounds the 256-pixel average. For example, a sum of 32896 gives
                        // (32896+128)>>8 = 129.
                        val meanVal = (sum + 128) shr 8

                        // Sums absolute deviations from the mean. The result is stored in predY at
                        // the end of the block.
                        var variance = 0
                        off = curOff
                        for (i in 0 until 16) {
                            var rowSum = 0
                            for (j in 0 until 16) rowSum += abs((curLuma[off + j].toInt() and 0xFF) - meanVal)
                            variance += rowSum
                            off += stride
                        }

                        val zeroSad = MediaUtils2.sumAbsDiff(curLuma, curOff, stride, prevLuma, curOff, stride, 16)
                        // Running best cost, shared by the full-pel and half-pel searches
                        var bestCost = zeroSad + lambdaM * videoEncoder.bitCost(-predDx, -predDy)
                        var bestDx = 0
                        var bestDy = 0

                        // Blocks whose zero-vector cost is 256 or less skip the full-pel search.
                        // They may still get half-pel refinement.
                        if (bestCost > 256) {
                            var numCand = 0
                            // Candidates are (x, y) pairs appended to mvOutput. storeMotionVector
                            // returns the updated count.
                            if (mbX > 0) numCand = videoEncoder.storeMotionVector(mbIdx - 1, numCand)
                            if (mbY > 0) {
                                numCand = videoEncoder.storeMotionVector(mbIdx - blocksWide, numCand)
                                if (mbX + 1 < blocksWide) numCand =
                                    videoEncoder.storeMotionVector(mbIdx - blocksWide + 1, numCand)
                            }
                            // Previous-frame vectors are stored in half-pel units, so shifting
                            // right by 1 converts them to full-pel.
                            mvOutput[numCand++] = errorTmp[mbIdx] shr 1
                            mvOutput[numCand++] = hMotion[mbIdx] shr 1
                            if (mbY + 1 < blocksHigh) {
                                mvOutput[numCand++] = errorTmp[mbIdx + blocksWide] shr 1
                                mvOutput[numCand++] = hMotion[mbIdx + blocksWide] shr 1
                            }

                            var i = 0
                            while (i < numCand) {
                                val tx = mvOutput[i]
                                val ty = mvOutput[i + 1]
                                i += 2
                                // Skips candidates outside the window and the vector already held
                                // as best.
                                if (tx < minDx || tx > maxDx || ty < minDy || ty > maxDy || (tx == bestDx && ty == bestDy)) continue
                                val refOff = (baseY + ty) * stride + baseX + tx
                                val sad = MediaUtils2.sumAbsDiff(curLuma, curOff, stride, prevLuma, refOff, stride, 16)
                                val cost = sad + lambdaM * videoEncoder.bitCost(tx * 2 - predDx, ty * 2 - predDy)
                                if (cost < bestCost) {
                                    bestCost = cost
                                    bestDx = tx
                                    bestDy = ty
                                }
                            }

                            // Diamond search of up to 12 steps. All eight offsets are tested
                            // around the current best, the centre moves to the cheapest one that
                            // improves, and the search stops when none improves.
                            for (iter in 0 until 12) {
                                var cx = bestDx
                                var cy = bestDy
                                for (b in 0 until 16 step 2) {
                                    val tx = bestDx + BlockEncoder.DIAMOND_OFFSETS[b]
                                    val ty = bestDy + BlockEncoder.DIAMOND_OFFSETS[b + 1]
                                    if (tx < minDx || tx > maxDx || ty < minDy || ty > maxDy) continue
                                    val refOff = (baseY + ty) * stride + baseX + tx
                                    val sad =
                                        MediaUtils2.sumAbsDiff(curLuma, curOff, stride, prevLuma, refOff, stride, 16)
                                    val cost = sad + lambdaM * videoEncoder.bitCost(tx * 2 - predDx, ty * 2 - predDy)
                                    if (cost < bestCost) {
                                        bestCost = cost
                                        cx = tx
                                        cy = ty
                                    }
                                }
                                if (cx == bestDx && cy == bestDy) break
                                bestDx = cx
                                bestDy = cy
                            }

                            // One final pass over four cross offsets around the diamond result.
                            val centerDx = bestDx
                            val centerDy = bestDy
                            for (b in 0 until 8 step 2) {
                                val tx = centerDx + BlockEncoder.CROSS_OFFSETS[b]
                                val ty = centerDy + BlockEncoder.CROSS_OFFSETS[b + 1]
                                if (tx < minDx || tx > maxDx || ty < minDy || ty > maxDy) continue
                                val refOff = (baseY + ty) * stride + baseX + tx
                                val sad = MediaUtils2.sumAbsDiff(curLuma, curOff, stride, prevLuma, refOff, stride, 16)
                                val cost = sad + lambdaM * videoEncoder.bitCost(tx * 2 - predDx, ty * 2 - predDy)
                                if (cost < bestCost) {
                                    bestCost = cost
                                    bestDx = tx
                                    bestDy = ty
                                }
                            }
                        }

                        // Converts to half-pel units. The SAD is recomputed at the full-pel best
                        // because bestCost also contains the rate term.
                        var bestHdx = bestDx * 2
                        var bestHdy = bestDy * 2
                        var bestSadLuma = MediaUtils2.sumAbsDiff(
                            curLuma,
                            curOff,
                            stride,
                            prevLuma,
                            (baseY + bestDy) * stride + baseX + bestDx,
                            stride,
                            16
                        )

                        // Half-pel refinement runs only when the full-pel SAD exceeds 96. It tests
                        // the eight half-pel neighbours and compares them against the same running
                        // bestCost.
                        if (bestSadLuma > 96) {
                            var refinedHdx = bestHdx
                            var refinedHdy = bestHdy
                            for (ddy in -1..1) for (ddx in -1..1) {
                                if (ddx == 0 && ddy == 0) continue
                                val hx = bestHdx + ddx
                                val hy = bestHdy + ddy
                                if (hx < -32 || hx >= 32 || hy < -32 || hy >= 32) continue
                                // shr floors negative values, so hx = -3 gives refX = baseX-2 with
                                // an odd half step. The bounds check adds one column or row when
                                // the half step needs it.
                                val refX = baseX + (hx shr 1)
                                val refY = baseY + (hy shr 1)
                                if (refX < 0 || refY < 0 || refX + 16 + (hx and 1) > stride || refY + 16 + (hy and 1) > mapH) continue
                                MediaUtils2.interpolateBlock(prevLuma, curOff, stride, hx, hy, videoEncoder.rawBuffer, 0, 16, 16)
                                val sad = MediaUtils2.sumAbsDiff(curLuma, curOff, stride, videoEncoder.rawBuffer, 0, 16, 16)
                                val cost = sad + lambdaM * videoEncoder.bitCost(hx - predDx, hy - predDy)
                                if (cost < bestCost) {
                                    bestSadLuma = sad
                                    refinedHdx = hx
                                    refinedHdy = hy
                                    bestCost = cost
                                }
                            }
                            bestHdx = refinedHdx
                            bestHdy = refinedHdy
                        }

                        // Stores the chosen half-pel vector, its luma SAD and the mean deviation
                        // for this block.
                        mvX[mbIdx] = bestHdx
                        mvY[mbIdx] = bestHdy
                        videoEncoder.predX[mbIdx] = bestSadLuma
                        videoEncoder.predY[mbIdx] = variance
                    }
                }
            }

            val bitRate = rateControl.bitRate
            val frameBudgetBase = rateControl.perFrameBudget
            // Adds one frame's allowance to the buffer level, capped at 327680.
            rateControl.bufferLevel = min(327680.0, rateControl.bufferLevel + rateControl.bitsPerFrame)
            val targetBits: Double
            // A key frame starts a new 15-frame group. Leftover budget is carried over, clamped to
            // [-base/2, base/4]. For example, base 100000 and carryOver 60000 give a groupBudget
            // of 125000.
            if (isKeyframe) {
                val carryOver = rateControl.budget - rateControl.credit * bitRate
                val groupBudget = frameBudgetBase + max(
                    -frameBudgetBase / 2,
                    min(frameBudgetBase / 4, carryOver)
                )
                rateControl.budget = groupBudget
                rateControl.credit = 14
                // Reserves the key frame's share of the group. If interBits is 0.6*keyBits, the
                // divisor is 14*0.6/1.2+1 = 8, so the target is 15625 for a budget of 125000.
                targetBits = groupBudget / (14 * rateControl.interBits / (rateControl.keyBits * 1.2) + 1)
            } else {
                // Inter frames split the remaining budget evenly over the remaining credit, with a
                // floor of 1 frame.
                targetBits = rateControl.budget / max(rateControl.credit, 1)
            }
            val budgetPerBurst = max(targetBits, bitRate / 8)
            val targetForType = if (isKeyframe) rateControl.keyBits else rateControl.interBits
            // keyBits and interBits hold quantizer times bits from the last frame of each type.
            // Dividing by the target gives a quantizer, for example 400000/20000 = 20.
            var estimatedQuant = Math.round(targetForType / budgetPerBurst)
            // Inter frames may move at most 3 steps from the last inter quantizer. The result is
            // then clamped to 4..31.
            if (!isKeyframe && rateControl.lastQuant > 0) {
                estimatedQuant = max(
                    (rateControl.lastQuant - 3).toLong(),
                    min((rateControl.lastQuant + 3).toLong(), estimatedQuant)
                )
            }
            val finalQuant = max(4L, min(31L, estimatedQuant)).toInt()

            var quantizationScale: Int = finalQuant
            var totalBits = 0
            // Up to four encode passes. If the coded size passes 92% of bufferLevel, the quantizer
            // rises by at least 1. For example, quant 10 with 200000 bits against a level of
            // 200000 goes to ceil(10*200000/160000) = 13.
            for (iter in 0 until 4) {
                IntStream.range(0, blocksHigh).parallel()
                    .forEach(RowEncoder(videoEncoder, isKeyframe, quantizationScale))
                totalBits = 0
                for (b in blocks) totalBits += b.pos * 8
                val confTargetBits = rateControl.bufferLevel * 0.92
                val nextQuant =
                    if (iter >= 3 || quantizationScale >= 31 || totalBits <= confTargetBits) null else min(
                        31,
                        max(
                            quantizationScale + 1,
                            ceil(quantizationScale * totalBits.toDouble() / (rateControl.bufferLevel * 0.8)).toInt()
                        )
                    )
                if (nextQuant == null) break
                quantizationScale = nextQuant
            }

            // lastValue keeps the index of the latest key frame, so temporalRef below counts
            // frames since it.
            if (isKeyframe) {
                videoEncoder.lastValue = videoEncoder.frameIndex
                videoEncoder.bestCost = 0
            } else {
                videoEncoder.bestCost++
            }

            val frameSize = videoEncoder.frameSize
            val mpHeader = ByteArray(64)
            var headerBits = BitWriter(mpHeader)

            if (isKeyframe) {
                val area = blocksWide * blocksHigh
                // The flag is set only when all four size limits hold.
                val isCbp = blocksWide <= 48 && area <= 396 && area * 15 <= 9900 && frameSize <= 1856000
                // The width and height fields are fixed at 320 and 240, whatever the map size.
                headerBits.writeTrailer(179)
                headerBits.writeBits(320, 12)
                headerBits.writeBits(240, 12)
                headerBits.writeBits(1, 4)
                headerBits.writeBits(5, 4)
                headerBits.writeBits(frameSize / 400, 18)
                headerBits.writeBits(1, 1)
                headerBits.writeBits(20, 10)
                headerBits.writeBits(if (isCbp) 1 else 0, 1)
                headerBits.writeBits(0, 2)
                // The time code comes from frameIndex at 15 fps. For example, frameIndex 5430
                // gives second 362, written as 0 h, 6 min, 2 s, frame 0.
                val curSec = videoEncoder.frameIndex / 15
                headerBits.writeTrailer(184)
                headerBits.writeBits(0, 1)
                headerBits.writeBits(curSec / 3600 % 24, 5)
                headerBits.writeBits(curSec / 60 % 60, 6)
                headerBits.writeBits(1, 1)
                headerBits.writeBits(curSec % 60, 6)
                headerBits.writeBits(videoEncoder.frameIndex % 15, 6)
                headerBits.writeBits(1, 1)
                headerBits.writeBits(0, 1)
            }

            // Every frame gets this header. temporalRef is masked to 10 bits, and the type field
            // is 1 for key frames and 2 for inter frames.
            headerBits.writeTrailer(0)
            val temporalRef = videoEncoder.frameIndex - (if (isKeyframe) videoEncoder.frameIndex else videoEncoder.lastValue)
            headerBits.writeBits(temporalRef and 1023, 10)
            headerBits.writeBits(if (isKeyframe) 1 else 2, 3)
            headerBits.writeBits(65535, 16)
            if (!isKeyframe) {
                headerBits.writeBits(0, 1)
                headerBits.writeBits(2, 3)
            }
            headerBits.writeBits(0, 1)
            headerBits.padAndFlush()

            // The payload is the header bytes followed by each block buffer's first pos bytes, in
            // order. totalBits/8 equals the sum of pos.
            var finalPayload = Arrays.copyOf(mpHeader, headerBits.getByteCount())
            val payloadStartSize = finalPayload.size
            finalPayload = Arrays.copyOf(finalPayload, payloadStartSize + totalBits / 8)

            var writeIdx = payloadStartSize
            for (b in blocks) {
                System.arraycopy(b.data, 0, finalPayload, writeIdx, b.pos)
                writeIdx += b.pos
            }

            val actualBits = (finalPayload.size * 8).toDouble()
            // The header is included in actualBits, so the stored product is the complexity used
            // by the next estimate of this frame type.
            val quantBits = quantizationScale.toDouble() * actualBits

            if (isKeyframe) rateControl.keyBits = quantBits
            else {
                rateControl.interBits = quantBits
                rateControl.lastQuant = quantizationScale
                // Credit decreases only on inter frames; key frames reset it to 14.
                rateControl.credit--
            }

            rateControl.budget -= actualBits
            rateControl.bufferLevel = max(0.0, rateControl.bufferLevel - actualBits)

            // Swaps the two map buffers. nextMap's contents become previousMap, the reference the
            // next motion search reads.
            val tempMap = videoEncoder.previousMap
            videoEncoder.previousMap = videoEncoder.nextMap
            videoEncoder.nextMap = tempMap
            videoEncoder.frameIndex++
            videoEncoder.hasChanges = isKeyframe

            totalBytes += finalPayload.size
            maxQuant = max(maxQuant, quantizationScale)
            if (videoEncoder.hasChanges) keyFrameCount++

            val mdp = frameCount * 90000L / 15 + timeOffset
            // The timestamp is in 90 kHz units. Frame 30 gives 30*90000/15+31500 = 211500.
            // Repeated pictures still get distinct, increasing timestamps.
            muxSink.videoQueue.addLast(TimedBuffer(mdp, finalPayload))
            // Each frame is drained without the final flag; finish uses true.
            muxSink.drain(false)

            frameCount++
        } while (frameCount * frameInterval <= elapsedTime - 0.5 * frameInterval)
    }

    /**
     * sampleCount counts stereo pairs, and negative counts do nothing. For example, with pcmPos
     * 2000 and 500 pairs, 304 zeros finish a frame and 696 stay buffered. The count is kept as a
     * Long so doubling a large count does not overflow.
     */
    fun padSilence(sampleCount: Int) {
        var remainingShorts = max(0, sampleCount) * 2L
        while (remainingShorts > 0) {
            val canFill = (pcmBuffer.size - pcmPos).toLong()
            val toFill = minOf(remainingShorts, canFill).toInt()
            Arrays.fill(pcmBuffer, pcmPos, pcmPos + toFill, 0)
            pcmPos += toFill
            remainingShorts -= toFill
            if (pcmPos >= pcmBuffer.size) {
                encodeAudioFrame(pcmBuffer)
                pcmPos = 0
            }
        }
    }

    /**
     * Encodes one full 2304-short buffer. Frame n is stamped at (n*1152-481)*90000/44100 plus the
     * offset. Frame 0 gives 31500-981 = 30519, because Long division truncates toward zero.
     */
    fun encodeAudioFrame(pcm: ShortArray) {
        val mdp = (audioFrameCount * 1152L - 481) * 90000 / 44100 + timeOffset

        val energyDb = audioEncoder.energyDb
        val maskDb = audioEncoder.thresholds
        val bands = audioEncoder.bands
        val scaleFactors = audioEncoder.sfIndices
        val samples = audioEncoder.subbands
        val activeBands = audioEncoder.bandCount
        val bitAlloc = audioEncoder.allocations
        val sfSelect = audioEncoder.sharingModes

        // Polyphase subband analysis filterbank
        val cosTab = audioEncoder.window
        val qmfMat = audioEncoder.matrixTable
        val z = audioEncoder.partialSums
        val ringBuf = audioEncoder.headroom

        // Each channel has 36 blocks of 32 samples. The 512-entry ring shifts by 32, and new
        // samples go in reversed at the front, scaled by 1/32768. Results are stored at
        // [(ch*36+blk)*32+sb].
        for (ch in 0 until 2) {
            val ring = audioEncoder.sampleFifo[ch]
            for (blk in 0 until 36) {
                System.arraycopy(ring, 0, ring, 32, 480)
                for (ss in 0 until 32) {
                    ring[32 - 1 - ss] =
                        pcm[(blk * 32 + ss) * 2 + ch] / 32768f
                }

                // Forms 64 windowed partial sums over 8 taps each. The 32x64 matrix then turns
                // them into 32 subband values.
                for (m in 0 until 64) {
                    var sum = 0.0f
                    for (k in 0 until 8) {
                        sum += cosTab[k * 64 + m] * ring[k * 64 + m]
                    }
                    z[m] = sum
                }

                val samplesOff = (ch * 36 + blk) * 32
                for (sb in 0 until 32) {
                    var sum = 0.0f
                    val offset = sb * 64
                    for (k in 0 until 64) sum += qmfMat[offset + k] * z[k]
                    samples[samplesOff + sb] = sum
                }
            }
        }

        // Phase Update
        audioEncoder.samplePhase += audioEncoder.sampleStep
        // An extra padding byte is added whenever the phase accumulator passes 44100, and the
        // remainder is kept for later frames.
        var padding = 0
        if (audioEncoder.samplePhase >= 44100) {
            audioEncoder.samplePhase -= 44100
            padding = 1
        }
        val bytesPerFrame = audioEncoder.frameCounter + padding

        // Scalefactors and band energies
        for (ch in 0 until 2) {
            // Allocations start at zero each frame; the greedy loop below raises them.
            fillInts(0, bitAlloc[ch])
            val sfScale = scaleFactors[ch]
            for (b in 0 until activeBands) {
                var energy = 0.0f
                for (group in 0 until 3) {
                    var peak = 0.0f
                    for (blk in group * 12 until (group + 1) * 12) {
                        val sample = abs(samples[(ch * 36 + blk) * 32 + b])
                        if (sample > peak) peak = sample
                        energy += sample * sample
                    }
                    // Starts at index 62 and moves down while the table value is below the group's
                    // peak. It stops at the first index whose value is at least the peak, or at 0.
                    var sfIdx = 62
                    while (sfIdx > 0 && maskDb[sfIdx] < peak) sfIdx--
                    sfScale[b * 3 + group] = sfIdx
                }
                // Mean square over 36 samples, in dB. The 1e-12 term keeps log10 away from zero.
                energyDb[ch][b] = 10f * log10(energy / 36f + 1e-12f)

                val sc0 = sfScale[b * 3]
                val sc1 = sfScale[b * 3 + 1]
                val sc2 = sfScale[b * 3 + 2]
                // Sharing mode 2 is used when all three indices are within 2, mode 1 when the
                // first two are, mode 3 when the last two are, and mode 0 otherwise. Shared slots
                // take the minimum. For example, 10, 11, 15 becomes 10, 10, 15 with mode 1.
                val match01 = abs(sc0 - sc1) <= 2
                val match12 = abs(sc1 - sc2) <= 2
                when {
                    match01 && match12 && abs(sc0 - sc2) <= 2 -> {
                        val minSc = min(sc0, min(sc1, sc2))
                        sfScale[b * 3] = minSc; sfScale[b * 3 + 1] = minSc; sfScale[b * 3 + 2] = minSc
                        sfSelect[ch][b] = 2
                    }
                    match01 -> {
                        val minSc = min(sc0, sc1); sfScale[b * 3] = minSc; sfScale[b * 3 + 1] = minSc; sfSelect[ch][b] =
                            1
                    }
                    match12 -> {
                        val minSc = min(sc1, sc2); sfScale[b * 3 + 1] = minSc; sfScale[b * 3 + 2] = minSc; sfSelect[ch][b] =
                            3
                    }
                    else -> sfSelect[ch][b] = 0
                }
            }
        }

        // Each band's threshold starts at threshold6 and is raised by every band's energy minus 18
        // dB. The spread is 9 dB per band from lower bands and 16 dB from higher bands. ringBuf
        // keeps energy minus threshold.
        for (ch in 0 until 2) {
            for (m in 0 until activeBands) {
                var threshold = audioEncoder.threshold6[m]
                for (n in 0 until activeBands) {
                    val term = energyDb[ch][n] - 18f - abs(m - n) * if (n < m) 9f else 16f
                    if (term > threshold) threshold = term
                }
                ringBuf[ch][m] = energyDb[ch][m] - threshold
            }
        }

        // Budget is the frame's bits minus the 32 header bits and the allocation fields for both
        // channels.
        var bits = bytesPerFrame * 8 - 32
        for (band in bands) bits -= band.bitWidth * 2

        // Greedy allocation: each pass raises one channel/band by a step. It picks the highest
        // gain whose extra bits fit; the first step also pays scalefactor side bits plus 2 select
        // bits. Sample cost is 12 triples: a negative mapping m costs -m bits per triple and a
        // positive one costs 3m bits, so mapping 5 costs 180.
        while (true) {
            var bestGain = Float.NEGATIVE_INFINITY
            var bestOut = -1
            var bestBand = 0
            var bestNeeded = 0
            for (ch in 0 until 2) {
                for (b in 0 until activeBands) {
                    val code = bitAlloc[ch][b]
                    val band = bands[b]
                    if (code >= band.codeTable.size) continue
                    val currentCost =
                        if (code + 1 <= 0) 0 else {
                            val mapping = AudioEncoder.codeMappings[band.codeTable[code]]
                            (if (mapping < 0) -mapping else mapping * 3) * 12
                        }
                    val previousCost =
                        if (code <= 0) 0 else {
                            val mapping = AudioEncoder.codeMappings[band.codeTable[code - 1]]
                            (if (mapping < 0) -mapping else mapping * 3) * 12
                        }
                    val additionalCost = currentCost - previousCost + if (code == 0) AudioEncoder.scaleFactorBits[sfSelect[ch][b]] + 2 else 0
                    val gain =
                        ringBuf[ch][b] - if (code == 0) 0f else AudioEncoder.quantCosts6[band.codeTable[code - 1]]
                    if (additionalCost <= bits && gain > bestGain) {
                        bestGain = gain
                        bestOut = ch
                        bestBand = b
                        bestNeeded = additionalCost
                    }
                }
            }
            // Stops when nothing fits, or when the best band's margin is -40 dB or lower.
            if (bestOut < 0 || ringBuf[bestOut][bestBand] <= -40f) break
            bitAlloc[bestOut][bestBand]++
            bits -= bestNeeded
        }

        // The writer is shared across frames, so its position and bit accumulator are reset first.
        val bw = audioEncoder.bitWriter
        bw.offset = 0
        bw.bufferPos = 64
        bw.bits = 0L
        bw.writeBits(65533, 16)
        bw.writeBits(audioEncoder.bitrateIndex, 4)
        bw.writeBits(0, 2)
        bw.writeBits(padding, 1)
        bw.writeBits(0, 1)
        bw.writeBits(0, 2)
        bw.writeBits(0, 2)
        bw.writeBits(0, 4)

        // Allocation fields are written band by band, both channels per band, each bitWidth wide.
        for (b in 0 until activeBands) {
            for (ch in 0 until 2) {
                bw.writeBits(bitAlloc[ch][b], bands[b].bitWidth)
            }
        }
        for (b in 0 until activeBands) {
            for (ch in 0 until 2) {
                if (bitAlloc[ch][b] != 0) bw.writeBits(sfSelect[ch][b], 2)
            }
        }
        for (b in 0 until activeBands) {
            for (ch in 0 until 2) {
                if (bitAlloc[ch][b] == 0) continue
                val s = scaleFactors[ch]
                val idx = b * 3
                // Mode 0 writes three indices, modes 1 and 3 write the two distinct ones, and mode
                // 2 writes one.
                when (sfSelect[ch][b]) {
                    0 -> {
                        bw.writeBits(s[idx], 6); bw.writeBits(s[idx + 1], 6); bw.writeBits(s[idx + 2], 6)
                    }
                    1 -> {
                        bw.writeBits(s[idx], 6); bw.writeBits(s[idx + 2], 6)
                    }
                    3 -> {
                        bw.writeBits(s[idx], 6); bw.writeBits(s[idx + 1], 6)
                    }
                    else -> {
                        bw.writeBits(s[idx], 6)
                    }
                }
            }
        }
        // There are 12 triples; triples 0-3, 4-7 and 8-11 use scalefactor groups 0, 1 and 2,
        // matching the 12-block peak groups.
        for (prt in 0 until 12) {
            val scFactor = prt / 4
            for (b in 0 until activeBands) {
                for (ch in 0 until 2) {
                    val code = bitAlloc[ch][b]
                    if (code == 0) continue
                    val band = bands[b]
                    val idx = band.codeTable[code - 1]
                    val qVal = AudioEncoder.levelCounts[idx]
                    val k = AudioEncoder.codeMappings[idx]
                    val sc = maskDb[scaleFactors[ch][b * 3 + scFactor]]
                    val sbVal = samples[(prt * 3 + ch * 36) * 32 + b]

                    // Maps x/sc from [-1, 1] onto [0, q-1]. With q = 3, x/sc = 0.5 gives 2.25,
                    // which truncates to 2; -1 gives 0.
                    val q0 = max(0, min(qVal - 1, (((sbVal / sc + 1f) * qVal) / 2f).toInt()))
                        val q1 = max(
                            0,
                            min(
                                qVal - 1,
                                (((samples[((prt * 3 + 1) + ch * 36) * 32 + b] / sc + 1f) * qVal) / 2f).toInt()
                            )
                        )
                        val q2 = max(
                            0,
                            min(
                                qVal - 1,
                                (((samples[((prt * 3 + 2) + ch * 36) * 32 + b] / sc + 1f) * qVal) / 2f).toInt()
                            )
                        )
                        // A negative mapping packs the triple into one base-qVal code of -k bits.
                        // Otherwise three k-bit values are written.
                        if (k < 0) {
                        bw.writeBits(q2 * qVal * qVal + q1 * qVal + q0, -k)
                    } else {
                        bw.writeBits(q0, k); bw.writeBits(q1, k); bw.writeBits(q2, k)
                    }
                }
            }
        }

        bw.padAndFlush()
        // The frame is at least bytesPerFrame long. Bytes past what the writer produced are
        // zeroed.
        val frameOut = Arrays.copyOf(audioEncoder.frameBuffer, Math.max(bytesPerFrame, bw.getByteCount()))
        Arrays.fill(frameOut, bw.getByteCount(), frameOut.size, 0.toByte())

        muxSink.audioQueue.addLast(TimedBuffer(mdp, frameOut))
        muxSink.drain(false)
        audioFrameCount++
    }

    /**
     * Only closes muxSink. It does not encode buffered audio or drain the queues; finish does
     * both.
     */
    override fun close() {
        muxSink.close()
    }

    /**
     * Covers the video duration plus 481 samples with whole audio frames. For example, 150 video
     * frames give 441481 samples, 441481/1152 = 383, plus one makes 384 frames.
     */
    fun finish() {
        val audioDuration =
            frameCount.toDouble() / 15 * 44100 + 481
        val targetAudioFrames =
            ceil(audioDuration).toLong() / 1152 + 1

        // Buffered samples are padded with zeros and sent once; further frames are silent.
        Arrays.fill(pcmBuffer, pcmPos, pcmBuffer.size, 0.toShort())
        if (audioFrameCount < targetAudioFrames) encodeAudioFrame(pcmBuffer)

        val silence = ShortArray(pcmBuffer.size)
        while (audioFrameCount < targetAudioFrames) encodeAudioFrame(silence)

        val vdp = frameCount * 90000L / 15 + timeOffset
        val seqEnd = byteArrayOf(0, 0, 1, 183.toByte())
        // Queued audio is filtered with a TimedFilterDrawer built from the video end time.
        removeMatching(muxSink.audioQueue, TimedFilterDrawer(vdp, 0))

        val v = muxSink.videoQueue
        // Makes sure a buffer exists to carry seqEnd when no video is queued.
        if (v.isEmpty()) v.addLast(TimedBuffer(vdp, ByteArray(0)))
        val last = v.last()
        last.data = concatBytes(last.data, seqEnd)

        // Final drain, then a closing 4-byte code, a flush and close.
        muxSink.drain(true)
        muxSink.writeBytes(0, 0, 1, 185)
        muxSink.flush(true)
        muxSink.close()
    }

    /**
     * Seconds of audio: whole frames plus buffered pairs. For example, 100 frames with pcmPos 200
     * give (115200+100)/44100 ≈ 2.614 s.
     */
    fun duration() =
        (audioFrameCount.toDouble() * 1152 + pcmPos / 2) / 44100
}
