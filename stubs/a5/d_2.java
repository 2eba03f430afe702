// Stand-in: the short name the code gives datatransport's scheduler provider (a Provider).
package a5;

public interface d_2 extends y6.a_2 {}
