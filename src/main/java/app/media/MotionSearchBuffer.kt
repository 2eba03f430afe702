package app.media

/**
 * The video encoder's rate control, in bits: [bitRate] per frame at the average rate, [bitsPerFrame]
 * at the peak rate that fills the 327,680-bit buffer, [perFrameBudget] for a 15-frame group, and
 * the complexities (quantizer x bits) of the last key and inter frames.
 */
class MotionSearchBuffer(videoBits: Int, frameSize: Int) {
    var bitRate = videoBits / 15.0
    var bitsPerFrame = frameSize / 15.0
    var perFrameBudget = videoBits.toDouble()
    var bufferLevel = 327680.0
    var budget = 0.0
    var credit = 0
    var lastQuant = 0
    // First guesses: quantizer 8 for a keyframe three times an average frame and an inter frame of one.
    var keyBits = 8 * 3 * bitRate
    var interBits = 8 * bitRate
}
