// Stand-in: the short name of the transport message type the code encodes (encoders are looked up by this class).
package y4;

public class a_2 {}
