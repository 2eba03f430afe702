// Stand-in: the short name the code gives Guava's SettableFuture (named without a type argument); Guava's AbstractFuture does the work.
package com.google.common.util.concurrent;

public final class l0 extends AbstractFuture<Object> implements f0_2 {
    @Override public boolean set(Object value) { return super.set(value); }
    @Override public boolean setException(Throwable throwable) { return super.setException(throwable); }
    @Override public boolean setFuture(ListenableFuture<?> future) { return super.setFuture(future); }
}
