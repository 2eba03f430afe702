// Plain stand-in: material3's SliderState (experimental there) under the code's short name: the state a slider's thumb
// is drawn for; the thumb's lambda only receives it.
package n0

class w4_2
