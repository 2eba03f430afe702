// Stand-in: the short name the code gives Guava's ListenableFuture.
package com.google.common.util.concurrent;

public interface f0_2<V> extends ListenableFuture<V> {}
