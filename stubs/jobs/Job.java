// Stand-in: kotlinx.coroutines' Job under the name jobs.Job; w7.f1_2 carries it.
package jobs;

public interface Job extends w7.f1_2 {}
