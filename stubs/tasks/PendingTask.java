// Plain stand-in: Play services' pending task (named tasks.PendingTask by the code).
package tasks;

public class PendingTask {}
