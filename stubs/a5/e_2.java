// Plain stand-in: datatransport's Scheduler under the code's short name.
package a5;

public class e_2 {}
