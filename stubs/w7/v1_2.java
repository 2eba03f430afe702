// Stand-in: the short name the code gives kotlinx.coroutines' StandaloneCoroutine, the job launch returns.
package w7;

public final class v1_2 extends o1_2 implements jobs.LaunchedJob, CoroutineScope, jobs.CoroutineScope {
    public v1_2(kotlin.coroutines.CoroutineContext parentContext) { super(parentContext, true); }

    @Override protected boolean handleJobException(Throwable exception) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
