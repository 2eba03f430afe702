/*
 * Holds the paused state of FolderScanner.scan in public slots for lists, configs, callbacks,
 * names, an iterator, an output stream and counters. Besides scanner, this class writes only
 * result and label.
 */
package app.media;

import f7.ContinuationImpl;
import java.io.FileNotFoundException;
import java.io.FilterOutputStream;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// Continuation state of FolderScanner.scan.
public final class BackupWriteContinuation extends ContinuationImpl {
    /**
     * completion is handed to ContinuationImpl, and scanner is the object whose scan is
     * re-entered.
     */
    public BackupWriteContinuation(FolderScanner scanner, ContinuationImpl completion) {
        super(completion);
        this.scanner = scanner;
    } public FolderScanner savedScanner; public List firstList; public List secondList; public ConfigHolder firstConfig; public ConfigHolder secondConfig;
    public Function1<Object, Object> firstCallback; public Function1<Object, Object> secondCallback; public Function2 twoArgCallback; public Function3<Object, Object, Object, Object> threeArgCallback;
    public String firstName; public Object current; public Iterator iterator; public ToWrite toWrite; public String secondName; public FilterOutputStream output;
    public int index; public int count; public Object result; public int label;
    public final FolderScanner scanner;
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit, the Kotlin coroutine marker for a resumed call, then re-enters
        // scan with nine null arguments and this object last.
        this.label |= Integer.MIN_VALUE;
        return this.scanner.scan(null, null, null, null, null, null, null, null, null, this);
    }
}
