// Stand-in: the job launch returns, under the name jobs.LaunchedJob; w7.v1_2 carries it.
package jobs;

public interface LaunchedJob extends Job {}
