// Plain stand-in: datatransport's Uploader under the code's short name.
package b5;

public class h_2 {}
