// Stand-in: a value still being computed under the name values.PendingValue; jobs.PendingValue carries it.
package values;

public interface PendingValue extends jobs.PendingValue {}
