// Stand-in: the short name the code gives Guava's ListenableFuture (named without a type argument).
package com.google.common.util.concurrent;

public interface f0_2 extends ListenableFuture<Object> {}
