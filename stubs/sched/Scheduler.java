// Stand-in for the upload client's scheduler.
package sched;

public class Scheduler {
}
