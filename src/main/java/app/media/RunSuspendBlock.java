/*
 * A two-argument suspend lambda that runs a Function0 action once, when the coroutine starts.
 * Variant 0 discards the action's return value and completes with Unit; any other variant
 * completes with the action's own result. create copies the action and variant into a fresh
 * instance bound to the new completion, and invoke starts that instance at once with Unit.
 */
package app.media;

import app.coroutine.Continuation;
import e7.CoroutineSingletons;
import f7.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import w7.CoroutineScope;
import z6.Unit;

public final class RunSuspendBlock extends SuspendLambda implements Function2 {
    public final int variant;
    public final Function0 action;

    public RunSuspendBlock(Function0 action, Continuation continuation, int variant) {
        // Arity 2 matches Function2, whose two arguments are the scope and the completion.
        super(2, continuation);
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (variant){
            case 0:{
                return new RunSuspendBlock(action, completion, 0);}
            default: {
                return new RunSuspendBlock(action, completion, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (variant){
            case 0:{
                // A fresh instance is created for every invocation, so this object's own state is
                // never resumed directly.
                return ((RunSuspendBlock)create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.a);
            }
            default:{
      return ((RunSuspendBlock)create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.a);
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (variant){
            case 0:{
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

                // h0 receives the resume value before the action runs, in both variants.
                android.support.v4.media.b_2.h0(result);
                this.action.invoke();

                return Unit.a;
            }
            default:{
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

                android.support.v4.media.b_2.h0(result);
                // Returning the action's value makes it the coroutine's result rather than Unit.
                return this.action.invoke();
            }
        }

    }

}
