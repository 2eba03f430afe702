// Stand-in: the short name the code gives Guava's AsyncFunction.
package com.google.common.util.concurrent;

public interface r_2<I, O> extends AsyncFunction<I, O> {}
