// Stand-in: the short name the code gives kotlinx.coroutines' ContextScope (a scope over a given context).
package b8;

import kotlin.coroutines.CoroutineContext;

public final class d_2 implements w7.CoroutineScope, jobs.CoroutineScope {
    private final CoroutineContext context;

    public d_2(CoroutineContext context) { this.context = context; }

    @Override public CoroutineContext getCoroutineContext() { return context; }

    @Override public String toString() { return "CoroutineScope(coroutineContext=" + context + ")"; }
}
