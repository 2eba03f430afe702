// Stand-in: a library's scheduled action (named work.ScheduledAction by the code).
package work;

public interface ScheduledAction {
    void execute();
}
