// Stand-in: the short name the code gives Guava's AsyncFunction (named without type arguments).
package com.google.common.util.concurrent;

public interface r_2 extends AsyncFunction<Object, Object> {}
