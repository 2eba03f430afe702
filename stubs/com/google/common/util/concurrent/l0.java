// Stand-in: the short name the code gives Guava's SettableFuture; Guava's AbstractFuture does the work.
package com.google.common.util.concurrent;

public final class l0<V> extends AbstractFuture<V> implements f0_2<V> {
    @Override public boolean set(V value) { return super.set(value); }
    @Override public boolean setException(Throwable throwable) { return super.setException(throwable); }
    @Override public boolean setFuture(ListenableFuture<? extends V> future) { return super.setFuture(future); }
}
