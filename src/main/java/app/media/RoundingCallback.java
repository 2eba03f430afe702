/*
 * Converts a value according to the mode, forwards the result to the wrapped callback, then
 * returns Unit.
 */
package app.media;

import kotlin.jvm.functions.Function1;
import z6.Unit;

public final class RoundingCallback implements Function1 {
    public final int mode;
    public final Function1 callback;

    public RoundingCallback(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {

        switch (this.mode){
            case 0:{
                // Mode 0 expects a Float and rounds it to the nearest multiple of 5; e.g. 12.6
                // becomes 2.52, rounds to 3 and gives 15, while 12.5 rounds up to 15.
                Integer rounded = Math.round(((Float)value).floatValue() / (float)5) * 5;
                this.callback.invoke(rounded);
                break;
            }
            default:{
                // Other modes expect an Integer and scale it by two fifths; multiplying first
                // keeps precision before integer division truncates, e.g. 12 gives 24 / 5 = 4.
                Integer scaled = ((Integer)value).intValue() * 2 / 5;
                this.callback.invoke(scaled);
                break;
            }
        }

        return Unit.a;
    }
}
